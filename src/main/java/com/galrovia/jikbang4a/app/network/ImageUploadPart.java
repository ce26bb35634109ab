/*
 * Streams the file into the request body in 4096-byte chunks and reports a running byte total to
 * the listener, which may be null.
 */
package com.galrovia.jikbang4a.app.network;

import com.galrovia.jikbang4a.app.services.RoomImageService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * A file sent as a multipart part that reports, as it is written, how many bytes have gone.
 */
public class ImageUploadPart extends TypedFile {

    private static final int BUFFER_SIZE = 4096;

    private final RoomImageService.ProgressListener listener;

    public ImageUploadPart(String mimeType, File file, RoomImageService.ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        int transferred = 0;
        InputStream in = new FileInputStream(file());
        try {
            // onProgress gets the cumulative count before each chunk is written to out. With full
            // reads, a 10000-byte file reports 4096, then 8192, then 10000.
            while ((bytesRead = in.read(buffer)) != -1) {
                transferred += bytesRead;
                if (listener != null) {
                    listener.onProgress(transferred);
                }
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Closing in finally releases the file even when writing to out throws.
            in.close();
        }
    }
}
