/*
 * Retrofit TypedFile that streams its upload body from the file in 4096-byte chunks and reports
 * the running byte total to an optional progress listener.
 */
package com.galrovia.jikbang4a.app.models;

import com.galrovia.jikbang4a.app.services.RoomImageService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class ImageFile extends TypedFile {

    private RoomImageService.ProgressListener listener;
    public ImageFile(String mimeType, File file, RoomImageService.ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    /**
     * No listener is set here, so writeTo streams without progress callbacks.
     */
    public ImageFile(String mimeType, File file) {
        super(mimeType, file);
    }

    private static final int BUFFER_SIZE = 4096;
    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        int transferred = 0;
        InputStream in = new FileInputStream(super.file());
        try {
            while ((bytesRead = in.read(buffer)) != -1) {
                transferred += bytesRead;
                if ( listener != null ) {
                    // Called before the chunk is written, with the cumulative count: a 10000-byte
                    // file read in full buffers reports 4096, 8192, then 10000.
                    listener.onProgress(transferred);
                }
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Only the input stream is closed here; out belongs to the caller.
            in.close();
        }
    }
}
