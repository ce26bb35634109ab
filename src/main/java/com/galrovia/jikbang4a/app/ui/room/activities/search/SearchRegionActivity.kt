/*
 * A full-screen picker with a toolbar and swipeable tabs for choosing a location: a region page,
 * an apartment-name page when the "from" extra is "아파트" or "빅뱅", and a subway page.
 * SearchRegionAdapter owns the page list and shows or hides the keyboard as the visible page
 * changes. The tab listener restyles the tab labels and sends click analytics. A back press first
 * asks the visible page whether the screen may close. A successful result for request code 0 is
 * passed back to the caller.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.fragments.ApartmentNameFragment
import com.galrovia.jikbang4a.app.ui.common.fragments.BackHandlingFragment
import com.galrovia.jikbang4a.app.ui.common.fragments.SubwaySearchFragment
import com.galrovia.jikbang4a.app.ui.common.views.BGWhiteToolbar
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.KeyboardHelper
import com.galrovia.jikbang4a.support.Logger
import com.altatec.analytics.AltatecAnalytics

class SearchRegionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_region)

        // Null when the extra is absent. It decides whether the apartment-name page exists and is
        // also handed to the subway page.
        val from = intent?.getStringExtra("from")
        findViewById<BGWhiteToolbar>(R.id.modalToolbar)?.apply {
            title = "지역 선택"
            // Hides the keyboard before finishing, then plays the closing transition after
            // finish().
            setNavigationOnClickListener {
                run {
                    if (KeyboardHelper.isKeyboardShown(this@SearchRegionActivity)) {
                        KeyboardHelper.hideKeyboard(this@SearchRegionActivity)
                    }
                    finish()
                    AppUtils.closeActivityTransition(this@SearchRegionActivity)
                }
            }
        }

        val fm = supportFragmentManager
        // onBackPressed reads this lateinit field, so it must be assigned here before any back
        // press can arrive.
        searchRegionAdapter = SearchRegionAdapter(fm, from)
        findViewById<ViewPager>(R.id.viewPager).adapter = searchRegionAdapter
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(OnTabSelectedListener())
        findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(findViewById(R.id.viewPager))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<TabLayout>(R.id.tabLayout).elevation = AppUtils.dpToPx(5)
        }
    }

    lateinit var searchRegionAdapter: SearchRegionAdapter

    inner class SearchRegionAdapter(fm: FragmentManager, val from: String?) : FragmentPagerAdapter(fm) {

        /**
         * Starts at -1 so the first setPrimaryItem call, even for position 0, counts as a page
         * change.
         */
        internal var currentPosition: Int = -1
        /**
         * Holds page and tab title pairs in tab order. For "아파트" the list is region 0, apartment
         * name 1, subway 2. Otherwise it is region 0, subway 1.
         */
        var fragments = emptyArray<Pair<Fragment, String>>()

        init {
            fragments += BackHandlingFragment.create() to "지역"
            if (from == "아파트" || from == "빅뱅") {
                fragments += ApartmentNameFragment.create() to "아파트명"
            }
            fragments += SubwaySearchFragment.create(from) to "지하철"
        }

        /**
         * Returns the fragment built in init. The pager only calls this when the fragment manager
         * has no saved fragment for the position.
         */
        override fun getItem(position: Int): Fragment? = fragments[position].first

        // After a restore the fragment manager gives back its own fragments, which then replace
        // the new ones so the back press reaches the page on screen.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            fragments[position] = (item as Fragment) to fragments[position].second
            return item
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any) {
            // Pages are never destroyed so each fragment keeps its state.
        }

        /**
         * Two or three pages, fixed at construction.
         */
        override fun getCount() = fragments.size


        override fun getPageTitle(position: Int): CharSequence {
            return fragments[position].second
        }

        /**
         * Returns true when the activity may close. A BackHandlingFragment decides for itself; any
         * other page always allows closing. The position is expected to be the ViewPager's current
         * item.
         */
        fun onBackPressedByFragment(position: Int): Boolean {
            fragments[position].let { fragment ->
                return when (fragment.first) {
                    is BackHandlingFragment -> (fragment.first as BackHandlingFragment).handleBackPress()
                    else -> true
                }
            }
        }

        override fun setPrimaryItem(container: ViewGroup?, position: Int, obj: Any?) {
            super.setPrimaryItem(container, position, obj)

            // setPrimaryItem runs repeatedly for the same page, so the keyboard and focus work is
            // limited to actual page changes.
            if (position != currentPosition) {
                currentPosition = position

                findViewById<ViewPager>(R.id.viewPager)?.requestLayout()

                // Any page other than 0 gets the keyboard and focus on its input field. Moving
                // back to page 0 hides the keyboard if it is open, for example when swiping from
                // subway at 1 to region at 0.
                if (position != 0) {
                    KeyboardHelper.showKeyboard(this@SearchRegionActivity)

                    when (obj) {
                        is SubwaySearchFragment -> obj.inputView.requestFocus()
                        is ApartmentNameFragment -> obj.inputView.requestFocus()
                    }
                } else if (KeyboardHelper.isKeyboardShown(this@SearchRegionActivity)) {
                    KeyboardHelper.hideKeyboard(this@SearchRegionActivity)
                }
            }
        }
    }

    internal inner class OnTabSelectedListener : TabLayout.OnTabSelectedListener {

        // The initial selection made by setup is not reported.
        var isFirst: Boolean = true

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(selectedTab: TabLayout.Tab) {
            // The first selection is consumed silently. Later ones send the selected tab's index
            // as a string.
            if (isFirst) {
                isFirst = false
            } else {
                AltatecAnalytics.sendScreenClickEvent(
                    this@SearchRegionActivity,
                    selectedTab.position.toString(),
                    "아파트",
                    null
                )
            }

            (0 until findViewById<TabLayout>(R.id.tabLayout).tabCount).forEach { i ->
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.let { tab ->
                    (tab.customView as? TextView)?.let { textView ->
                        setTabTextAppearance(
                            textView,
                            if (selectedTab == tab) R.style.TextAppearance_Tabs_Selected
                            else R.style.TextAppearance_Tabs
                        )
                    }
                }
            }
        }

        private fun setTabTextAppearance(textView: TextView, resId: Int) {
            // Above M the single-argument setTextAppearance is used; M and below use the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                textView.setTextAppearance(resId)
            else
                textView.setTextAppearance(this@SearchRegionActivity, resId)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log(
            logTag,
            "onActivityResult: requestCode=%d resultCode=%d data=%s".format(
                requestCode,
                resultCode,
                data
            )
        )

        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request code 0 is forwarded with its data, and the picker closes.
        // Any other result leaves the screen open.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 0) {
            setResult(android.app.Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden first, even when the page then keeps the activity open.
        if (KeyboardHelper.isKeyboardShown(this@SearchRegionActivity)) {
            KeyboardHelper.hideKeyboard(this@SearchRegionActivity)
        }

        // Closes and plays the transition only when the current page allows it.
        if (searchRegionAdapter.onBackPressedByFragment(findViewById<ViewPager>(R.id.viewPager).currentItem)) {
            super.onBackPressed()
            AppUtils.closeActivityTransition(this)
        }
    }
}
