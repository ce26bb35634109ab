// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// activity_apt_local_detail.xml (kotlinx.android.synthetic.main.activity_apt_local_detail): each one finds its view by id in an Activity.
package kotlinx.android.synthetic.main.activity_apt_local_detail

import com.galrovia.jikbang4a.R

val android.app.Activity.aptLocalReactContainer: com.facebook.react.ReactRootView
    get() = findViewById(R.id.aptLocalReactContainer)

val android.app.Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById(R.id.toolbar)
