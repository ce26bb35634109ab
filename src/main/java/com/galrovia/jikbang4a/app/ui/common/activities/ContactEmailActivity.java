/*
 * Lets a user write an inquiry with up to three optional pictures and sends it as one multipart
 * request. Tapping a picture slot opens a camera or gallery menu. The chosen slot is kept in
 * selectedImage, which is saved across recreation, and the result arrives in onActivityResult.
 * startSafely then turns it into an upload part plus a preview. imageItems and fileParts share
 * slot keys 0 to 2, and removeImage clears both. onSendClick runs the updateDrawer checks, shows a
 * progress dialog guarded by a 10-second timer, and closes it in the request's success or failure
 * callback.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.callbacks.ResultCallback2;
import com.galrovia.jikbang4a.app.models.ItemImage;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.CameraCapture;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedOutput;

public class ContactEmailActivity extends BaseActivity {
    @BindView(R.id.add_input_layout)
    LinearLayout layoutAddInput;
    @BindView(R.id.contact_title)
    EditText titleText;
    @BindView(R.id.contact_contents)
    EditText contentsText;
    @BindView(R.id.email)
    EditText emailText;
    @BindView(R.id.name)
    EditText nameText;
    @BindView(R.id.phone_number)
    EditText phoneText;
    @BindView(R.id.agree_contract)
    CheckBox contractAgreeCheckBox;

    @BindView(R.id.picture1)
    ImageView imageView1;
    @BindView(R.id.picture2)
    ImageView imageView2;
    @BindView(R.id.picture3)
    ImageView imageView3;

    @BindView(R.id.contact_switch_add_input_text)
    TextView switchText;

    /**
     * Chosen pictures keyed by slot 0 to 2; an entry is put only after a camera or gallery result
     * yields a URL, and updateRoomCount uses its presence to decide whether to offer delete.
     */
    SparseArray<ItemImage> imageItems = new SparseArray<>(3);
    /**
     * Upload parts keyed by the same slot numbers; handed with the slot index to
     * AppUtils.addImagePart, read in key order by onSendClick and cleared per slot by removeImage.
     */
    SparseArray<TypedOutput> fileParts = new SparseArray<>();

    /**
     * Slot awaiting a camera or gallery result; set before each launch or permission request and
     * read when the result arrives.
     */
    ItemImage selectedImage;
    /**
     * Null until the first send; while it is showing, updateDrawer refuses another send and
     * loadRoomList treats an unusable picture as a failed send.
     */
    private ProgressDialog progressDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_email);
        ButterKnife.bind(this);

        // Restoring position and URL is enough for onActivityResult to fill the right slot if the
        // activity was recreated while the picker or camera was open.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_position")) {
            selectedImage = new ItemImage();
            selectedImage.position = savedInstanceState.getInt("selected_position");
            selectedImage.img_url = savedInstanceState.getString("selected_img_url");
        }

        // The toolbar is looked up directly and may be absent from the layout, hence the null
        // check; its back arrow just finishes the activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
            toolbar.setTitle("문의하기");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no slot is pending, so onCreate then leaves selectedImage null.
        if (selectedImage != null) {
            outState.putInt("selected_position", selectedImage.position);
            outState.putString("selected_img_url", selectedImage.img_url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        Logger.debug(logTag, String.format(
                "onActivityResult requestCode=%d resultCode=%d data=%s",
                requestCode, resultCode, intent));
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request codes 0 (camera path) and 1 (gallery) are handled; a cancelled or failed
        // result is dropped and the slot stays as it was.
        if (requestCode != 0 && requestCode != 1) {
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        // Extras are only logged; neither case below reads them.
        final Bundle extras = (intent != null) ? intent.getExtras() : null;
        if (extras != null) {
            Logger.debug(logTag, "Extras:");
            for (String key : extras.keySet()) {
                Logger.debug(logTag, String.format("  %s=%s", key, extras.get(key)));
            }
        }

        switch (requestCode) {
            case 0: {
                // A null selectedImage means no slot is waiting, so the result is ignored.
                if (selectedImage != null) {
                    try {
                        // img_url must already hold the path set by the capture callback; a
                        // thumbnail with width 600 and height 900 is written from it to a new temp
                        // file in the cache directory.
                        File thumbnailFile = File.createTempFile("addroom_image", ".thumbnail.jpg", this.getCacheDir());
                        Thumbnails.fromPath(selectedImage.img_url)
                                .with(this)
                                .width(600)
                                .height(900)
                                .saveTo(thumbnailFile.getAbsolutePath());
                        // From here the slot points at the thumbnail as a file URI, so both the
                        // preview and the upload part use the reduced copy.
                        selectedImage.img_url = Uri.fromFile(thumbnailFile).toString();
                        Logger.debug(logTag, String.format("PICK_FROM_CAMERA = %s", selectedImage.img_url));
                        imageItems.put(selectedImage.position, selectedImage);

                        startSafely();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                if (selectedImage != null) {
                    // The gallery result carries the picked image as the intent data URI; with no
                    // data nothing is stored.
                    final Uri data = (intent != null) ? intent.getData() : null;
                    Logger.debug(logTag, "PICK_FROM_GALLERY = " + data);
                    if (data != null) {
                        selectedImage.img_url = data.toString();
                        imageItems.put(selectedImage.position, selectedImage);
                        Logger.debug(logTag, String.format("img_url=%s", selectedImage.img_url));
                        startSafely();

                    }
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * Builds the upload part for the selected slot, then loads its preview. If addImagePart
     * returns false, no preview is shown and a toast says the picture cannot be used. An exception
     * empties the slot and shows the same toast.
     */
    public void startSafely(){
        try {
            // Positions outside 0 to 2 match no case and do nothing.
            switch (selectedImage.position) {
                case 0:
                    // addImagePart is given both maps and the slot index; only a true result loads
                    // the URL into that slot's ImageView, centre-cropped to fit.
                    if (AppUtils.addImagePart(this, imageItems, fileParts, 0)) {
                        Picasso.with(this)
                                .load(selectedImage.img_url)
                                .centerCrop()
                                .fit()
                                .into(imageView1);
                    } else {
                        // loadRoomList only acts if a send dialog is showing; the slot's image
                        // view is left unchanged here.
                        loadRoomList();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (AppUtils.addImagePart(this, imageItems, fileParts, 1)) {
                        Picasso.with(this)
                                .load(selectedImage.img_url)
                                .centerCrop()
                                .fit()
                                .into(imageView2);
                    } else {
                        loadRoomList();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (AppUtils.addImagePart(this, imageItems, fileParts, 2)) {
                        Picasso.with(this)
                                .load(selectedImage.img_url)
                                .centerCrop()
                                .fit()
                                .into(imageView3);
                    } else{
                        loadRoomList();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }catch(Exception e){
            // An exception thrown while building the part or starting the load clears the slot
            // from both maps and restores the add icon.
            removeImage(selectedImage.position);
            Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadRoomList() {
        // Does nothing unless a send is in progress; then it closes the dialog and reports the
        // send as failed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.contact_send)
    public void onSendClick() {
        // updateDrawer shows its own alert when it refuses, so a false result needs nothing more
        // here.
        if (updateDrawer()) {
            MultipartTypedOutput attachmentPart = new MultipartTypedOutput();
            // SparseArray iterates keys in ascending order, so parts are added in slot order and
            // empty slots are skipped; with no pictures the multipart body has no file parts.
            for(int i=0; i<fileParts.size(); i++) {
                int key = fileParts.keyAt(i);
                attachmentPart.addPart("files",fileParts.get(key));
            }

            // The dialog is not cancelable, so only the timer or the request callbacks close it.
            progressDialog = ProgressDialog.show(ContactEmailActivity.this, "", "문의 사항을 전송중입니다", true, false);
            // Report a failure if the request is still pending after 10 seconds
            final ProgressDialog sendingDialog = progressDialog;
            // The Handler is created on the UI thread during the click, so the timeout check also
            // runs there.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The identity check keeps an old timer from closing a later send's dialog,
                    // and isShowing skips the toast when a callback already closed it.
                    if (sendingDialog != null && sendingDialog == progressDialog && sendingDialog.isShowing()) {
                        sendingDialog.cancel();
                        sendingDialog.dismiss();
                        Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            }.sendEmptyMessageDelayed(0, 10 * 1000);

            // Builds a one-line device summary: platform release, model, a fixed app string and
            // the value of FirstRunFlags.a(), separated by slashes.
            StringBuffer sb = new StringBuffer();

            sb.append("android : " + Build.VERSION.RELEASE);
            sb.append("/ device : " + Build.MODEL);
            sb.append("/ roomapp : 4.13.27");
            sb.append("/ uuid : " + FirstRunFlags.a());

            // The usertoken field is appended only when FirstRunFlags.c() returns true.
            if(FirstRunFlags.c()){
                sb.append(" / usertoken : " + FirstRunFlags.f());
            }
            final String content;
            content = sb.toString();

            // Arguments go in the order content, email, phone, title, contents, name, attachments;
            // Retrofit then calls either success or failure.
            ApiClient.createApiService(false).report(content, emailText.getText().toString(), phoneText.getText().toString(), titleText.getText().toString(), contentsText.getText().toString(), nameText.getText().toString(), attachmentPart, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    // Runs even if the timer already closed the dialog, so the activity still
                    // finishes after the event and success toast.
                    Logger.debug(logTag, "success = " + response.getReason());
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    EventTracker.trackEvent(ContactEmailActivity.this, "햄버거메뉴", "문의하기-신청완료", "", 1L);
                    Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_success), Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    // The activity stays open with all input kept, so the user can send again.
                    Logger.debug(logTag, "failure = " + error.getMessage());
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean updateDrawer() {
        boolean ret = false;
        // A showing dialog means a send is in flight, so this returns false without any alert.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // Checks run in order and only the first failure is alerted. Contents must exceed 10
            // characters, so 10 fails and 11 passes. If any of name, email or phone is filled,
            // agreement is required; with all three empty it is not.
            if (titleText.getText().toString().length() <= 0) {
                AppUtils.showAlert(this, R.string.do_not_title_title, R.string.do_not_title);

            } else if (contentsText.getText().toString().length() <= 10) {
                AppUtils.showAlert(this, R.string.do_not_contents_title, R.string.do_not_contents);
            } else if (nameText.getText().length() != 0 || emailText.getText().length() != 0 || phoneText.getText().length() != 0) {
                // Personal contact data requires the agreement check box
                if (!contractAgreeCheckBox.isChecked()) {
                    AppUtils.showAlert(this, R.string.do_not_agree_title, R.string.do_not_agree);
                } else  {
                    ret = true;
                }
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @OnClick({R.id.picture1, R.id.picture2, R.id.picture3})
    public void onPictureClick(View v) {
        // Maps each picture view to its slot index 0, 1 or 2.
        switch (v.getId()) {
            case R.id.picture1:
                updateRoomCount(0);
                break;
            case R.id.picture2:
                updateRoomCount(1);
                break;
            case R.id.picture3:
                updateRoomCount(2);
                break;
        }
    }

    public void updateRoomCount(final int position) {
        // An empty slot offers camera and gallery; a filled slot also offers delete as item 2.
        if (imageItems != null && imageItems.get(position) == null) {

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"카메라", "갤러리"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {
                                    captureFromCamera(position);
                                    break;
                                }
                                case 1: {
                                    pickFromGallery(position);
                                    break;
                                }
                            }
                        }
                    })
                    .create();
            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"카메라", "갤러리", "삭제"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {
                                    // Picking again on a filled slot overwrites its imageItems
                                    // entry and preview once the new result arrives.
                                    captureFromCamera(position);
                                    break;
                                }
                                case 1: {
                                    pickFromGallery(position);
                                    break;
                                }
                                case 2: {
                                    removeImage(position);
                                    break;
                                }
                            }
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    private void removeImage(int position) {

        // Both maps are cleared so the slot is neither previewed nor uploaded; removing an absent
        // key is a no-op, so startSafely's exception path can call this too.
        imageItems.remove(position);
        fileParts.remove(position);

        switch(position){
            case 0:
                imageView1.setImageResource(R.drawable.ic_btn_add_14x14_nor_grey);
                break;
            case 1:
                imageView2.setImageResource(R.drawable.ic_btn_add_14x14_nor_grey);
                break;
            case 2:
                imageView3.setImageResource(R.drawable.ic_btn_add_14x14_nor_grey);
                break;
        }
    }

    private void pickFromGallery(int position) {

        if (AppUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // We have READ_EXTERNAL_STORAGE permission

            // The slot is recorded in both branches; here the pick uses request code 1, handled by
            // the gallery case in onActivityResult.
            selectedImage = new ItemImage();
            selectedImage.position = position;

            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, 1);

        } else { // We don't have READ_EXTERNAL_STORAGE permission

            selectedImage = new ItemImage();
            selectedImage.position = position;
            // Without permission only the request with code 102 is made; no picker opens from this
            // call.
            AppUtils.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 102);
        }
    }

    private void captureFromCamera(final int position) {
        // If no activity can handle image capture, the tap does nothing.
        if(AppUtils.isIntentAvailable((Context) this, MediaStore.ACTION_IMAGE_CAPTURE)){
            String[] permissions = new String[] { Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE };

            // All three permissions are checked in one call and compared with PERMISSION_GRANTED
            // as a single result.
            if (AppUtils.checkPermissions(this, permissions) == PackageManager.PERMISSION_GRANTED) {

                selectedImage = new ItemImage();
                selectedImage.position = position;

                CameraCapture cameraCapture = new CameraCapture(this, position);
                // Receives the path of the captured photo
                cameraCapture.setCallback(new ResultCallback2<String>() {
                    @Override
                    public void call(String val) {
                        // Writes through the field, so the path lands in whichever selectedImage
                        // is current when the callback runs; case 0 of onActivityResult reads it
                        // from there.
                        selectedImage.img_url = val;
                    }
                });
                cameraCapture.start();


            } else {
                selectedImage = new ItemImage();
                selectedImage.position = position;

                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Code 101 marks the camera permission request; as in the gallery path, capture is
                // not started from this call.
                AppUtils.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 101);
            }

        }

    }
}
