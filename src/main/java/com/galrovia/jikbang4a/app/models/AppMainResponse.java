/*
 * Response model holding a title, a list of ZzimItem rows and a list of ItemsResponse.ItemWrapper
 * entries, with nested row types; toString dumps every field through reflection.
 */
package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AppMainResponse implements Serializable {
    private static final long serialVersionUID = 1690690455906947054L;

    /**
     * The initializer gives title a default that stays unless reassigned.
     */
    public String title = "홈파인더";
    public ArrayList<ZzimItem> items;
    public ArrayList<ItemsResponse.ItemWrapper> zzims;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing response, and
     * Java serialization of one also writes that response.
     */
    public class ZzimItem implements Serializable {
        public int id;
        public String status;
        public int deposit;
        public String local3;
        public String local2;
        public String local1;
        public int rent;
    }

    public class NoticeLink implements Serializable {
        private static final long serialVersionUID = -8817880523241753982L;

        public String type;
        public String link;
    }

    public static class Subway implements Serializable {
        private static final long serialVersionUID = 1044409258495384604L;
        public int ad_id;
        public String name;

        public Subway(int ad_id, String name) {
            this.ad_id = ad_id;
            this.name = name;
        }
    }
}
