package com.rennetec.library;

import android.content.Context;

/**
 * Looks up a scanned tag on the server and fires the event it selects.
 */
public class TagFetcher
{
  private final Context context;
  private final ServerClient client;

  public TagFetcher(Context context, ServerClient client)
  {
    this.context = context;
    this.client = client;
  }

  /** null when the server does not know the code or cannot be reached. */
  public ServerTag fetchTag(String code)
  {
    return this.client.getTag(code);
  }

  /** Processes the action of the tag's selected event; nothing when no event is satisfied. */
  public void processTag(ServerTag tag, ProximityEventListener listener, String uuid, boolean finishOnDone)
  {
    Event event = ProximityConfig.getInstance().selectEvent(this.context, tag.getEvents());
    if (event == null || event.getAction() == null)
    {
      SdkLogger.debug(this.context, "ProximitySDK", "processTag: no event for tag " + tag.getTagId());
      return;
    }
    event.setLastShownTime(this.context, System.currentTimeMillis());
    listener.processAction(uuid, tag, event.getAction());
  }
}
