/*
 * Defines the Realm accessor pairs for an item inside an apartment complex. Unlike most of the
 * other interfaces, several numeric fields are boxed types, so they can be null.
 */
package io.realm;

public interface ROAptDanjiItemRealmProxyInterface {
    public int realmGet$itemId();
    public void realmSet$itemId(int value);
    public int realmGet$apartmentId();
    public void realmSet$apartmentId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$areaName();
    public void realmSet$areaName(String value);
    public String realmGet$unitName();
    public void realmSet$unitName(String value);
    public String realmGet$itemType();
    public void realmSet$itemType(String value);
    public String realmGet$types();
    public void realmSet$types(String value);
    public String realmGet$floor();
    public void realmSet$floor(String value);
    /**
     * Double, not double, lets both area fields store null; reading one into a primitive double
     * when it is null throws NullPointerException on unboxing.
     */
    public Double realmGet$netArea();
    public void realmSet$netArea(Double value);
    public Double realmGet$grossArea();
    public void realmSet$grossArea(Double value);
    /**
     * rent, sales and deposit are all boxed Integer, so callers must null-check before using them
     * as int.
     */
    public Integer realmGet$rent();
    public void realmSet$rent(Integer value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$floorPlan();
    public void realmSet$floorPlan(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public Integer realmGet$sales();
    public void realmSet$sales(Integer value);
    public Integer realmGet$deposit();
    public void realmSet$deposit(Integer value);
}
