/*
 * Defines the typed accessor pairs that Realm uses to read and write each stored field of a filter
 * object: each realmGet$ returns a field and the matching realmSet$ takes that same type, so a
 * value written is the value read back.
 */
package io.realm;

public interface ROAPTFilter2RealmProxyInterface {
    public int realmGet$dealType();
    public void realmSet$dealType(int value);
    public int realmGet$monthlyFeeLeft();
    public void realmSet$monthlyFeeLeft(int value);
    public int realmGet$monthlyFeeRight();
    public void realmSet$monthlyFeeRight(int value);
    public int realmGet$salePriceLeft();
    public void realmSet$salePriceLeft(int value);
    public int realmGet$salePriceRight();
    public void realmSet$salePriceRight(int value);
    public int realmGet$rentDepositLeft();
    public void realmSet$rentDepositLeft(int value);
    public int realmGet$rentDepositRight();
    public void realmSet$rentDepositRight(int value);
    public int realmGet$builtYear();
    public void realmSet$builtYear(int value);
    public int realmGet$population();
    public void realmSet$population(int value);
    /**
     * These two String fields are the only members here that can hold null, because every other
     * field is a primitive int.
     */
    public String realmGet$selectedSize();
    public void realmSet$selectedSize(String value);
    public String realmGet$selectedSizeItems();
    public void realmSet$selectedSizeItems(String value);
}
