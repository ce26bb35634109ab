/*
 * Streams the file into a multipart request body in 4096-byte chunks and calls the listener after
 * each chunk with the running byte total, so the caller can show upload progress. The listener may
 * be null, in which case the file is only copied.
 */
package com.galrovia.altatec.v2.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * A file sent as a multipart part that reports, as it is written, how many bytes have gone.
 */
public class ProgressTypedFile extends TypedFile {

    private static final int BUFFER_SIZE = 4096;

    private final ProgressListener listener;

    public ProgressTypedFile(String mimeType, File file, ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        long total = 0;
        // The stream is opened on each write and closed in finally, so a failed read or write
        // still releases the file.
        InputStream in = new FileInputStream(file());
        try {
            // Example: a 10000-byte file, with each read filling the buffer, reports 4096, 8192
            // and then 10000; each total is reported only after that chunk has been written to
            // out.
            while ((read = in.read(buffer)) != -1) {
                total += read;
                out.write(buffer, 0, read);
                if (listener != null) {
                    listener.progress(total);
                }
            }
        } finally {
            in.close();
        }
    }

    public interface ProgressListener {
        void progress(long progress);
    }
}
