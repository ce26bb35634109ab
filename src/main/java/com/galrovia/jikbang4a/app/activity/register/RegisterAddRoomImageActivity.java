/*
 * Drives the room-registration step where the user fills up to 15 photo slots for one room,
 * identified by the "uuid" intent extra. On start it fetches the room's saved image paths from the
 * API and places them into slots in order. Picking a photo from the gallery or camera hands the
 * slot's URI to RoomImageService, whose UPLOAD and PROGRESS broadcasts update the shared per-slot
 * state and refresh the grid. After each finished upload or deletion, the whole 15-entry path list
 * is posted back to the server. The save button moves on to the detail-info screen only when no
 * slot is uploading and at least five slots hold "/photos/" paths.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.services.RoomImageService;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.galrovia.altatec.models.ItemImage;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

/**
 * The images array and the uploadStates array are both indexed by grid slot 0 to 14. They are
 * shared by the click handlers, the broadcast receiver and the adapter, all of which run on the UI
 * thread.
 */
public class RegisterAddRoomImageActivity extends BaseActivity {

    public static final String TAG = RegisterAddRoomImageActivity.class.getSimpleName();
    public static final Uri URI = new Uri.Builder().scheme("altatec").authority("AddroomImage").build();

    private static final int PICK_FROM_CAMERA = 0;
    private static final int PICK_FROM_GALLERY = 1;
    private static final int REQUEST_DELETE = 1000;
    /**
     * Sizes the slot arrays and the grid. Every loop over slots and the adapter's getCount use
     * this bound.
     */
    private static final int MAX_NUMBER_OF_IMAGES = 15;
    ImageGridAdapter adapter;

    /**
     * Maps slot index to its image. A missing key or a null value both mean the slot is empty. The
     * camera path stores null on purpose so the adapter shows the upload progress for that slot
     * instead of an old image.
     */
    SparseArray<ItemImage> images = new SparseArray<>(MAX_NUMBER_OF_IMAGES);
    GridView gridView;
    private TextView saveButtonText;
    /**
     * Holds the slot being filled between starting a picker or permission request and receiving
     * its result. The result handlers read its position and, for the camera, the file URI it was
     * given.
     */
    ItemImage temp;

    private android.app.AlertDialog alertDialog = null;
    /**
     * Holds one upload flag and percentage per slot. The entries are created in onCreate before
     * the receiver is registered, because the receiver and the adapter index into them without
     * null checks.
     */
    private UploadState[] uploadStates = new UploadState[MAX_NUMBER_OF_IMAGES];

