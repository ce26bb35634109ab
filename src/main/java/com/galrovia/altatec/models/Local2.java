/*
 * Serializable model with two locality strings, view and data type labels, a level and float
 * coordinates.
 */
package com.galrovia.altatec.models;

import java.io.Serializable;

public class Local2 implements Serializable {
    private static final long serialVersionUID = -3593900340078657082L;

    public String local1;
    public String local2;
    public String viewType;
    public String dataType;

    public int level;
    public float lat;
    public float lng;
}
