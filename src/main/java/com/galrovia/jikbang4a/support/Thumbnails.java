/*
 * Writes a JPEG thumbnail of an image given as a file path or URI. fromPath starts a
 * ThumbnailRequest, the setters configure it, and saveTo does the work. saveTo resolves the path
 * to a file and reads its EXIF orientation and bounds. It then derives an output size that keeps
 * the upright aspect ratio, decodes the full image, scales and rotates it or draws it scaled onto
 * a new canvas, and compresses the result to the target path. A content URI needs setContext
 * before saveTo.
 */
package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Thumbnails {
    public static ThumbnailRequest fromPath(String path) {
        return new ThumbnailRequest(path);
    }

    /**
     * Unchecked; saveTo raises it when the source bounds come out non-positive.
     */
    public static class ThumbnailException extends RuntimeException {
        private static final long serialVersionUID = 8153796471997086341L;

        public ThumbnailException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class ThumbnailRequest {
        public static final String TAG = ThumbnailRequest.class.getSimpleName();

        private Context context;
        private String path;
        private int defaultSize = -1;

        private int width  = -1;
        private int height = -1;

        private int quality = 100;

        public ThumbnailRequest(String path) {
            this.path = path;
        }

        public ThumbnailRequest setContext(Context context) {
            this.context = context;

            return this;
        }

        public ThumbnailRequest setWidth(int width) {
            this.width = width;

            return this;
        }

        public ThumbnailRequest setHeight(int height) {
            this.height = height;

            return this;
        }

        /**
         * Throws IOException when the EXIF read, the decode or the write fails, and
         * ThumbnailException when the source bounds are not positive.
         */
        public void saveTo(String path) throws IOException {
            Logger.debug(TAG, String.format("input=%s", this.path));

            // The host is only logged and does not affect the result.
            String host = Uri.parse(this.path).getHost();
            Logger.debug(TAG, "host = " + host);

            String source = resolveFile(Uri.parse(this.path)).getAbsolutePath();
            Logger.debug(TAG, String.format("source=%s", source));

            ExifInterface exif = new ExifInterface(source);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = exifToDegrees(orientation);
            boolean isRotate = rotate > 0;

            Logger.debug(TAG, String.format("rotation=%d degree=%d",
                    orientation, rotate));

            int srcWidth  = -1;
            int srcHeight = -1;
            int dstWidth = -1;
            int dstHeight = -1;

            Bitmap dst = null;
            Bitmap src = null;

            boolean verticallytRotated = false;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds the decode returns no pixels, only outWidth and outHeight.
            // This lets the size be checked cheaply before the full decode.
            options.inJustDecodeBounds = true;
            src = BitmapFactory.decodeFile(
                    source, options
            );

            // 90/270도 회전된 이미지는 가로와 세로를 바꿔서 본다
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    srcHeight = options.outWidth;
                    srcWidth = options.outHeight;
                    verticallytRotated = true;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_ROTATE_180:
                default:
                    srcWidth = options.outWidth;
                    srcHeight = options.outHeight;
                    verticallytRotated = false;
                    break;

            }

            // A file that cannot be decoded leaves the bounds at -1, which lands here.
            if (srcWidth <= 0 || srcHeight <= 0) {
                throw new ThumbnailException(
                        String.format("srcWidth and srcHeight must be greater than zero. (srcWidth=%d, srcHeight=%d)",
                                      srcWidth, srcHeight)
                );
            }

            boolean hPreferred = srcHeight > srcWidth;

            // With both sizes set, the output's upright width is width for a portrait source and
            // height otherwise. dstHeight holds that width, and dstWidth below holds the matching
            // height.
            if (this.width > 0 && this.height > 0) {
                dstHeight = hPreferred ? width : height;
            } else {
                // Without both sizes the upright source width is kept.
                dstHeight = defaultSize > 0 ? defaultSize : srcWidth;
            }

            // Example: an unrotated 4000x3000 source with width 800 and height 600 is landscape,
            // so dstHeight is 600 and dstWidth is 3000*600/4000 = 450, giving a 600x450 output.
            float ratio = (float) (srcHeight * dstHeight) / (float) srcWidth;
            dstWidth = (int) ratio;

            int sampleSize = srcWidth / dstHeight;

            options = new BitmapFactory.Options();
            options.inPurgeable = true;

            // inScaled false decodes at the file's own pixel size, without density scaling.
            options.inScaled = false;

            try {
                src = BitmapFactory.decodeFile(source, options);

                // Scales first so the upright width becomes dstHeight, then rotates. For example,
                // a stored 4000x3000 image tagged ROTATE_90 with width 800 and height 600 is
                // upright 3000x4000 and portrait. dstHeight is then 800 and the scale is 800/3000,
                // giving about 800x1067.
                if (isRotate) {
                    int srcBWidth = verticallytRotated ? src.getHeight() : src.getWidth();
                    float dstRatio = (float) dstHeight / (float) srcBWidth;

                    Matrix m = new Matrix();
                    m.postScale(dstRatio, dstRatio);
                    m.postRotate(rotate);

                    Logger.debug(TAG, String.format("Original w=%d, h=%d", src.getWidth(), src.getHeight()));

                    dst = Bitmap.createBitmap(src, 0, 0,
                            src.getWidth(), src.getHeight(),
                            m, true);

                    Logger.debug(TAG, String.format("Resized w=%d, h=%d", dst.getWidth(), dst.getHeight()));
                } else {
                    // Without rotation, the whole source is stretched into a bitmap dstHeight
                    // pixels wide and dstWidth pixels tall.
                    dst = Bitmap.createBitmap(dstHeight, dstWidth, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(dst);

                    canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, dstHeight, dstWidth), null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                if (src != null) {
                    src.recycle();
                }
            }

            // Compresses at quality, which starts at 100. The stream is closed before dst is
            // recycled, and dst is recycled even when writing fails.
            if (dst != null) {
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        dst.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    dst.recycle();
                }

            }

        }

        /**
         * Only the three rotation tags map to degrees. Every other value, including the flip tags,
         * gives 0, so saveTo does not rotate.
         */
        private static int exifToDegrees(int exifOrientation) {
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
            return 0;
        }

        /**
         * file URIs map to their path and content URIs go through MediaStore. Anything else, such
         * as a bare absolute path without a scheme, is used unchanged as the file path.
         */
        private File resolveFile(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            } else if ("content".equals(uri.getScheme())) {
                return resolveContentFile(uri);
            }

            return new File(uri.toString());
        }

        /**
         * Queries the MediaStore DATA column for the URI and reads its first row. It needs the
         * context from setContext, and the cursor is closed on every exit.
         */
        private File resolveContentFile(Uri uri) {
            Cursor cursor = null;

            try {
                String [] proj={MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri,  proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                return new File(cursor.getString(column_index));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
