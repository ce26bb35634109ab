/*
 * Plain holder for a news entry's title, link URL and image URL.
 */
package com.galrovia.jikbang4a.app.models;

public class NewsItem {
    public String title;
    public String link_url;
    public String img_url;
}
