package com.rennetec.library;

import java.io.Serializable;

/**
 * One named string value: an action parameter or a field of an object handed to the host app.
 */
public class NameValuePair implements Serializable
{
  private final String name;
  private final String value;

  public NameValuePair(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return this.name;
  }

  public String getValue()
  {
    return this.value;
  }
}
