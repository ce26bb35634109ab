/*
 * Shows a foldable 360 VR card with a preview image. A tap asks the user to confirm before the 360
 * VR screen opens. onBindView starts the spinner, loads a resized preview through Fresco and
 * copies the complex's id, video URL and name into fields. It also ties the drawer's fold state to
 * the item. onClickVr reads those fields only when the user taps. It builds a confirm dialog whose
 * buttons close it, and the confirm button either shows a toast or opens APTVRActivity and reports
 * the view. The alertDialog field is shared between onClickVr and both button listeners.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.apt.APTVRActivity;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexSystemInfo;

import org.apache.commons.lang3.StringUtils;

public class AptDetailVrHolder extends DetailViewHolder<AptDetailVrItem> {
    /**
     * Holds the last confirm dialog shown, and the cancel and confirm listeners close it. It stays
     * null until the first tap.
     */
    private AlertDialog alertDialog;
    /**
     * id, url and name are copied during bind and read later in the confirm listener. A recycled
     * holder therefore opens whichever item it was bound to last.
     */
    private int        id;
    private String url;
    private String name;

    @BindView(R.id.item_apt_detail_vr_image)
    SimpleDraweeView vrImage;
    @BindView(R.id.item_apt_detail_vr_loading)
    ImageView        loading;
    @BindView(R.id.item_apt_detail_vr_ic)
    ImageView vrIcon;

    /**
     * Kept so the fold delegate built in onBindView can write fold state back to the bound item.
     */
    private AptDetailVrItem item;

    public AptDetailVrHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailVrItem item, final int position) {
        this.item = item;
        // Restores the fold state saved on the item, so a recycled view does not show the previous
        // item's state.
        if (drawerLayout != null) {
            drawerLayout.unfold(item.isUnfold);
            drawerLayout.invalidate();
        }
        String image = item.getVr360Img();
        // url is cleared on every bind, so a tap can never open the previous item's video.
        url = null;
        // With no preview image nothing below runs: the spinner and the fold delegate keep
        // whatever the previous bind left, and url stays null so a tap does nothing.
        if (! StringUtils.isEmpty(image)) {
            // 로딩 아이콘 애니매이션
            if (loading.getAnimation() == null) {
                // The animation is started only when none is attached, so binding again does not
                // restart the spin.
                loading.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.anim_loading_circle));
            }
            loading.setVisibility(View.VISIBLE);
            vrIcon.setVisibility(View.GONE);

            // All three callbacks stop the spinner and show the VR icon. Each one clears the
            // animation so the check above starts it again on the next bind.
            ControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id,
                                            @Nullable ImageInfo imageInfo,
                                            @Nullable Animatable animatable) {
                    final ImageInfo info = imageInfo;
                    // When no image info arrives, the spinner stays up and the icon stays hidden.
                    if (info != null) {
                        // 로딩 아이콘 애니매이션
                        Animation anim = loading.getAnimation();
                        if(anim != null) {
                            anim.cancel();
                            loading.setAnimation(null);
                        }
                        loading.setVisibility(View.GONE);
                        vrIcon.setVisibility(View.VISIBLE);

                        QualityInfo qualityInfo = info.getQualityInfo();
                        Logger.d(TAG, String.format("Final image received! " +
                                        "Size %d x %d " +
                                        "Quality level %d, good enough: %s, full quality: %s",
                                info.getWidth(),
                                info.getHeight(),
                                qualityInfo.getQuality(),
                                qualityInfo.isOfGoodEnoughQuality(),
                                qualityInfo.isOfFullQuality()));
                    }
                }

                // A progressive intermediate image counts as loaded enough to hide the spinner.
                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Logger.d(TAG, "Intermediate image received");
                    // 로딩 아이콘 애니매이션
                    Animation anim = loading.getAnimation();
                    if(anim != null) {
                        anim.cancel();
                        loading.setAnimation(null);
                    }
                    loading.setVisibility(View.GONE);
                    vrIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // On failure the icon still appears, so the card stays tappable even without a
                    // preview.
                    Logger.e(TAG, getClass() + ", " + throwable.getLocalizedMessage() + ", Error loading " + id);
                    // 로딩 아이콘 애니매이션
                    Animation anim = loading.getAnimation();
                    if(anim != null) {
                        anim.cancel();
                        loading.setAnimation(null);
                    }
                    loading.setVisibility(View.GONE);
                    vrIcon.setVisibility(View.VISIBLE);
                }
            };

            if (!image.contains("&w=") && !image.contains("?w="))
                image += (image.contains("?") ? "&" : "?") + "h=600";
            if (!image.contains("?q=") && !image.contains("&q="))
                image += (image.contains("?") ? "&" : "?") + "q=60";

            Uri uri = Uri.parse(image);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                 .setControllerListener(listener)
                                                 .setUri(uri)
                                                 .build();
            // Setting a new controller replaces any request this view still has from an earlier
            // bind.
            vrImage.setController(controller);

            // These values are set only when a preview exists. Without one, url stays null from
            // the reset above.
            id = item.getParentItem().getId();
            url = item.getParentItem().getVr360();
            name = item.getParentItem().getName();

            if (drawerLayout != null) {
                drawerLayout.bind("360VR(동영상)로 단지 거닐어볼까요?", null);
                // The delegate saves each fold or unfold on the item, which is where the unfold
                // call at the top of onBindView reads it back.
                drawerLayout.setDelegate(new FoldableViewLayout.FoldableViewDelegate() {
                    @Override
                    public void onFold() {
                        item.isUnfold = false;
                    }

                    @Override
                    public void onUnFold() {
                        item.isUnfold = true;
                        if (itemView.getParent() instanceof RecyclerView) {
                            RecyclerView rview = (RecyclerView) itemView.getParent();
                            // Scrolls by the item's top minus the navigation bar height, so the
                            // unfolded card lands that far below the list's top edge. For example,
                            // a top of 900 px with a 120 px bar scrolls 780 px.
                            int naviHeight = Helper.getNavigationBarHeight(itemView.getContext(), 1);
                            rview.smoothScrollBy(0, itemView.getTop() - naviHeight);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.item_apt_detail_vr_layout)
    public void onClickVr(View v) {
        // With an empty or null url the tap is ignored and no dialog appears.
        if (! StringUtils.isEmpty(url)) {
            View view = null;
            final Context context = itemView.getContext();
            String title = "";
            String msg = "3G/4G 환경에서는 데이터 통화료가 부과될 수 있습니다. Wi-Fi 연결이 가능한 곳에서 이용해주세요!";
            String[] buttonTxt = new String[] { "취소", "확인" };
            view = Helper.createRegisterRoomDialogView(context, title, msg, null, buttonTxt);

            // btn_1 carries the first label in buttonTxt (cancel) and btn_2 the second (confirm).
            final View leftView = view.findViewById(R.id.btn_1);
            final View rightView = view.findViewById(R.id.btn_2);

            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog !=null) {
                        alertDialog.dismiss();
                    }
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isSupported = true;
                    // The device counts as unsupported when the player engine reports zero or less
                    // for its model and platform.
                    if(0 >= NexALFactory.canUseNativeDecoder(Build.MODEL, NexSystemInfo.getPlatformInfo())) {
                        isSupported = false;
                    }

                    // The toast path is taken for SDK levels below Jelly Bean or an unsupported
                    // decoder.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !isSupported) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        Toast.makeText(context, "안드로이드 OS 4.0 이하의 버전에서는 360 VR을 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        // 360VR 화면으로 이동
                        Context context = itemView.getContext();
                        Intent vr = new Intent(itemView.getContext(), APTVRActivity.class);
                        // The extras keys are what APTVRActivity receives; the complex id is sent
                        // as an int.
                        vr.putExtra("area_danji_id", id);
                        vr.putExtra("url", url);
                        vr.putExtra("title", name);
                        context.startActivity(vr);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        // The view is reported only after the activity has started. Any exception
                        // from the report is discarded, so it cannot undo the navigation.
                        try {
                            ApiClient.getApiService(true).patternDanji(new Settings(context).uuid(), Integer.toString(id), "360VR", ApiClient.CALLBACK_EMPTY);
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // The dialog is created after the listeners are attached. That works because the
            // listeners read alertDialog when clicked, and by then it is this dialog.
            alertDialog = new AlertDialog.Builder(context)
                                   .setView(view)
                                   .create();
            alertDialog.show();
        }
    }
}
