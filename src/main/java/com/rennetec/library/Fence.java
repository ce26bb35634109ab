/*
 * A geofence object holding a fixed id, name, center and radius, plus a list of events and a list
 * of tags. The tag methods are synchronized on the fence, but the event methods are not.
 */
package com.rennetec.library;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence: a circle around a point, with its events.
 */
public class Fence extends BeaconBase
{
  private final int id;
  private final String name;
  private final double latitude;
  private final double longitude;
  private final float radius;
  private final List<Event> events = new ArrayList<Event>();
  private List<String> tags = new ArrayList<String>();

  public Fence(int id, String name, double latitude, double longitude, float radius)
  {
    this.id = id;
    this.name = name;
    this.latitude = latitude;
    this.longitude = longitude;
    this.radius = radius;
  }

  @Override
  public int getId()
  {
    return this.id;
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  @Override
  protected void addEvent(EventType eventType, Event event)
  {
    // The event type is ignored: every event goes into one list, duplicates included.
    this.events.add(event);
  }

  @Override
  protected boolean updateEvent(EventType eventType, Event event)
  {
    // Replaces the first event with the same event id and returns true; returns false when none
    // matches, leaving the list unchanged.
    for (int i = 0; i < this.events.size(); i++)
    {
      if (this.events.get(i).getEventId() == event.getEventId())
      {
        this.events.set(i, event);
        return true;
      }
    }
    return false;
  }

  @Override
  synchronized void addTag(String tag)
  {
    // Skips a tag that is already present, so each tag appears once.
    if (!this.tags.contains(tag))
      this.tags.add(tag);
  }

  @Override
  synchronized ArrayList<String> getTags()
  {
    // Returns a copy, so callers cannot change the fence's tags through it.
    return new ArrayList<String>(this.tags);
  }

  @Override
  synchronized void clearTags()
  {
    this.tags = new ArrayList<String>();
  }

  public List<NameValuePair> toNameValuePairs()
  {
    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
    // Only the five shape fields are included; events and tags are left out. For example, a radius
    // of 50f becomes "50.0".
    pairs.add(new NameValuePair("id", String.valueOf(getId())));
    pairs.add(new NameValuePair("name", getName()));
    pairs.add(new NameValuePair("latitude", String.valueOf(this.latitude)));
    pairs.add(new NameValuePair("longitude", String.valueOf(this.longitude)));
    pairs.add(new NameValuePair("radius", String.valueOf(this.radius)));
    return pairs;
  }
}
