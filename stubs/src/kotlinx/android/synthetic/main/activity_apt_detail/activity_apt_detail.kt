// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// activity_apt_detail.xml (kotlinx.android.synthetic.main.activity_apt_detail): each one finds its view by id in an Activity.
package kotlinx.android.synthetic.main.activity_apt_detail

import com.galrovia.jikbang4a.R

val android.app.Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById(R.id.toolbar)

val android.app.Activity.zzim: android.widget.TextView
    get() = findViewById(R.id.zzim)
