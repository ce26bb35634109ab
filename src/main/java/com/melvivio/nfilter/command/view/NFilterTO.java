/*
 * Holds a keypad result as a plain bean of private fields, each written by a conventional setter,
 * with many also reachable through a second setter or getter under another name. The alias methods
 * read and write the same fields, so a value set under one name is returned under another:
 * setChecksum("a") makes both getPath() and getRawInput() return "a". The static xorDecode applies
 * a two-key character XOR, and decode returns its argument unchanged.
 */
package com.melvivio.nfilter.command.view;

public class NFilterTO {
    private String text;

    private String hash;

    private String label, code;

    private byte[] data;

	private long timestamp = 0, offset = 0;

    private String key;

    private int count;

    private String  path;

    private boolean enabled = false;

    private int level = 0;

    public String getText() {
        return text;
    }

    public String getHash() {
        return hash;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's edits show here; getCipherBytes
     * returns the same array.
     */
    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Keeps the caller's array reference, so later writes by the caller change what getData and
     * getCipherBytes return.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Written only by setKeypadType; it stays 0 until then.
     */
    private int keypadType = 0;

    /* The same fields under the names the keypads hand their results with. */
    public void setSerialData(String code) {
        this.code = code;
    }

    public void setEncryptedData(String text) {
        this.text = text;
    }

    public void setDummyData(String hash) {
        this.hash = hash;
    }

    public void setHashData(String key) {
        this.key = key;
    }

    public void setChecksum(String path) {
        this.path = path;
    }

    public void setSignature(String label) {
        this.label = label;
    }

    public void setChanged(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlainLength(int count) {
        this.count = count;
    }

    public void setTimeout(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIdentifier(long offset) {
        this.offset = offset;
    }

    public void setErrorCode(int level) {
        this.level = level;
    }

    public void setKeypadType(int keypadType) {
        this.keypadType = keypadType;
    }

    /**
     * Alias getters: each returns one of the fields above, e.g. getInputLength is count, which
     * both setCount and setPlainLength write.
     */
    public int getInputLength() {
        return count;
    }

    public String getRawInput() {
        return path;
    }

    public String getUserInput() {
        return key;
    }

    public boolean isEnabledFlag() {
        return enabled;
    }

    public byte[] getCipherBytes() {
        return data;
    }

    public String getCurrentKey() {
        return code;
    }

    public String getMaskedText() {
        return hash;
    }

    public String getSessionKey() {
        return text;
    }

    public String getKeyHash() {
        return label;
    }

    /**
     * Walks from the last character toward the first, XORing characters alternately with 0x05 and
     * 0x57, so a character's key depends on its distance from the end: in a 4-character input
     * indexes 3 and 1 take 0x05 and indexes 2 and 0 take 0x57, while in a 3-character input index
     * 0 takes 0x05. Each XOR undoes itself, so applying the method twice gives back the input.
     */
    public static String xorDecode(String input) {
        int n = input.length();
        char[] r = new char[n];
        n--;
        int i = n;
        while (i >= 0) {
            char ch = input.charAt(i);
            r[i] = (char) (ch ^ 0x05);
            i--;
            // Stops an odd-length input once its first character has been handled with 0x05.
            if (i < 0) break;
            ch = input.charAt(i);
            r[i] = (char) (ch ^ 0x57);
            i--;
        }
        return new String(r);
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }
}
