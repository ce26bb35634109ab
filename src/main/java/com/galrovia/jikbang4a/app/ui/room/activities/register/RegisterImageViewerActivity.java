/*
 * Full-screen viewer for one listing photo with delete and close buttons. onCreate reads the "url"
 * and "position" extras, expands "/photos/" paths with the screen height, and loads the image with
 * Fresco, showing download progress in a DonutProgress view through DonutProgressDrawable. Delete
 * opens a confirmation dialog whose buttons carry the position as a tag. Confirming starts the
 * delete request in the background and at once returns RESULT_OK with that position and finishes,
 * without waiting for the request. Cancel only dismisses the dialog.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.app.ui.common.views.PinchToZoomDraweeView;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.github.lzyzsd.circleprogress.DonutProgress;

import retrofit.RetrofitError;

public class RegisterImageViewerActivity extends BaseActivity {
    public static final String TAG = RegisterImageViewerActivity.class.getSimpleName();

    @BindView(R.id.image)
    PinchToZoomDraweeView imageView;
    @BindView(R.id.donut_progress)
    DonutProgress progress;
    @BindView(R.id.delete)
    Button deleteBtn;
    @BindView(R.id.close)
    Button closeBtn;

    /**
     * Index from the "position" extra, defaulting to 0; returned to the caller on delete.
     */
    int position;
    /**
     * Holds only the latest dialog, so a repeated tap on delete replaces the open one.
     */
    private AlertDialog deleteDialog = null;

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    // Button labels follow the array order: btn_1 is cancel and btn_2 is delete,
                    // as dialogClickListener expects.
                    View dialogView = AppUtils.createDialogView(RegisterImageViewerActivity.this, "삭제 하기", "정말 삭제 하시겠습니까?", null, new String[] {"취소", "삭제"});
                    View confirmBtn = dialogView.findViewById(R.id.btn_1);
                    // This local deleteBtn is the dialog's button and hides the field of the same
                    // name.
                    View deleteBtn = dialogView.findViewById(R.id.btn_2);

                    // The tag carries the position to dialogClickListener, which reads it back
                    // from the clicked view.
                    confirmBtn.setTag(position);
                    deleteBtn.setTag(position);
                    confirmBtn.setOnClickListener(dialogClickListener);
                    deleteBtn.setOnClickListener(dialogClickListener);
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog.cancel();
                    }
                    deleteDialog = new AlertDialog
                            .Builder(RegisterImageViewerActivity.this)
                            .setView(dialogView)
                            .create();

                    deleteDialog.show();
                    break;
                case R.id.close:
                    finish();
                    break;
            }
        }
    };

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is always an Integer set in buttonClickListener before these buttons can be
            // clicked.
            int position = (Integer)v.getTag();
            switch (v.getId()) {
                case R.id.btn_2:
                    // Defaults to 0 when the extra is absent.
                    final int temp_item_id = getIntent().getIntExtra("temp_item_id", 0);
                    // The request takes position + 1, so index 0 is sent as 1.
                    final int temp_position = position + 1;
                    Logger.log("asdf", String.format("temp_item_id=%d temp_position=%d", temp_item_id, temp_position));
                    // Runs in the background; the code below does not wait for the request to
                    // finish.
                    AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                ApiClient.getWWWService().img_delprocess(temp_item_id, temp_position);
                            } catch (RetrofitError retrofitError) {
                                if (retrofitError != null && retrofitError.getResponse() != null) {
                                    Logger.log(TAG, "status code = " + retrofitError.getResponse().getStatus());
                                    // Only 5xx responses (status / 100 == 5) get the retry toast;
                                    // other errors are only logged.
                                    if (retrofitError.getResponse().getStatus() / 100 == 5) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RegisterImageViewerActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            return null;
                        }
                    }, new Void[] {});


                    // The result is set before the request finishes, so the caller receives the
                    // position whatever the server returns.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
                    finish();
                    // Dismissed after finish so the dialog window is not left on screen once the
                    // activity closes.
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;
                case R.id.btn_1:
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_image_viewer);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);
        if (url != null) {
            // Only server-relative photo paths are expanded; a full URL is used as given.
            if (url.startsWith("/photos/")) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Passes 0 and the display height in pixels to build the sized image URL.
                url = AppUtils.buildImageUrl(url, 0, dm.heightPixels);
            }
            Logger.log(TAG, "Image URL - Viewer(Register): " + url);

            PipelineDraweeControllerBuilder imageRequestBuilder = Fresco.newDraweeControllerBuilder().setUri(url);
            // Tap-to-retry lets the user reload the image after a failed download.
            AbstractDraweeController ctrl = imageRequestBuilder.setTapToRetryEnabled(true).build();

            // FIT_CENTER keeps the aspect ratio and shows the whole image inside the view.
            GenericDraweeHierarchy h = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(new DonutProgressDrawable(progress))
                    .build();

            imageView.setHierarchy(h);
            imageView.setController(ctrl);
        }

        deleteBtn.setOnClickListener(buttonClickListener);
        closeBtn.setOnClickListener(buttonClickListener);
    }

    /**
     * Uses Fresco's progress-bar slot to drive the separate DonutProgress view instead of drawing
     * a bar itself.
     */
    class DonutProgressDrawable extends ProgressBarDrawable {
        DonutProgress progressView;

        public DonutProgressDrawable(DonutProgress progressView) {
            this.progressView = progressView;
            // A maximum of 100 matches the level / 100 scaling in onLevelChange.
            progressView.setMax(100);
            progressView.setFinishedStrokeColor(Color.WHITE);
            progressView.setUnfinishedStrokeColor(Color.BLACK);
            progressView.setTextColor(Color.WHITE);
        }

        /**
         * Draws nothing, so only the DonutProgress view shows progress.
         */
        @Override
        public void draw(Canvas canvas) {
        }

        // Drawable levels run 0..10000; the donut shows 0..100
        @Override
        protected boolean onLevelChange(int level) {
            // Integer division, e.g. level 5000 gives 50 and 9999 gives 99; the donut hides at
            // 10000, when the image is fully loaded.
            progressView.setProgress(level / 100);
            if (level >= 10000)
                progressView.setVisibility(View.INVISIBLE);
            return super.onLevelChange(level);
        }
    }
}
