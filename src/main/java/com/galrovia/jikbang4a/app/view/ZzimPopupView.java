/*
 * Flashes a feedback image over a parent view: it scales up from its center over 250 ms, fades out
 * over 300 ms and then removes itself from the parent. A static isAnimating flag shared by all
 * instances lets only one popup play at a time. The flag is cleared when the fade ends or is
 * cancelled, or when the popup is detached from its window.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrovia.jikbang4a.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ZzimPopupView extends RelativeLayout {

    ImageView zzimImage;
    /**
     * Static, so one running popup blocks every other show call until it is cleared.
     */
    static boolean isAnimating;

    public ZzimPopupView(Context context) {
        this(context, null);
    }

    public ZzimPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The default background is transparent, so only the centered image shows.
        int bgColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
        setBackgroundColor(bgColor);

        zzimImage = new ImageView(getContext());
        zzimImage.setImageResource(R.drawable.ic_like_feedback);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(zzimImage, lp);
    }

    public static void show(Context context, final ViewGroup superView) {
        // Shows the popup without the tinted background.
        show(context, superView, false);
    }

    public static void show(Context context, final ViewGroup superView, boolean isNeedBg) {
        // A call made while another popup is running is ignored entirely.
        if (!isAnimating) {
            // A parent off the window (its screen gone) never plays the popup, so it takes no lock.
            isAnimating = superView.getWindowToken() != null;
            final ZzimPopupView popupView = new ZzimPopupView(context);
            // If the popup leaves the window before the fade finishes, detaching still releases
            // the lock.
            popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { }

                @Override public void onViewDetachedFromWindow(View v) {
                    isAnimating = false;
                }
            });
            // When requested, the full-size overlay is tinted behind the image.
            if (isNeedBg) {
                popupView.setBackgroundColor(ContextCompat.getColor(context, R.color.apt_zzim_popup_bg));
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            superView.addView(popupView, lp);

            // Scales from zero to full size in both axes about the image's center.
            Animation anim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            // Keeps the image at full size after the scale ends, until the fade takes over.
            anim.setFillAfter(true);
            anim.setDuration(250);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    // Sets the lock again once the scale actually starts.
                    isAnimating = true;
                }

                @Override public void onAnimationEnd(Animation animation) {
                    // The fade runs on the whole overlay, including any tinted background.
                    YoYo.with(Techniques.FadeOut).duration(300).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) { }

                        @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            // Removing the popup detaches it, which also runs the detach listener.
                            superView.removeView(popupView);
                            isAnimating = false;
                        }

                        @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                            // A cancelled fade removes the popup and frees the lock the same way
                            // as a finished one.
                            superView.removeView(popupView);
                            isAnimating = false;
                        }

                        @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) { }

                    }).playOn(popupView);
                }

                @Override public void onAnimationRepeat(Animation animation) { }
            });
            // The scale runs on the image only, not on the overlay.
            popupView.zzimImage.startAnimation(anim);
        }
    }

}
