/*
 * Defines the Realm accessor pairs for a general item record, with one getter and a same-typed
 * setter per field. It holds a long id, String content fields, several boolean flags and long
 * timestamps.
 */
package io.realm;

public interface ROItemRealmProxyInterface {
    /**
     * This id is a long, whereas the other interfaces here use int ids, so it cannot be narrowed
     * without possible overflow.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$json();
    public void realmSet$json(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public boolean realmGet$header();
    public void realmSet$header(boolean value);
    public int realmGet$headerHeight();
    public void realmSet$headerHeight(int value);
    public boolean realmGet$close();
    public void realmSet$close(boolean value);
    public long realmGet$requested_at();
    public void realmSet$requested_at(long value);
    public int realmGet$contact();
    public void realmSet$contact(int value);
    public boolean realmGet$zzim();
    public void realmSet$zzim(boolean value);
    public boolean realmGet$view();
    public void realmSet$view(boolean value);
    public long realmGet$reportedAt();
    public void realmSet$reportedAt(long value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    /**
     * delete is a stored boolean, so a record marked this way stays in storage until it is removed
     * separately.
     */
    public boolean realmGet$delete();
    public void realmSet$delete(boolean value);
}
