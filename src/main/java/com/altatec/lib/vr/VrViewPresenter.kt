package com.altatec.lib.vr

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.google.vr.sdk.widgets.common.VrWidgetView.DisplayMode
import com.google.vr.sdk.widgets.video.VrVideoView
import kotlinx.android.synthetic.main.activity_vr_view.*

/**
 * What VrViewActivity does: plays the 360 video of its intent's "url" in the VR widget once it has loaded; the play
 * button and a tap on the video play and pause it, the seek bar follows and moves it, the mode button switches to
 * and from the viewer's split screen, the guide shows on the first start (and from the menu); the position outlives a
 * re-creation of the screen.
 */
class VrViewPresenter {
    private var view: VrViewActivity? = null
    private var position = 0L
    private var playing = false

    fun attachView(view: VrViewActivity) {
        this.view = view
    }

    fun prepareVideo() {
        val v = view ?: return
        v.vrVideoView.loadVideo(Uri.parse(v.intent.getStringExtra(EXTRA_URL)), VrVideoView.Options())
    }

    /** Play and seek wait for the video. */
    fun prepareControls() {
        val v = view ?: return
        v.playButton.isEnabled = false
        v.seekBar.isEnabled = false
    }

    fun onLoadSuccess() {
        val v = view ?: return
        v.seekBar.max = v.vrVideoView.duration.toInt()
        v.seekBar.isEnabled = true
        v.playButton.isEnabled = true
        v.vrVideoView.seekTo(position)
        play()
    }

    fun onLoadError(errorMessage: String?) {
        val v = view ?: return
        Toast.makeText(v, errorMessage, Toast.LENGTH_LONG).show()
    }

    fun onNewFrame() {
        val v = view ?: return
        v.seekBar.progress = v.vrVideoView.currentPosition.toInt()
    }

    fun onCompletion() {
        view?.vrVideoView?.seekTo(0)
        onNewFrame()
        pause()
    }

    fun onVideoClick() {
        onPlayButtonClick()
    }

    fun onPlayButtonClick() {
        if (playing) pause() else play()
    }

    fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) view?.vrVideoView?.seekTo(progress.toLong())
    }

    fun onModeChangeClick() {
        val video = view?.vrVideoView ?: return
        video.displayMode = if (video.displayMode == DisplayMode.FULLSCREEN_STEREO) DisplayMode.EMBEDDED
                else DisplayMode.FULLSCREEN_STEREO
    }

    /** The toolbar and controls belong to the screen in the view; the viewer's split screen shows the video only. */
    fun onDisplayModeChanged(displayMode: Int) {
        val v = view ?: return
        v.toolbar.visibility = if (displayMode == DisplayMode.EMBEDDED) View.VISIBLE else View.GONE
    }

    fun onGuideConfirmClick() {
        view?.guideLayout?.visibility = View.GONE
    }

    /** Shown once on the first start, and whenever asked for. */
    fun showGuide(always: Boolean = false) {
        val v = view ?: return
        val prefs = v.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val show = always || !prefs.getBoolean(GUIDE_SHOWN, false)
        v.guideLayout.visibility = if (show) View.VISIBLE else View.GONE
        prefs.edit().putBoolean(GUIDE_SHOWN, true).apply()
    }

    fun onNavigationClick() {
        view?.finish()
    }

    fun onPause() {
        pause()
    }

    fun onDestroy() {
        view?.vrVideoView?.shutdown()
        view = null
    }

    fun onSaveInstanceState(outState: Bundle?) {
        val v = view ?: return
        outState?.putLong(STATE_POSITION, v.vrVideoView.currentPosition)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        position = savedInstanceState?.getLong(STATE_POSITION) ?: 0L
    }

    private fun play() {
        val v = view ?: return
        v.vrVideoView.playVideo()
        playing = true
        v.playButton.isSelected = true
    }

    private fun pause() {
        val v = view ?: return
        v.vrVideoView.pauseVideo()
        playing = false
        v.playButton.isSelected = false
    }

    companion object {
        /** The address of the video to play. */
        const val EXTRA_URL = "url"
        private const val PREFS = "vr_view"
        private const val GUIDE_SHOWN = "guide_shown"
        private const val STATE_POSITION = "position"
    }
}
