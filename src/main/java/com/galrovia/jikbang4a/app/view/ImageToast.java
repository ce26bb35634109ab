/*
 * A Toast that shows an inflated custom layout in one of two forms: an image centered vertically,
 * or styled text placed near the top. Each call inflates a fresh layout and installs it on this
 * same toast before showing it, so a later call replaces the earlier view.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;

public class ImageToast extends Toast {
    private final Context mContext;

    public ImageToast(Context context) {
        super(context);
        mContext = context;
    }

    public void showToast(int resId, int duration) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.view_image_toast, null);

        ImageView imageView = layout.findViewById(R.id.image);
        imageView.setImageResource(resId);

        // The toast passes itself in, so gravity, duration and view are all set on this instance.
        show(this, layout, duration);
    }

    public void showPopupToast(Spanned spanned, int duration) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.view_image_popup_toast, null);

        TextView textView = layout.findViewById(R.id.text);

        textView.setText(spanned);

        popupShow(this, layout, duration);
    }

    /**
     * Places the toast at the top with a 60 dp downward offset, which the helper converts to
     * pixels.
     */
    private void popupShow(final Toast toast, final View layout, int duration) {
        int topOffset = Helper.pxFromDp(60);
        toast.setGravity(Gravity.TOP, 0, topOffset);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Uses center-vertical gravity with no offset. The duration is passed straight to setDuration,
     * so callers use the Toast length constants.
     */
    private void show(final Toast toast, final View layout, int duration) {
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

}
