/*
 * Uploads one room photo per request. startUpload packs an image path and a list position into an
 * intent, and the worker re-encodes that image into a temporary JPEG on external storage, resizes
 * it and sends it to the API. Progress and outcome go out as broadcasts that carry the position so
 * a listener can match its slot. Progress intents hold a percentage, and ACTION_UPLOAD intents
 * hold either the uploaded URL or the literal "fail". The temporary file is deleted once the
 * server answers, whether the upload succeeded or failed.
 */
package com.galrovia.jikbang4a.app.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.ImageUploadPart;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.galrovia.jikbang4a.support.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomImageService extends IntentService {

    public static final String TAG = RoomImageService.class.getSimpleName();

    public static final String ACTION_UPLOAD = "com.galrovia.jikbang4a.app.services.action.UPLOAD";

    private static final String EXTRA_FILE = "com.galrovia.jikbang4a.app.services.extra.FILE";
    private static final String EXTRA_POSITION = "com.galrovia.jikbang4a.app.services.extra.POSITION";

    public RoomImageService() {
        super("RoomImageService");
    }

    /**
     * Receives a running count from the upload part; the implementation in uploadImage divides it
     * by the temporary file's length to get a percentage.
     */
    public static interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * 방 매물 이미지를 업로드한다.
     */
    public static void startUpload(Context context, String path, int position) {
        Intent intent = new Intent(context, RoomImageService.class);
        intent.setAction(RoomImageService.ACTION_UPLOAD);
        intent.putExtra(EXTRA_FILE, path);
        intent.putExtra(EXTRA_POSITION, position);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String originalPath = intent.getStringExtra(EXTRA_FILE);
                // A missing position falls back to slot 0.
                final int position = intent.getIntExtra(EXTRA_POSITION, 0);

                uploadImage(originalPath, position);
            }
        }
    }

    private void uploadImage(final String path, int position) {
        final UserSession session = new UserSession(RoomImageService.this);

        File root = Environment.getExternalStorageDirectory();
        final File tempFile;

        try {
            // createTempFile gives the file a unique name in the external storage root, so
            // repeated uploads never share a file.
            tempFile = File.createTempFile("addroom_image", ".resize.jpg", root);

            // A path whose host is "media" or whose scheme is "file" is treated as local and
            // decoded from a resolved file. Anything else, such as a content URI whose authority
            // belongs to another provider, is read through the content resolver.
            if (!StringUtils.equals(Uri.parse(path).getHost(), "media") &&
                    !StringUtils.equals(Uri.parse(path).getScheme(), "file")) {

                Logger.debug(TAG, "from Cloud Image");

                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

                InputStream in = getContentResolver().openInputStream(Uri.parse(path));
                Bitmap originalBitmap = BitmapFactory.decodeStream(in, null, bmpFactoryOptions);

                in.close();

                FileOutputStream out = new FileOutputStream(tempFile.getAbsoluteFile());

                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } else {
                Logger.debug(TAG, "from Local Image");

                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

                File sourceFile = AppUtils.getFileFromUri(this, Uri.parse(path));
                String filePath = sourceFile.getAbsolutePath();

                Bitmap originalBitmap = BitmapFactory.decodeFile(filePath, bmpFactoryOptions);

                FileOutputStream out = new FileOutputStream(tempFile.getAbsoluteFile());

                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            }

            // 최대 1000x1500 크기로 줄여 임시 파일에 저장한다.
            Thumbnails.fromPath(path).setContext(this).setWidth(1000).setHeight(1500).saveTo(tempFile.getAbsolutePath());

        } catch (Exception e) {

            Logger.debug("asdf", "failure = " + e.getMessage());

            // Any failure while preparing the file is reported with the same "fail" broadcast used
            // for a failed upload, and no upload is attempted.
            Intent broadcastIntent = new Intent(ACTION_UPLOAD);
            broadcastIntent.putExtra("position", position);
            broadcastIntent.putExtra("url", "fail");
            sendBroadcast(broadcastIntent);

            return;
        }

        ProgressListener progressListener = new ProgressListener() {

            int lastProgress = 0;

            @Override
            public void onProgress(int progress) {

                // For example, 250000 reported of a 1000000-byte file gives 0.25 * 100 = 25. The
                // int cast truncates, so 99.9 is reported as 99.
                int percent = (int) ((float) progress / tempFile.length() * 100);

                Logger.debug("asdf", "num = " + percent + ", file Length = " + tempFile.length());

                // A broadcast goes out only when the whole percentage rises, so many small chunks
                // produce one intent per new percentage rather than one per chunk.
                if (percent - lastProgress > 0) {
                    lastProgress = percent;

                    broadcastProgress(percent, position);
                }
            }
        };

        try {

            ApiClient.ApiService apiService = ApiClient.createApiService(false);
            ImageUploadPart imageUploadPart = new ImageUploadPart("image/jpeg", tempFile, progressListener);
            // The call takes a Retrofit callback, so the result arrives in success or failure
            // rather than as a return value.
            apiService.uploadImage(session.getToken(), imageUploadPart, new Callback() {

                @Override
                public void success(Object body, Response response) {
                    handleSuccess((String) body, response);
                }


                public void handleSuccess(String url, Response response) {

                    Logger.debug("asdf", "success = " + response.getReason());
                    Logger.debug("asdf", "{url = " + url + "}");

                    Intent broadcastIntent = new Intent(ACTION_UPLOAD);
                    broadcastIntent.putExtra("position", position);
                    // Line breaks are stripped because the raw response body is used directly as
                    // the URL.
                    broadcastIntent.putExtra("url", url.replace("\n", ""));
                    sendBroadcast(broadcastIntent);
                    tempFile.delete();
                }

                @Override
                public void failure(RetrofitError error) {

                    Logger.debug("asdf", "failure = " + error.getMessage());
                    tempFile.delete();

                    Intent broadcastIntent = new Intent(ACTION_UPLOAD);
                    broadcastIntent.putExtra("position", position);
                    broadcastIntent.putExtra("url", "fail");
                    sendBroadcast(broadcastIntent);
                }
            });
        } catch (RetrofitError e) {
            if (e != null && e.getResponse() != null) {
                Logger.debug(TAG, "status code = " + e.getResponse().getStatus());

                // Integer division keeps only the hundreds digit, so any 5xx status shows the
                // retry message; for example, 503 / 100 = 5.
                if (e.getResponse().getStatus() / 100 == 5) {
                    Toast.makeText(this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sent with the PROGRESS action, carrying the percentage and the same position used by the
     * upload result broadcasts.
     */
    private void broadcastProgress(int percent, int position) {

        Intent broadcastIntent = new Intent("com.galrovia.jikbang4a.app.services.action.PROGRESS");
        broadcastIntent.putExtra("progress", percent);
        broadcastIntent.putExtra("position", position);
        sendBroadcast(broadcastIntent);
    }
}
