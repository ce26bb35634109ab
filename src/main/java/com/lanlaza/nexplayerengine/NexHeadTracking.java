/*
 * Connects a player to a native head-tracking library. The constructor registers a receiver with
 * the player's event proxy that stores the context carried by one event code, so it can be read
 * back through a getter. The direction is set through a native method.
 */
package com.lanlaza.nexplayerengine;

import android.util.Log;

public class NexHeadTracking {
    private static final String LOG_TAG = "NexHeadTracking";
    private NexPlayer mNexPlayer;
    private NexEventProxy.INexEventReceiver mEventReceiver;
    /**
     * Stays 0 until the accepted event arrives.
     */
    private int mNexHeadTrackingContext = 0;
	
	static {
		// Runs once when the class is initialised; if the library cannot be loaded, an
		// UnsatisfiedLinkError is thrown.
		System.loadLibrary("nexheadtracking");
	}
	
	public NexHeadTracking(NexPlayer player) {
		mNexPlayer = player;
		mEventReceiver = new NexEventProxy.INexEventReceiver() {

            @Override
			public NexEventProxy.Event[] eventsAccepted() {
				return new NexEventProxy.Event[]{
					new NexEventProxy.Event(393217)
				};
			}


            @Override
			public void onReceive(NexPlayer np, NexEventProxy.Event event) {
                // Reads intArgs[0] through [3] for every event received, so each event must carry
                // at least four int arguments.
                Log.e(LOG_TAG, "onReceive : " + event.intArgs[0] + ", " + event.intArgs[1] + ", " + event.intArgs[2] + ", " + event.intArgs[3]);
				switch (event.what) {
					case 393217:
                        // the fourth int argument of this event carries the head tracking context
                        mNexHeadTrackingContext = event.intArgs[3];
						break;
				}
			}
		};

		mNexPlayer.getEventProxy().registerReceiver(mEventReceiver);
	}

	public int getNexHeadTrackingContext(){
		return mNexHeadTrackingContext;
	}

    public native int setHeadTrackingDirection(float angle_value, float angle_direction);
}
