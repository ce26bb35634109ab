/*
 * Fans player callbacks out to registered listeners. The class implements both listener
 * interfaces, so an instance can be passed wherever either one is expected, and it replays each
 * call to the listeners held in two lists, in the order they were added. Ordinary callbacks go to
 * the IListener list, while onPlayerRelease goes only to the IReleaseListener list. An optional
 * extension set through setExtension gets a reference back to this forwarder and is the only
 * receiver of sendEvent. Every loop walks the live list, so listeners must be added or removed
 * between dispatches.
 */
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;
import java.util.ListIterator;

class NexEventForwarder implements NexPlayer.IListener, NexPlayer.IReleaseListener {
	/**
	 * Registered listeners in insertion order. The list allows duplicates, so a listener added
	 * twice is called twice for each event.
	 */
	private ArrayList<NexPlayer.IListener> mListenerList = new ArrayList<NexPlayer.IListener>();
	/**
	 * Separate list for release callbacks, read only by onPlayerRelease.
	 */
	private ArrayList<NexPlayer.IReleaseListener> mReleaseListenerList = new ArrayList<NexPlayer.IReleaseListener>();

	/**
	 * Returns false for null without touching the list. Otherwise it returns the result of
	 * ArrayList.add, which is always true, because no duplicate check takes place.
	 */
	protected boolean addListener(NexPlayer.IListener listener) {
		if (listener != null)
			return mListenerList.add(listener);
		else
			return false;
	}

	protected boolean addReleaseListener(NexPlayer.IReleaseListener listener) {
		if (listener != null)
			return mReleaseListenerList.add(listener);
		else
			return false;
	}

	/**
	 * Counts listeners by interface. NexPlayer.IListener.class gives the size of the main list,
	 * NexPlayer.IReleaseListener.class gives the size of the release list, and any other object
	 * gives 0. Because equals is called on the argument, null throws NullPointerException.
	 */
	protected int getCount(Object clazz) {
		
		if( clazz.equals(NexPlayer.IListener.class) ) {
			return mListenerList.size();

		} else if( clazz.equals(NexPlayer.IReleaseListener.class) ) {
			return mReleaseListenerList.size();
		}

		return 0;
	}

	/**
	 * Hands out an iterator over the live list rather than a copy. Calling add or remove through
	 * it changes the registered listeners, so it must not be used while a dispatch is running.
	 */
	protected ListIterator<NexPlayer.IListener> getListeners() {
		return mListenerList.listIterator();
	}

