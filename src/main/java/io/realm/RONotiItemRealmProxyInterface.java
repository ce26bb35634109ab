/*
 * Defines the Realm accessor pairs for a notification record, with each getter and setter sharing
 * one type.
 */
package io.realm;

public interface RONotiItemRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$messageType();
    public void realmSet$messageType(String value);
    /**
     * aptId is a String, while ROAptDanjiRealmProxyInterface uses an int id, so any lookup between
     * the two must convert the value.
     */
    public String realmGet$aptId();
    public void realmSet$aptId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$msg();
    public void realmSet$msg(String value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public String realmGet$roomType();
    public void realmSet$roomType(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
}
