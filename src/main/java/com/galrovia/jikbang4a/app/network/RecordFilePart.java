package com.galrovia.jikbang4a.app.network;

import java.io.File;

import retrofit.mime.TypedFile;

/**
 * A call recording sent as the record_file part of a report.
 */
public class RecordFilePart extends TypedFile {

    public RecordFilePart(String mimeType, File file) {
        super(mimeType, file);
    }
}
