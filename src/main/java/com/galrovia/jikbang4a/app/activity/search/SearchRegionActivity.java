/*
 * Shows a region picker as tabs over a pager: region and subway, plus a complex-name search page
 * when the launching intent's from extra equals "아파트". The from value sets the page count and is
 * also passed to SubwayFragment. When a screen started with request code 0 returns OK, its data is
 * handed straight to this activity's caller and this activity finishes. A back press on the first
 * page is offered to the region fragment first.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.fragment.RegionFragment;
import com.galrovia.jikbang4a.app.fragment.SearchDanjiFragment;
import com.galrovia.jikbang4a.app.fragment.SubwayFragment;
import com.galrovia.jikbang4a.support.Logger;

public class SearchRegionActivity extends BaseActivity {

    private SearchRegionAdapter adapter;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_region);
        ButterKnife.bind(this);

        // null when there is no intent or no from extra. The adapter then shows two pages.
        String from = getIntent() != null && getIntent().hasExtra("from") ?
                getIntent().getStringExtra("from") : null;

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle("지역 선택");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        adapter = new SearchRegionAdapter(getSupportFragmentManager(), from);

        pager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The listener is attached before setupWithViewPager creates tabs from the adapter's
        // titles.
        tabLayout.setOnTabSelectedListener(new OnTabSelectedListener());

        if(tabLayout != null) {
            tabLayout.setupWithViewPager(pager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.d(this.getClass().getSimpleName(), String.format("onActivityResult: requestCode=%d resultCode=%d data=%s",
                requestCode, resultCode, data));

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is forwarded. The data intent is passed on unchanged.
        if( resultCode == RESULT_OK) {
            switch( requestCode ) {
                case 0:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On page 0, the activity's default back handling runs only when
        // regionFragment.onBackPressed returns true.
        if(pager.getCurrentItem() == 0) {
            if(adapter.regionFragment.onBackPressed())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Restyles every tab whose custom view is a TextView: the selected tab gets the
            // selected appearance and all others the plain one. Tabs without a TextView custom
            // view are left alone.
            int tabCount = tabLayout.getTabCount();
            View v = null;
            TextView t = null;
            for(int i=0; i<tabCount; i++) {
                TabLayout.Tab curTab = tabLayout.getTabAt(i);
                v = curTab != null ? curTab.getCustomView() : null;
                if(v instanceof TextView) {
                    t = (TextView) v;

                    t.setTextAppearance(SearchRegionActivity.this, selected(tab, curTab));
                }
            }
        }

        private int selected(TabLayout.Tab compareTab, TabLayout.Tab curTab)
        {
            return compareTab.equals(curTab) ? R.style.TextAppearance_Tabs_Selected : R.style.TextAppearance_Tabs;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {}
    }

    /**
     * All three fragments are created up front, and getItem returns these same instances, not new
     * ones.
     */
    public class SearchRegionAdapter extends FragmentPagerAdapter {

        RegionFragment regionFragment = null;
        SubwayFragment subwayFragment = null;
        SearchDanjiFragment searchDanjiFragment = null;

        String from;

        public SearchRegionAdapter(FragmentManager fm, String from) {
            super(fm);
            this.from = from;
            regionFragment = RegionFragment.newInstance();
            subwayFragment = SubwayFragment.newInstance(from);
            searchDanjiFragment = SearchDanjiFragment.newInstance();
        }

        @Override
        public Fragment getItem(int position) {

            Fragment f;
            switch (position) {
                case 0:
                    f = regionFragment;
                    break;

                case 1:
                    f = subwayFragment;
                    break;

                case 2:
                    f = searchDanjiFragment;
                    break;

                default:
                    f = null;
                    break;
            }

            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                regionFragment = (RegionFragment) item;
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { }

        @Override
        public int getCount() {
            if(from != null && from.equals("아파트")) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = "지역";
                    break;

                case 1:
                    title = "지하철";
                    break;

                case 2:
                    title = "단지명";
                    break;

                default:
                    title = "";
                    break;
            }

            return title;
        }

    }
}
