/*
 * Defines the Realm accessor pairs for an agent profile record, with one getter and a same-typed
 * setter for each stored field. Text fields are Strings, the coordinates are doubles, and the two
 * timestamps are longs.
 */
package io.realm;

public interface ROAgentProfileRealmProxyInterface {
    /**
     * Here userNo is a String, while ROAgentRealmProxyInterface declares userNo as an int, so
     * moving the value between the two records needs an explicit conversion.
     */
    public String realmGet$userNo();
    public void realmSet$userNo(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$agentName();
    public void realmSet$agentName(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$agentPhone();
    public void realmSet$agentPhone(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$itemList();
    public void realmSet$itemList(String value);
    public int realmGet$itemCount();
    public void realmSet$itemCount(int value);
    /**
     * Both coordinates are primitive doubles, so they cannot be null and a missing value must be
     * encoded some other way.
     */
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public String realmGet$profileUrl();
    public void realmSet$profileUrl(String value);
    public String realmGet$mapUrl();
    public void realmSet$mapUrl(String value);
    public String realmGet$intro();
    public void realmSet$intro(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
}
