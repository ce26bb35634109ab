package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;

/**
 * A condition on a user attribute (see Attribute). Met when the attribute has the expected value,
 * or any value when none is expected; a met condition adds its weight to the event's value.
 */
public class Condition implements Serializable
{
  String name;
  private final String value;
  private final int weight;

  public Condition(String name, String value, int weight)
  {
    this.name = name;
    this.value = value;
    this.weight = weight;
  }

  /** The weight when met, -1 otherwise. */
  int evaluate(Context context, String name)
  {
    String actual = Attribute.getInstance(context).getAttribute(name);
    if (actual == null)
      return -1;
    return (this.value == null || this.value.equals(actual)) ? this.weight : -1;
  }
}
