/*
 * Builds the subway-station search screen entirely in code. A white vertical LinearLayout holds
 * the inflated toolbar on top and a FrameLayout below it. A SubwayFragment created with "apt_main"
 * is added into that FrameLayout. The toolbar view is inflated lazily on first use in onCreate,
 * and the fragment transaction finds its host only through the id 1 given to the container.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup.LayoutParams as LP
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.fragment.SubwayFragment

class APTMainSearchBySubwayActivity : BaseActivity() {

    val toolBarLayout: View by lazy {
        layoutInflater.inflate(R.layout.altatec_toolbar, null)
    }

    lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // layout
        val layout = LinearLayout(this)
        layout.layoutParams = LinearLayout.LayoutParams(LP.MATCH_PARENT, LP.MATCH_PARENT)
        layout.setBackgroundResource(R.color.white)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(toolBarLayout)

        container = FrameLayout(this)
        container.id = 1
        // Height 0 with weight 1 lets the container take all the height the toolbar leaves.
        layout.addView(container, LinearLayout.LayoutParams(LP.MATCH_PARENT, 0, 1f))

        setContentView(layout)

        // toolbar
        toolBarLayout.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back))
        toolBarLayout.findViewById<Toolbar>(R.id.toolbar).title = "지하철역으로 찾기"
        toolBarLayout.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // main
        val fragment = SubwayFragment.newInstance("apt_main")
        if (fragment is Fragment) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // The id 1 here must match container.id, or the fragment has no host view.
            ft.add(1, fragment)
            ft.commit()
        }


    }
}
