/*
 * Defines the Realm accessor pairs for an agent record, with each getter and setter sharing one
 * type.
 */
package io.realm;

public interface ROAgentRealmProxyInterface {
    public int realmGet$adId();
    public void realmSet$adId(int value);
    public String realmGet$adName();
    public void realmSet$adName(String value);
    public int realmGet$itemsCount();
    public void realmSet$itemsCount(int value);
    /**
     * userNo is an int here but a String in ROAgentProfileRealmProxyInterface, so the two must be
     * converted when matched.
     */
    public int realmGet$userNo();
    public void realmSet$userNo(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$slotName();
    public void realmSet$slotName(String value);
    public String realmGet$profileUrl();
    public void realmSet$profileUrl(String value);
    public String realmGet$userIntro();
    public void realmSet$userIntro(String value);
    public String realmGet$items();
    public void realmSet$items(String value);
}
