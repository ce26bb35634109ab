/*
 * Plays a short check or heart feedback over a parent view. A full-size overlay is added to the
 * parent, its icon scales up from the centre, and the overlay then fades out and removes itself. A
 * static animating flag, shared by all popups, blocks a new popup while one is playing. The flag
 * is cleared when the fade ends or is cancelled, and also when the overlay detaches from the
 * window, so a popup torn down mid-animation does not leave it set. Calls must come from the UI
 * thread, because views are changed directly.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.animation.Animator;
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

    ImageView checkIcon;

    /**
     * Process-wide rather than per parent: one popup anywhere blocks all others until the flag is
     * reset.
     */
    static boolean animating = false;

    public ZzimPopupView(Context context) {
        this(context, null);
    }

    public ZzimPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets up a transparent overlay with a white check icon centred in it; showZzimPopup may swap
     * the icon and background before adding it.
     */
    private void initView() {
        this.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        LayoutParams params;
        checkIcon = new ImageView(getContext());
        checkIcon.setImageResource(R.drawable.ic_content_check_100x100_nor_white);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        this.addView(checkIcon, params);
    }

    /**
     * dim adds a dark backdrop, and add swaps the check for a red heart.
     */
    public static void showZzimPopup(Context context, final ViewGroup parent, boolean dim, boolean add) {
        if ( animating ) return;
        // A parent off the window (its screen gone) never plays the popup, so it takes no lock.
        animating = parent.getWindowToken() != null;
        final ZzimPopupView popup = new ZzimPopupView(context);
        popup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animating = false;
            }
        });

        if ( add ) {
            popup.checkIcon.setImageResource(R.drawable.ic_content_heart_feedback_65x65_nor_red);
        }

        if ( dim ) {
            popup.setBackgroundColor(ContextCompat.getColor(context, R.color.black4));
        }
        // The overlay fills the parent, so the dim backdrop covers all of it while the icon stays
        // centred.
        parent.addView(popup, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Scales both axes from 0 to 1 around the icon's own centre over 250 ms; fillAfter keeps
        // the icon at full size after the scale ends, until the fade begins.
        Animation scaleAni = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setFillAfter(true);
        scaleAni.setDuration(250);


        scaleAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Sets the lock again once the scale actually begins.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fades the whole overlay over 300 ms, so a full popup lasts about 550 ms before
                // it is removed.
                YoYo.with(Techniques.FadeOut).duration(300L).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup group = parent;
                        // Removal also detaches the overlay, so the detach listener clears the
                        // flag as well.
                        group.removeView(popup);
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        parent.removeView(popup);
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).playOn(popup);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popup.checkIcon.startAnimation(scaleAni);
    }
}
