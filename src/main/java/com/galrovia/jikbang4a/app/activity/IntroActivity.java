/*
 * Shows a five-page swipeable tutorial with page dots and one button, then opens the main screen.
 * The adapter builds a full-screen image per page; the page listener moves the highlighted dot and
 * reports each shown page to analytics, and once scrolling settles updateState shows the button
 * only on the last page. Clicking advances a page, or on the last page turns off the intro setting
 * and replaces this screen with MainActivity.
 */
package com.galrovia.jikbang4a.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.altatec.analytics.AltatecAnalytics;

public class IntroActivity extends BaseActivity {

    @BindView(R.id.button) Button button;
    @BindView(R.id.viewPager) ViewPager pager;
    /**
     * One dot per page, indexed by pager position, so its length must equal numOfImages.
     */
    ImageView[] dots;
    /**
     * Page count for the adapter and last-page checks; the dots array and both switches cover
     * exactly positions 0 to 4.
     */
    int numOfImages = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_intro);

        ButterKnife.bind(this);

        // Reports the first page directly; the listener added below handles pages selected
        // afterwards.
        AltatecAnalytics.sendDialogShowEvent(this, "튜토리얼1", null);

        dots = new ImageView[]{
                (ImageView) findViewById(R.id.dot1),
                (ImageView) findViewById(R.id.dot2),
                (ImageView) findViewById(R.id.dot3),
                (ImageView) findViewById(R.id.dot4),
                (ImageView) findViewById(R.id.dot5),
        };

        dots[0].setImageResource(R.drawable.page_on);

        pager.setAdapter(new IntroPageAdapter());
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onStart() {
        super.onStartWithNoUserTask();
    }

    @OnClick(R.id.button)
    public void onButtonClick() {
        int cur = pager.getCurrentItem();
        // Positions are 0-based, so with 5 pages cur + 1 == 5 means index 4, the last page, is
        // showing.
        if ((cur + 1) == numOfImages) {
            launchMain();
        } else {
            nextPage();
        }
    }

    /**
     * Field initializers run at construction, so this listener already exists when onCreate
     * registers it.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (ImageView iv : dots) {
                iv.setImageResource(R.drawable.page_off);
            }
            dots[position].setImageResource(R.drawable.page_on);

            switch (position) {
                case 0: {
                    AltatecAnalytics.sendDialogShowEvent(IntroActivity.this, "튜토리얼1", null);
                    break;
                }
                case 1: {
                    AltatecAnalytics.sendDialogShowEvent(IntroActivity.this, "튜토리얼2", null);
                    break;
                }
                case 2: {
                    AltatecAnalytics.sendDialogShowEvent(IntroActivity.this, "튜토리얼3", null);
                    break;
                }
                case 3: {
                    AltatecAnalytics.sendDialogShowEvent(IntroActivity.this, "튜토리얼4", null);
                    break;
                }
                case 4: {
                    AltatecAnalytics.sendDialogShowEvent(IntroActivity.this, "튜토리얼5", null);
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Button visibility is refreshed only once a swipe settles, not during the drag.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateState();
            }
        }
    };

    void nextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // getCurrentItem already returns the new index after setCurrentItem, so the button updates
        // at once.
        updateState();
    }

    void updateState() {
        // INVISIBLE rather than GONE keeps the button's layout space, so nothing shifts when it
        // appears.
        if (pager.getCurrentItem() + 1 == numOfImages) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
    }

    void launchMain() {
        // Turns off the show-intro setting before opening the main screen; finish() removes this
        // screen so Back from MainActivity does not return to it.
        settings.setShowIntro(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    class IntroPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return numOfImages;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            ImageView iv = new ImageView(IntroActivity.this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setBackgroundResource(R.color.yellow_fab);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Positions outside 0 to 4 would get an empty image view; getCount keeps the pager
            // from asking for them.
            switch (i) {
                case 0:
                    iv.setImageResource(R.drawable.introduction1);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.introduction2);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.introduction3);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.introduction4);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.introduction5);
                    break;
            }

            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem so off-screen pages do not pile up.
            container.removeView((View) object);
        }
    }
}
