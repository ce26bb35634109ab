/*
 * Opens a web form for sending corrected information about an apartment. The form's URL carries
 * the complex id, the URL-encoded title, and the session's uuid and token. The toolbar's back
 * button and close() both finish the activity, and the progress bar is hidden after each page
 * load.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView
import com.galrovia.jikbang4a.support.WebClients.ActivityWebViewClient
import com.galrovia.jikbang4a.support.baseUrl

class APTInfoModificationActivity : BaseActivity() {

    /**
     * Stays 0 when "apt_id" is absent. It is not checked and goes into the URL as it is.
     */
    var aptId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apt_info_modification_view)

        val title = intent?.getStringExtra("title") ?: ""
        aptId = intent?.getIntExtra("apt_id", 0) ?: 0

        initToolbar()

        val webView = findViewById<ZBWebView>(ViewIds.Id.webView)
        webView.apply {
            setWebViewClient(object : ActivityWebViewClient(this@APTInfoModificationActivity) {
                public override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    val progressBar = this@APTInfoModificationActivity.findViewById<ProgressBar>(ViewIds.Id.progressBar)
                    progressBar?.visibility = View.GONE
                }
            })
        }

        // Uri.encode escapes the title so spaces or "&" cannot break the query. A missing session
        // leaves uuid and token empty. For example, id 7 and title "A B" give
        // "id=7&name=A%20B&uuid=…&token=…".
        val url = baseUrl() +
                "/review_modify.html?" +
                "id=" + aptId +
                "&name=" + Uri.encode(title) +
                "&uuid=" + (session?.getUuid() ?: "") +
                "&token=" + (session?.getToken() ?: "")

        findViewById<ZBWebView>(ViewIds.Id.webView).loadUrl(url)
    }

    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            setTitle(R.string.title_activity_apt_send_infomation)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    /**
     * Same effect as the toolbar's navigation button. Nothing in this file calls it.
     */
    fun close() {
        finish()
    }
}
