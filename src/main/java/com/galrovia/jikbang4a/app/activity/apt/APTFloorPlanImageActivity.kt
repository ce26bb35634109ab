/*
 * Shows a single floor plan image full screen in a pinch-to-zoom view, loaded through Fresco from
 * a URL passed in the intent, with an optional title from the intent on a modal toolbar. The back
 * button closes the screen with a downward modal transition.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.view.PinchToZoomDraweeView
import com.galrovia.jikbang4a.app.view.ZBModalToolbar
import com.galrovia.jikbang4a.support.Helper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import org.apache.commons.lang3.StringUtils

class APTFloorPlanImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_apt_floor_plan_image)
        setStatusBarColor(R.color.alpha_orange_main_50)

        val toolbar = (findViewById(R.id.apt_floorplan_image_toolbar) as ZBModalToolbar)
        toolbar.setNavigationOnClickListener {
            finish()
            // The downward transition is applied right after finish() so that this modal closes
            // with its own animation.
            Helper.setActivityTransitionModalDown(this@APTFloorPlanImageActivity)
        }

        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("title"))
                toolbar.setTitle(intent.getStringExtra("title"))

            // If there is no "url" extra, no controller is attached and the view stays empty.
            if (intent.hasExtra("url")) {
                // Append the height parameter, joining with '&' if the URL already has a query
                val url = intent.getStringExtra("url") +
                        (if (StringUtils.contains(intent.getStringExtra("url"), "?")) "&" else "?") +
                        "h=540"
                // Tap-to-retry lets the user reload the image by tapping it after a failed load.
                val controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(url))
                        .setTapToRetryEnabled(true)
                        .build()
                // FIT_CENTER scales the image to fit inside the view, so the whole floor plan is
                // visible before any zoom.
                val hierarchy = GenericDraweeHierarchyBuilder(resources)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build()
                (findViewById(R.id.apt_floorplan_image_view) as PinchToZoomDraweeView).controller = controller
                (findViewById(R.id.apt_floorplan_image_view) as PinchToZoomDraweeView).hierarchy = hierarchy
            }
        }
    }
}
