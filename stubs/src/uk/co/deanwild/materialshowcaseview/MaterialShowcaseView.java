// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.MaterialShowcaseView: a coach mark laid over
// the activity's window: the mask colour with a circle cut around the target view, the content text and a dismiss
// text; a tap on the dismiss text (or anywhere, with dismiss-on-touch) removes it. A single-use showcase is shown once
// per id. Its listeners are told when it is displayed and dismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {
    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final TextView contentView;
    private final TextView dismissView;
    private View target;
    private int maskColor = 0xDD335075;
    private long delay;
    private int fadeDuration = 300;
    private boolean dismissOnTouch;
    private PrefsManager prefsManager;
    private boolean shown;
    private DetachedListener detachedListener;

    /** Told when the view has been dismissed and taken off the window (used by MaterialShowcaseSequence). */
    interface DetachedListener {
        void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed);
    }

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissView.setPadding(0, pad / 2, 0, 0);
        dismissView.setOnClickListener(this);
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(INVISIBLE);
    }

    public void setConfig(ShowcaseConfig config) {
        delay = config.getDelay();
        fadeDuration = config.getFadeDuration();
        maskColor = config.getMaskColor();
        dismissView.setTextColor(config.getDismissTextColor());
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    void setDetachedListener(DetachedListener listener) {
        this.detachedListener = listener;
    }

    void setTarget(View target) {
        this.target = target;
    }

    /** Lays the view over the activity's window after the delay; false when a single-use id has fired before. */
    public boolean show(final Activity activity) {
        if (prefsManager != null && prefsManager.hasFired()) {
            return false;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                setAlpha(0f);
                animate().alpha(1f).setDuration(fadeDuration);
                shown = true;
                for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
        return true;
    }

    public void hide() {
        if (prefsManager != null) {
            prefsManager.setFired();
        }
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
        // The view is taken off the window at once with no fade-out, unlike the library, which
        // fades it out first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (detachedListener != null) {
            detachedListener.onShowcaseDetached(this, true);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shown && dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawColor(maskColor);
        if (target != null && target.getWidth() > 0) {
            int[] at = new int[2];
            int[] me = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(me);
            float cx = at[0] - me[0] + target.getWidth() / 2f;
            float cy = at[1] - me[1] + target.getHeight() / 2f;
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f
                    + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            maskCanvas.drawCircle(cx, cy, radius, erase);
        }
        canvas.drawBitmap(mask, 0, 0, null);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.setTarget(target);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public Builder setFadeDuration(int fadeDurationMillis) {
            view.fadeDuration = fadeDurationMillis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.prefsManager = new PrefsManager(activity, showcaseId);
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.addShowcaseListener(listener);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
