/*
 * Shows a swipeable gallery of remote images whose URLs, optional titles and starting index arrive
 * as intent extras. onCreate hands the URL array to ImageViewerPagerAdapter and keeps the title
 * bar in step with the selected page through a page-change listener. Each page loads its image
 * through Fresco into a pinch-to-zoom view, and MyProgressBarDrawable passes the load progress to
 * a donut indicator on that page. ViewPagerFixed is a pager that reports and swallows
 * IllegalArgumentException thrown while handling touches.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.view.PinchToZoomDraweeView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class ImageViewerActivity extends BaseActivity {
    public static final String TAG = ImageViewerActivity.class.getSimpleName();

	public static final int IMAGE_TYPE_ITEM = 1;
	public static final int IMAGE_TYPE_VIP = 2;

	@BindView(R.id.txtTitle) TextView txtTitle;
	@BindView(R.id.pager) ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageviewer);
		ButterKnife.bind(this);

		final Intent intent = getIntent();
        final String[] urls = intent.getStringArrayExtra("urls");
        final String[] titles = intent.getStringArrayExtra("titles");
		// Without a "position" extra the viewer starts on the first image.
		int position = intent.getIntExtra("position", 0);

        // A title is shown only when one exists for the index, as "name (current/total)" with a
        // one-based counter: position 2 among 5 URLs gives "name (3/5)".
        if (titles != null && position < titles.length) {
            txtTitle.setText(String.format("%s (%d/%d)", titles[position], position + 1, urls.length));
        }
		pager.setAdapter(new ImageViewerPagerAdapter(this, urls));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrollStateChanged(int state) {}
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
                // Same format as at creation; a page beyond the end of the titles array leaves the
                // previous title showing.
                if (titles != null && position < titles.length) {
                    final String title = titles[position];
                    txtTitle.setText(String.format("%s (%d/%d)", title, position + 1, urls.length));
                }
			}
		});

		// Jumps to the requested start page once the adapter is set; that page's title was already
		// written above.
		pager.setCurrentItem(position);
	}

	/**
	 * Makes one page view per URL: each view is added to the container when created, removed when
	 * destroyed, and is itself the key object the pager tracks.
	 */
	public class ImageViewerPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater = null;
		private String[] urls = null;

		public ImageViewerPagerAdapter(Context c, String[] urls) {
			inflater = (LayoutInflater) c.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// A null URL array gives an empty pager.
			return urls != null ? urls.length : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View view = inflater.inflate(R.layout.imageviewer_item, null);
			final String url = urls[position];

			Logger.d(TAG, "Image URL - Viewer(Detail): " + url);

			final DonutProgress donutProgress = (DonutProgress)view.findViewById(R.id.donut_progress);
			// Tap-to-retry lets the user tap a page whose load failed to request the image again.
			final DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(url)
					.setTapToRetryEnabled(true)
					.build();
			// FIT_CENTER shows the whole image scaled to fit, and the progress slot gets
			// MyProgressBarDrawable so loading progress reaches this page's donut view.
			final GenericDraweeHierarchyBuilder builder =
					new GenericDraweeHierarchyBuilder(getResources())
							.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
							.setProgressBarImage(new MyProgressBarDrawable(donutProgress));
			final GenericDraweeHierarchy hierarchy = builder.build();
			final PinchToZoomDraweeView drawee = (PinchToZoomDraweeView)view.findViewById(R.id.image);

			drawee.setController(controller);
			drawee.setHierarchy(hierarchy);

			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object){
			// POSITION_NONE makes the pager treat every existing page as gone, so all pages are
			// re-created on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		/**
		 * No state is saved, so nothing page-specific is restored; restoreState above ignores its
		 * input.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Draws nothing itself and mirrors the image load level onto a DonutProgress, hiding it once
	 * loading completes.
	 */
	class MyProgressBarDrawable extends ProgressBarDrawable {
		DonutProgress progress;

		public MyProgressBarDrawable(DonutProgress progress) {
			this.progress = progress;
			this.progress.setMax(100);
			this.progress.setFinishedStrokeColor(0xffffffff);
			this.progress.setUnfinishedStrokeColor(0xff000000);
			this.progress.setTextColor(0xffffffff);
		}

		/**
		 * The empty draw suppresses the default progress bar so only the donut shows progress.
		 */
		@Override public void draw(Canvas canvas) {}

		@Override
		protected boolean onLevelChange(int progressInt) {
			// Drawable levels run from 0 to 10000, so dividing by 100 maps onto the donut's 0–100
			// range: level 4550 becomes 45. Level 10000 marks a finished load and hides the donut
			// while keeping its layout space.
			progress.setProgress(progressInt / 100);
			if (progressInt >= 10000) {
				progress.setVisibility(View.INVISIBLE);
			}
			return super.onLevelChange(progressInt);
		}
	}
    
    /**
     * Its touch handlers catch IllegalArgumentException from ViewPager, report it through Helper
     * and answer false, so that event is neither consumed nor intercepted.
     */
    public static class ViewPagerFixed extends ViewPager {
        public ViewPagerFixed(Context context) {
            super(context);
        }

        public ViewPagerFixed(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
        	boolean result = false;
            try {        
            	result = super.onTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
				Helper.reportException(getContext(), "onTouchEvent", ex);
            }
            return result;
        }
     
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
        	boolean result = false;
        	try {
            	result = super.onInterceptTouchEvent(ev);
        	} catch (IllegalArgumentException ex) {
				Helper.reportException(getContext(), "onInterceptTouchEvent", ex);
            }
            return result;
        }
    }
}
