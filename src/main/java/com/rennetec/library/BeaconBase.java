package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Common base of the proximity objects (beacons, wifi networks, fences, tags): each has an id and
 * a name, holds its events by EventType and carries tags. The hooks an object has no use for do
 * nothing.
 */
public abstract class BeaconBase implements Serializable
{
  public abstract int getId();

  public abstract String getName();

  protected abstract void addEvent(EventType eventType, Event event);

  protected abstract boolean updateEvent(EventType eventType, Event event);

  abstract void addTag(String tag);

  abstract ArrayList<String> getTags();

  abstract void clearTags();

  public String getUuid()
  {
    return null;
  }

  public String getInstanceId()
  {
    return null;
  }

  void assignInstanceId()
  {
  }

  void resetUuid()
  {
  }

  /** The event to fire for the given moment, or null. */
  protected Event getEvent(Context context, EventType eventType)
  {
    return findEvent(context, eventType);
  }

  protected Event findEvent(Context context, EventType eventType)
  {
    return null;
  }

  protected void resetEvents(EventType eventType)
  {
    clearEvents(eventType);
  }

  protected void clearEvents(EventType eventType)
  {
  }

  protected void setLastSeen(long lastSeen)
  {
  }

  protected long getLastSeen()
  {
    return 0L;
  }

  void setTimestamp(long timestamp)
  {
  }

  long getTimestamp()
  {
    return 0L;
  }

  String getDwellMinutes()
  {
    return null;
  }

  String getTimeoutMinutes()
  {
    return null;
  }

  @Override
  protected Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
