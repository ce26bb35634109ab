/*
 * Shows an apartment complex's detail web page for the "aptId" intent extra, and closes with a
 * network error toast when that extra is absent. onCreate first reads any locally stored complex
 * record to set isZzim, then builds the toolbar and then the web view, both of which need
 * setContentView to have run first. The web view client hides the progress bar once a page
 * finishes loading.
 */
package com.galrovia.jikbang4a.app.ui.apt.activities

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.view.ZBWebView
import com.galrovia.jikbang4a.realm.AptDanjiDAO as AptRealmStore
import com.galrovia.jikbang4a.support.WebClients.ActivityWebViewClient
import com.galrovia.jikbang4a.support.baseUrl
import org.jetbrains.anko.toast

class APTDetailViewListActivity : BaseActivity() {
    /**
     * Stays 0 when the extra is missing, and onCreate treats 0 as a failure rather than as a real
     * id.
     */
    var aptId = 0
    var isZzim = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_detail_view_list)

        aptId = intent.getIntExtra("aptId", 0)

        // getIntExtra returns the default 0 when "aptId" is absent, so such an intent shows the
        // toast and finishes before the toolbar or web view is set up.
        if (aptId == 0) {
            toast(R.string.txt_network_error)
            finish()
        } else {
            // findById can return null when the complex is not stored locally, and isZzim then
            // keeps its initial false.
            val danji = AptRealmStore.findById(aptId)

            if (danji != null)
            {
                isZzim = danji.isZzim
            }

            initToolbar()
            initWebView(aptId)
        }
    }

    private fun initToolbar() {

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.apply {
            setTitle(R.string.title_activity_apt_tour)
            setNavigationOnClickListener {
                finish()
            }

            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
        }
    }

    private fun initWebView(aptId: Int) {
        val webView = (findViewById(ViewIds.Id.webView) as ZBWebView?)
        webView?.let {
            // The anonymous subclass keeps ActivityWebViewClient's handling through the super call
            // and only adds hiding the progress bar.
            it.setWebViewClient(object : ActivityWebViewClient(this@APTDetailViewListActivity) {
                public override fun onPageFinished(view: WebView, url: String) {

                    super.onPageFinished(view, url)

                    val progressBar = (findViewById(ViewIds.Id.progress) as ProgressBar?)
                    progressBar?.visibility = View.GONE
                }
            })
        }

        // For example, aptId 123 gives baseUrl() + "/detail_danji.html?danjiId=123".
        var url = baseUrl() + "/detail_danji.html?danjiId=" + aptId
        (findViewById(ViewIds.Id.webView) as ZBWebView?)?.loadUrl(url)
    }
}
