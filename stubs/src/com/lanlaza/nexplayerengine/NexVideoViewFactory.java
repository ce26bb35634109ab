// Stand-in for the device video player engine's NexVideoViewFactory (the video surface the player draws on).
package com.lanlaza.nexplayerengine;

public class NexVideoViewFactory {
    public interface INexVideoView {
        void init(NexPlayer player);

        void setVisibility(int visibility);

        void onPause();

        void onResume();
    }
}
