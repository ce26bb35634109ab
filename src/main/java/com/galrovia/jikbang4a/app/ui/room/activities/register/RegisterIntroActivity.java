/*
 * Shows a swipeable registration intro in a ViewPager whose shape depends on the boolean "isFirst"
 * intent extra. When it is true, the adapter offers four pages: three illustrated pages with a
 * three-dot indicator, each logged to the analytics library as it appears, and a fourth page whose
 * arrival closes the activity. When it is false, the adapter offers a single page built from a
 * separate question layout with an underlined service link and a close button. The listener and
 * the adapter both read isFirst, so it must be set in onCreate before the adapter is attached.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.altatec.analytics.AltatecAnalytics;

public class RegisterIntroActivity extends BaseActivity {
    @BindView(R.id.viewPager) ViewPager pager;

    /**
     * Read once from the launching intent; it decides both the page count and what page 0 shows.
     */
    private boolean isFirst = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = this.getIntent().getBooleanExtra("isFirst", false);

        setContentView(R.layout.activity_register_intro);
        ButterKnife.bind(this);
        // A ViewPager does not report its starting page through onPageSelected, so the first
        // tutorial page's show event is sent here. In single-page mode no show event is sent at
        // all.
        if (isFirst) {
            AltatecAnalytics.sendDialogShowEvent(this, "튜토리얼1", null);
        }
        pager.setAdapter(new IntroPagerAdapter());
        pager.setOnPageChangeListener(pageListener);
    }


    /**
     * Finishes the activity at the end of the four-page tutorial and logs a show event for each
     * tutorial page as the user swipes.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reaching the page after the last intro page closes the intro
            if (position == 3) {
                // position is the index of the leftmost visible page, so it reaches 3 only once
                // the fourth page is on screen. For example, while swiping from page 2 toward 3,
                // position stays 2 with a growing offset and then becomes 3. With a single page it
                // never fires.
                finish();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 to 2 are logged. Position 3 has no case and sends nothing.
            switch (position) {
                case 0:
                    AltatecAnalytics.sendDialogShowEvent(RegisterIntroActivity.this, "튜토리얼1", null);
                    break;
                case 1:
                    AltatecAnalytics.sendDialogShowEvent(RegisterIntroActivity.this, "튜토리얼2", null);
                    break;
                case 2:
                    AltatecAnalytics.sendDialogShowEvent(RegisterIntroActivity.this, "튜토리얼3", null);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds pages on demand. The key it returns for each page is that page's root View, which
     * isViewFromObject and destroyItem both rely on.
     */
    class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 4 is the three tutorial pages plus the trailing page that triggers finish; 1 is only
            // the question page from case 0.
            return isFirst ? 4 : 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the View itself, so it can be removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity comparison is enough because instantiateItem returns the same View it
            // adds.
            return arg0 == (View) arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, final int position) {
            LayoutInflater inflater = (LayoutInflater) RegisterIntroActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every page starts from the intro layout. The non-first branch of page 0 discards it
            // and inflates a different layout.
            View view = inflater.inflate(R.layout.intro_pager, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.dot);

            switch (position) {
                case 0:
                    // On tutorial page 1 the first dot is focused and the other two are dimmed;
                    // pages 2 and 3 below move the focused dot one step each.
                    if (isFirst) {
                        image.setImageResource(R.drawable.img_content_addroom_intro1_314x444_nor);
                        ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white);
                        ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);
                        ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);

                        // A PagerAdapter must attach the page to the container itself, because the
                        // ViewPager only keeps the returned key.
                        pager.addView(view);
                    } else {
                        view = inflater.inflate(R.layout.register_main_question, null);
                        TextView more = (TextView)view.findViewById(R.id.more_detail);
                        more.setClickable(true);
                        more.setTextColor(Color.WHITE);
                        // LinkMovementMethod makes the text view handle touches on its spans; the
                        // navigation itself happens in the touch listener below.
                        more.setMovementMethod(LinkMovementMethod.getInstance());
                        String msg = "서비스 자세히 보기";
                        SpannableString content = new SpannableString(msg);
                        // The underline span runs from index 0 to the string's length, so the
                        // whole text is underlined.
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0); //밑줄 쫙~
                        more.setText(content);
                        more.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The service page opens when the finger lifts. Returning false
                                // leaves the event unconsumed, so the text view's own touch
                                // handling still runs.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://blog.example/220378993931")));
                                }
                                return false;
                            }
                        });
                        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In single-page mode there is no fourth page to swipe to, so this
                                // button is the way out besides system back.
                                finish();
                            }
                        });
                        pager.addView(view);
                    }
                    break;
                case 1:
                    image.setImageResource(R.drawable.img_content_addroom_intro2_314x444_nor);
                    ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);
                    ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white);
                    ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);
                    pager.addView(view);
                    break;
                case 2:
                    image.setImageResource(R.drawable.img_content_addroom_intro3_314x444_nor);
                    ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);
                    ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.ic_content_pageindicator_10x10_nor_white50);
                    ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.ic_content_pageindicator_10x10_focus_white);

                    pager.addView(view);
                    break;
            }
            return view;
        }
    }
}
