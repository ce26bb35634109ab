/*
 * Shows a price page in a web view on a modal-style screen, with a tinted status bar and a toolbar
 * whose back action closes the screen using Helper's modal-down transition.
 */
package com.galrovia.jikbang4a.app.activity.apt

import android.os.Bundle
import com.galrovia.jikbang4a.R
import com.galrovia.jikbang4a.app.activity.BaseActivity
import com.galrovia.jikbang4a.app.view.ZBModalToolbar
import com.galrovia.jikbang4a.app.view.ZBWebView
import com.galrovia.jikbang4a.support.Helper
import com.galrovia.jikbang4a.support.WebViewSupport

class APTZBPriceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apt_zb_price)

        setStatusBarColor(R.color.alpha_orange_main_50)

        (findViewById(R.id.zbModalToolbar) as ZBModalToolbar).setTitle("하우스 시세")
        (findViewById(R.id.zbModalToolbar) as ZBModalToolbar).setNavigationOnClickListener {
            finish()
            Helper.setActivityTransitionModalDown(this)
        }

        (findViewById(R.id.zbPriceWebView) as ZBWebView).webViewClient = WebViewSupport.WebViewClient(this)
        (findViewById(R.id.zbPriceWebView) as ZBWebView).webChromeClient = WebViewSupport.WebChromeClient()
        (findViewById(R.id.zbPriceWebView) as ZBWebView).loadUrl("https://m.house-app.example/app/html/zb_price.html")
    }
}
