package com.rennetec.library;

/**
 * The moments of a proximity object at which an event can fire.
 */
public enum EventType
{
  ENTER_EVENT,
  EXIT_EVENT,
  DWELL_EVENT,
  HOVER_EVENT,
  CONNECT_EVENT,
  DISCONNECT_EVENT
}
