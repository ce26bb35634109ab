/*
 * Binds one apartment feature to a row: a title shown only on the first row, spacers that frame
 * the others, an image loaded through Fresco from the feature's URL, and the description in
 * quotes. While the image loads, a spinning loading view is shown. The controller listener stops
 * and hides it when the final image arrives or loading fails. Because holders are recycled, each
 * branch sets visibility and the image controller explicitly, so nothing is carried over from a
 * previous feature.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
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

public class AptDetailFeatureHolder extends DetailViewHolder<AptDetailFeatureItem>{

    @BindView(R.id.item_apt_detail_feature_title) View title;
    @BindView(R.id.item_apt_detail_feature_top_space) View topSpace;
    @BindView(R.id.item_apt_detail_feature_iv_loading) ImageView loading;
    @BindView(R.id.item_apt_detail_feature_image) SimpleDraweeView featureImage;
    @BindView(R.id.item_apt_detail_feature_desc) TextView desc;
    @BindView(R.id.item_apt_detail_feature_bottom_space) View bottomSpace;
    @BindView(R.id.item_apt_detail_feature_bottom_content_space) View bottomContentSpace;

    public AptDetailFeatureHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailFeatureItem feature,int position) {
        // First wins: an item that is both first and last shows the title and gets no bottom
        // spacing.
        if(feature.isFirstItem()){
            title.setVisibility(View.VISIBLE);
            topSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
            bottomContentSpace.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.GONE);
            topSpace.setVisibility(View.VISIBLE);
            // Middle items show only the top spacer; the last item also adds both bottom spacers
            // to close the list.
            if(feature.isLastItem()){
                bottomSpace.setVisibility(View.VISIBLE);
                bottomContentSpace.setVisibility(View.VISIBLE);
            }else{
                bottomSpace.setVisibility(View.GONE);
                bottomContentSpace.setVisibility(View.GONE);
            }
        }

        String imageUrl = feature.getItem().getImg();
        // StringUtils.isEmpty treats both null and "" as no image, which takes the else branch.
        if(!StringUtils.isEmpty(imageUrl)){
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // The spinner is only stopped when image info arrives; a final callback with
                    // null info leaves it running.
                    if (imageInfo != null) {
                        QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        FLog.d(DetailViewHolder.TAG, "Final image received! " +
                                        "Size %d x %d, " +
                                "Quality level %d, good enough: %s, full quality: %s",
                                imageInfo.getWidth(), imageInfo.getHeight(), qualityInfo.getQuality(), qualityInfo.isOfGoodEnoughQuality(), qualityInfo.isOfFullQuality());

                        // Cancels the spinner and hides it only when an animation is still
                        // attached, so a second callback does nothing.
                        Animation animation = loading.getAnimation();
                                if(animation != null){
                                    animation.cancel();
                                    loading.setVisibility(View.GONE);
                                    loading.setAnimation(null);
                                }
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Logger.d(DetailViewHolder.TAG,"Intermediate image received");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Failure stops the spinner the same way as success, so a broken URL does not
                    // leave it running; a null throwable logs an empty message.
                    Logger.e(DetailViewHolder.TAG, getClass().getSimpleName() + " " + (throwable != null ? throwable.getLocalizedMessage() : "") + " Error loading " + id);

                    Animation animation = loading.getAnimation();
                    if(animation != null){
                        animation.cancel();
                        loading.setVisibility(View.GONE);
                        loading.setAnimation(null);
                    }
                }
            };

            Uri uri = Uri.parse(imageUrl);
            DraweeController controller  = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(uri).build();

            // Starts the spin only when no animation is attached, so rebinding during a load keeps
            // the running spin instead of restarting it.
            if(loading.getAnimation() == null){
                loading.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(),R.anim.anim_loading_circle));
            }

            loading.setVisibility(View.VISIBLE);
            featureImage.setController(controller);
        }else{
            loading.setVisibility(View.GONE);
            featureImage.setController(null);
        }
        // A description such as Quiet park is shown as "Quiet park" with the quotes; a null or
        // empty one shows an empty text.
        desc.setText(!StringUtils.isEmpty(feature.getItem().getDesc()) ? String.format("\"%s\"",feature.getItem().getDesc()) : "");
    }

}
