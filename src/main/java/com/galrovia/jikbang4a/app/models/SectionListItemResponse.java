/*
 * Sectioned list payload: sections describe each group's title, type, item count, icon and
 * colours, and list_items is a flat array whose entries name their section_title and position and
 * hold AdAgent and SimpleItem references. Gson @SerializedName annotations bind differently named
 * JSON keys to private fields, which are read through getters. AdAgent builds sized image URLs by
 * appending width, height and quality query parameters to the stored profile image address.
 * total_count is stored as given, not counted from list_items.
 */
package com.galrovia.jikbang4a.app.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class SectionListItemResponse implements Serializable {
    private static final long serialVersionUID = -5334095146051539981L;

    public int total_count;
    public Section[] sections;
    public ListItem[] list_items;

    public static class SimpleItem implements Serializable {
        private static final long serialVersionUID = -3350117235033645097L;

        public int item_id;

        @Override
        public String toString() {
            return "SimpleItem{" +
                    "item_id=" + item_id +
                    '}';
        }
    }

    public static class AdAgent implements Serializable {
        private static final long serialVersionUID = -3859114081024741435L;

        public int ad_agent_no;
        public String ad_agent_name;
        public String ad_name;
        /**
         * Gson fills this private field from the ad_agent_profile_img key; read it through the
         * getters, which return a decorated URL rather than the raw value.
         */
        @SerializedName("ad_agent_profile_img")
        private String adAgentProfileImage;
        public String ad_agent_intro;
        public int ad_agent_count;

        /**
         * Uses width 400, height 300 and quality 70; for example, a stored value img.jpg becomes
         * img.jpg?w=400&h=300&q=70&watermark=false.
         */
        public String getAdAgentProfileImage() {
            return getAdAgentProfileImage(400, 300, 70);
        }

        public String getAdAgentProfileImage(int height) {
            // Returns null when the stored value is null or empty.
            String adAgentProfileImage = null;
            if (!TextUtils.isEmpty(this.adAgentProfileImage)) {
                // Appends with & when the address already has a query string, otherwise starts one
                // with ?; for example, img.jpg?v=2 with height 300 becomes
                // img.jpg?v=2&h=300&watermark=false.
                if (this.adAgentProfileImage.contains("?")) {
                    adAgentProfileImage = this.adAgentProfileImage + String.format("&h=%d", height);
                } else {
                    adAgentProfileImage = this.adAgentProfileImage + String.format("?h=%d", height);
                }
                // watermark=false is added only once; a stored address that already contains it
                // gets no second copy.
                if (!adAgentProfileImage.contains("watermark=false")) {
                    adAgentProfileImage += "&watermark=false";
                }
            }
            return adAgentProfileImage;
        }

        /**
         * Same steps as the height-only overload, appending w, h and q in that order; the values
         * are formatted as given, with no range check.
         */
        public String getAdAgentProfileImage(int width, int height, int quality) {
            String adAgentProfileImage = null;
            if (!TextUtils.isEmpty(this.adAgentProfileImage)) {
                if (this.adAgentProfileImage.contains("?")) {
                    adAgentProfileImage = this.adAgentProfileImage + String.format("&w=%d&h=%d&q=%d", width, height, quality);
                } else {
                    adAgentProfileImage = this.adAgentProfileImage + String.format("?w=%d&h=%d&q=%d", width, height, quality);
                }
                if (!adAgentProfileImage.contains("watermark=false")) {
                    adAgentProfileImage += "&watermark=false";
                }
            }
            return adAgentProfileImage;
        }

        /**
         * Stores the raw address; the getters add parameters on each call and never change this
         * field.
         */
        public void setAdAgentProfileImage(String adAgentProfileImage) {
            this.adAgentProfileImage = adAgentProfileImage;
        }
    }

    public static class Section implements Serializable {
        private static final long serialVersionUID = 9028044117165027617L;

        /**
         * Each annotation names the JSON key Gson reads into the private field below, so a field
         * can be renamed as long as its annotation keeps the key.
         */
        @SerializedName("section_title")
        private String title;
        @SerializedName("section_type")
        private String type;
        /**
         * itemCount comes from the payload and is not counted from list_items.
         */
        @SerializedName("section_item_count")
        private int itemCount;
        @SerializedName("section_icon")
        private String icon;
        @SerializedName("event_button_icon")
        private String eventButtonIcon;
        @SerializedName("section_title_color")
        private String titleColor;
        @SerializedName("section_bg_color")
        private String bgColor;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getEventButtonIcon() {
            return eventButtonIcon;
        }

        public void setEventButtonIcon(String eventButtonIcon) {
            this.eventButtonIcon = eventButtonIcon;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", itemCount=" + itemCount +
                    ", icon='" + icon + '\'' +
                    ", eventButtonIcon='" + eventButtonIcon + '\'' +
                    ", titleColor='" + titleColor + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the flat list; section_title links it to a Section by title text, and position
     * is stored as given.
     */
    public static class ListItem implements Serializable {
        private static final long serialVersionUID = -3664733594662796332L;

        public AdAgent ad_agent;
        public SimpleItem simple_item;
        public String section_title;
        public int position;

        @Override
        public String toString() {
            return "ListItem{" +
                    "ad_agent=" + ad_agent +
                    ", simple_item=" + simple_item +
                    ", section_title='" + section_title + '\'' +
                    ", position=" + position +
                    '}';
        }
    }

    /**
     * Arrays.toString prints each element's toString, or null for a missing array.
     */
    @Override
    public String toString() {
        return "SectionListItemResponse{" +
                "total_count=" + total_count +
                ", sections=" + Arrays.toString(sections) +
                ", list_items=" + Arrays.toString(list_items) +
                '}';
    }
}
