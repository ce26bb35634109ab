/*
 * Holds the settings and runtime state of one watched Wi-Fi network, plus one event list per event
 * type. findEvent hands a type's list to ProximityConfig.selectEvent to pick the event. addEvent
 * inserts or replaces events by event id, updateEvent only replaces existing ones, and clearEvents
 * swaps in an empty list. Tags are read and written under the instance lock, and reads return
 * copies. isDwellExpired combines the last-seen time, a timeout (per-network minutes or the config
 * default) and the state.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WifiNetwork extends BeaconBase implements Serializable {
	
	private String ssid;
	/**
	 * Kept as text and parsed with Long.valueOf in isDwellExpired, so a non-numeric value throws
	 * NumberFormatException there.
	 */
	private String timeoutMinutes;

	private int id;
	private String name;
	private String description;
	private String uuid;
	private String category;
	private boolean enabled = false;
	/**
	 * Starts at -1 until setPendingState is called.
	 */
	private int pendingState = -1;
	private long timestamp;
	private int priority;
	private int sampleRate;
	private int interval;
	private boolean scanning = false;
	private long lastSeenTime;
	private long stateTime;
	/**
	 * States 1 and 2 keep isDwellExpired from returning true.
	 */
	private int state = 0;
	private int dwellTime;
	private int retryCount;

	private List<Integer> enterCodes = new ArrayList<Integer>();
	private List<Event> enterEvents = new ArrayList<Event>();
	private List<Integer> dwellCodes = new ArrayList<Integer>();
	private List<Event> dwellEvents = new ArrayList<Event>();
	private List<Integer> exitCodes = new ArrayList<Integer>();
	private List<Event> exitEvents = new ArrayList<Event>();
	private List<Event> connectEvents = new ArrayList<Event>();
	private List<Event> disconnectEvents = new ArrayList<Event>();
	
	private boolean blescan;
	private List<String> tags = new ArrayList<String>();
	private List<NameValuePair> extraParams = new ArrayList<NameValuePair>();
	
	/**
	 * The Boolean arguments are unboxed on assignment, so passing null for enabled or blescan
	 * throws NullPointerException. uuid stays null until setUuid or resetUuid is called.
	 */
	public WifiNetwork(int id, String ssid, String name, String description, int priority, int sampleRate, int interval, Boolean enabled, String category, Boolean blescan) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.priority = priority;
		this.sampleRate = sampleRate;
		this.interval = interval;
		this.category = category;
		this.ssid = ssid;
		this.enabled = enabled;
		this.blescan = blescan;
	}
	
	@Override
	public String getUuid() {
		return uuid;
	}

	@Override
	protected Event findEvent(Context context, EventType type) {
        ProximityConfig config = ProximityConfig.getInstance();
        Event event = null;
        switch (type){
            case ENTER_EVENT:
                event = config.selectEvent(context, enterEvents);
                break;
            case EXIT_EVENT:
                event = config.selectEvent(context, exitEvents);
                break;
            case DWELL_EVENT:
                event = config.selectEvent(context, dwellEvents);
                break;
            case CONNECT_EVENT:
                event = config.selectEvent(context, connectEvents);
                break;
            case DISCONNECT_EVENT:
                event = config.selectEvent(context, disconnectEvents);
                break;

        }
        return event;
	}
	
	String getSsid() { return ssid; }

	void setPendingState(int pendingState) {
		this.pendingState = pendingState;
	}

	void setLastSeenTime(long lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	@Override
	protected void clearEvents(EventType type) {
		switch (type){
			case ENTER_EVENT:
				enterEvents = new ArrayList<Event>();
				break;
			case EXIT_EVENT:
				exitEvents = new ArrayList<Event>();
				break;
			case DWELL_EVENT:
				dwellEvents = new ArrayList<Event>();
				break;
			case CONNECT_EVENT:
				connectEvents = new ArrayList<Event>();
				break;
			case DISCONNECT_EVENT:
				disconnectEvents = new ArrayList<Event>();
				break;
		}		
	}

	@Override
	protected void addEvent(EventType type, Event event) {		
		switch (type){
		case ENTER_EVENT:
			upsertEvent(event, enterEvents);
			break;
		case EXIT_EVENT:
			upsertEvent(event, exitEvents);
			break;
		case DWELL_EVENT:
			upsertEvent(event, dwellEvents);
			break;
		case CONNECT_EVENT:
			upsertEvent(event, connectEvents);
			break;
		case DISCONNECT_EVENT:
			upsertEvent(event, disconnectEvents);
			break;
		}
	}

	void setSsid(String ssid) { this.ssid = ssid; }

	void addExtraParam(String name, String value) { extraParams.add(new NameValuePair(name, value)); }

	/**
	 * The list reference is stored as passed, not copied, so later changes by the caller show up
	 * here; the same holds for the dwell and exit code setters.
	 */
	void setEnterCodes(List<Integer> enterCodes) { this.enterCodes = enterCodes; }

	void setEnabled(boolean enabled) { this.enabled = enabled; }

	int getPendingState() { return this.pendingState; }

	void setPriority(int priority) { this.priority = priority; }

	void setStateTime(long stateTime) { this.stateTime = stateTime; }

	void setUuid(String uuid) { this.uuid = uuid; }
	
	void setDwellCodes(List<Integer> dwellCodes) { this.dwellCodes = dwellCodes; }

	void setScanning(boolean scanning) { this.scanning = scanning;}

	@Override
	protected boolean updateEvent(EventType type, Event event){
		boolean result = false;
		switch (type){
		case ENTER_EVENT:
			result = replaceEvent(event, enterEvents);
			break;
		case EXIT_EVENT:
			result = replaceEvent(event, exitEvents);
			break;
		case DWELL_EVENT:
			result = replaceEvent(event, dwellEvents);
			break;
		case CONNECT_EVENT:
			result = replaceEvent(event, connectEvents);
			break;
		case DISCONNECT_EVENT:
			result = replaceEvent(event, disconnectEvents);
			break;
		}
		return result;
	}
	
	/**
	 * Only the first event with the same id is replaced. When no id matches, the list is left
	 * unchanged and false is returned, so updateEvent never adds events.
	 */
	private boolean replaceEvent(Event event, List<Event> events){
		int count = events.size();
		for (int i=0; i<count; i++){
			Event currentEvent = events.get(i);
			if (event.getEventId() == currentEvent.getEventId()){
				events.set(i, event);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Replaces the first event with the same id, or appends when none matches. Because addEvent
	 * only goes through here, each list keeps at most one event per id.
	 */
	private void upsertEvent(Event event, List<Event> events){
		boolean found = false;
		int count = events.size();
		for (int i=0; i<count; i++){
			Event currentEvent = events.get(i);
			if (event.getEventId() == currentEvent.getEventId()){
				found = true;
				events.set(i, event);
				break;
			}
		}

		if (!found){
			events.add(event);
		}
	}

	int getPriority() { return priority; }

	void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }

	@Override
        void addTag(String tag) {
            synchronized (this) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }

	void setExitCodes(List<Integer> exitCodes) { this.exitCodes = exitCodes; }

	@Override
	public String getName() {
		return name;
	}

	void setInterval(int interval) { this.interval = interval; }

	@Override
	void setTimestamp(long timestamp) { this.timestamp = timestamp; }

	void setCategory(String category) { this.category = category; }

	@Override
	public int getId() {
		return id;
	}

	void setState(int state) { this.state = state; }

	public void setTimeoutMinutes(String timeoutMinutes) {
		this.timeoutMinutes = timeoutMinutes;
	}

	int getSampleRate() { return sampleRate; }

	void setDwellTime(int dwellTime) { this.dwellTime = dwellTime; }

	String getCategory() { return category; }

	protected void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	protected boolean isBlescan() {
		return blescan;
	}

	long getLastSeenTime() {
		return lastSeenTime;
	}

	boolean isScanning() {
		return scanning;
	}

	protected int getState() {
		return state;
	}

	public int getDwellTime() {
		return dwellTime;
	}

	List<Integer> getEnterCodes() {
		return enterCodes;
	}
	
	List<Integer> getDwellCodes() {
		return dwellCodes;
	}

	List<Integer> getExitCodes() {
		return exitCodes;
	}

	/**
	 * The six fixed fields come first in this order, then the extra params in the order they were
	 * added; duplicate extra names are kept.
	 */
	public List<NameValuePair> toNameValuePairs() {
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		result.add(new NameValuePair("id", String.valueOf(getId())));
		result.add(new NameValuePair("name", getName()));
		result.add(new NameValuePair("dwell_time", String.valueOf(getDwellTime())));
		result.add(new NameValuePair("state", String.valueOf(getState())));
		result.add(new NameValuePair("state_time", String.valueOf(getStateTime())));
		result.add(new NameValuePair("blescan", String.valueOf(isBlescan())));
		for (NameValuePair pair : extraParams) {
			result.add(pair);
		}
		return result;
	}

	long getStateTime() {
		return stateTime;
	}

	boolean isDwellExpired() {
		// the per-network timeout is given in minutes; otherwise the configured default applies
		long dwellTimeOut = getTimeoutMinutes() != null ? 1000 * 60 * Long.valueOf(getTimeoutMinutes()) : ProximityConfig.getInstance().getDwellTimeout();
		// For example, a timeout of "5" gives 300000 ms. A network last seen 400000 ms ago in
		// state 0 is expired, but not in state 1 or 2. A lastSeenTime of 0 (never seen) is never
		// expired.
		if (getLastSeenTime() > 0 && System.currentTimeMillis() - getLastSeenTime() >= dwellTimeOut && getState() != 1 && getState() != 2) {
			return true;
		}
		return false;
	}

	protected int getRetryCount() {
		return retryCount;
	}

	@Override
	long getTimestamp() {
		return timestamp;
	}

	@Override
	void resetUuid() {
		// Each call replaces the id with a new random UUID.
		this.uuid = UUID.randomUUID().toString();
	}

	@Override
	String getTimeoutMinutes() {
		return this.timeoutMinutes;
	}

	@Override
	ArrayList<String> getTags() {
                synchronized (this) {
                    // A copy is returned so callers can iterate without holding the lock while
                    // other threads add tags.
                    return new ArrayList<String>(this.tags);
                }
	}

	@Override
	void clearTags() {
		synchronized (this) {
                    // Under the lock the list is replaced, not cleared, so copies already returned
                    // by getTags stay as they were.
                    this.tags = new ArrayList<String>();
                }
	}
}
