package com.rennetec.library;

/**
 * Receives the SDK's proximity events and the actions they trigger.
 */
public interface ProximityEventListener
{
  void handleEvent(int objectId, String uuid, int eventType, int eventId);

  void processAction(String uuid, Object sender, Action action);
}
