/*
 * Binds one photo row: it sets title and bottom-space visibility from the item's first and last
 * flags, shows the created date, subtitle and description, and loads the photo through Fresco.
 * While a photo loads, a rotating spinner is shown. The controller listener stops the spinner when
 * the final image arrives or the load fails. Missing width, height or quality parameters are added
 * to the photo URL before loading.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Holder for each photo row in the detail list. Rows are recycled, so each bind resets every view
 * it uses.
 */
public class AptDetailViewListHolder extends DetailViewHolder<AptDetailViewListItem> {

    /**
     * Shown only for an item flagged first.
     */
    @BindView(R.id.item_apt_detail_view_title_layout) View titleLayout; //visible=0/first
    @BindView(R.id.item_apt_detail_view_created_date) TextView createdDate;

    @BindView(R.id.item_apt_detail_view_iv_loading) ImageView loading;
    @BindView(R.id.item_apt_detail_view_photo) SimpleDraweeView photo;
    @BindView(R.id.item_apt_detail_view_desc_layout) RelativeLayout descLayout;

    @BindView(R.id.item_apt_detail_view_subtitle_layout) View subtitleLayout;
    @BindView(R.id.item_apt_detail_view_subtitle) TextView subtitle;
    @BindView(R.id.item_apt_detail_view_desc) TextView desc;

    /**
     * Shown only for the last item, and only when isList is false.
     */
    @BindView(R.id.item_apt_detail_view_bottom_space) View bottom; //only last

    /**
     * Set to true by the full-screen list adapter when it creates this holder.
     */
    boolean isList = false;

    public AptDetailViewListHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void onBindView(AptDetailViewListItem data, final int position) {
        // Each branch sets both views, because a recycled holder may still carry the visibility
        // from an earlier row.
        if(data.isFirstItem()){
            titleLayout.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        } else if(data.isLastItem()){
            titleLayout.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
            // In the full-screen list the last row also hides the bottom space.
            if(isList){
                bottom.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }
        // The research date is formatted into the created_date string resource.
        createdDate.setText(Helper.translateString(R.string.created_date, data.getResearchDate()));

        String infoImg = data.getItem().getImg();
        // A null or empty URL skips loading entirely and clears any image from a previous bind of
        // this holder.
        if(!StringUtils.isEmpty(infoImg)){
            // 크기/품질 파라미터가 없으면 기본값을 붙인다
            if(!infoImg.contains("?w=") && !infoImg.contains("&w=")){
                infoImg += infoImg.contains("?") ? "&" : "?";
                infoImg += "w=500";
            }
            if(!infoImg.contains("?h=") && !infoImg.contains("&h=")){
                infoImg += infoImg.contains("?") ? "&" : "?";
                infoImg += "h=375";
            }
            if(!infoImg.contains("?q=") && !infoImg.contains("&q=")){
                infoImg += infoImg.contains("?") ? "&" : "?";
                infoImg += "q=60";
            }
            Logger.d(TAG, "image: " + infoImg);

            // Only the final image and failure callbacks stop the spinner; intermediate images are
            // just logged.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // Without image info this returns early and the spinner keeps running.
                    if (imageInfo == null) {
                        return;
                    }
                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                    FLog.d(TAG, "Final image received! " +
                                    "Size %d x %d, " + "Quality level %d, good enough: %s, full quality: %s",
                            imageInfo.getWidth(),
                            imageInfo.getHeight(),
                            qualityInfo.getQuality(),
                            qualityInfo.isOfGoodEnoughQuality(),
                            qualityInfo.isOfFullQuality());

                    // The animation is detached as well as cancelled, so the check before the next
                    // load sees none and restarts the spinner.
                    Animation anim0 = loading.getAnimation();
                    if (anim0 != null) {
                        anim0.cancel();
                        loading.setVisibility(View.GONE);
                        loading.setAnimation(null);
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Logger.d(TAG, "Intermediate image received");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    StringBuilder error = new StringBuilder();
                    error.append(getClass().getSimpleName()).append(" ")
                            .append(throwable != null ? throwable.getLocalizedMessage() : "").append(" ")
                            .append("Error loading ").append(id);

                    Logger.e(TAG, error.toString());

                    Animation anim0 = loading.getAnimation();
                    if (anim0 != null) {
                        anim0.cancel();
                        loading.setVisibility(View.GONE);
                        loading.setAnimation(null);
                    }
                }
            };

            Uri uri = Uri.parse(infoImg);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();

            // The spinner starts only when none is attached, so rebinding before a load ends does
            // not stack animations.
            if(loading.getAnimation() == null){
                loading.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.anim_loading_circle);
                loading.startAnimation(anim);
            }
            // Setting a new controller replaces any load started by an earlier bind of this
            // holder.
            photo.setController(controller);
        } else {
            // The spinner is left untouched in this case.
            photo.setImageURI((Uri) null);
        }

        subtitle.setText(data.getItem().getTitle());
        desc.setText(data.getItem().getDesc());
    }
}