    View.OnClickListener onSaveButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Boolean isDone = true;
            for (UploadState state : uploadStates) {
                if (state.isUploading)
                    isDone = false;
            }
            if (isDone == true) {
                List<ItemImage> result = new ArrayList<>();
                for (int i = 0; i < MAX_NUMBER_OF_IMAGES; i++) {
                    ItemImage itemImage = images.get(i);
                    if (itemImage != null && itemImage.img_url != null && !StringUtils.equals("", itemImage.img_url))
                        result.add(itemImage);
                }

                Logger.d(TAG, images.toString());
                Logger.d(TAG, result.toString());

                // Example: six slots filled, two of them still holding local URIs. This first
                // check passes with 6, but the list below has only 4 non-blank entries, so the
                // error dialog is shown instead of moving on.
                if (result.size() > 4) {
                    ArrayList<String> list = new ArrayList<>();
                    int noExistCount = 0;
                    // Builds the same slot-ordered list that uploadImage posts, with "" in place
                    // of empty or non-server entries. The number of non-blank entries is therefore
                    // 15 minus the number of "" entries.
                    for (int i = 0; i < MAX_NUMBER_OF_IMAGES; i++) {
                        String url = "";
                        if (images.get(i) != null) {
                            url = images.get(i).img_url == null ? "" : images.get(i).img_url;
                            if (!url.startsWith("/photos/")) {
                                url = "";
                                noExistCount++;
                            }
                        }
                        list.add(url);
                    }
                    if (list.size() - Collections.frequency(list, "") > 4) {
                        AnalyticsManager.sendEvent(RegisterAddRoomImageActivity.this, "방내놓기-사진등록", "다음", "", 1L);
                        // Passes the same room uuid, type and originating activity extras on to
                        // the next registration step.
                        startActivity(new Intent(RegisterAddRoomImageActivity.this, RegisterDetailInfoActivity.class)
                                .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("activity", (Parcelable) getIntent().getParcelableExtra("activity")));
                    } else {
                        // The error dialog has a single confirm button, which reuses the btn_2 id.
                        // Tag 99 lets the shared listener tell it apart from the "choose from
                        // album" button, whose tag is a slot index from 0 to 14.
                        View v = Helper.createRegisterRoomDialogView(RegisterAddRoomImageActivity.this, "사진 등록 오류", "사진을 5장 이상 등록하여 주세요.", null, new String[]{"확인"});
                        View rightView = v.findViewById(R.id.btn_2);
                        rightView.setTag(99);
                        rightView.setOnClickListener(listener);
                        // Any dialog still open is dismissed before its reference is overwritten,
                        // so only one dialog is tracked at a time.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog.cancel();
                        }
                        alertDialog = new android.app.AlertDialog.Builder(RegisterAddRoomImageActivity.this).setView(v).create();
                        alertDialog.show();
                    }
                } else {
                    View v = Helper.createRegisterRoomDialogView(RegisterAddRoomImageActivity.this, "사진 등록 오류", "사진을 5장 이상 등록하여 주세요.", null, new String[]{"확인"});
                    View rightView = v.findViewById(R.id.btn_2);
                    rightView.setTag(99);
                    rightView.setOnClickListener(listener);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog.cancel();
                    }
                    alertDialog = new android.app.AlertDialog.Builder(RegisterAddRoomImageActivity.this).setView(v).create();
                    alertDialog.show();
                }
            } else
                Toast.makeText(RegisterAddRoomImageActivity.this, "이미지가 아직 업로드 중입니다.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the buttons of both the photo-source dialog and the error dialog. The view tag
     * carries the slot position, which must be an Integer or the cast fails.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.btn_1:
                    // 사진촬영
                    takePicture(position);
                    if (alertDialog != null)
                        alertDialog.dismiss();

                    break;
                case R.id.btn_2:
                    // 앨범에서 선택, 99는 오류 대화상자의 확인 버튼

                    if (position != 99) {
                        pickPicture(position);
                        if (alertDialog != null)
                            alertDialog.dismiss();
                    } else {
                        if (alertDialog != null)
                            alertDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * initView must run before initPrevData, because the fetch callback uses the adapter and the
     * description view. The upload states are filled before registerReceiver for the reason given
     * on their field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_image);

        initView();

        String item_id = getIntent().getStringExtra("uuid");
        for (int i = 0; i < MAX_NUMBER_OF_IMAGES; i++)
            uploadStates[i] = new UploadState(false, 0);

        initPrevData(item_id);

        // Receives the RoomImageService result and progress broadcasts. The registration here is
        // paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galrovia.jikbang4a.app.services.action.UPLOAD");
        filter.addAction("com.galrovia.jikbang4a.app.services.action.PROGRESS");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (StringUtils.equals(intent.getAction(), "com.galrovia.jikbang4a.app.services.action.UPLOAD")) {
                int position = intent.getIntExtra("position", 0);
                if (!isValidPosition(position))
                    return;
                ItemImage image = new ItemImage();
                image.img_url = intent.getStringExtra("url");
                image.position = position;
                // The upload flag is cleared whether the upload succeeded or failed, so a failed
                // slot drops back to the empty-slot view.
                uploadStates[image.position].isUploading = false;
                // The service reports failure with the literal URL "fail". On success the returned
                // URL is stored in the slot, and the full list is re-posted so the server matches
                // the grid.
                if (!StringUtils.equals(image.img_url, "fail")) {
                    images.put(position, image);
                    uploadImage(false);
                } else {
                    Toast.makeText(RegisterAddRoomImageActivity.this, "이미지 업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                    // Resets the label to "next" right away on failure, even if other slots may
                    // still be uploading.
                    saveButtonText.setText("다음");
                }
                adapter.notifyDataSetChanged();
                Logger.d(TAG, "receive url = " + image.img_url);
            } else if (StringUtils.equals(intent.getAction(), "com.galrovia.jikbang4a.app.services.action.PROGRESS")) {
                int position = intent.getIntExtra("position", 0);
                if (!isValidPosition(position))
                    return;
                // Stores the reported percentage and redraws, so the adapter's uploading branch
                // shows the new value.
                uploadStates[position].progress = intent.getIntExtra("progress", 0);
                adapter.notifyDataSetChanged();
            }

        }
    };

    private static boolean isValidPosition(int position) {
        return position >= 0 && position < MAX_NUMBER_OF_IMAGES;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult requestCode=%d resultCode=%d data=%s", requestCode, resultCode, data));

        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == PICK_FROM_CAMERA ||
                requestCode == PICK_FROM_GALLERY ||
                requestCode == REQUEST_DELETE)
                && resultCode == RESULT_OK) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                Logger.d(TAG, "Extras:");
                for (String key : extras.keySet())
                    Logger.d(TAG, String.format("  %s=%s", key, extras.get(key)));
            }

            switch (requestCode) {
                case PICK_FROM_GALLERY:
                    // Here temp was set by pickPicture. The gallery content URI is sent to the
                    // service as-is, and the slot entry in images is left unchanged until the
                    // UPLOAD broadcast arrives.
                    if (temp != null) {
                        Uri contentUri = data != null ? data.getData() : null;
                        Logger.d(TAG, "PICK_FROM_GALLERY = " + contentUri);
                        if (contentUri != null) {
                            temp.img_url = contentUri.toString();
                            Logger.d(TAG, String.format("img_url=%s", temp.img_url));
                            saveButtonText.setText("업로드 중...");
                            RoomImageService.startUpload(this, temp.img_url, temp.position);
                            uploadStates[temp.position].isUploading = true;
                        }
                    }
                    break;

                case PICK_FROM_CAMERA:
                    // Here temp.img_url is the file URI that takePicture passed to the camera. The
                    // capture is rewritten into a new cache-directory file, with width 1500 and
                    // height 1000 given to Thumbnails, and that file's URI is uploaded instead of
                    // the original.
                    if (temp != null) {
                        try {
                            File cacheDir = getCacheDir();
                            File toFile = File.createTempFile("addroom_image", ".thumbnail.jpg", cacheDir);

                            Thumbnails.fromPath(temp.img_url).
                                    setContext(this).
                                    setHeight(1000).setWidth(1500).
                                    saveTo(toFile.getAbsolutePath());
                            temp.img_url = Uri.fromFile(toFile).toString();
                            Logger.d(TAG, String.format("PICK_FROM_CAMERA = %s", temp.img_url));
                            saveButtonText.setText("업로드 중...");
                            // The flag is set and the slot is nulled before the redraw. This way
                            // getView falls through to the progress branch rather than showing an
                            // older image for that slot.
                            uploadStates[temp.position].isUploading = true;
                            images.put(temp.position, null);
                            adapter.notifyDataSetChanged();
                            RoomImageService.startUpload(this, temp.img_url, temp.position);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "이미지 업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case REQUEST_DELETE:

                    // The viewer returns the slot it was opened for. Removing that slot and
                    // re-posting the list clears it on the server as well.
                    int position = data != null ? data.getIntExtra("position", 0) : 0;
                    images.remove(position);
                    uploadImage(false);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (temp == null || grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        if (requestCode == 101)
            takePicture(temp.position);
        else if (requestCode == 102)
            pickPicture(temp.position);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        List<ItemImage> result = new ArrayList<>();
        for (int i = 0; i < MAX_NUMBER_OF_IMAGES; i++) {
            ItemImage itemImage = images.get(i);
            if (itemImage != null) {
                result.add(itemImage);
            }
        }
    }


    /**
     * The toolbar's back arrow finishes the activity. The save button and the grid are wired here,
     * and the adapter is created once and kept in the adapter field.
     */
    public void initView() {

        Logger.d(TAG, "onCreateView");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("사진추가");
        toolbar.inflateMenu(R.menu.menu_register_room_step2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(onSaveButtonClick);

        saveButtonText = (TextView) saveButton.findViewById(R.id.btn_save_text);

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter = new ImageGridAdapter());
    }

    /**
     * A missing or empty uuid closes the screen at once. Otherwise the room detail is fetched on a
     * parallel AsyncTask executor, so it does not wait behind other serial tasks.
     */
    private void initPrevData(final String item_id) {
        if (item_id != null && item_id.length() > 0) {
            Logger.d(TAG, "Restore from internet : " + item_id);
            AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse> task = new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {

                @Override
                protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
                    ItemsResponse.RoomDetailResponse detailData = null;
                    // On a RetrofitError the toast is posted with runOnUiThread because this
                    // method runs off the UI thread. A null detail is then returned, and
                    // onPostExecute closes the screen when it sees it.
                    try {
                        detailData = ApiClient.getApiService(true).getDetailData(item_id);
                    } catch (RetrofitError e) {
                        if (e != null) {
                            if (e.getResponse() != null)
                                Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterAddRoomImageActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            Logger.d(TAG, e.getMessage(), e);
                        }
                    }

                    return detailData;
                }

                @Override
                protected void onPostExecute(ItemsResponse.RoomDetailResponse result) {
                    super.onPostExecute(result);
                    // Skips all view work if the activity is already finishing.
                    if (!isFinishing()) {
                        if (result != null && result.images != null) {
                            Logger.d("uuid", result.images);

                            TextView desc = (TextView) findViewById(R.id.addroom_image_desc);
                            desc.setText(result.address1 + " " + result.address2);

                            ArrayList<String> imageList = new ArrayList<>();
                            Gson gson = new Gson();

                            Type collectionType = new TypeToken<ArrayList<String>>() {
                            }.getType();

                            // The images field is a JSON array of path strings. Entry k goes into
                            // slot k with its newlines removed, so ["/photos/a", "/photos/b"]
                            // fills slots 0 and 1. Entries past index 14 are stored but no slot
                            // loop or adapter call reaches them.
                            imageList = gson.fromJson(result.images.trim(), collectionType);
                            int i = 0;
                            for (String url : imageList) {
                                ItemImage item = new ItemImage();
                                item.img_url = url.replace("\n", "");
                                item.position = i;
                                images.put(i, item);

                                i++;
                            }
                        } else {
                            // 결과가 없으면 화면을 닫는다
                            Logger.d("uuid", result != null ? result.toString() : "result is null");

                            // A null detail closes the screen. A detail with no images still shows
                            // the address, and its slots stay empty.
                            if (result == null) {
                                finish();
                                return;
                            }
                            TextView desc = (TextView) findViewById(R.id.addroom_image_desc);
                            desc.setText(result.address1 + " " + result.address2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            AsyncTaskCompat.executeParallel(task);
        } else {
            Logger.d(TAG, "Room ID IS NULL");
            finish();
        }
    }

    /**
     * Tracks one slot's upload: isUploading is true from the moment a picker result starts an
     * upload until the UPLOAD broadcast for that slot arrives. progress holds the last reported
     * value.
     */
    private class UploadState {
        boolean isUploading = false;
        int progress = 0;

        public UploadState(boolean isUploading, int progress) {
            this.isUploading = isUploading;
            this.progress = progress;
        }
    }

    /**
     * temp is recorded in both branches. In the denied case, onRequestPermissionsResult with code
     * 102 reopens the gallery for this same slot.
     */
    private void pickPicture(int position) {
        if (Helper.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            temp = new ItemImage();
            temp.position = position;

            // Opens the media-store image picker. Its content URI comes back through
            // onActivityResult under PICK_FROM_GALLERY.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_FROM_GALLERY);
        } else {
            temp = new ItemImage();
            temp.position = position;
            Helper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        }
    }

    private void takePicture(int position) {
        // Does nothing if no app can handle image capture. No dialog or toast is shown in that
        // case.
        boolean isIntave = Helper.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE);
        if (isIntave) {
            if (Helper.checkSelfPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}) == PackageManager.PERMISSION_GRANTED) {
                try {
                    File toFile = null;
                    File directory = Environment.getExternalStorageDirectory();
                    // The full-size capture goes to a temp file in external storage whose name
                    // includes the slot number. Its file URI is given as EXTRA_OUTPUT so the
                    // camera app writes there, and temp remembers it for the PICK_FROM_CAMERA
                    // result.
                    toFile = File.createTempFile("addroom_image" + position, ".original.jpg", directory);

                    Uri uri = Uri.fromFile(toFile);

                    temp = new ItemImage();
                    temp.position = position;
                    temp.img_url = uri.toString();
                    Logger.d(TAG, "temp=" + temp);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without the camera and storage permissions, both are requested under code 101,
                // and the capture restarts from onRequestPermissionsResult.
                temp = new ItemImage();
                temp.position = position;
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                Helper.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 101);
            }

        }
    }

    /**
     * Resolves a content URI to a filesystem path through the media DATA column, reading the first
     * row. The cursor is closed in finally even when the query or column lookup throws.
     */
    private File getFileFromContentURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            File f = new File(cursor.getString(column_index));
            return f;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public void uploadImage(final boolean doNext) {
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < MAX_NUMBER_OF_IMAGES; i++) {
            String url = "";
            if (images.get(i) != null) {
                url = images.get(i).img_url == null ? "" : images.get(i).img_url;
                if (!url.startsWith("/photos/")) {
                    url = "";
                }
            }
            list.add(url);
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs after the post, success or failure. The button returns to "next" only when
                // no slot is still uploading; otherwise it keeps showing "uploading...".
                Boolean isDone = true;
                for (UploadState state : uploadStates) {
                    if (state.isUploading)
                        isDone = false;
                }
                if (isDone) {
                    if (!isFinishing()) {
                        saveButtonText.setText("다음");
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                Logger.d("url", " list : " + list);
                Logger.d("url", " gson : " + new Gson().toJson(list));
                try {
                    // The user token comes from the inherited settings and the room uuid from the
                    // launching intent. A RetrofitError is reported with a toast on the UI thread
                    // and not retried.
                    ApiClient.getApiService(false).postImagePath(settings.getUserToken(), getIntent().getStringExtra("uuid"), new Gson().toJson(list));
                } catch (RetrofitError e) {
                    if (e != null) {
                        if (e.getResponse() != null)
                            Logger.d(TAG, "status code = " + e.getResponse().getStatus());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterAddRoomImageActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        Logger.d("uuid", e.getMessage(), e);
                    }
                }

                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * Turns the drawee's progress bar into updates on a DonutProgress view with a 0–100 scale.
     * draw is left empty so only the DonutProgress view is visible.
     */
    class MyProgressBarDrawable extends ProgressBarDrawable {

        DonutProgress progress = null;

        public MyProgressBarDrawable(DonutProgress progress) {
            this.progress = progress;
            progress.setMax(100);
            progress.setFinishedStrokeColor(Color.WHITE);
            progress.setUnfinishedStrokeColor(Color.BLACK);
            progress.setTextColor(Color.WHITE);
        }

        @Override
        protected boolean onLevelChange(int level) {
            progress.setProgress(level);
            if (level >= 100)
                progress.setVisibility(View.INVISIBLE);
            return super.onLevelChange(level);
        }

        @Override
        public void draw(Canvas canvas) {
        }
    }

    /**
     * Always reports 15 slots, whether or not they are filled. getItem returns the slot's image or
     * null.
     */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MAX_NUMBER_OF_IMAGES;
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh item view is inflated on every call and convertView is ignored. Each slot is
            // built from images and uploadStates alone, so no listener or visibility state carries
            // over from a recycled view.
            convertView = LayoutInflater.from(RegisterAddRoomImageActivity.this).inflate(R.layout.register_image_item, parent, false);

            final LinearLayout progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
            DonutProgress progress = (DonutProgress) progressLayout.findViewById(R.id.progressBar);
            ((SimpleDraweeView) convertView.findViewById(R.id.image)).setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setProgressBarImage(new MyProgressBarDrawable(progress))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build());

            int pWidth = parent.getWidth();
            // Each cell is 80% of one third of the grid width. For example, a 1080-pixel grid
            // gives 360 and then 288 pixels of height.
            int height = (int)(((float)pWidth / 3.0f) * 0.8f);
            convertView.getLayoutParams().height = height;

            View noImageLayout = convertView.findViewById(R.id.no_image);

            Button button = (Button) convertView.findViewById(R.id.btn);

            SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            TextView isTypical = (TextView)convertView.findViewById(R.id.txt_typical_pic);


            final ItemImage item = images.get(position);
            // Three display states exist. A filled slot shows its image and opens the viewer, an
            // uploading slot shows progress, and any other slot offers the photo-source dialog.
            if (item != null && item.img_url != null && !StringUtils.equals(item.img_url, "")) {

                if(item.img_url.startsWith("/photos/")) {
                    String url = Helper.getImageUrl(item.img_url, 200, 150);

                    Logger.d(TAG, url + ", position = " + position);
                    Uri uri = Uri.parse(url);
                    image.setImageURI(uri);
                }
                else{
                    if(StringUtils.equals(item.img_url.trim(), ""))
                        image.setImageBitmap(null);
                    else
                        image.setImageURI(Uri.parse(item.img_url));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer is opened with REQUEST_DELETE, and its OK result carrying
                        // this position removes the slot.
                        startActivityForResult(new Intent(
                                RegisterAddRoomImageActivity.this,
                                RegisterImageViewerActivity.class)
                                .putExtra("position", position)
                                .putExtra("url", item.img_url), REQUEST_DELETE);
                    }
                });


                noImageLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.GONE);
            } else if (uploadStates[position] != null && uploadStates[position].isUploading) {
                progressLayout.setVisibility(View.VISIBLE);
                progress.setProgress(uploadStates[position].progress);

                noImageLayout.setVisibility(View.VISIBLE);
            } else {
                noImageLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The slot index is set as the tag on both dialog buttons, so the shared
                        // listener knows which slot to fill.
                        View v = Helper.createRegisterRoomDialogView(RegisterAddRoomImageActivity.this, "사진 등록", "사진 등록 방법을 선택하세요", null, new String[]{"사진촬영", "앨범에서 선택"});
                        View leftView = v.findViewById(R.id.btn_1);
                        View rightView = v.findViewById(R.id.btn_2);
                        leftView.setTag(position);
                        rightView.setTag(position);

                        leftView.setOnClickListener(listener);
                        rightView.setOnClickListener(listener);

                        alertDialog = new android.app.AlertDialog.Builder(RegisterAddRoomImageActivity.this).setView(v).create();
                        alertDialog.show();
                    }
                });
            }
            // Slots 0 to 4, the five needed for the save check, share one background, and slots 5
            // to 14 use another. Labels are set only for slots 0 to 3, so slot 4 keeps the
            // layout's default text.
            if (position > 4){
                convertView.findViewById(R.id.no_image).setBackgroundResource(R.drawable.addroom_image_item_color);
            } else {
                convertView.findViewById(R.id.no_image).setBackgroundResource(R.drawable.addroom_image_bg);
                switch (position){
                    case 0:
                        isTypical.setText("대표사진");
                        break;
                    case 1:
                        isTypical.setText("평면도");
                        break;
                    case 2:
                        isTypical.setText("화장실");
                        break;
                    case 3:
                        isTypical.setText("주방");
                        break;
                }
            }
            return convertView;
        }
    }
}
