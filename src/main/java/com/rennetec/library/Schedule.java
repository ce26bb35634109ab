package com.rennetec.library;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time windows in which an event may fire: a JSON array of {"start": ms, "end": ms}. An empty
 * schedule is never active.
 */
public class Schedule implements Serializable
{
  private final List<long[]> windows = new ArrayList<long[]>();

  public void load(JSONArray array) throws JSONException
  {
    this.windows.clear();
    for (int i = 0; i < array.length(); i++)
    {
      JSONObject window = array.getJSONObject(i);
      this.windows.add(new long[] { window.getLong("start"), window.getLong("end") });
    }
  }

  public boolean isActive(long time)
  {
    for (long[] window : this.windows)
    {
      if (time >= window[0] && time < window[1])
        return true;
    }
    return false;
  }

  /** time itself when active then, else the next window's start; -1 when no window is ahead. */
  public long getNextActiveTime(long time)
  {
    if (isActive(time))
      return time;
    long next = -1L;
    for (long[] window : this.windows)
    {
      if (window[0] > time && (next < 0L || window[0] < next))
        next = window[0];
    }
    return next;
  }
}
