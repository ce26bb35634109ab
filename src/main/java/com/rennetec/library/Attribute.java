/*
 * Keeps string attributes in a map that is persisted through PersistentStore under "sw_attdb". The
 * map is read lazily on first use, and every setAttribute writes the whole map back. The Context
 * passed to the first getInstance call is the one used for all later reads and writes.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;

public class Attribute
  implements Serializable
{
  protected static Attribute instance;
  private HashMap<String, String> attributes;
  private Context context;

  private Attribute(Context context)
  {
    this.context = context;
  }

  public static Attribute getInstance(Context context)
  {
    if (instance == null)
      instance = new Attribute(context);
    return instance;
  }

  private HashMap<String, String> loadAttributes()
  {
    // Any exception from the read falls back to an empty map, and the next setAttribute then
    // writes that map over the stored one.
    if (this.attributes == null)
      try
      {
        this.attributes = ((HashMap)new PersistentStore(this.context).read("sw_attdb"));
      }
      catch (Exception e)
      {
        Log.i("ProximitySDK", "Defaulting attributes");
        this.attributes = new HashMap();
      }
    return this.attributes;
  }

  private void saveAttributes()
  {
    try
    {
      new PersistentStore(this.context).write("sw_attdb", this.attributes);
    }
    catch (Exception e)
    {
      // A failed write is only logged, so the value stays set in memory for this process.
      Log.i("ProximitySDK", "No attributes were written: " + e.getMessage());
    }
  }

  public String getAttribute(String key)
  {
    return (String)loadAttributes().get(key);
  }

  public void setAttribute(String key, String value)
  {
    loadAttributes().put(key, value);
    saveAttributes();
  }
}
