// Stand-in for com.thefinestartist.finestwebview.n.b_2, an obfuscated name of FinestWebView's WebViewListener: told
// when a page starts (e) and finishes (d) loading, with the page's url and the user agent it was loaded with.
package com.thefinestartist.finestwebview.n;

public class b_2 {
    public void e(String url, String userAgent) {
    }

    public void d(String url, String userAgent) {
    }
}
