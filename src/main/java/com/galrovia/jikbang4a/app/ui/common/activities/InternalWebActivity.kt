/*
 * onCreate sets up the toolbar, then puts a client on the web view that hides the progress bar
 * once a page finishes. Only after that does it load the URL, so the first page's finish reaches
 * that client.
 */
package com.galrovia.jikbang4a.app.ui.common.activities

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.ViewIds
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.view.ZBWebView
import com.galrovia.jikbang4a.support.WebClients.ActivityWebViewClient

/**
 * Shows the page of the "link_url" extra inside the app, under a toolbar titled with the "title"
 * extra. The navigation icon closes the screen.
 */
class InternalWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_web)

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.apply {
            title = intent.getStringExtra("title")
            setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black)
            setNavigationOnClickListener { finish() }
        }

        // If the layout has no such view, the lookup yields null and both the client setup and the
        // page load are skipped.
        val webView = findViewById(ViewIds.Id.webView) as ZBWebView?
        webView?.setWebViewClient(object : ActivityWebViewClient(this@InternalWebActivity) {
            override fun onPageFinished(view: WebView, url: String) {
                // The bar is hidden after every finished page, and nothing here shows it again.
                super.onPageFinished(view, url)
                (findViewById(ViewIds.Id.progress) as ProgressBar?)?.visibility = View.GONE
            }
        })
        // Without a "link_url" extra nothing loads, and the progress bar stays visible.
        intent.getStringExtra("link_url")?.let { webView?.loadUrl(it) }
    }
}
