package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An SDK event mapped to a tag operation: type 1 scans the tag named by "tag_id", type 2 cancels
 * its scan.
 */
public class MappedEvent implements Serializable
{
  private final int type;
  private final HashMap<String, String> values;

  public MappedEvent(int type, HashMap<String, String> values)
  {
    this.type = type;
    this.values = values;
  }

  public int getType()
  {
    return this.type;
  }

  public String getValue(Context context, String key)
  {
    return this.values.get(key);
  }
}
