// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView: an ImageView whose source resource
// (android:src or setImageResource), when it is a GIF, is shown as a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only android:src is read here; the library's view also shows a GIF given as
        // android:background.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0 && !isInEditMode()) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (isGif(resId)) {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } else {
            super.setImageResource(resId);
        }
    }

    private boolean isGif(int resId) {
        try {
            android.util.TypedValue value = new android.util.TypedValue();
            getResources().getValue(resId, value, true);
            return value.string != null && value.string.toString().toLowerCase(java.util.Locale.US).endsWith(".gif");
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
