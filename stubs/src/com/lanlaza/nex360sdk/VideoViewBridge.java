// Stand-in for the 360 video SDK's VideoViewBridge (joins the player to the 360 view's video texture).
package com.lanlaza.nex360sdk;

import android.content.Context;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoViewFactory;

public class VideoViewBridge {
    /**
     * The view here only records the player, visibility and pause state it gets and draws nothing,
     * while the SDK's view shows the video.
     */
    private final NexVideoViewFactory.INexVideoView videoView = new NexVideoViewFactory.INexVideoView() {
        private NexPlayer player;
        private int visibility;
        private boolean paused;

        @Override
        public void init(NexPlayer player) {
            this.player = player;
        }

        @Override
        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void onPause() {
            paused = true;
        }

        @Override
        public void onResume() {
            paused = false;
        }
    };

    public VideoViewBridge(Context context) {
    }

    public NexVideoViewFactory.INexVideoView getVideoView() {
        return videoView;
    }
}
