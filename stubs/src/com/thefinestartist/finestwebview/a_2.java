// Stand-in for com.thefinestartist.finestwebview.a_2, an obfuscated name of FinestWebView's Builder. The members the
// code calls: h = the title, l = the user agent (and whether it replaces the WebView's own), a = the page listener,
// e = open the url in the in-app browser (FinestWebViewActivity); the other settings (b, c, d, g, i, j, k) are kept
// as given.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

import com.thefinestartist.finestwebview.n.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger(1);
    private static final Map<Integer, b_2> LISTENERS = new HashMap<>();

    private final Activity activity;
    private final Map<String, Object> settings = new HashMap<>();
    private String title;
    private String userAgent;
    private boolean overrideUserAgent;
    private b_2 listener;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** The listener an opened browser was given, by the key its intent carries (or null). */
    static b_2 listener(int key) {
        synchronized (LISTENERS) {
            return LISTENERS.get(key);
        }
    }

    static void release(int key) {
        synchronized (LISTENERS) {
            LISTENERS.remove(key);
        }
    }

    public a_2 h(String title) {
        this.title = title;
        return this;
    }

    public a_2 l(String userAgent, boolean override) {
        this.userAgent = userAgent;
        this.overrideUserAgent = override;
        return this;
    }

    public a_2 a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    public a_2 b(boolean value) {
        settings.put("b", value);
        return this;
    }

    public a_2 c(int value) {
        settings.put("c", value);
        return this;
    }

    public a_2 d(int value) {
        settings.put("d", value);
        return this;
    }

    public a_2 g(boolean value) {
        settings.put("g", value);
        return this;
    }

    public a_2 i(int value) {
        settings.put("i", value);
        return this;
    }

    public a_2 j(int value) {
        settings.put("j", value);
        return this;
    }

    public a_2 k(boolean value) {
        settings.put("k", value);
        return this;
    }

    public void e(String url) {
        Intent intent = new Intent(activity, FinestWebViewActivity.class)
                .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                .putExtra(FinestWebViewActivity.EXTRA_TITLE, title)
                .putExtra(FinestWebViewActivity.EXTRA_USER_AGENT, userAgent)
                .putExtra(FinestWebViewActivity.EXTRA_OVERRIDE_USER_AGENT, overrideUserAgent);
        if (listener != null) {
            int key = NEXT_KEY.getAndIncrement();
            synchronized (LISTENERS) {
                LISTENERS.put(key, listener);
            }
            intent.putExtra(FinestWebViewActivity.EXTRA_LISTENER_KEY, key);
        }
        activity.startActivity(intent);
    }
}
