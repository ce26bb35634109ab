/*
 * Serializable result holding item entries plus phone contacts, each with a name, a phone number
 * and a mobile number.
 */
package com.galrovia.altatec.models;

import java.io.Serializable;
import java.util.List;

public class SubwayResult implements Serializable {

    public List<Item> items;
    public List<Phone> phones;

    public static class Phone implements Serializable {
        public String name;
        public String phone;
        public String mobile;
    }
}
