/*
 * Wraps a SafeCipher for one keypad session and holds its key material: a key from a string, a
 * fetch or a generated pair, an optional secret, and the last generated key pair. Most methods
 * delegate straight to the cipher for permutations, padding, ranges and Base64 conversion.
 * refreshKeys initialises the cipher with the current key and the second element of a new pair,
 * and getKeyZeroString reads the first element, so it needs refreshKeys to have run. After
 * release, cipher is null and every delegating call throws NullPointerException.
 */
package com.melvivio.nfilter;

import android.app.Activity;

import com.melvivio.nfilter.util.NFilterLOG;

public class SecureKeypadController {
    private SafeCipher cipher = null;
    private int timeoutMillis = 300000;
    /**
     * Key bytes set by setKey, fetchKey or waitForInput and read by getKeyString and refreshKeys.
     */
    private byte[] key = null;
    /**
     * Filled by setSecret and read back only by getSecretString.
     */
    private byte[] secretInput = null;
    private Activity activity = null;
    /**
     * Last pair from refreshKeys; element 0 is exposed by getKeyZeroString and element 1 goes to
     * the cipher.
     */
    private byte[][] keyPairs;

    public SecureKeypadController(Activity activity) {
        this.activity = activity;
        cipher = new SafeCipher();
    }

    public void clearCipher() {
        cipher.refreshSignature();
    }

    public byte[] getKeyBytes(int i) {
        return cipher.genPermutation(i);
    }

    /**
     * Regenerates the pair and reinitialises the cipher first, so the permutation comes from the
     * new state.
     */
    public byte[] refreshAndGet(int i) {
        refreshKeys();
        return cipher.genPermutation(i);
    }

    public String getKeyString() {
        return cipher.base64Encode(key);
    }

    public void setDefaultKey() {
        cipher.dropSeed(17);
    }

    public void setSecret(String str) {
        secretInput = cipher.base64Decode(str);
    }

    public byte[] getSecretBytes(int i) {
        return cipher.randomFromSeed(i);
    }

    public byte[] getSlice(int i, int j) {
        return cipher.genPadString(i, j);
    }

    public String getSecretString() {
        return cipher.base64Encode(secretInput);
    }

    public void refreshKeys() {
        NFilterLOG.log(AppSecurityGuard.decodeString(""), ResourceNames.xorString(""));
        keyPairs = cipher.generateKeypair();
        cipher.initialize(key, keyPairs[1]);
    }

    public String getKeyZeroString() {
        return cipher.base64Encode(keyPairs[0]);
    }

    /**
     * Encrypts data with the cipher's key through encryptWithKey and returns the result as Base64
     * text.
     */
    public String decode(byte[] data) {
        return cipher.base64Encode(cipher.encryptWithKey(data));
    }

    public void release() {
        // The cipher releases its own state before the references are dropped; the pair slots are
        // cleared before the array itself.
        cipher.release();
        if (keyPairs != null) {
            keyPairs[0] = null;
            keyPairs[1] = null;
        }
        keyPairs = null;
        key = null;
        cipher = null;
    }

    public void setKey(String str) {
        key = cipher.base64Decode(str);
    }

    /**
     * Keeps only the first element of a new pair as the key, without storing the pair in keyPairs;
     * a null first element returns false and leaves key unchanged.
     */
    public boolean fetchKey() {
        byte[][] keyPair = cipher.generateKeypair();
        if (keyPair[0] == null) {
            return false;
        }
        key = keyPair[0];
        return true;
    }

    /**
     * Runs an XmlFetchTask with str and blocks the calling thread, polling every 100 ms until a
     * result appears; a non-empty result is Base64-decoded into key and gives true. An empty
     * result or any exception, including an interrupted sleep, gives false and keeps the old key.
     */
    public boolean waitForInput(String str) {
        XmlFetchTask xmlFetchTask = new XmlFetchTask() ;
        xmlFetchTask.execute(new String[]{str});
        try {
            while (xmlFetchTask.getResult() == null) {
                if (activity == null) {
                    Thread.sleep(100);
                } else {
                    Thread.sleep(100);
                }
            }
            if (!xmlFetchTask.getResult().equals("")) {
                key = cipher.base64Decode(xmlFetchTask.getResult());
                return true;
            }
        } catch (Exception e) {
            NFilterLOG.log(AppSecurityGuard.decodeString(""), ResourceNames.xorString("") + e);
        }
        return false;
    }

    public byte[] getRange(int i, int j) {
        return cipher.genKeyGapString(i, j);
    }

    public int[] toDigits(int i) {
        byte[] randomBytes = cipher.randomFromSeed(i);
        int[] digits = new int[randomBytes.length];
        for (int index = 0; index < randomBytes.length; index++) {
            // Each byte's unsigned value mod 10 gives a digit; e.g. byte -3 is 253 unsigned and
            // gives 3.
            digits[index] = (randomBytes[index] & 255) % 10;
        }
        return digits;
    }

    /**
     * destroy, reset, sampleBytes and loadKey are aliases for release, setDefaultKey, getRange and
     * setKey.
     */
    public void destroy() {
        release();
    }

    public void reset() {
        setDefaultKey();
    }

    public byte[] sampleBytes(int i, int j) {
        return getRange(i, j);
    }

    public void loadKey(String str) {
        setKey(str);
    }

    /* The digits 0..count-1 in a shuffled order. */
    public byte[] shuffledBytes(int count) {
        return cipher.genPermutation(count);
    }

    /* The digits 0..count-1 in their order. */
    public byte[] orderedBytes(int count) {
        // Example: count 4 gives {0, 1, 2, 3} and count 0 an empty array; a negative count throws
        // NegativeArraySizeException, and indexes above 127 wrap, e.g. 128 is stored as -128.
        byte[] bytes = new byte[count];
        for (int index = 0; index < count; index++) {
            bytes[index] = (byte) index;
        }
        return bytes;
    }

    /* Random values below count (at least two), drawn from the session key. */
    public byte[] randomBytes(int start, int count) {
        // The size passed is the larger of count and start + 1, e.g. start 5 and count 3 call
        // genPermutation(6).
        return cipher.genPermutation(Math.max(count, start + 1));
    }

    /* The ten digits rotated by shift. */
    public int[] rotationArray(int shift) {
        int[] digits = new int[10];
        for (int index = 0; index < digits.length; index++) {
            // Example: shift 3 gives {3, 4, ..., 9, 0, 1, 2}; Java's % keeps the sign, so shift
            // -12 gives -2 at index 0.
            digits[index] = (index + shift) % 10;
        }
        return digits;
    }

    public String getLabelSeed(String seed) {
        // A null seed yields the empty string without reaching the cipher; otherwise the bytes in
        // the platform default charset are encrypted and Base64-encoded by decode.
        if (seed == null) {
            return "";
        }
        return decode(seed.getBytes());
    }

    // XOR from the last character backwards, alternating between two keys
    public static String decodeString(String str) {
        int length = str.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char c = str.charAt(index);
            int next = index - 1;
            // Trace for length 3: index 2 uses 0x4b, index 1 uses 0x5f, then index 0 uses 0x4b and
            // the loop stops.
            chars[index] = (char) (c ^ 0x4b);
            // With an odd length, the last step handles index 0 alone and stops here.
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (str.charAt(next) ^ 0x5f);
        }
        return new String(chars);
    }
}
