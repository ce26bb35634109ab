/*
 * Boxed float coordinates, so either one may be null. Its toString prints both by reflection.
 */
package com.galrovia.altatec.models;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Location2 {

    public Float lat;
    public Float lng;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
