/*
 * Shows a fixed grid of 15 photo slots for the room named by the "uuid" extra and lets the user
 * fill each slot from the camera or the gallery. Existing server paths are fetched first and
 * placed into slots in order. A picked image is handed to RoomImageService, whose UPLOAD and
 * PROGRESS broadcasts update the per-slot UploadState and the images map. After each successful
 * upload or deletion, the whole 15-entry path list is posted back to the server. Across these
 * steps, images, uploadStates and pendingImage are the shared state, and pendingImage carries the
 * target slot from the moment a picker or permission request starts until its result returns. The
 * save button moves on to RegisterDetailInfoActivity only when no slot is uploading and more than
 * four slots hold "/photos/" server paths.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.galrovia.jikbang4a.app.callback.ResultCallback2;
import com.galrovia.jikbang4a.app.models.ItemImage;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.services.RoomImageService;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.CameraCapture;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterAddRoomImageActivity extends BaseActivity {

    /**
     * Built from a scheme and authority only, with no path or query.
     */
    public static final Uri addRoomImageUri = new Uri.Builder().scheme("roomapp").authority("AddroomImage").build();


    public static final String TAG = RegisterAddRoomImageActivity.class.getSimpleName();
    /**
     * Request codes 0, 1 and 1000 are dispatched in onActivityResult, and the two permission codes
     * below are dispatched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_IMAGE_VIEWER = 1000;
    private static final int REQUEST_PERMISSION_CAMERA = 101;
    private static final int REQUEST_PERMISSION_GALLERY = 102;


    /**
     * This single count fixes the grid cell count, the images capacity, the uploadStates length
     * and the length of the path list posted to the server.
     */
    private static final int PHOTO_SLOT_COUNT = 15;
    /**
     * Keyed by slot index from 0 to 14. A missing or null entry means the slot is empty or its
     * upload is still in flight.
     */
    SparseArray<ItemImage> images = new SparseArray<ItemImage>(PHOTO_SLOT_COUNT);

    /**
     * One dialog reference is shared by the slot chooser and the error dialog, and
     * dialogClickListener dismisses whichever one it currently holds.
     */
    private AlertDialog dialog = null;

    private TextView saveText;
    GridView gridView;
    ImageGridAdapter adapter;
    /**
     * Holds the slot being filled. It is replaced each time a picker or permission request starts,
     * so only the most recent request's slot is remembered when a result arrives.
     */
    ItemImage pendingImage;

    /**
     * Stays null until loadRoomDetail finishes. It is read only for the building_floor fallback on
     * save.
     */
    private ItemsResponse.RoomDetailResponse roomDetail;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_room_image);

        // Must run after setContentView because it looks up views. It also creates the adapter
        // that later callbacks rely on.
        startSafely();
        String uuid = getIntent().getStringExtra("uuid");

        // Every element must be non-null before the grid draws or a broadcast arrives, since
        // getView, the save listener and the receiver all dereference the elements without checks.
        for (int i = 0; i < PHOTO_SLOT_COUNT; i++) {
            uploadStates[i] = new UploadState(false, 0);
        }

        // Finishes the activity at once when uuid is null or empty.
        loadRoomDetail(uuid);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galrovia.jikbang4a.app.services.action.UPLOAD");
        filter.addAction("com.galrovia.jikbang4a.app.services.action.PROGRESS");

        // Registered for the lifetime of the activity and unregistered in onDestroy, so upload
        // results that arrive after destruction are not delivered here.
        registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the grid so that upload state changed while the picker, camera or viewer was in
        // front becomes visible.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void onDestroy() {
        unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, String.format("onActivityResult requestCode=%d resultCode=%d data=%s",
                requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result falls through untouched, which leaves pendingImage and the
        // slot as they were.
        if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM || requestCode == REQUEST_IMAGE_VIEWER) && resultCode == RESULT_OK) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                Logger.log(TAG, "Extras:");
                for (String key : extras.keySet()) {
                    Logger.log(TAG, String.format("  %s=%s", key, extras.get(key)));
                }
            }

            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (pendingImage != null) {
                        try {
                            // Creates a uniquely named file in the app cache directory, with the
                            // prefix and suffix given and a random part added between them.
                            File thumbFile = File.createTempFile("addroom_image", ".thumbnail.jpg", getCacheDir());
                            // Here img_url is the capture path that the CameraCapture callback
                            // stored in pendingImage. The resized copy, with width 1000 and height
                            // 1500, is written to thumbFile.
                            Thumbnails.fromPath(pendingImage.img_url)
                                    .with(this)
                                    .width(1000)
                                    .height(1500)
                                    .saveTo(thumbFile.getAbsolutePath())
                            ;
                            pendingImage.img_url = Uri.fromFile(thumbFile).toString();
                            Logger.log(TAG, String.format("PICK_FROM_CAMERA = %s", pendingImage.img_url));

                            // 촬영하여 업로드중
                            saveText.setText("업로드 중...");
                            // Setting the flag and clearing the slot before notifying makes
                            // getView draw the progress ring in place of any earlier image.
                            uploadStates[pendingImage.position].uploading = true;
                            images.put(pendingImage.position, null);
                            adapter.notifyDataSetChanged();

                            // The result comes back asynchronously through the UPLOAD broadcast,
                            // which carries this same position.
                            RoomImageService.startUpload(RegisterAddRoomImageActivity.this, pendingImage.img_url, pendingImage.position);

                        } catch (IOException e) {
                            // Reached when the temp file or the resized copy cannot be written, so
                            // no upload starts.
                            e.printStackTrace();
                            Toast.makeText(this, "이미지 업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case REQUEST_ALBUM:
                    if (pendingImage != null) {
                        // A gallery pick returns a content URI in the result data.
                        Uri uri = data != null ? data.getData() : null;
                        Logger.log(TAG, "PICK_FROM_GALLERY = " + uri);

                        if (uri != null) {
                            // A gallery URI is uploaded as is, with no resizing step, unlike the
                            // camera branch.
                            pendingImage.img_url = uri.toString();
                            Logger.log(TAG, String.format("img_url=%s", pendingImage.img_url));

                            saveText.setText("업로드 중...");
                            RoomImageService.startUpload(RegisterAddRoomImageActivity.this, pendingImage.img_url, pendingImage.position);
                            uploadStates[pendingImage.position].uploading = true;
                        }
                    }
                    break;

                case REQUEST_IMAGE_VIEWER:
                    // 삭제했을 때 이벤트 처리
                    int position = data != null ? data.getIntExtra("position", 0) : 0;
                    // The viewer returns the deleted slot; a missing extra means slot 0. Removing
                    // it and then posting the list sends "" for that slot.
                    images.remove(position);
                    submitImagePaths(false);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission or a lost pending slot simply ends the flow, and the user has to tap
        // the slot again.
        if (pendingImage == null || !allGranted(grantResults)) {
            return;
        }
        // Calls the same entry points that first asked for permission. They re-check the
        // permissions and then open the gallery or camera for the remembered slot.
        if (requestCode == REQUEST_PERMISSION_GALLERY) {
            updateRoomCount(pendingImage.position);
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            captureFromCamera(pendingImage.position);
        }
    }

    /**
     * An empty results array, as returned for an interrupted request, counts as not granted.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, and then the non-null slots are collected in slot order
        // into a local list.
        super.onBackPressed();
        List<ItemImage> list = new ArrayList<ItemImage>();

        for (int i = 0; i < PHOTO_SLOT_COUNT; i++) {

            ItemImage imageItem = images.get(i);

            if (imageItem != null) {
                list.add(imageItem);
            }
        }
    }

    public void startSafely() {
        Logger.log(TAG, "onCreateView");

        // toolbar is not declared in this class, so it is the field inherited from BaseActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setTitle("사진추가");
        toolbar.inflateMenu(R.menu.menu_register_room_step2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without any save step. Paths already posted after each upload or deletion
                // stay on the server.
                finish();
            }
        });

        View saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(saveClickListener);


        // This label shows the upload status text. It is set back to "다음" by the receiver on
        // failure, or by submitImagePaths once no slot is uploading.
        saveText = (TextView) saveBtn.findViewById(R.id.btn_save_text);


        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter = new ImageGridAdapter());
    }


    /**
     * Applies two gates in order. First, no slot may still be uploading. Second, more than four
     * slots must be filled, which is checked once by non-empty URL and then again by server path.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One slot still marked uploading is enough to block saving with a toast.
            Boolean isCompleted2Upload = true;
            for (UploadState uploading : uploadStates) {
                if (uploading.uploading) {
                    isCompleted2Upload = false;
                }
            }

            if (isCompleted2Upload) {
                // The first count takes every slot whose img_url is non-null and not empty,
                // including local file or content URIs.
                List<ItemImage> list = new ArrayList<ItemImage>();

                for (int i = 0; i < PHOTO_SLOT_COUNT; i++) {

                    ItemImage imageItem = images.get(i);

                    if (imageItem != null) {
                        if (imageItem.img_url != null) {
                            if (!StringUtils.equals("", imageItem.img_url)) {
                                list.add(imageItem);
                            }
                        }
                    }
                }
                Logger.log(TAG, images.toString());
                Logger.log(TAG, list.toString());

                // More than 4 means at least five filled slots. With four or fewer, the error
                // dialog at the else branch is shown.
                if (list.size() > 4) {
                    List<String> slotPaths = new ArrayList<String>();
                    int count = 0;
                    // The second pass keeps only "/photos/" server paths. count tallies filled
                    // slots whose path was blanked, but the decision below uses slotPaths.
                    for (int j = 0; j < PHOTO_SLOT_COUNT; j++) {
                        String path = "";
                        if (images.get(j) != null) {
                            path = (images.get(j).img_url == null) ? "" : images.get(j).img_url;
                            // /photos/ 로 시작하지 않는 경로라면 업로드 에러라고 보고 개수를 1 증가시킴
                            if (!path.startsWith("/photos/")) {
                                path = "";
                                count++;
                            }
                        }
                        slotPaths.add(path);
                    }
                    // slotPaths always holds PHOTO_SLOT_COUNT entries, one per slot, with "" where the
                    // slot has no server path.
                    if ((slotPaths.size() - Collections.frequency(slotPaths, "")) > 4) {
                        EventTracker.sendEvent(RegisterAddRoomImageActivity.this, "방내놓기-사진등록", "다음", "", 1L);

                        // 0 is treated as missing here, and the value falls back to the fetched
                        // room detail's building_floor when one is present.
                        int building_floor1 = getIntent().getIntExtra("building_floor", 0);

                        if (building_floor1 == 0) {
                            if (roomDetail != null)
                                if (roomDetail.building_floor != null)
                                    building_floor1 = roomDetail.building_floor;
                        }

                        // Forwards the uuid, type and activity extras unchanged along with the
                        // resolved floor.
                        startActivity(new Intent(RegisterAddRoomImageActivity.this, RegisterDetailInfoActivity.class)
                                .putExtra("uuid", getIntent().getStringExtra("uuid"))
                                .putExtra("type", getIntent().getStringExtra("type"))
                                .putExtra("building_floor", building_floor1)
                                .putExtra("activity", (Parcelable) getIntent().getParcelableExtra("activity")));
                    } else {
                        // This is a one-button error dialog. Tag 99 on btn_2 tells
                        // dialogClickListener to dismiss it without opening the gallery.
                        View dialogView = AppUtils.createDialogView(
                                RegisterAddRoomImageActivity.this,
                                "사진 등록 오류",
                                "사진을 5장 이상 등록하여 주세요.",
                                null,
                                new String[]{"확인"}
                        );
                        View b2 = dialogView.findViewById(R.id.btn_2);
                        b2.setTag(99);
                        b2.setOnClickListener(dialogClickListener);
                        // Closes any dialog already showing before the reference is replaced, so
                        // it cannot be left on screen unreferenced.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                        dialog = new AlertDialog.Builder(RegisterAddRoomImageActivity.this)
                                .setView(dialogView)
                                .create();
                        dialog.show();
                    }
                } else {
                    View dialogView = AppUtils.createDialogView(
                            RegisterAddRoomImageActivity.this,
                            "사진 등록 오류",
                            "사진을 5장 이상 등록하여 주세요.",
                            null,
                            new String[]{"확인"}
                    );
                    View b2 = dialogView.findViewById(R.id.btn_2);
                    b2.setTag(99);
                    b2.setOnClickListener(dialogClickListener);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                    dialog = new AlertDialog.Builder(RegisterAddRoomImageActivity.this)
                            .setView(dialogView)
                            .create();
                    dialog.show();
                }
            } else {
                Toast.makeText(RegisterAddRoomImageActivity.this, "이미지가 아직 업로드 중입니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Fetches the room detail off the UI thread, then shows the address and fills slots from the
     * returned image list. A null or empty uuid finishes the activity instead.
     */
    private void loadRoomDetail(final String uuid) {
        if (uuid != null && uuid.length() > 0) {
            Logger.log(TAG, "Restore from internet : " + uuid);

            // executeParallel runs the task on the thread-pool executor, not the default serial
            // one.
            AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, ItemsResponse.RoomDetailResponse>() {

                @Override
                protected ItemsResponse.RoomDetailResponse doInBackground(Void... params) {
                    ItemsResponse.RoomDetailResponse result = null;

                    try {
                        result = ApiClient.createApiService(true).getDetailData(uuid);
                    } catch (RetrofitError e) {
                        if (e != null && e.getResponse() != null) {
                            Logger.log(TAG, "status code = " + e.getResponse().getStatus());
                        }

                        // Any RetrofitError shows the retry toast and returns null, and
                        // onPostExecute then finishes the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterAddRoomImageActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        Logger.logError(TAG, e.getMessage(), e);
                        result = null;
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(ItemsResponse.RoomDetailResponse result) {
                    super.onPostExecute(result);

                    // Skips all UI work if the user already left while the request was running.
                    if (!isFinishing()) {
                        roomDetail = result;
                        // With a non-null result but no image list, only the address is shown and
                        // every slot stays empty.
                        if (result == null || result.images == null) {
                            Logger.log("uuid", result != null ? result.toString() : "result is null");

                            if (result == null) {
                                finish();
                                return;
                            } else {
                                TextView et = (TextView) findViewById(R.id.addroom_image_desc);
                                et.setText(result.address1 + " " + result.address2);
                            }
                        } else {
                            Logger.log("uuid", result.images);

                            // 주소 변경하기
                            TextView et = (TextView) findViewById(R.id.addroom_image_desc);
                            et.setText(result.address1 + " " + result.address2);

                            // 이미지 추가
                            List<String> im = new ArrayList<>();
                            // images is a JSON array string. For example,
                            // ["/photos/a.jpg","/photos/b.jpg"] fills slot 0 and slot 1.
                            im = new Gson().fromJson(result.images.trim(),
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType());

                            int cnt = 0;
                            for (String url : im) {
                                ItemImage imageItem = new ItemImage();
                                // Newlines are stripped from each path, and slots are numbered
                                // from 0 in array order.
                                imageItem.img_url = url.replace("\n", "");
                                imageItem.position = cnt;
                                images.put(cnt++, imageItem);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }, new Void[0]);
        } else {
            Logger.log(TAG, "Room ID IS NULL");
            // Without a room id there is nothing to load or post to, so the screen closes.
            finish();
        }
    }

    /**
     * The button tag is either a slot position from 0 to 14 or the sentinel 99 set by the error
     * dialog. Slots never reach 99, so the two cannot clash.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (v.getId()) {
                case R.id.btn_1:
                    // btn_1 is wired only by the slot chooser, where it stands for taking a photo.
                    captureFromCamera(tag);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;

                case R.id.btn_2:
                    // On the chooser, btn_2 opens the gallery for the slot. On the error dialog,
                    // marked with 99, it only closes.
                    if (tag != 99) {
                        updateRoomCount(tag);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Opens the gallery picker for slot tag when storage permissions are held, and requests them
     * otherwise.
     */
    private void updateRoomCount(int tag) {
        if (AppUtils.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})
                == PackageManager.PERMISSION_GRANTED) {
            // pendingImage is set in both branches so that either onActivityResult or
            // onRequestPermissionsResult knows which slot to fill.
            pendingImage = new ItemImage();
            pendingImage.position = tag;

            // The result arrives under REQUEST_ALBUM with the picked image's URI in its data.
            Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            it.setType("image/*");
            startActivityForResult(it, REQUEST_ALBUM);
        } else {
            pendingImage = new ItemImage();
            pendingImage.position = tag;

            AppUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_GALLERY);
        }
    }

    private void captureFromCamera(int tag) {
        // Returns silently when no app can handle the capture intent, and pendingImage keeps its
        // previous value.
        if (!AppUtils.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            return;
        }

        if (AppUtils.checkPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})
                == PackageManager.PERMISSION_GRANTED) {
            pendingImage = new ItemImage();
            pendingImage.position = tag;

            // The callback writes into whatever pendingImage is at call time. The REQUEST_CAMERA
            // branch then reads that path.
            CameraCapture cameraCapture = new CameraCapture(RegisterAddRoomImageActivity.this, tag);
            cameraCapture.setCallback(new ResultCallback2() {
                @Override
                public void call(Object data) {
                    setImageUrl((String) data);
                }

                public void setImageUrl(String img_url) {
                    pendingImage.img_url = img_url;
                }
            });
            cameraCapture.start();
        } else {
            pendingImage = new ItemImage();
            pendingImage.position = tag;

            // All three permissions are requested together, and a single denial stops the flow in
            // allGranted.
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            AppUtils.requestPermissions(this,
                    permissions.toArray(new String[permissions.size()]),
                    REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * Always reports 15 cells. Each cell is drawn from images and uploadStates, so a
     * notifyDataSetChanged after changing either one refreshes the grid.
     */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PHOTO_SLOT_COUNT;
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
            // A fresh view is inflated on each call and convertView is ignored, so listeners from
            // an earlier slot are never carried over.
            convertView = LayoutInflater.from(RegisterAddRoomImageActivity.this).inflate(R.layout.register_image_item, parent, false);

            // 프로그래스바
            final LinearLayout progressView = (LinearLayout) convertView.findViewById(R.id.progress_layout);
            DonutProgress pv = (DonutProgress) progressView.findViewById(R.id.progress);
            // The ProgressDrawable constructor styles pv with a maximum of 100 and white on black
            // colours.
            new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources()).setProgressBarImage(new ProgressDrawable(pv)).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();

            // The cell height is 80% of a third of the grid width. A 900px grid gives 300 × 0.8 =
            // 240px, and a grid not yet laid out gives 0.
            int width = (int) ((parent.getWidth() / 3.0f) * 0.8f);

            convertView.getLayoutParams().height = width;


            View notImageArea = convertView.findViewById(R.id.no_image);
            Button btn = (Button) convertView.findViewById(R.id.btn);
            SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            TextView txtTypical = (TextView) convertView.findViewById(R.id.txt_typical_pic);

            final ItemImage imageItem = images.get(position);

            // The slot counts as empty for a null item, a null URL or an empty URL.
            if (imageItem == null || imageItem.img_url == null || StringUtils.equals(imageItem.img_url, "")) {
                // While uploading, the ring shows the last percent from a PROGRESS broadcast. No
                // click listener is set, so the slot cannot be tapped again.
                if (uploadStates[position] != null && uploadStates[position].uploading) {
                    progressView.setVisibility(View.VISIBLE);
                    pv.setProgress(uploadStates[position].progress);
                    notImageArea.setVisibility(View.VISIBLE);
                } else {
                    notImageArea.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    // An idle empty slot opens the chooser, with both buttons tagged with this
                    // slot's position.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialog 표시
                            View dialogView = AppUtils.createDialogView(
                                    RegisterAddRoomImageActivity.this,
                                    "사진 등록",
                                    "사진 등록 방법을 선택하세요",
                                    null,
                                    new String[]{"사진촬영", "앨범에서 선택"}
                            );

                            View b1 = dialogView.findViewById(R.id.btn_1);
                            View b2 = dialogView.findViewById(R.id.btn_2);

                            b1.setTag(position);
                            b2.setTag(position);

                            b1.setOnClickListener(dialogClickListener);
                            b2.setOnClickListener(dialogClickListener);

                            // The shared dialog reference is replaced so that dialogClickListener
                            // dismisses this chooser.
                            dialog = new AlertDialog.Builder(RegisterAddRoomImageActivity.this)
                                    .setView(dialogView)
                                    .create();
                            dialog.show();
                        }
                    });
                }

            } else {
                notImageArea.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.GONE);

                // Server paths are turned into a full URL by buildImageUrl with 200 and 150, while
                // local file or content URIs are loaded directly.
                if (imageItem.img_url.startsWith("/photos/")) {
                    String escapedUrl = AppUtils.buildImageUrl(imageItem.img_url, 200, 150);
                    Logger.log(TAG, escapedUrl + ", position = " + position);
                    image.setImageURI(Uri.parse(escapedUrl));

                } else if (StringUtils.equals(imageItem.img_url.trim(), "")) {
                    image.setImageBitmap(null);
                } else {
                    image.setImageURI(Uri.parse(imageItem.img_url));
                }

                // Opening the viewer for a filled slot can return a deletion, which is handled
                // under REQUEST_IMAGE_VIEWER.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(RegisterAddRoomImageActivity.this,
                                RegisterImageViewerActivity.class)
                                        .putExtra("position", position)
                                        .putExtra("url", imageItem.img_url),
                                REQUEST_IMAGE_VIEWER
                        );
                    }
                });

            }

            // Slots 0 to 4 get one background and slots from 5 on get another. Only slots 0, 1 and
            // 2 get a label set here: main photo, bathroom and kitchen.
            if (position > 4) {
                convertView.findViewById(R.id.no_image).setBackgroundResource(R.drawable.addroom_image_item_color);
            } else {
                convertView.findViewById(R.id.no_image).setBackgroundResource(R.drawable.bg_content_addroom_photo_118x88_nor);
                switch (position) {
                    case 0:
                        txtTypical.setText("대표사진");
                        break;
                    case 1:
                        txtTypical.setText("화장실");
                        break;
                    case 2:
                        txtTypical.setText("주방");
                        break;
                }
            }

            return convertView;
        }
    }

    /**
     * Draws nothing itself and forwards each level change to a DonutProgress view.
     */
    class ProgressDrawable extends ProgressBarDrawable {
        DonutProgress progressView;

        public ProgressDrawable(DonutProgress progressView) {
            this.progressView = progressView;

            progressView.setMax(100);
            progressView.setFinishedStrokeColor(Color.WHITE);
            progressView.setUnfinishedStrokeColor(Color.BLACK);
            progressView.setTextColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas) {

        }

        @Override
        protected boolean onLevelChange(int level) {
            progressView.setProgress(level);
            // The ring is hidden once the level reaches 100.
            if (level >= 100) {
                progressView.setVisibility(View.INVISIBLE);
            }
            return super.onLevelChange(level);
        }
    }


    /**
     * Per-slot upload flag and last reported percent. It is set by onActivityResult and by the
     * receiver, and read by getView and the save gates.
     */
    private class UploadState {
        boolean uploading = false;
        int progress = 0;

        public UploadState(boolean uploading, int progress) {
            this.uploading = uploading;
            this.progress = progress;
        }
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate fills each
     * element.
     */
    private UploadState[] uploadStates = new UploadState[PHOTO_SLOT_COUNT];

    /**
     * Handles the two actions registered in onCreate. UPLOAD ends a slot's upload and PROGRESS
     * updates its percent.
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 결과값 즉 서버에 업로드가 끝났다는 결과값을 받으면 데이터 처리 그리고 GridView 갱신
            if (StringUtils.equals(intent.getAction(), "com.galrovia.jikbang4a.app.services.action.UPLOAD")) {
                ItemImage imageItem = new ItemImage();
                imageItem.img_url = intent.getStringExtra("url");
                // A missing position extra falls back to slot 0.
                imageItem.position = intent.getIntExtra("position", 0);
                // The flag is cleared on both success and failure, so the slot becomes tappable
                // again.
                uploadStates[imageItem.position].uploading = false;

                // The service reports failure with the literal url "fail". Any other value is
                // stored as the slot's path, and the full list is then posted.
                if (!StringUtils.equals(imageItem.img_url, "fail")) {
                    images.put(intent.getIntExtra("position", 0), imageItem);
                    submitImagePaths(false);

                } else {
                    Toast.makeText(RegisterAddRoomImageActivity.this, "이미지 업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                    // On failure the label is reset here. On success it is reset in
                    // submitImagePaths once no slot is uploading.
                    saveText.setText("다음");
                }


                adapter.notifyDataSetChanged();
                Logger.log(TAG, "receive url = " + imageItem.img_url);
            } else if (StringUtils.equals(intent.getAction(), "com.galrovia.jikbang4a.app.services.action.PROGRESS")) {
                // Only the percent is stored. getView passes it to the ring on the next redraw.
                uploadStates[intent.getIntExtra("position", 0)].progress = intent.getIntExtra("progress", 0);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Posts all 15 slot paths as a JSON array, with "" for every slot not holding a server path,
     * and then updates the save label.
     */
    public void submitImagePaths(boolean copyAllLocalImages) {
        // The clone is taken on the UI thread, so the background loop reads a fixed copy while
        // images keeps changing.
        final SparseArray<ItemImage> snapshot = images.clone();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<String> list = new ArrayList<String>();

                for (int i = 0; i < PHOTO_SLOT_COUNT; i++) {
                    String path = "";

                    if (snapshot.get(i) != null) {
                        path = (snapshot.get(i).img_url == null) ? "" : snapshot.get(i).img_url;

                        // 서버 이미지 경로가 아닌 경우 전송하지 않음
                        if (!path.startsWith("/photos/")) {
                            path = "";
                        }
                    }

                    list.add(path);
                }

                Logger.log("url", " list : " + list);
                Logger.log("url", " gson : " + new Gson().toJson(list));

                try {
                    // session is not declared in this class, so it comes from BaseActivity. Its
                    // user key and the room uuid go with the JSON list.
                    ApiClient.createApiService(false).postImagePath(
                            session.getUserKey(),
                            getIntent().getStringExtra("uuid"),
                            new Gson().toJson(list));

                } catch (RetrofitError e) {

                    if (e != null && e.getResponse() != null) {
                        Logger.log(TAG, "status code = " + e.getResponse().getStatus());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterAddRoomImageActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Logger.logError("uuid", e.getMessage(), e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void data) {
                super.onPostExecute(data);

                // Runs after both a success and a caught RetrofitError. The label goes back to
                // "다음" only when no slot is still uploading.
                Boolean isCompleted2Upload = true;
                for (UploadState uploading : uploadStates) {
                    if (uploading.uploading) {
                        isCompleted2Upload = false;
                    }
                }

                if (isCompleted2Upload && !isFinishing()) {
                    saveText.setText("다음");
                }
            }
        }.execute(null, null, null);
    }
}
