/*
 * Sends requests to the server at ProximityConfig.baseUrl and turns its JSON answers into Action
 * and ServerTag objects. Each public method wraps its work in a catch-all that logs a warning and
 * returns null or false, so callers never see an exception. Every request goes through open, which
 * sets 15-second connect and read timeouts and the API key header. get adds a status check and
 * reads the body as text. The API key and application id are read from the ProximityConfig
 * singleton on each call.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Talks to the proximity server (ProximityConfig.baseUrl): reports events, looks up tags and
 * loads remote actions. Every failure is logged and answered with false or null.
 */
public class ServerClient
{
  private static final int TIMEOUT = 15000;
  private final Context context;

  public ServerClient(Context context)
  {
    this.context = context;
  }

  /** The action at the given URL: {"type": n, "params": {name: value}}. */
  public Action getAction(String url)
  {
    try
    {
      // Any failure ends in null: a non-2xx status thrown by get, a body that is not a JSON
      // object, or a missing integer "type".
      return parseAction(new JSONObject(get(url)));
    }
    catch (Exception e)
    {
      SdkLogger.warn(this.context, "ProximitySDK", "getAction: " + e.getMessage());
      return null;
    }
  }

  /** Posts one event; true when the server took it. */
  public boolean sendEvent(int eventId, int eventType, int objectId, String uuid)
  {
    try
    {
      JSONObject body = new JSONObject();
      body.put("event_id", eventId);
      body.put("event_type", eventType);
      body.put("object_id", objectId);
      body.put("uuid", uuid);
      // Read at send time, so the id set most recently in ProximityConfig is the one posted.
      body.put("application_id", ProximityConfig.getInstance().getApplicationId());
      body.put("time", System.currentTimeMillis());
      HttpURLConnection connection = open(ProximityConfig.baseUrl + "/events");
      try
      {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        int status = connection.getResponseCode();
        // Only a 2xx status counts: 201 gives true, while 304 or 500 give false. A connection
        // error goes to the catch below and also gives false.
        return status >= 200 && status < 300;
      }
      finally
      {
        // Runs even when writing the body or reading the status throws, before the outer catch
        // logs the error.
        connection.disconnect();
      }
    }
    catch (Exception e)
    {
      SdkLogger.warn(this.context, "ProximitySDK", "sendEvent: " + e.getMessage());
      return false;
    }
  }

  /**
   * The tag with the given code: {"id": n, "tag_id": code, "name": s, "events": [{"id": n,
   * "weight": n, "enabled": b, "action": {...}}]}.
   */
  public ServerTag getTag(String code)
  {
    try
    {
      // The code is form-encoded and each "+" is then turned into "%20", so a space reaches the
      // path as %20. For example "A B" becomes "A%20B". A literal plus was already encoded as
      // "%2B", so it is not changed.
      JSONObject json = new JSONObject(get(ProximityConfig.baseUrl + "/tags/" + URLEncoder.encode(code, "UTF-8").replace("+", "%20")));
      // A missing "id" throws, and the whole tag becomes null. A missing "tag_id" falls back to
      // the code that was looked up.
      ServerTag tag = new ServerTag(json.getInt("id"), json.optString("tag_id", code), json.optString("name"));
      JSONArray events = json.optJSONArray("events");
      // When there is no "events" array, the result is a tag with no events.
      for (int i = 0; events != null && i < events.length(); i++)
      {
        JSONObject item = events.getJSONObject(i);
        Event event = new Event(item.getInt("id"));
        // If absent, weight counts as 1 and enabled as true.
        event.setWeight(item.optInt("weight", 1));
        event.setEnabled(item.optBoolean("enabled", true));
        JSONObject action = item.optJSONObject("action");
        if (action != null)
          event.setAction(parseAction(action));
        // Every server event is filed under ENTER_EVENT. ServerTag.addEvent does not keep the
        // type.
        tag.addEvent(EventType.ENTER_EVENT, event);
      }
      return tag;
    }
    catch (Exception e)
    {
      SdkLogger.warn(this.context, "ProximitySDK", "getTag: " + e.getMessage());
      return null;
    }
  }

  /**
   * "type" is required. Each params value is read with getString, which turns a number or boolean
   * into its text. Without params the action has no parameters.
   */
  private static Action parseAction(JSONObject json) throws Exception
  {
    Action action = new Action(json.getInt("type"));
    JSONObject params = json.optJSONObject("params");
    if (params != null)
    {
      for (Iterator<String> keys = params.keys(); keys.hasNext(); )
      {
        String name = keys.next();
        action.addParam(name, params.getString(name));
      }
    }
    return action;
  }

  private HttpURLConnection open(String url) throws Exception
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(TIMEOUT);
    connection.setReadTimeout(TIMEOUT);
    String apiKey = ProximityConfig.getInstance().getApiKey();
    // Without an API key, the request goes out with no X-Api-Key header.
    if (apiKey != null)
      connection.setRequestProperty("X-Api-Key", apiKey);
    return connection;
  }

  private String get(String url) throws Exception
  {
    HttpURLConnection connection = open(url);
    try
    {
      int status = connection.getResponseCode();
      // The exception message carries the status and URL, which then appear in the caller's
      // warning log.
      if (status < 200 || status >= 300)
        throw new Exception("HTTP " + status + " for " + url);
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies the body in 4096-byte chunks until read reports the end of the stream.
      for (int n; (n = in.read(buffer)) > 0; )
        out.write(buffer, 0, n);
      in.close();
      // The body is decoded as UTF-8 whatever charset the response declares.
      return out.toString("UTF-8");
    }
    finally
    {
      connection.disconnect();
    }
  }
}
