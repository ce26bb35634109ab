/*
 * Shows the string passed under the "extra_info" intent extra in a text view, below a toolbar
 * whose back arrow finishes the activity.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ResourceIds.ViewIds
import com.galrovia.jikbang4a.app.activity.BaseActivity

class ExtraInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extra_info)

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.title = "추가 정보 페이지"
        toolbar?.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
        toolbar?.setNavigationOnClickListener { finish() }

        val extraInfo = intent.getStringExtra("extra_info")

        // The nullable cast means a layout lacking this id is skipped silently, and a missing
        // extra yields null text.
        val extraInfoView = (findViewById(ViewIds.extraInfo) as TextView?)
        extraInfoView?.text = extraInfo
    }
}
