package com.rennetec.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The mapped events by event id, kept in the PersistentStore under "sw_mapevdb".
 */
public class MappedEventRegistry
{
  private static final String STORE_NAME = "sw_mapevdb";
  private static MappedEventRegistry instance;

  private MappedEventRegistry()
  {
  }

  public static synchronized MappedEventRegistry getInstance(Context context)
  {
    if (instance == null)
      instance = new MappedEventRegistry();
    return instance;
  }

  /** The events mapped to the given event id; empty when none are stored. */
  @SuppressWarnings("unchecked")
  public ArrayList<MappedEvent> getMappedEvents(Context context, String eventId)
  {
    try
    {
      HashMap<String, ArrayList<MappedEvent>> all =
          (HashMap<String, ArrayList<MappedEvent>>) new PersistentStore(context).read(STORE_NAME);
      ArrayList<MappedEvent> events = all.get(eventId);
      if (events != null)
        return events;
    }
    catch (Exception e)
    {
      SdkLogger.debug(context, "ProximitySDK", "No mapped events stored");
    }
    return new ArrayList<MappedEvent>();
  }
}
