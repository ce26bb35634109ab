package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

/**
 * A banner: its image and where a tap leads.
 */
public class Banner implements Serializable {
    public String image_url;
    public String link_url;
    public String link_type;
}
