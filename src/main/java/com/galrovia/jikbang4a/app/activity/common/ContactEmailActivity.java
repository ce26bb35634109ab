/*
 * Runs a contact form that collects a title, a body, an optional name, email and phone, and up to
 * three photos, then posts them all in one multipart request. Each photo slot, numbered 0 to 2, is
 * filled through onPictureClick and chooseCameraOrGallery, which set temp to that slot before
 * starting a camera or gallery activity. onActivityResult reads temp back, stores it in images at
 * that slot and calls setImageToImageView to prepare the upload part and show a preview. temp goes
 * into the saved state so a recreated activity can still finish a pick. onSendClick validates the
 * form with checkConditions, shows a progress dialog with a 10-second timeout, sends everything
 * through ApiClient and closes the screen on success.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Thumbnails;
import com.galrovia.altatec.models.ItemImage;
import com.galrovia.altatec.v2.api.ApiClient;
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

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Any
     * other code is ignored there.
     */
    private static final int PICK_FROM_CAMERA = 0;
    private static final int PICK_FROM_GALLERY = 1;

    @BindView(R.id.agree_contract) CheckBox contractAgreeCheckBox;
    @BindView(R.id.contact_title) EditText titleText;
    @BindView(R.id.contact_contents) EditText contentsText;
    @BindView(R.id.email) EditText emailText;
    @BindView(R.id.name) EditText nameText;
    @BindView(R.id.phone_number) EditText phoneText;
    @BindView(R.id.contact_switch_add_input_text) TextView switchText;
    @BindView(R.id.add_input_layout) LinearLayout layoutAddInput;
    @BindView(R.id.picture1) ImageView imageView1;
    @BindView(R.id.picture2) ImageView imageView2;
    @BindView(R.id.picture3) ImageView imageView3;

    /**
     * The slot that the pending camera or gallery request will fill. It must be set before the
     * external activity starts, because the result handler learns the slot only from
     * temp.position.
     */
    ItemImage temp;

    /**
     * Keyed by slot position 0 to 2. A slot that has an entry counts as filled, so
     * chooseCameraOrGallery then also offers a delete option.
     */
    SparseArray<ItemImage> images = new SparseArray<ItemImage>(3);
    /**
     * Upload parts keyed by the same slot positions. removeImage drops a slot's entry, and
     * onSendClick sends whatever entries remain.
     */
    SparseArray<TypedOutput> imageFiles = new SparseArray<TypedOutput>();

    /**
     * Non-null and showing only while a send is running. checkConditions and the timeout handler
     * both test this.
     */
    private ProgressDialog progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_email);

        ButterKnife.bind(this);

        // Restores the pending slot saved in onSaveInstanceState. A result that arrives after
        // recreation then still has its position and, for the camera, the original file URI.
        if (savedInstanceState != null && savedInstanceState.containsKey("temp_position")) {
            temp = new ItemImage();
            temp.position = savedInstanceState.getInt("temp_position");
            temp.img_url = savedInstanceState.getString("temp_img_url");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_back);
            toolbar.setTitle("문의하기");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a pick is pending. The keys match those read in onCreate.
        if (temp != null) {
            outState.putInt("temp_position", temp.position);
            outState.putString("temp_img_url", temp.img_url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG,
                String.format("onActivityResult requestCode=%d resultCode=%d data=%s", requestCode,
                        resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes need RESULT_OK. A cancelled pick leaves images and the previews
        // unchanged.
        switch (requestCode) {
            case PICK_FROM_CAMERA:
            case PICK_FROM_GALLERY:
                if (resultCode == Activity.RESULT_OK) {

                    Bundle extras = data != null ? data.getExtras() : null;
                    if (extras != null) {
                        Logger.d(TAG, "Extras:");
                        for (String key : extras.keySet()) {
                            Logger.d(TAG, String.format("  %s=%s", key, extras.get(key)));
                        }
                    }

                    switch (requestCode) {
                        case PICK_FROM_CAMERA:
                            // temp.img_url here is the file URI passed as EXTRA_OUTPUT in
                            // takePicture. The photo is scaled to 900 by 600 into a new file in
                            // the cache directory, and img_url is replaced with that file's URI so
                            // the slot points at the smaller copy.
                            if (temp != null) {
                                try {
                                    File dir = getCacheDir();
                                    File file = File.createTempFile("addroom_image", ".thumbnail.jpg",
                                            dir);

                                    Thumbnails.fromPath(temp.img_url).setContext(this)
                                            .setHeight(600)
                                            .setWidth(900)
                                            .saveTo(file.getAbsolutePath());

                                    temp.img_url = Uri.fromFile(file).toString();

                                    Logger.d(TAG, String.format("PICK_FROM_CAMERA = %s", temp.img_url));
                                    // Putting temp at its position replaces any earlier image in
                                    // that slot.
                                    images.put(temp.position, temp);

                                    setImageToImageView();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case PICK_FROM_GALLERY:
                            if (temp != null) {
                                // The gallery returns the chosen item's URI in the result data. If
                                // none comes back, the slot stays as it was.
                                Uri uri = data != null ? data.getData() : null;
                                Logger.d(TAG, "PICK_FROM_GALLERY = " + uri);
                                if (uri != null) {
                                    temp.img_url = uri.toString();

                                    images.put(temp.position, temp);

                                    Logger.d(TAG, String.format("img_url=%s", temp.img_url));

                                    setImageToImageView();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
        }
    }

    /**
     * Picks the preview view from temp.position, so temp must be set, and positions outside 0 to 2
     * do nothing. The image is loaded into the preview, cropped to fill it, only when
     * Helper.createImageFile reports success for that slot. Otherwise the user is told the photo
     * cannot be used.
     */
    public void setImageToImageView() {
        try {
            switch (temp.position) {
                case 0:
                    if(Helper.createImageFile(this, images, imageFiles, 0)) {
                        Picasso.with(this).load(temp.img_url).centerCrop().fit().into(imageView1);
                    } else {
                        cancelProgress();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if(Helper.createImageFile(this, images, imageFiles, 1)) {
                        Picasso.with(this).load(temp.img_url).centerCrop().fit().into(imageView2);
                    } else {
                        cancelProgress();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if(Helper.createImageFile(this, images, imageFiles, 2)) {
                        Picasso.with(this).load(temp.img_url).centerCrop().fit().into(imageView3);
                    } else {
                        cancelProgress();
                        Toast.makeText(this, "이 사진은 사용할 수 없습니다", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes the send dialog and reports a send failure. It does nothing when no send is showing.
     */
    private void cancelProgress() {
        if(progress != null && progress.isShowing()) {
            progress.cancel();
            progress.dismiss();
            Toast.makeText(this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();

        }
    }

    @OnClick(R.id.contact_send)
    public void onSendClick() {
        if (checkConditions()) {
            // SparseArray keeps its keys sorted, so the parts go out in slot order, each under the
            // same part name "files". With no photos the multipart body has no parts.
            final MultipartTypedOutput multi = new MultipartTypedOutput();
            for (int i = 0; i < imageFiles.size(); i++) {
                int key = imageFiles.keyAt(i);
                TypedOutput typedOutput = imageFiles.get(key);
                multi.addPart("files", typedOutput);
            }

            progress = ProgressDialog.show(this, "", "문의 사항을 전송중입니다", true, false);
            // Timeout guard on the calling thread's looper: if the dialog is still showing 10000
            // ms after the send starts, the message dismisses it and shows the failure text. Both
            // success and failure remove message 0, so the timeout does not also fire after a
            // reply.
            final Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(progress != null && progress.isShowing()) {
                        progress.cancel();
                        progress.dismiss();
                        Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            handler.sendEmptyMessageDelayed(0, 10000);

            // Device and app details, sent as the first argument of report. The user token is
            // added only when the user is logged in.
            StringBuffer info = new StringBuffer();
            info.append("android : " + android.os.Build.VERSION.RELEASE);
            info.append("/ device : " + android.os.Build.MODEL);
            info.append("/ altatec : 4.10.32");
            info.append("/ uuid : " + settings.uuid());
            if(settings.isLoggedIn()) {
                info.append(" / usertoken : " + settings.getUserToken());
            }

            ApiClient.getApiService(false).report(info.toString(),
                    emailText.getText().toString(),
                    phoneText.getText().toString(),
                    titleText.getText().toString(),
                    contentsText.getText().toString(),
                    nameText.getText().toString(),
                    multi,
                    new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            Logger.d(TAG, "success = " + response.getReason());
                            handler.removeMessages(0);

                            if (progress != null) {
                                progress.cancel();
                                progress.dismiss();
                            }

                            AnalyticsManager.sendEvent(ContactEmailActivity.this,"햄버거메뉴", "문의하기-신청완료", "", 1L);

                            Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_success), Toast.LENGTH_SHORT).show();

                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Logger.d(TAG, "failure = " + error.getMessage());
                            handler.removeMessages(0);
                            if (progress != null) {
                                progress.cancel();
                                progress.dismiss();
                            }

                            // The screen stays open with the entered data, so the user can send
                            // again.
                            Toast.makeText(ContactEmailActivity.this, getString(R.string.contact_send_failure), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Returns true only when no send is showing, the title is not empty and the body is longer
     * than 10 characters, so a body of exactly 10 characters fails. When name, email and phone are
     * all empty, the agreement box is not checked; filling any one of them means the box must be
     * ticked. Each failed check shows its own dialog and returns false, while a running send
     * returns false with no dialog.
     */
    private boolean checkConditions() {

        boolean result = false;

        if (progress != null && progress.isShowing()) {
            // a send is already in progress
        } else if (titleText.getText().toString().length() <= 0) {
            Helper.showRedDialog(this, R.string.do_not_title_title, R.string.do_not_title);
        } else if (contentsText.getText().toString().length() <= 10) {
            Helper.showRedDialog(this, R.string.do_not_contents_title, R.string.do_not_contents);
        } else if (nameText.getText().length() == 0
                && emailText.getText().length() == 0
                && phoneText.getText().length() == 0) {
            result = true;
        } else if (!contractAgreeCheckBox.isChecked()) {
            Helper.showRedDialog(this, R.string.do_not_agree_title, R.string.do_not_agree);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Maps a URI to a File by its scheme. file URIs use their path, content URIs are resolved
     * through Helper, and any other URI string is used as a path as it stands.
     */
    private File getFileFromUri(Uri uri) {
        File file = null;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else if ("content".equals(uri.getScheme())) {
            file = Helper.getFileFromContentURI(this, uri);
        } else {
            file = new File(uri.toString());
        }
        return file;
    }

    @OnClick({ R.id.picture1, R.id.picture2, R.id.picture3 })
    public void onPictureClick(final View v) {
        switch (v.getId()) {
            case R.id.picture1:
                chooseCameraOrGallery(0);
                break;
            case R.id.picture2:
                chooseCameraOrGallery(1);
                break;
            case R.id.picture3:
                chooseCameraOrGallery(2);
                break;
        }

    }

    public void chooseCameraOrGallery(final int position) {

        // An empty slot offers camera and gallery. A filled slot adds delete as the third item,
        // and its index 2 matches case 2 below.
        if(images != null && images.get(position) == null) {
            new AlertDialog.Builder(this).setItems(new CharSequence[] { "카메라", "갤러리" },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    takePicture(position);
                                    break;
                                case 1:
                                    pickPicture(position);
                                    break;
                            }
                        }
                    })
                    .create().show();
        } else {
            new AlertDialog.Builder(this).setItems(new CharSequence[] { "카메라", "갤러리", "삭제" },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    takePicture(position);
                                    break;
                                case 1:
                                    pickPicture(position);
                                    break;
                                case 2:
                                    removeImage(position);
                                default:
                                    break;
                            }
                        }
                    })
                    .create().show();
        }

    }

    /**
     * Clears the slot in both arrays, so it is neither shown as filled nor uploaded, and puts the
     * add-picture icon back in its view.
     */
    private void removeImage(int position) {
        images.remove(position);
        imageFiles.remove(position);

        switch (position) {
            case 0:
                imageView1.setImageResource(R.drawable.ic_picture_add_14dp);
                break;
            case 1:
                imageView2.setImageResource(R.drawable.ic_picture_add_14dp);
                break;
            case 2:
                imageView3.setImageResource(R.drawable.ic_picture_add_14dp);
                break;
        }
    }

    /**
     * temp is set in both branches, so the slot is remembered even when the storage permission
     * must be requested first. In that case no picker is started here. The type limits the picker
     * to images.
     */
    private void pickPicture(int position) {
        if (Helper.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            temp = new ItemImage();
            temp.position = position;

            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            startActivityForResult(intent, PICK_FROM_GALLERY);
        } else {
            temp = new ItemImage();
            temp.position = position;

            Helper.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 102);
        }
    }

    /**
     * Does nothing when no activity can handle ACTION_IMAGE_CAPTURE. With camera and storage
     * permission granted, it creates an empty file on external storage named with the slot number
     * and asks the camera to write there. temp keeps that URI so onActivityResult can read the
     * photo back.
     */
    private void takePicture(int position) {
        if (Helper.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            if (Helper.checkSelfPermission(this, new String[] { Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE }) == PackageManager.PERMISSION_GRANTED) {
                try {
                    File dir = Environment.getExternalStorageDirectory();
                    File file = File.createTempFile("addroom_image" + position, ".original.jpg", dir);

                    Uri uri = Uri.fromFile(file);

                    temp = new ItemImage();
                    temp.position = position;
                    temp.img_url = uri.toString();
                    Logger.d(TAG, "temp=" + temp);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                } catch (IOException e) {
                    // If the file cannot be created, temp is not replaced and no camera is
                    // started.
                    e.printStackTrace();
                }
            } else {
                // Without permission, only the slot is recorded before the permissions are
                // requested. temp.img_url stays null.
                temp = new ItemImage();
                temp.position = position;

                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                Helper.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 101);
            }
        }
    }

}
