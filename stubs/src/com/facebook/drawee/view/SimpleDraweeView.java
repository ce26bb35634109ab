// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that shows the image its URI (or
// controller) names, loaded through Fresco's image pipeline, as its hierarchy says (scale type, placeholder,
// progress bar, failure image).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
        init();
    }

    /**
     * Fresco's view reads hierarchy attributes such as the placeholder and scale type from XML.
     * This stub ignores them and builds the default hierarchy.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        this.hierarchy = hierarchy;
    }

    private void init() {
        hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        if (this.controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) this.controller).onDetach();
        }
        this.controller = controller;
        // Fresco attaches and detaches controllers as the view enters and leaves its window. Here
        // attaching happens at once, so a load starts even while the view is off screen.
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).onAttach(this);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null || uriString.isEmpty() ? null : Uri.parse(uriString));
    }

    /** Shows a loading-state drawable (placeholder, progress bar or failure image). */
    public void showDrawable(Drawable drawable) {
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(drawable);
    }

    /** Shows the loaded image with the hierarchy's scale type. */
    public void showBitmap(Bitmap bitmap) {
        setScaleType(hierarchy.getActualImageScaleType().toImageViewScaleType());
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && controller instanceof AbstractDraweeController
                && ((AbstractDraweeController) controller).onClick()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
