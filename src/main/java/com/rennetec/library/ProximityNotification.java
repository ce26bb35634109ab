package com.rennetec.library;

import java.io.Serializable;
import java.util.UUID;

/**
 * A fired event as handed to ProximityActivity: the event, the object that fired it, the state
 * it fired in and the id of the occurrence.
 */
public class ProximityNotification implements Serializable
{
  private final Event event;
  private final BeaconBase sender;
  private final UUID uuid;
  private final int state;

  public ProximityNotification(Event event, BeaconBase sender, UUID uuid, int state)
  {
    this.event = event;
    this.sender = sender;
    this.uuid = uuid;
    this.state = state;
  }

  public Object getEvent()
  {
    return this.event;
  }

  public Object getSender()
  {
    return this.sender;
  }

  public UUID getUuid()
  {
    return this.uuid;
  }

  public int getState()
  {
    return this.state;
  }
}
