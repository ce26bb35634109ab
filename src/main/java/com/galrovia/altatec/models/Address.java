/*
 * Model holding a single address string in its public addr field.
 */
package com.galrovia.altatec.models;

public class Address {
    public Address() {
    }

    public String addr;
}