	@Override
	public void onAsyncCmdComplete(NexPlayer nexplayer, int msgType,
			int command, int param1, int param2) {
		// Calls each listener in registration order, as every forwarding method below does. An
		// exception from one listener ends the loop, so later listeners miss that event. Adding or
		// removing a listener from inside a callback makes the for-each iterator throw
		// ConcurrentModificationException.
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onAsyncCmdComplete(nexplayer, msgType, command, param1, param2);
		}
	}

	@Override
	public void onAudioRenderCreate(NexPlayer nexplayer, int param1, int param2) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onAudioRenderCreate(nexplayer, param1, param2);
		}
	}

	@Override
	public void onAudioRenderDelete(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onAudioRenderDelete(nexplayer);
		}
	}

	@Override
	public void onAudioRenderPrepared(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onAudioRenderPrepared(nexplayer);
		}
	}

	@Override
	public void onBuffering(NexPlayer nexplayer, int param1) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onBuffering(nexplayer, param1);
		}
	}

	@Override
	public void onBufferingBegin(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onBufferingBegin(nexplayer);
		}
	}

	@Override
	public void onBufferingEnd(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onBufferingEnd(nexplayer);
		}
	}

	@Override
	public void onDataInactivityTimeOut(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDataInactivityTimeOut(nexplayer);
		}
	}

	@Override
	public void onDownloaderAsyncCmdComplete(NexPlayer nexplayer, int category, int subCategory , int ret) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderAsyncCmdComplete(nexplayer, category, subCategory , ret);
		}
	}

	@Override
	public void onDownloaderError(NexPlayer nexplayer, int trackType,
			int eventNum) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderError(nexplayer, trackType, eventNum);
		}
	}

	@Override
	public void onDownloaderEventBegin(NexPlayer nexplayer, int period , int trackType) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderEventBegin(nexplayer,period, trackType);
		}
	}

	@Override
	public void onDownloaderEventComplete(NexPlayer nexplayer, int period) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderEventComplete(nexplayer,period);
		}
	}

	@Override
	public void onDownloaderEventProgress(NexPlayer nexplayer, int period,
			int trackType, long p1, long p2) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderEventProgress(nexplayer,period, trackType, p1, p2);
		}
	}

	@Override
	public void onDownloaderEventState(NexPlayer nexplayer, int period, int state) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onDownloaderEventState(nexplayer,period, state);
		}
	}

	@Override
	public void onEndOfContent(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onEndOfContent(nexplayer);
		}
	}

	@Override
	public void onError(NexPlayer nexplayer, NexPlayer.NexErrorCode error) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onError(nexplayer, error);
		}
	}

	@Override
	public void onHTTPRequest(NexPlayer nexplayer, String url) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onHTTPRequest(nexplayer, url);
		}
	}

	@Override
	public void onHTTPResponse(NexPlayer nexplayer, String url) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onHTTPResponse(nexplayer, url);
		}
	}
	@Override
	public String onModifyHttpRequest(NexPlayer rtp, int category, Object param) {
		// Every listener receives the same original param, not another listener's output, and the
		// last non-null return wins. For example, if three listeners return "a", null and "b", the
		// result is "b"; if all return null, the result is null.
		String result = null;
		for (NexPlayer.IListener listener : mListenerList) {
			String modified = listener.onModifyHttpRequest(rtp, category, param);
			if (modified != null)
				result = modified;
		}
		return result;
	}

	@Override
	public void onPauseSupervisionTimeOut(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onPauseSupervisionTimeOut(nexplayer);
		}
	}

	@Override
	public void onPictureTimingInfo(NexPlayer nexplayer,
			NexPictureTimingInfo[] picTimingInfo) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onPictureTimingInfo(nexplayer, picTimingInfo);
		}
	}

	@Override
	public void onPlayerRelease(NexPlayer nexplayer) {
		// Only release listeners hear of a release; IListener entries are not called here.
		for (NexPlayer.IReleaseListener listener : mReleaseListenerList) {
			listener.onPlayerRelease(nexplayer);
		}
	}

	@Override
	public void onProgramTime(NexPlayer nexplayer, String pgtm, int param) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onProgramTime(nexplayer, pgtm, param);
		}
	}

	@Override
	public void onRTSPCommandTimeOut(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onRTSPCommandTimeOut(nexplayer);
		}
	}

	@Override
	public void onRecording(NexPlayer nexplayer, int a, int b) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onRecording(nexplayer, a, b);
		}
	}

	@Override
	public void onRecordingEnd(NexPlayer nexplayer, int a) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onRecordingEnd(nexplayer, a);
		}
	}

	@Override
	public void onRecordingErr(NexPlayer nexplayer, int error) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onRecordingErr(nexplayer, error);
		}
	}

	@Override
	public void onSignalStatusChanged(NexPlayer nexplayer, int param1,
			int param2) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onSignalStatusChanged(nexplayer, param1, param2);
		}
	}

	@Override
	public void onStartAudioTask(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onStartAudioTask(nexplayer);
		}
	}

	@Override
	public void onStartVideoTask(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onStartVideoTask(nexplayer);
		}
	}

	@Override
	public void onStateChanged(NexPlayer nexplayer, int oldState, int newState) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onStateChanged(nexplayer, oldState, newState);
		}
	}

	@Override
	public void onStatusReport(NexPlayer nexplayer, int param1, int param2) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onStatusReport(nexplayer, param1, param2);
		}
	}

	@Override
	public void onTextRenderInit(NexPlayer nexplayer, int param) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTextRenderInit(nexplayer, param);
		}
	}

	@Override
	public void onTextRenderRender(NexPlayer nexplayer, int param,
			NexClosedCaption closedCaption) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTextRenderRender(nexplayer, param, closedCaption);
		}
	}

	@Override
	public void onTime(NexPlayer nexplayer, int time) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTime(nexplayer, time);
		}
	}

	@Override
	public void onTimedMetaRenderRender(NexPlayer nexplayer,
			NexID3TagInformation id3TagInformation) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTimedMetaRenderRender(nexplayer, id3TagInformation);
		}
	}

	@Override
	public void onTimeshift(NexPlayer nexplayer, int a, int b) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTimeshift(nexplayer, a, b);
		}
	}

	@Override
	public void onTimeshiftErr(NexPlayer nexplayer, int a) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onTimeshiftErr(nexplayer, a);
		}
	}

	@Override
	public void onVideoRenderCapture(NexPlayer nexplayer, int param1,
			int param2, int param3, Object param4) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onVideoRenderCapture(nexplayer, param1, param2, param3,
					param4);
		}
	}

	@Override
	public void onVideoRenderCreate(NexPlayer nexplayer, int type, int colorFormat, Object surface) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onVideoRenderCreate(nexplayer, type, colorFormat, surface);
		}
	}

	@Override
	public void onVideoRenderDelete(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onVideoRenderDelete(nexplayer);
		}
	}

	@Override
	public void onVideoRenderPrepared(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onVideoRenderPrepared(nexplayer);
		}
	}

	@Override
	public void onVideoRenderRender(NexPlayer nexplayer) {
		for (NexPlayer.IListener listener : mListenerList) {
			listener.onVideoRenderRender(nexplayer);
		}
	}

	/**
	 * Removes only the first entry equal to the argument, so a listener added twice stays
	 * registered once. The boolean from ArrayList.remove comes back boxed as a Boolean. A null
	 * argument returns null instead, so callers must tell null apart from Boolean.FALSE.
	 */
	protected Object removeListener(NexPlayer.IListener listener) {
		if( listener != null ) {
			return mListenerList.remove(listener);
		}
		return null;
	}

	/**
	 * Same contract as removeListener, applied to the release list.
	 */
	protected Object removeReleaseListener(NexPlayer.IReleaseListener listener) {
		if( listener != null ) {
			return mReleaseListenerList.remove(listener);
		}
		return null;
	}
	
	/**
	 * Passes the event to the extension when one is set and returns its answer; without an
	 * extension the result is false.
	 */
	protected boolean sendEvent(Event event) {
		boolean res=false;
		if (mExtension != null) {
			res = mExtension.sendEvent(event);
		}
		// The switch has only a default branch, so the forwarder itself takes no action for any
		// event code.
		switch(event.what){
			default:				
				break;
		}
		return res;
	}
	
	/**
	 * Event record holding a code in what, four int arguments packed into a fresh four-element
	 * args array, an arbitrary object, and the player it concerns.
	 */
	protected class Event {		
		int [] args;
		Object obj;
		NexPlayer nexplayer;
		int what;		
		protected Event(NexPlayer _nexplayer, int _what, int _arg0, int _arg1, int _arg2, int _arg3, Object _obj) {					
			this.nexplayer = _nexplayer;
			this.what = _what;
			this.obj = _obj;		
			this.args = new int[4];
			this.args[0] = _arg0;
			this.args[1] = _arg1;
			this.args[2] = _arg2;
			this.args[3] = _arg3;
		}	
	}

	/**
	 * Optional hook that receives sendEvent calls. While it is null, sendEvent returns false.
	 */
	private IExtension mExtension;
	
	/**
	 * setExtension calls setForwarder on an extension as soon as it is installed, giving it a
	 * reference back to this forwarder.
	 */
	protected interface IExtension {
		boolean sendEvent(Event event);
		void setForwarder(NexEventForwarder forwarder);
	}
	
	/**
	 * Passing null clears the hook and notifies nothing. A previous extension is replaced without
	 * being told.
	 */
	protected void setExtension(IExtension extension) {
		mExtension = extension;
		if (mExtension != null) mExtension.setForwarder(this);
	}

	/**
	 * Protected, so instances come from this package or subclasses. Each one starts with empty
	 * lists and no extension.
	 */
	protected NexEventForwarder() {
		super();
	}
}
