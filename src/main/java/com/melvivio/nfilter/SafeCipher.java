/*
 * Wraps a native NSaferJNI engine for key derivation, encryption, signing and seed-based random
 * data. initialize must run before the seed and signature methods. It derives a key from a local
 * and a remote key, copies that key into the seed and signs the seed with a fixed default key.
 * genKeyGapString then chains the signature, re-signing it on each call. Native failures show up
 * as null results and are logged as warnings with the engine's status code. After release drops
 * the engine, any method that calls it throws a NullPointerException.
 */
package com.melvivio.nfilter;

import android.util.Log;

import com.melvivio.NSaferJNI;
import com.melvivio.nfilter.command.view.NFilterTO;

public class SafeCipher
{
    /**
     * Numeric log thresholds, spaced 10000 apart from verbose (10000) up to error (50000).
     */
    public final int infoLevel;
    public final int debugLevel;
    public final int verboseLevel;
    public final int errorLevel;
    public final int warnLevel;
    
    private NSaferJNI safer;
    /**
     * Copy of the derived key that bumpSeed and dropSeed adjust in place; it stays null until
     * initialize or refreshSignature runs.
     */
    private byte[] seed;
    private byte[] key;
    /**
     * Fixed signing key used by initialize, refreshSignature and genKeyGapString.
     */
    private byte[] defaultKey;
    /**
     * Chained signature: set from the seed by initialize or refreshSignature, then replaced on
     * each genKeyGapString call.
     */
    private byte[] signature;
    /**
     * Minimum level that log emits. It starts at the debug value, so verbose messages are dropped.
     */
    private int logLevel;
    
    public SafeCipher() {
        this.errorLevel = 50000;
        this.warnLevel = 40000;
        this.infoLevel = 30000;
        this.debugLevel = 20000;
        this.verboseLevel = 10000;
        this.logLevel = 20000;
        this.safer = null;
        this.seed = null;
        this.signature = null;
        this.defaultKey = MessageTexts.decodeString("").getBytes();
        this.safer = new NSaferJNI();
    }
    
    public void initialize(final byte[] localKey, final byte[] remoteKey) {
        this.seed = null;
        this.signature = null;
        // Order matters: the seed is a copy of the key derived here, and the signature is computed
        // over that seed.
        this.deriveKey(localKey, remoteKey);
        this.seed = this.key.clone();
        this.signature = this.sign(this.defaultKey, this.seed);
    }
    
    public byte[] decryptWithKey(final byte[] data) {
        return this.decrypt(this.key, data);
    }
    
    public void release() {
        this.safer = null;
    }
    
    public void bumpSeed(final int index) {
        if (this.seed != null) {
            final byte[] seed = this.seed;
            // Only the first seven bytes are touched. genPadString passes 17, so it bumps byte 3
            // (17 % 7) before each pad string and successive calls see different seeds. Byte
            // arithmetic wraps, so 127 becomes -128.
            final int slot = index % 7;
            ++seed[slot];
        }
    }
    
    public void deriveKey(final byte[] localKey, final byte[] remoteKey) {
        this.key = this.safer.N_DeriveKey(5, 2, localKey, remoteKey);
        if (this.key == null) {
            this.log(40000, MessageTexts.decodeString("") + this.safer.N_GetStatusCode());
        }
    }
    
    public byte[] randomFromSeed(final int length) {
        return this.safer.N_GenRandFromSeed(this.seed, length);
    }
    
    public byte[] genPadString(final int start, final int length) {
        this.bumpSeed(17);
        return this.safer.N_GenPadString(this.seed, start, length);
    }
    
    public byte[] encryptWithKey(final byte[] data) {
        return this.encrypt(this.key, data);
    }
    
    public byte[] sign(final byte[] signingKey, final byte[] data) {
        final byte[] signed = this.safer.N_Sign(7, signingKey, data);
        if (signed == null) {
            this.log(40000, MessageTexts.decodeString("") + this.safer.N_GetStatusCode());
        }
        return signed;
    }
    
    public byte[] genPermutation(final int size) {
        return this.safer.N_GenPermutation(this.key, size);
    }
    
    public byte[] encryptWithDerivedKey(final byte[] data) {
        // Passes algorithm selector 4, where encrypt passes 5, with the same derived key. Its
        // counterpart is decryptWithDerivedKey, which also passes 4.
        return this.safer.N_Encrypt(4, this.key, data);
    }
    
    public byte[] decrypt(final byte[] cipherKey, final byte[] data) {
        return this.safer.N_Decrypt(5, cipherKey, data);
    }
    
    public String base64Encode(final byte[] data) {
        return this.safer.N_Base64Encode(data);
    }
    
    public void refreshSignature() {
        this.seed = this.key.clone();
        this.signature = this.sign(this.defaultKey, this.seed);
    }
    
    public void dropSeed(final int index) {
        if (this.seed != null) {
            final byte[] seed = this.seed;
            // Decrementing the same slot undoes an earlier bumpSeed call made with the same index.
            final int slot = index % 7;
            --seed[slot];
        }
    }
    
    public void log(final int level, final String message) {
        // With the default logLevel of 20000, a 10000 message is dropped, while the 40000 warnings
        // this class logs pass.
        if (level < this.logLevel) {
            return;
        }
        if (this.logLevel == 10000) {
            Log.v(NFilterTO.xorDecode(""), message);
        }
        else if (this.logLevel == 20000) {
            Log.d(MessageTexts.decodeString(""), message);
        }
        else if (this.logLevel == 30000) {
            Log.i(NFilterTO.xorDecode(""), message);
        }
        else if (this.logLevel == 40000) {
            Log.w(MessageTexts.decodeString(""), message);
        }
        else if (this.logLevel == 50000) {
            Log.e(NFilterTO.xorDecode(""), message);
        }
    }
    
    public byte[] genKeyGapString(final int start, final int length) {
        // Each call signs the previous signature with the default key and keeps the result.
        // Consecutive calls therefore feed different inputs to N_GenKeyGapString, and the output
        // depends on call order.
        final byte[] signed = this.safer.N_Sign(7, this.defaultKey, this.signature);
        this.signature = signed;
        final byte[] gapString = this.safer.N_GenKeyGapString(signed, start, length);
        if (gapString == null) {
            this.log(40000, NFilterTO.xorDecode("") + this.safer.N_GetStatusCode());
        }
        return gapString;
    }
    
    public byte[] base64Decode(final String text) {
        return this.safer.N_Base64Decode(text);
    }
    
    public byte[] decryptWithDerivedKey(final byte[] data) {
        return this.safer.N_Decrypt(4, this.key, data);
    }
    
    public byte[] encrypt(final byte[] cipherKey, final byte[] data) {
        return this.safer.N_Encrypt(5, cipherKey, data);
    }
    
    public byte[][] generateKeypair() {
        final byte[][] keypair = this.safer.N_GenerateKeypair(5, 2);
        // A pair with either half missing counts as failure: it is logged and null is returned
        // instead of a partial pair.
        if (keypair[0] == null || keypair[1] == null) {
            this.log(40000, NFilterTO.xorDecode("") + this.safer.N_GetStatusCode());
            return null;
        }
        return keypair;
    }

    /* Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys. */
    public static String xorUnscramble(String s) {
        int length = s.length();
        char[] chars = new char[length];
        // For length 2, index 1 is XORed with 0x1a, then index 0 with 'i'.
        while (!(--length < 0)) {
            chars[length] = (char) (s.charAt(length) ^ '\u001a');
            if (!(--length < 0)) {
                chars[length] = (char) (s.charAt(length) ^ 'i');
            } else break;
        }
        return new String(chars);
    }
}
