// Stand-in for the synthetic view properties that the retired Kotlin Android Extensions plugin made from layout
// activity_vr_view.xml (kotlinx.android.synthetic.main.activity_vr_view): each one finds its view by id in an Activity.
package kotlinx.android.synthetic.main.activity_vr_view

import com.galrovia.jikbang4a.R

val android.app.Activity.guideConfirm: android.widget.Button
    get() = findViewById(R.id.guideConfirm)

val android.app.Activity.guideLayout: android.widget.LinearLayout
    get() = findViewById(R.id.guideLayout)

val android.app.Activity.mode_change: android.widget.TextView
    get() = findViewById(R.id.mode_change)

val android.app.Activity.playButton: android.widget.Button
    get() = findViewById(R.id.playButton)

val android.app.Activity.seekBar: android.widget.SeekBar
    get() = findViewById(R.id.seekBar)

val android.app.Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById(R.id.toolbar)

val android.app.Activity.vrVideoView: com.google.vr.sdk.widgets.video.VrVideoView
    get() = findViewById(R.id.vrVideoView)
