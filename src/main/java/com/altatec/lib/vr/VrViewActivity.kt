/*
 * Plays a VR video in a full-screen activity and passes every user and playback event to
 * VrViewPresenter, which holds the logic. onCreate sets the orientation, attaches the activity to
 * the presenter, configures the VR view and registers listeners, and only then has the presenter
 * prepare the video and controls. Lifecycle callbacks forward to the presenter and pause or resume
 * rendering. Behaviour splits at KitKat: on it and below, the layout is portrait with no guide,
 * mode button or menu; above it, the layout is sensor landscape with all three.
 */
package com.altatec.lib.vr

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.google.vr.sdk.widgets.video.VrVideoEventListener
import kotlinx.android.synthetic.main.activity_vr_view.*

class VrViewActivity : AppCompatActivity(),
        View.OnClickListener{
    // Created with the activity and shared by every listener below; it is only attached to this
    // view in onCreate.
    private val presenter = VrViewPresenter()

    // Each override calls the superclass first and then forwards to the matching presenter method,
    // so the presenter decides all reactions to playback.
    val videoEventListener = object : VrVideoEventListener(){
        override fun onClick() {
            super.onClick()
            presenter.onVideoClick()
        }

        override fun onCompletion() {
            super.onCompletion()
            presenter.onCompletion()
        }

        override fun onDisplayModeChanged(displayMode: Int) {
            super.onDisplayModeChanged(displayMode)
            presenter.onDisplayModeChanged(displayMode)
        }

        override fun onLoadError(errorMessage: String?) {
            super.onLoadError(errorMessage)
            presenter.onLoadError(errorMessage)
        }

        override fun onLoadSuccess() {
            super.onLoadSuccess()
            presenter.onLoadSuccess()
        }

        override fun onNewFrame() {
            super.onNewFrame()
            presenter.onNewFrame()
        }
    }

    // Only progress changes are forwarded, with the seek bar, progress and fromUser passed
    // unchanged; touch start and stop are ignored.
    val seekbarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            presenter.onProgressChanged(seekBar, progress, fromUser)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch, so the click is dropped.
        when(v?.id){
            R.id.playButton ->{
                presenter.onPlayButtonClick()
            }
            R.id.mode_change ->{
                presenter.onModeChangeClick()
            }
            R.id.guideConfirm ->{
                presenter.onGuideConfirmClick()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The requested orientation is set before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vr_view)

        // attachView runs before any listener is set and before prepareVideo, so the presenter has
        // its view when the first callback arrives.
        presenter.attachView(this)

        toolbar.setNavigationIcon(R.drawable.ic_actionbar_close_30x30_nor_white)
        toolbar.setNavigationOnClickListener {
            presenter.onNavigationClick()
        }
        // The library's fullscreen, info and stereo-mode buttons are turned off, and touch
        // tracking is turned on.
        vrVideoView.setFullscreenButtonEnabled(false)
        vrVideoView.setInfoButtonEnabled(false)

        vrVideoView.setStereoModeButtonEnabled(false)
        vrVideoView.setTouchTrackingEnabled(true)

        vrVideoView.setEventListener(videoEventListener)
        seekBar.setOnSeekBarChangeListener(seekbarChangeListener)
        presenter.prepareVideo()
        presenter.prepareControls()
        playButton.setOnClickListener(this)
        mode_change.setOnClickListener(this)
        guideConfirm.setOnClickListener(this)

        // On API 19 and below, the guide and mode button are hidden and no menu is inflated.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            guideLayout.visibility = View.GONE
            mode_change.visibility = View.GONE
        }else{
            presenter.showGuide()
            toolbar.inflateMenu(R.menu.vr)
            toolbar.setOnMenuItemClickListener {
                when(it.itemId){
                    R.id.guide ->{
                        presenter.showGuide(true)
                    }
                }
                // The listener returns false for every item, so each click is reported as not
                // consumed.
                false
            }

        }

    }

    // The presenter is released before the superclass destroys the activity.
    override fun onDestroy() {
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onPause() {
        // Rendering pauses here and resumes in onResume, but the presenter is only told about the
        // pause.
        presenter.onPause()
        vrVideoView.pauseRendering()

        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The presenter reads its state after the superclass restores, and writes into outState
        // before the superclass saves.
        presenter.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        vrVideoView.resumeRendering()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        presenter.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the navigation bar when focus is returned.
        if (hasFocus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Flags are rebuilt on each focus gain: the base flag only hides navigation, API 16
            // and up replaces it with four fullscreen and layout flags, and API 19 and up adds
            // immersive sticky.
            var flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
            window.decorView.systemUiVisibility = flags
        }
    }
}
