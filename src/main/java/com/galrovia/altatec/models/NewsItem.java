/*
 * Model of a news entry: image URL, title and link URL.
 */
package com.galrovia.altatec.models;

public class NewsItem {
    public String img_url;
    public String title;
    public String link_url;
}
