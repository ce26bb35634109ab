/*
 * Shows one registered photo full screen and lets the user delete it. onCreate reads the "url" and
 * "position" extras and passes "/photos/" paths through Helper.getImageUrl with 0 and the screen
 * height. It loads the image with Fresco, and a custom progress drawable forwards load progress to
 * the DonutProgress view. The delete button opens a confirm dialog whose buttons carry the
 * position as tags. Confirming starts a background delete call, returns the position to the caller
 * as RESULT_OK and closes without waiting for the server.
 */
package com.galrovia.jikbang4a.app.activity.register;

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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.PinchToZoomDraweeView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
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
     * Index of the photo in the caller's list, defaulting to 0; it is copied onto the dialog
     * buttons' tags and sent back in the result.
     */
    int position;

    /**
     * The one confirm dialog currently shown, replaced on each delete tap.
     */
    private AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_image_viewer);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);

        // Without a url nothing is loaded, but both buttons still work.
        if (url != null) {
            // Only paths starting with "/photos/" are rewritten; any other url is used as given.
            if (url.startsWith("/photos/")) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                url = Helper.getImageUrl(url, 0, metrics.heightPixels);
            }

            Logger.d(TAG, "Image URL - Viewer(Register): " + url);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setTapToRetryEnabled(true)
                    .build();

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(new MyProgressBarDrawable(progress))
                    .build();

            imageView.setController(controller);
            imageView.setHierarchy(hierarchy);
        }

        deleteBtn.setOnClickListener(mClick);
        closeBtn.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close:
                    finish();
                    break;
                case R.id.delete: {
                    View v = Helper.createRegisterRoomDialogView(RegisterImageViewerActivity.this, "삭제 하기", "정말 삭제 하시겠습니까?", null, new String[]{"취소", "삭제"});

                    View leftView = v.findViewById(R.id.btn_1);
                    View rightView = v.findViewById(R.id.btn_2);
                    leftView.setTag(position);
                    rightView.setTag(position);
                    leftView.setOnClickListener(listener);
                    rightView.setOnClickListener(listener);

                    // Any earlier dialog is closed first so repeated taps do not stack dialogs.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog.cancel();
                    }

                    alertDialog = new AlertDialog.Builder(RegisterImageViewerActivity.this).setView(v).create();
                    alertDialog.show();

                }
                break;
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons using this listener got an Integer tag in the delete branch above, so
            // the unboxing cast holds.
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.btn_1:
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    break;
                case R.id.btn_2:
                    // If the caller sent no "temp_item_id" extra, 0 is sent.
                    final int temp_item_id = getIntent().getIntExtra("temp_item_id", 0);
                    // The server call gets the list index plus one; for example, index 2 is sent
                    // as 3.
                    final int temp_position = position + 1;
                    Logger.d("asdf", String.format("temp_item_id=%d temp_position=%d", temp_item_id, temp_position));
                    AsyncTask<Void, Void, Void> imageDeleteTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                ApiClient.getWWWService().img_delprocess(temp_item_id, temp_position);
                            } catch (RetrofitError e) {
                                if (e != null && e.getResponse() != null) {
                                    Logger.d(TAG, "status code = " + e.getResponse().getStatus());

                                    // Dividing by 100 picks out 5xx codes: 503 / 100 is 5, while
                                    // 404 / 100 is 4. Only server errors show the toast; any other
                                    // failure is just logged. The toast is posted to the UI thread
                                    // because doInBackground runs off it.
                                    if (e.getResponse().getStatus() / 100 == 5) {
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
                    };
                    AsyncTaskCompat.executeParallel(imageDeleteTask);
                    // The result is set and the activity finishes right after the task starts, so
                    // the caller gets the position whether or not the server delete later
                    // succeeds.
                    setResult(RESULT_OK, new Intent().putExtra("position", position));
                    finish();

                    if (alertDialog != null) {
                        // Dismissing here keeps the dialog from outliving the finishing activity.
                        alertDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Draws nothing itself and exists for its level callbacks, which drive the DonutProgress view.
     * The constructor fixes the donut's maximum at 100 and sets its colors.
     */
    class MyProgressBarDrawable extends ProgressBarDrawable {
        DonutProgress progress;

        public MyProgressBarDrawable(DonutProgress progress) {
            super();

            this.progress = progress;

            progress.setMax(100);
            progress.setFinishedStrokeColor(Color.WHITE);
            progress.setUnfinishedStrokeColor(Color.BLACK);
            progress.setTextColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas) {
            // 진행 상태는 DonutProgress 가 그림
        }

        @Override
        protected boolean onLevelChange(int level) {
            // Drawable levels run from 0 to 10000, so integer division by 100 gives 0 to 100; for
            // example, level 4550 shows 45. At 10000 the load is done and the donut is hidden.
            progress.setProgress(level / 100);

            if (level >= 10000) {
                progress.setVisibility(View.INVISIBLE);
            }

            return super.onLevelChange(level);
        }
    }
}
