/*
 * Describes one configurable event: its weight, conditions, optional schedule, cooldown and delay
 * settings, and the action or offer it carries. getSatisfiedValue decides whether the event may
 * fire now and how strongly, checking the cooldown against the last shown time kept by
 * ProximityConfig, then the schedule, then every condition. computeDelayEnd works out when a
 * delayed firing becomes due and caches that time for getDelayEnd. The delay schedule is stored as
 * validated JSON text and parsed afresh on each computeDelayEnd call.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Event
  implements Serializable
{
  private String name;
  private int eventId;
  private boolean enabled;
  private List<Condition> conditions = new ArrayList();
  private Action action;
  private Offer offer;
  private String tag;
  private long offsetMinutes;
  private Schedule schedule;
  private String delaySchedule;
  private int weight;
  /**
   * A value of 0 disables the cooldown check entirely, so ProximityConfig is not consulted.
   */
  private int cooldownMinutes = 0;
  private HashMap<String, String> properties;
  private boolean noDelay;
  private boolean paused;
  private long delayEnd;

  public Event(int eventId)
  {
    this.eventId = eventId;
  }

  public int getEventId()
  {
    return this.eventId;
  }

  // Weight plus the value of every condition, or -1 when the event may not fire now.
  protected int getSatisfiedValue(Context context)
  {
    long now = System.currentTimeMillis();
    if ((this.cooldownMinutes > 0) && (isWithinCooldown(context, now)))
      return -1;
    // A null schedule counts as always active.
    if ((this.schedule == null) || (this.schedule.isActive(now)))
    {
      // Starts from getWeight, which is at least 1. Example: weight 3 with conditions scoring 2
      // and 0 gives 5. A single condition returning a negative value makes the whole result -1, so
      // a satisfied event always scores at least 1.
      int value = getWeight();
      for (Condition condition : this.conditions)
      {
        int conditionValue = condition.evaluate(context, condition.name);
        if (conditionValue < 0)
        {
          if (ProximityConfig.debug)
            Log.d("ProximitySDK", "getSatisfiedValue: Condition \"" + condition.name + "\" has not been met for event " + this.eventId + ".");
          return -1;
        }
        value += conditionValue;
      }
      if (ProximityConfig.debug)
        Log.d("ProximitySDK", "getSatisfiedValue: value " + value + " for event " + this.eventId + ".");
      return value;
    }
    if (ProximityConfig.debug)
      Log.d("ProximitySDK", "getSatisfiedValue: Outside of schedule for event " + this.eventId + ".");
    return -1;
  }

  void setCooldownMinutes(int cooldownMinutes)
  {
    this.cooldownMinutes = cooldownMinutes;
  }

  public void setOffsetMinutes(long offsetMinutes)
  {
    this.offsetMinutes = offsetMinutes;
  }

  void setAction(Action action)
  {
    this.action = action;
  }

  void setOffer(Offer offer)
  {
    this.offer = offer;
  }

  void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  void addCondition(Condition condition)
  {
    this.conditions.add(condition);
  }

  void setName(String name)
  {
    this.name = name;
  }

  void setProperties(HashMap<String, String> properties)
  {
    this.properties = properties;
  }

  public void setNoDelay(boolean noDelay)
  {
    this.noDelay = noDelay;
  }

  protected boolean isWithinCooldown(Context context, long time)
  {
    // Example: with cooldownMinutes 30 and a last showing 10 minutes ago, 600000 < 1800000, so the
    // event is still cooling down. The 60000L literal keeps the product in long arithmetic.
    if (time - getLastShownTime(context) < this.cooldownMinutes * 60000L)
    {
      if (ProximityConfig.debug)
        Log.d("ProximitySDK", "getSatisfiedValue: Event " + this.eventId + " has already been shown within the offer interval: " + this.cooldownMinutes);
      return true;
    }
    return false;
  }

  /**
   * Returns -1 in three cases: offsetMinutes is negative, the stored schedule fails to parse, or
   * the schedule is active at the offset time or noDelay is set. Otherwise it returns an absolute
   * time in milliseconds. Without a delay schedule the result is simply time plus the offset:
   * offset 15 at time T gives T + 900000, and offset 0 gives T. noDelay only matters when a delay
   * schedule exists.
   */
  public long computeDelayEnd(long time)
  {
    long end = -1L;
    if (this.offsetMinutes >= 0L)
    {
      if (this.delaySchedule != null)
      {
        long offsetTime = this.offsetMinutes * 60000L + time;
        Schedule delay = createSchedule();
        try
        {
          delay.load(new JSONArray(this.delaySchedule));
          // When the schedule is already active at the offset moment, end stays -1 rather than
          // becoming the offset time.
          if (!delay.isActive(offsetTime) && !this.noDelay)
            end = delay.getNextActiveTime(offsetTime);
        }
        catch (JSONException e)
        {
          if (ProximityConfig.debug)
            Log.d("ProximitySDK", "setDelaySchedule: Can't parse delay schedule " + this.eventId + ".");
        }
      }
      else
      {
        end = this.offsetMinutes * 60000L + time;
      }
    }
    this.delayEnd = end;
    return end;
  }

  protected long getLastShownTime(Context context)
  {
    return ProximityConfig.getInstance().getLastShownTime(context, this.eventId);
  }

  public Action getAction()
  {
    return this.action;
  }

  void setWeight(int weight)
  {
    this.weight = weight;
  }

  /**
   * Storage lives in ProximityConfig, with only the event id passed as the key, so Event objects
   * sharing an id share this time.
   */
  void setLastShownTime(Context context, long time)
  {
    ProximityConfig.getInstance().setLastShownTime(context, this.eventId, time);
  }

  void setTag(String tag)
  {
    this.tag = tag;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public Offer getOffer()
  {
    return this.offer;
  }

  /**
   * Parses the text only to validate it. Text that is not a JSON array is stored as null, which
   * disables the schedule path of computeDelayEnd and the schedule test in isScheduled.
   */
  public void setDelaySchedule(String delaySchedule)
  {
    try
    {
      new JSONArray(delaySchedule);
      this.delaySchedule = delaySchedule;
    }
    catch (JSONException e)
    {
      if (ProximityConfig.debug)
        Log.d("ProximitySDK", "setDelaySchedule: Can't parse delay schedule " + this.eventId + ".");
      this.delaySchedule = null;
    }
  }

  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  int getWeight()
  {
    // A zero or negative weight counts as 1.
    return this.weight > 0 ? this.weight : 1;
  }

  public boolean isScheduled()
  {
    // An offset of 0 with no delay schedule is not scheduled, even though computeDelayEnd then
    // returns the given time.
    return (this.offsetMinutes > 0L) || (this.delaySchedule != null);
  }

  public long getDelayEnd()
  {
    return this.delayEnd;
  }

  /**
   * Overridable factory that computeDelayEnd calls on each computation to get the Schedule that
   * parses the delay text.
   */
  protected Schedule createSchedule()
  {
    return new Schedule();
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public boolean isPaused()
  {
    return this.paused;
  }
}
