/*
 * Displays a swipeable gallery of image URLs from the launching intent, starting at a given index
 * and keeping a "(current/total)" counter in the title text view. onCreate reads the extras, picks
 * light or dark colors depending on whether a title was supplied, and hands the URL array to an
 * inner pager adapter. Each page loads its URL through Fresco into a pinch-to-zoom view, and
 * MyProgressBarDrawable forwards load progress to that page's DonutProgress ring.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ResourceIds.ViewIds
import com.galrovia.jikbang4a.app.ui.common.views.FixedViewPager
import com.galrovia.jikbang4a.app.ui.common.views.PinchToZoomDraweeView
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.github.lzyzsd.circleprogress.DonutProgress

class ImageViewerActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    /**
     * Set once in onCreate from the "urls" extra and read again by onPageSelected to rebuild the
     * counter; the adapter keeps its own reference.
     */
    var urls: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        setContentView(R.layout.activity_image_viewer)

        // A missing or null URL array cannot build a pager, so the activity shows a toast and
        // closes before touching any views.
        if (intent == null || !intent.hasExtra("urls") || intent.getStringArrayExtra("urls") == null) {
            showToast("이미지 정보를 제대로 불러오지 못했습니다. 잠시후에 다시 시도해주십시오.")
            finish()
            return
        }

        urls = intent.getStringArrayExtra("urls")
        val title = intent.getStringExtra("title")
        val position = intent.getIntExtra("position", 0)
        var colorId = R.color.black1

        // With a title, the toolbar is shown, the pager background becomes white1 instead of
        // black1, and the toolbar arrow runs onBackPressed, the same close path as the back key.
        if (title != null) {
            toolbar = findViewById<View>(R.id.toolbar) as Toolbar
            toolbar?.setVisibility(View.VISIBLE)
            toolbar?.title = title
            toolbar?.setNavigationOnClickListener { onBackPressed() }
            colorId = R.color.white1
            findViewById<TextView>(ViewIds.titleTextView).setTextColor(ContextCompat.getColor(this, R.color.yellow1))
        }

        // The counter is written only for more than one URL and an in-range start index; e.g.
        // position 2 with five URLs shows "(3/5)".
        if (urls != null && position < urls!!.size && urls!!.size != 1) {
            val titleTextView = findViewById<TextView>(ViewIds.titleTextView)
            titleTextView.text = "(" + (position + 1) + "/" + urls!!.size + ")"
        }

        // The adapter gets title != null so each page's progress ring matches the light or dark
        // background.
        findViewById<FixedViewPager>(ViewIds.viewPager).setAdapter(ImageViewerPagerAdapter(this, urls!!, title != null))
        findViewById<FixedViewPager>(ViewIds.viewPager).addOnPageChangeListener(this)
        findViewById<FixedViewPager>(ViewIds.viewPager).setBackgroundColor(ContextCompat.getColor(this, colorId))
        findViewById<FixedViewPager>(ViewIds.viewPager).currentItem = position
    }

    override fun onBackPressed() {
        finish()
        AppUtils.onActivityClosed(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Rewrites the counter for each newly selected page as the 1-based index over the total, e.g.
     * page 0 of 4 gives "(1/4)".
     */
    override fun onPageSelected(position: Int) {
        if (urls != null && position < urls!!.size) {
            val titleTextView = findViewById<TextView>(ViewIds.titleTextView)
            titleTextView.text = "(" + (position + 1) + "/" + urls!!.size + ")"
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Builds one page per URL; isTitle selects the colored progress ring.
     */
    inner class ImageViewerPagerAdapter(context: Context, private val urls: Array<String>, val isTitle: Boolean) : PagerAdapter() {
        private val inflater: LayoutInflater

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return urls.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated without a parent and attached to the container below, and that
            // same view is returned as the key isViewFromObject compares by identity.
            val currentView = inflater.inflate(R.layout.item_image_viewer, null)
            var imageUrl = urls[position]

            Logger.d(logTag, "Image URL - Viewer(Detail): $imageUrl")

            //이미지 끝에 파람이 안붙어 있다면 높이 540을 붙여줌
            if (!imageUrl.contains("?")) {
                // A URL with no query string gets a height parameter, e.g. "a.jpg" becomes
                // "a.jpg?h=540"; any URL already containing "?" is used unchanged.
                imageUrl = "$imageUrl?h=540"
            }

            val controllerBuilder = Fresco.newDraweeControllerBuilder()
            controllerBuilder.setUri(imageUrl)
            controllerBuilder.setTapToRetryEnabled(true)
            val controller = controllerBuilder.build()
            val drawable: MyProgressBarDrawable

            // Both branches bind the page's own DonutProgress; the titled variant uses a white1
            // track with yellow1 fill and text, the other keeps the black and white defaults.
            if (isTitle) {
                val donutProgress = currentView.findViewById<DonutProgress>(ViewIds.donutProgress)
                drawable = MyProgressBarDrawable(
                        donutProgress,
                        ContextCompat.getColor(this@ImageViewerActivity, R.color.white1),
                        ContextCompat.getColor(this@ImageViewerActivity, R.color.yellow1),
                        ContextCompat.getColor(this@ImageViewerActivity, R.color.yellow1))
            } else {
                val donutProgress = currentView.findViewById<DonutProgress>(ViewIds.donutProgress)
                drawable = MyProgressBarDrawable(
                        donutProgress)
            }

            // The drawable is installed as the hierarchy's progress bar image, so Fresco's load
            // progress reaches it as level changes.
            val hierarchyBuilder = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources)
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            hierarchyBuilder.setProgressBarImage(drawable)
            val hierarchy = hierarchyBuilder.build()

            val pinchToZoomDraweeView = currentView.findViewById<PinchToZoomDraweeView>(ViewIds.image)
            pinchToZoomDraweeView.setHierarchy(hierarchy)
            pinchToZoomDraweeView.setController(controller)

            container.addView(currentView)

            return currentView
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on a data-set change, so all
         * pages are rebuilt.
         */
        override fun getItemPosition(obj: Any?): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {

        }

        override fun saveState(): Parcelable? {
            return null
        }
    }

    /**
     * Bridges Fresco's progress drawable to a DonutProgress view; the ring's max is fixed at 100
     * so it takes percentages.
     */
    class MyProgressBarDrawable(var progress: DonutProgress, unFinishStrokeColor: Int = Color.BLACK, finishStrokeColor: Int = Color.WHITE, textColor: Int = Color.WHITE) : ProgressBarDrawable() {

        init {
            this.progress.setMax(100)
            this.progress.setFinishedStrokeColor(finishStrokeColor)    //Progressbar fill color
            this.progress.setUnfinishedStrokeColor(unFinishStrokeColor)  //Progressbar background color
            this.progress.setTextColor(textColor)                 //Progressbar text color
        }

        override fun draw(canvas: Canvas) {
            //Nothing is drawn here; the DonutProgress view shows the progress
        }

        override fun onLevelChange(level: Int): Boolean {
            // Drawable levels run 0 to 10000, so integer division by 100 gives a percent, e.g.
            // level 4567 shows 45.
            progress.setProgress(level / 100)

            // Once the level reaches 10000 the ring is hidden, and this drawable never makes it
            // visible again.
            if (level >= 10000) { //Hide the view when image loading is complete
                progress.setVisibility(View.INVISIBLE)
            }

            return super.onLevelChange(level)
        }
    }
}
