/*
 * Models one beacon, identified by uuid, major and minor, with its timing fields, state and event
 * lists. There is one event list per EventType: addEvent inserts or replaces by event id,
 * updateEvent only replaces, resetEvents swaps in an empty list, and getEvent passes the matching
 * list to ProximityConfig.selectEvent. Tags are guarded by the object's monitor. toNameValuePairs
 * flattens the main fields plus any extras into name/value pairs.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Beacon extends BeaconBase
  implements Serializable, Cloneable
{
  private int activeState = -1;
  private float accuracy;
  private int dwellTime = 60000;
  /**
   * The four event lists are chosen by EventType in getEvent, addEvent, updateEvent and
   * resetEvents; each holds at most one event per id when filled through addEvent.
   */
  private List<Event> enterEvents;
  private long enteredAt;
  /**
   * Appended by addExtra without any check for duplicates, and emitted after the fixed fields by
   * toNameValuePairs.
   */
  private List<NameValuePair> extras;
  private List<Event> hoverEvents;
  private String instanceId;
  private double distance;
  /**
   * distanceSet, signalSet and noiseSet are raised by their setters, so a reading of zero can be
   * told apart from one that was never set.
   */
  private boolean distanceSet;
  private float signal;
  private boolean signalSet;
  private float noise;
  private boolean noiseSet;
  private List<Event> dwellEvents;
  private List<Event> exitEvents;
  private double latitude = 0.0D;
  private double longitude = 0.0D;
  private double lowerBound = 0.0D;
  private double upperBound = 0.0D;
  /**
   * setData stores the caller's array reference and getData returns it, so later changes to that
   * array are visible here.
   */
  private byte[] data;
  private int eventCount = 0;
  private long lastUpdate = 0L;
  private long lastExit;
  private long lastEnter;
  private String label;
  private String name;
  private int major;
  private int minor;
  private long lastSeen;
  private boolean locked = false;
  private int state = 0;
  private long lastEvent;
  private String uuid;
  private int id;
  private String timezone;
  private String serverName;
  /**
   * Guarded by synchronized(this) in addTag, getTags and clearTags.
   */
  private List<String> tags;
  private int priority;
  private int threshold;
  private int pollInterval = 10000;
  /**
   * Countdown consumed by tick(); it is only reset through setTicks.
   */
  private long ticks;
  /**
   * Must hold a decimal number of minutes when non-null, because isRefreshDue parses it with
   * Long.valueOf; null selects the configured default interval.
   */
  private String dwellMinutes;

  /**
   * Every list starts empty. enteredAt, lastEvent and lastUpdate are stamped with the same current
   * time, so age checks such as isRefreshDue count from creation until a setter changes them.
   */
  public Beacon(String uuidStr, int major, int minor, String name, int threshold)
  {
    this.extras = new ArrayList();
    this.enterEvents = new ArrayList();
    this.dwellEvents = new ArrayList();
    this.hoverEvents = new ArrayList();
    this.exitEvents = new ArrayList();
    this.tags = new ArrayList();
    this.uuid = uuidStr;
    this.major = major;
    this.minor = minor;
    this.name = name;
    this.threshold = threshold;
    this.enteredAt = System.currentTimeMillis();
    this.state = 0;
    this.lastEvent = System.currentTimeMillis();
    this.lastUpdate = System.currentTimeMillis();
  }

  /**
   * Replaces the first event with a matching id in place and reports whether one was found. It
   * never adds, so an unknown id leaves the list unchanged and returns false.
   */
  private boolean replaceEvent(Event event, List<Event> events)
  {
    int size = events.size();
    for (int i = 0; i < size; i++)
    {
      Event existing = events.get(i);
      if (event.getEventId() == existing.getEventId())
      {
        events.set(i, event);
        return true;
      }
    }
    return false;
  }

  /**
   * Replaces the first event with the same id, keeping its position, or appends when none matches.
   * Repeated adds of one id therefore keep a single entry, holding the newest event.
   */
  private void upsertEvent(Event event, List<Event> events)
  {
    int size = events.size();
    boolean replaced = false;
    for (int i = 0; i < size; i++)
    {
      Event existing = events.get(i);
      if (event.getEventId() == existing.getEventId())
      {
        replaced = true;
        events.set(i, event);
        break;
      }
    }
    if (!replaced)
      events.add(event);
  }

  @Override
  public String getInstanceId()
  {
    return this.instanceId;
  }

  // Compares before decrementing: true once the counter has run out.
  boolean tick()
  {
    // Example: with ticks set to 2, successive calls return false (2 to 1), false (1 to 0), then
    // true (0 to -1). Calls keep returning true as the counter goes further negative.
    return this.ticks-- < 1L;
  }

  // Due once the dwell minutes (or the configured default) have passed and the state is neither 1 nor 2.
  boolean isRefreshDue()
  {
    // Example: dwellMinutes "5" requires 300000 ms since enteredAt, and calling setEnteredAt with
    // a newer time restarts that wait.
    return System.currentTimeMillis() - getEnteredAt() >= (getDwellMinutes() != null
        ? 60000L * Long.valueOf(getDwellMinutes()).longValue()
        : ProximityConfig.getInstance().getDefaultDwellInterval())
        && getState() != 1 && getState() != 2;
  }

  byte[] getData()
  {
    return this.data;
  }

  String getLabel()
  {
    return this.label;
  }

  double getLowerBound()
  {
    return this.lowerBound;
  }

  double getUpperBound()
  {
    return this.upperBound;
  }

  long getLastEnter()
  {
    return this.lastEnter;
  }

  public float getAccuracy()
  {
    return this.accuracy;
  }

  long getLastExit()
  {
    return this.lastExit;
  }

  double getDistance()
  {
    return this.distance;
  }

  float getSignal()
  {
    return this.signal;
  }

  float getNoise()
  {
    return this.noise;
  }

  boolean isDistanceSet()
  {
    return this.distanceSet;
  }

  boolean isSignalSet()
  {
    return this.signalSet;
  }

  boolean isNoiseSet()
  {
    return this.noiseSet;
  }

  public int getPollInterval()
  {
    return this.pollInterval;
  }

  /**
   * Only the list for the requested type is handed to selectEvent; a type outside the four cases
   * yields null.
   */
  @Override
  protected Event getEvent(Context context, EventType eventType)
  {
    ProximityConfig config = ProximityConfig.getInstance();
    Event event;
    switch (eventType)
    {
    case ENTER_EVENT:
      event = config.selectEvent(context, this.enterEvents);
      break;
    case EXIT_EVENT:
      event = config.selectEvent(context, this.exitEvents);
      break;
    case DWELL_EVENT:
      event = config.selectEvent(context, this.dwellEvents);
      break;
    case HOVER_EVENT:
      event = config.selectEvent(context, this.hoverEvents);
      break;
    default:
      event = null;
      break;
    }
    return event;
  }

  void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }

  void setAccuracy(float accuracy)
  {
    this.accuracy = accuracy;
  }

  void setPollInterval(int pollInterval)
  {
    this.pollInterval = pollInterval;
  }

  protected void setLastUpdate(long lastUpdate)
  {
    this.lastUpdate = lastUpdate;
  }

  /**
   * Replaces the list for that type with a new empty one and leaves the other types alone; a type
   * outside the four cases changes nothing.
   */
  @Override
  protected void resetEvents(EventType eventType)
  {
    switch (eventType)
    {
    case ENTER_EVENT:
      this.enterEvents = new ArrayList();
      break;
    case EXIT_EVENT:
      this.exitEvents = new ArrayList();
      break;
    case DWELL_EVENT:
      this.dwellEvents = new ArrayList();
      break;
    case HOVER_EVENT:
      this.hoverEvents = new ArrayList();
      break;
    default:
      break;
    }
  }

  /**
   * Unlike updateEvent, this grows the list when the id is new.
   */
  @Override
  protected void addEvent(EventType eventType, Event event)
  {
    switch (eventType)
    {
    case ENTER_EVENT:
      upsertEvent(event, this.enterEvents);
      break;
    case EXIT_EVENT:
      upsertEvent(event, this.exitEvents);
      break;
    case DWELL_EVENT:
      upsertEvent(event, this.dwellEvents);
      break;
    case HOVER_EVENT:
      upsertEvent(event, this.hoverEvents);
      break;
    default:
      break;
    }
  }

  void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  void addExtra(String name, String value)
  {
    this.extras.add(new NameValuePair(name, value));
  }

  void setLocked(boolean locked)
  {
    this.locked = locked;
  }

  void setData(byte[] data)
  {
    this.data = data;
  }

  protected int getEventCount()
  {
    return this.eventCount;
  }

  void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }

  /**
   * Also raises signalSet, and nothing in this class clears it again; setNoise and setDistance
   * behave the same way.
   */
  void setSignal(float signal)
  {
    this.signal = signal;
    this.signalSet = true;
  }

  protected void setEventCount(int eventCount)
  {
    this.eventCount = eventCount;
  }

  void setEnteredAt(long enteredAt)
  {
    this.enteredAt = enteredAt;
  }

  void setTimezone(String timezone)
  {
    this.timezone = timezone;
  }

  /**
   * Returns true only when an event with the same id already existed in that type's list, which it
   * then replaces; otherwise nothing changes.
   */
  @Override
  protected boolean updateEvent(EventType eventType, Event event)
  {
    boolean updated;
    switch (eventType)
    {
    case ENTER_EVENT:
      updated = replaceEvent(event, this.enterEvents);
      break;
    case EXIT_EVENT:
      updated = replaceEvent(event, this.exitEvents);
      break;
    case DWELL_EVENT:
      updated = replaceEvent(event, this.dwellEvents);
      break;
    case HOVER_EVENT:
      updated = replaceEvent(event, this.hoverEvents);
      break;
    default:
      updated = false;
      break;
    }
    return updated;
  }

  protected long getLastUpdate()
  {
    return this.lastUpdate;
  }

  void setLowerBound(double lowerBound)
  {
    this.lowerBound = lowerBound;
  }

  void setNoise(float noise)
  {
    this.noise = noise;
    this.noiseSet = true;
  }

  void setId(int id)
  {
    this.id = id;
  }

  void setLastEvent(long lastEvent)
  {
    this.lastEvent = lastEvent;
  }

  /**
   * Holds the same lock as getTags and clearTags, and skips a tag already present by equals, so
   * the list never holds duplicates.
   */
  @Override
  void addTag(String tag)
  {
    synchronized (this)
    {
      if (!this.tags.contains(tag))
        this.tags.add(tag);
    }
  }

  @Override
  protected Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  void setUpperBound(double upperBound)
  {
    this.upperBound = upperBound;
  }

  void setThreshold(int threshold)
  {
    this.threshold = threshold;
  }

  @Override
  protected void setLastSeen(long lastSeen)
  {
    this.lastSeen = lastSeen;
  }

  void setLabel(String label)
  {
    this.label = label;
  }

  @Override
  public int getId()
  {
    return this.id;
  }

  void setDistance(double distance)
  {
    this.distance = distance;
    this.distanceSet = true;
  }

  void setState(int state)
  {
    this.state = state;
  }

  void setTicks(long ticks)
  {
    this.ticks = ticks;
  }

  public void setDwellMinutes(String dwellMinutes)
  {
    this.dwellMinutes = dwellMinutes;
  }

  public String getUuid()
  {
    return this.uuid;
  }

  void setActiveState(int activeState)
  {
    this.activeState = activeState;
  }

  void setLastEnter(long lastEnter)
  {
    this.lastEnter = lastEnter;
  }

  public int getMajor()
  {
    return this.major;
  }

  void setDwellTime(int dwellTime)
  {
    this.dwellTime = dwellTime;
  }

  void setLastExit(long lastExit)
  {
    this.lastExit = lastExit;
  }

  public int getMinor()
  {
    return this.minor;
  }

  void setPriority(int priority)
  {
    this.priority = priority;
  }

  public int getThreshold()
  {
    return this.threshold;
  }

  long getEnteredAt()
  {
    return this.enteredAt;
  }

  public int getState()
  {
    return this.state;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  boolean isLocked()
  {
    return this.locked;
  }

  int getActiveState()
  {
    return this.activeState;
  }

  long getLastEvent()
  {
    return this.lastEvent;
  }

  public int getDwellTime()
  {
    return this.dwellTime;
  }

  String getTimezone()
  {
    return this.timezone;
  }

  double getLatitude()
  {
    return this.latitude;
  }

  double getLongitude()
  {
    return this.longitude;
  }

  /**
   * Fixed fields come first in this order, then the extras in insertion order. A null uuid, name,
   * timezone or server name is passed as is, and state_time is taken from lastEvent rather than
   * lastUpdate.
   */
  public List<NameValuePair> toNameValuePairs()
  {
    ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
    pairs.add(new NameValuePair("id", String.valueOf(getId())));
    pairs.add(new NameValuePair("uuid", getUuid()));
    pairs.add(new NameValuePair("major", String.valueOf(getMajor())));
    pairs.add(new NameValuePair("minor", String.valueOf(getMinor())));
    pairs.add(new NameValuePair("name", getName()));
    pairs.add(new NameValuePair("timezone", getTimezone()));
    pairs.add(new NameValuePair("server_name", getServerName()));
    pairs.add(new NameValuePair("latitude", String.valueOf(getLatitude())));
    pairs.add(new NameValuePair("longitude", String.valueOf(getLongitude())));
    pairs.add(new NameValuePair("dwell_time", String.valueOf(getDwellTime())));
    pairs.add(new NameValuePair("state", String.valueOf(getState())));
    pairs.add(new NameValuePair("state_time", String.valueOf(getLastEvent())));
    // Extras may repeat names, including the names of the fixed entries above.
    for (NameValuePair extra : this.extras)
      pairs.add(extra);
    return pairs;
  }

  public int getPriority()
  {
    return this.priority;
  }

  @Override
  protected long getLastSeen()
  {
    return this.lastSeen;
  }

  @Override
  void assignInstanceId()
  {
    this.instanceId = UUID.randomUUID().toString();
  }

  @Override
  String getDwellMinutes()
  {
    return this.dwellMinutes;
  }

  /**
   * Returns a copy taken under the lock, so callers can iterate it while other threads add or
   * clear tags.
   */
  @Override
  ArrayList<String> getTags()
  {
    synchronized (this)
    {
      return new ArrayList<String>(this.tags);
    }
  }

  /**
   * Replaces the list instead of emptying it, so copies already returned by getTags are
   * unaffected.
   */
  @Override
  void clearTags()
  {
    synchronized (this)
    {
      this.tags = new ArrayList();
    }
  }
}
