/*
 * Defines the Realm accessor pairs for an apartment complex record. These cover location text,
 * numeric statistics, coordinates, flags and timestamps, and every field is a primitive or a
 * String.
 */
package io.realm;

public interface ROAptDanjiRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$local1();
    public void realmSet$local1(String value);
    public String realmGet$local2();
    public void realmSet$local2(String value);
    public String realmGet$local3();
    public void realmSet$local3(String value);
    public double realmGet$score();
    public void realmSet$score(double value);
    public int realmGet$households();
    public void realmSet$households(int value);
    /**
     * build_ym is kept as a String, unlike the long createdAt and updatedAt values, so it is
     * compared as text unless a caller parses it.
     */
    public String realmGet$build_ym();
    public void realmSet$build_ym(String value);
    public int realmGet$pricePerArea();
    public void realmSet$pricePerArea(int value);
    public int realmGet$priceChange();
    public void realmSet$priceChange(int value);
    public int realmGet$percentChange();
    public void realmSet$percentChange(int value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public String realmGet$image_url();
    public void realmSet$image_url(String value);
    public boolean realmGet$view();
    public void realmSet$view(boolean value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    /**
     * size is the only float in these interfaces, giving single precision where lat, lng and score
     * use double.
     */
    public float realmGet$size();
    public void realmSet$size(float value);
    public int realmGet$transactionCnt();
    public void realmSet$transactionCnt(int value);
    public int realmGet$price();
    public void realmSet$price(int value);
    /**
     * The zzim flag and the zzimedAt long are separate fields, and nothing in this interface keeps
     * them consistent, so callers must set both.
     */
    public boolean realmGet$zzim();
    public void realmSet$zzim(boolean value);
    public long realmGet$zzimedAt();
    public void realmSet$zzimedAt(long value);
}
