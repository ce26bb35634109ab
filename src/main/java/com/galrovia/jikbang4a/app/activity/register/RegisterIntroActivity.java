/*
 * Shows the room-registration intro in a ViewPager. With the "isFirst" extra true, the adapter
 * offers four pages: three tutorial images with a three-dot indicator, then an empty fourth page.
 * The page listener finishes the activity once scrolling settles on that fourth page, so swiping
 * past the last tutorial closes the screen. Without the extra there is a single page with an
 * underlined link that opens a web page and a close button. Analytics dialog-show events are sent
 * for each tutorial page shown.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.altatec.analytics.AltatecAnalytics;

public class RegisterIntroActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager pager;

    /**
     * Read from the intent before the pager is built, because the adapter's page count and page
     * 0's layout both depend on it.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirst = getIntent().getBooleanExtra("isFirst", false);

        setContentView(R.layout.activity_register_intro);
        ButterKnife.bind(this);

        if (!isFirst) {
        }

        if (isFirst) {
            // onPageSelected fires only on a page change, and the listener is attached after the
            // adapter, so the event for the first tutorial page is sent here.
            AltatecAnalytics.sendDialogShowEvent(this, "튜토리얼1", null);
        }
        pager.setAdapter(new PagerAdapter());
        pager.setOnPageChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled reports the leftmost visible page, so it reaches 3 only once the
            // empty fourth page fills the screen; a swipe from page 2 reports 2 with a growing
            // offset until it lands on 3. In single-page mode the position stays 0, so this never
            // finishes the activity.
            if (position == 3) {
                finish();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only indices 0 to 2 send events, and case 0 runs here only when the user swipes back
            // to the first page.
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

    /**
     * Inflates each page fresh on demand and returns the page view itself as the item key, which
     * is why isViewFromObject compares by identity.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // removeView ignores a view that is not a child, which covers the never-attached
            // fourth page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (position) {
                case 0: {
                    // First-time mode: page 0 is the first tutorial image with the first dot
                    // highlighted.
                    if (isFirst) {
                        v = inflater.inflate(R.layout.intro_pager, null);
                        ImageView iv = (ImageView) v.findViewById(R.id.image);
                        LinearLayout dotLayout = (LinearLayout) v.findViewById(R.id.dot);
                        iv.setImageResource(R.drawable.addroom_intro_1);
                        ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.addroom_intro_pager_on);
                        ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.addroom_intro_pager);
                        ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.addroom_intro_pager);

                        container.addView(v);

                        break;
                    } else {
                        // Single-page mode: page 0 is the service explanation with a link and a
                        // close button.
                        v = inflater.inflate(R.layout.register_main_question, null);

                        TextView detailText = (TextView) v.findViewById(R.id.more_detail);
                        detailText.setClickable(true);
                        detailText.setTextColor(Color.WHITE);
                        detailText.setMovementMethod(LinkMovementMethod.getInstance());
                        SpannableString content = new SpannableString("서비스 자세히 보기");
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        detailText.setText(content);

                        detailText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The browser opens on finger-up, and returning false lets the
                                // event continue to the movement method and normal touch handling.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://blog.rooms.example/220378993931")));
                                }
                                return false;
                            }
                        });

                        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        container.addView(v);
                    }
                    break;

                }
                case 1: {
                    v = inflater.inflate(R.layout.intro_pager, null);
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    LinearLayout dotLayout = (LinearLayout) v.findViewById(R.id.dot);
                    iv.setImageResource(R.drawable.addroom_intro_2);
                    ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.addroom_intro_pager);
                    ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.addroom_intro_pager_on);
                    ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.addroom_intro_pager);

                    container.addView(v);
                    break;
                }
                case 2: {
                    v = inflater.inflate(R.layout.intro_pager, null);
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    LinearLayout dotLayout = (LinearLayout) v.findViewById(R.id.dot);
                    iv.setImageResource(R.drawable.addroom_intro_3);
                    ((ImageView) dotLayout.findViewById(R.id.dot1)).setImageResource(R.drawable.addroom_intro_pager);
                    ((ImageView) dotLayout.findViewById(R.id.dot2)).setImageResource(R.drawable.addroom_intro_pager);
                    ((ImageView) dotLayout.findViewById(R.id.dot3)).setImageResource(R.drawable.addroom_intro_pager_on);

                    container.addView(v);
                    break;
                }
                // Only position 3 in tutorial mode reaches here, given getCount. The view is
                // returned but not added, so the page shows empty while onPageScrolled finishes
                // the activity.
                default:
                    // 마지막 페이지는 화면에 붙이지 않음
                    v = inflater.inflate(R.layout.intro_pager, null);
                    break;
            }

            return v;
        }

        @Override
        public int getCount() {
            // Four pages are the three tutorials plus the empty closing page; single-page mode has
            // only page 0.
            return isFirst ? 4 : 1;
        }
    }
}
