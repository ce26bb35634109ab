/*
 * Defines the Realm accessor pairs for a record holding an int id and a name.
 */
package io.realm;

public interface ROSubwayRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
