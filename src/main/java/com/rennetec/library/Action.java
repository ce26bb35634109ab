/*
 * Holds an integer action type and an ordered list of name/value parameters. addParam only
 * appends, so a name may repeat, and each lookup scans the whole list and returns null when no
 * name matches.
 */
package com.rennetec.library;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Action implements Serializable
{
  private int actionType;
  private List<NameValuePair> params = new ArrayList<NameValuePair>();

  public Action(int actionType)
  {
    setActionType(actionType);
  }

  public int getActionType()
  {
    return this.actionType;
  }

  public String getParamValue(String name)
  {
    String value = null;
    // The last parameter with a matching name wins.
    for (NameValuePair pair : this.params)
    {
      value = pair.getName().equals(name) ? pair.getValue() : value;
    }
    return value;
  }

  public void setActionType(int actionType)
  {
    this.actionType = actionType;
  }

  public void addParam(String name, String value)
  {
    this.params.add(new NameValuePair(name, value));
  }
}
