/*
 * Holds a tag as the server describes it, as a BeaconBase with a fixed id, code and name, a list
 * of events and a list of string tags. Events sit in one list in the order they were added,
 * whatever their event type, and updateEvent replaces an event by its id. The string-tag methods
 * are synchronized, and getTags returns a copy so callers can iterate it without holding the lock.
 */
package com.rennetec.library;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag (NFC or QR code) as the server describes it, with the events a scan can fire.
 */
public class ServerTag extends BeaconBase
{
  private final int id;
  private final String tagId;
  private final String name;
  private final List<Event> events = new ArrayList<Event>();
  /**
   * Not final, because clearTags puts in a new list instead of emptying the old one.
   */
  private List<String> tags = new ArrayList<String>();

  public ServerTag(int id, String tagId, String name)
  {
    this.id = id;
    this.tagId = tagId;
    this.name = name;
  }

  @Override
  public int getId()
  {
    return this.id;
  }

  public String getTagId()
  {
    return this.tagId;
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  List<Event> getEvents()
  {
    return this.events;
  }

  @Override
  protected void addEvent(EventType eventType, Event event)
  {
    // Events with the same id are both kept.
    this.events.add(event);
  }

  @Override
  protected boolean updateEvent(EventType eventType, Event event)
  {
    for (int i = 0; i < this.events.size(); i++)
    {
      // Only the first event with a matching id is replaced. If none matches it returns false and
      // adds nothing.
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
    if (!this.tags.contains(tag))
      this.tags.add(tag);
  }

  @Override
  synchronized ArrayList<String> getTags()
  {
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
    pairs.add(new NameValuePair("id", String.valueOf(getId())));
    pairs.add(new NameValuePair("tag_id", getTagId()));
    pairs.add(new NameValuePair("name", getName()));
    return pairs;
  }
}
