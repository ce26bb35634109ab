/*
 * Serializable pair of an image URL and its position; toString prints both fields through
 * reflection, including any added later.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ItemImage implements Serializable{
    private static final long serialVersionUID = -3971260257264549616L;

    public int position;
    public String img_url;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
