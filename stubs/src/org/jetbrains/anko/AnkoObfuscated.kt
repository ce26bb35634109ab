// Stand-in for Anko (org.jetbrains.anko) under the obfuscated names the V2 views call: h (dimensions),
// f (layout sizes), k (view properties), l (toasts). Only the members called.
@file:Suppress("ClassName")

package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.Toast

/** Dimensions: a(context, dp) is dp in pixels of the context's screen. */
object h {
    @JvmStatic
    fun a(context: Context, value: Int): Int = context.dip(value)
}

/** Layout sizes: a() is wrap content. */
object f {
    @JvmStatic
    fun a(): Int = wrapContent
}

/** View properties: b(view, resId) sets the view's background resource. */
object k {
    @JvmStatic
    fun b(view: View, resId: Int) = view.setBackgroundResource(resId)
}

/** Toasts: a(context, resId) shows the string resource briefly. */
object l {
    @JvmStatic
    fun a(context: Context, message: Int): Toast =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).apply { show() }
}
