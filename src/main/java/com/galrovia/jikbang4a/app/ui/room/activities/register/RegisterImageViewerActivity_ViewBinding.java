package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.PinchToZoomDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Binds the image viewer's four views: the base binding runs first, then each of R.id.image,
 * R.id.donut_progress, R.id.delete and R.id.close is looked up in the source view and assigned to
 * its field with a type check. Any missing view or wrong type throws at bind time.
 */
public class RegisterImageViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterImageViewerActivity target;

  public RegisterImageViewerActivity_ViewBinding(RegisterImageViewerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", PinchToZoomDraweeView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'progress'", DonutProgress.class);
    // This sets the activity's deleteBtn field, not the dialog button of the same name in the
    // click listener.
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteBtn'", Button.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeBtn'", Button.class);
  }

}
