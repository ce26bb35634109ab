/*
 * Provides byte-array AND, OR and XOR, hex formatting, two digest-to-hex helpers, AES-style
 * encryption to hex, and a keyed hash. hashWithKey derives a mask from the key alone, then hashes
 * the text under that mask. One part of the mask is the key's hex digest xored with the key's
 * bytes. The other part is the hex digest of the key's 8-character blocks combined with AND and
 * OR. The two parts are xored together, xored with the text bytes, and the result is digested to
 * hex. The object is a lazily created singleton with no instance fields.
 */
package com.melvivio.nfilter;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DigestCipher {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static DigestCipher instance;

    /**
     * Because XOR truncates to the shorter input, the result has min(hex digest length, key byte
     * length) bytes. For example, a 10-byte key gives at most 10 bytes.
     */
    private byte[] hashXorKey(String str) {
        return bitwiseXor(digestStringToHex(str).getBytes(), str.getBytes());
    }

    public static DigestCipher getInstance() {
        if (instance == null) {
            instance = new DigestCipher();
        }
        return instance;
    }

    /**
     * The key needs at least 72 characters, since splitIntoBlocks takes nine 8-character slices.
     * The combined block bytes are digested, and the hex text's bytes are the result.
     */
    private byte[] deriveKeyBytes(String str) {
        return digestBytesToHex(combineBlocks(splitIntoBlocks(str))).getBytes();
    }

    /**
     * Returns null, not an empty string, for null or empty input. Each byte is masked to 0..255,
     * appended to a prefix, and only the last two characters are kept, so each byte gives exactly
     * two characters.
     */
    public String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        int i = 0;
        while (i < bytes.length) {
            String str = AttributeNames.xorDecode("") + Integer.toHexString(bytes[i] & 255);
            stringBuffer.append(str.substring(str.length() - 2));
            i++;
        }
        return stringBuffer.toString();
    }

    public String aesEncryptToHex(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, AttributeNames.xorDecode(""));
        Cipher cipher = Cipher.getInstance(AppSecurityGuard.decodeString(""));
        // Mode 1 is Cipher.ENCRYPT_MODE. The key length must suit the algorithm, or init throws
        // InvalidKeyException.
        cipher.init(1, secretKeySpec);
        return toHex(cipher.doFinal(data));
    }

    /**
     * The result takes the longer length, and positions past the shorter input stay zero. For
     * example, {0x0F, 0xFF} & {0x3C} gives {0x0C, 0x00}.
     */
    public byte[] bitwiseAnd(byte[] left, byte[] right) {
        byte[] result = new byte[left.length < right.length ? right.length : left.length];
        for (int i = 0; i < left.length && i < right.length; i++) {
            result[i] = (byte) (left[i] & right[i]);
        }
        return result;
    }

    /**
     * Positions past the shorter input stay zero instead of copying the longer input. For example,
     * {0x01} | {0x02, 0x04} gives {0x03, 0x00}.
     */
    public byte[] bitwiseOr(byte[] left, byte[] right) {
        byte[] result = new byte[left.length < right.length ? right.length : left.length];
        for (int i = 0; i < left.length && i < right.length; i++) {
            result[i] = (byte) (left[i] | right[i]);
        }
        return result;
    }

    public String digestStringToHex(String str) {
        StringBuffer stringBuffer = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(AttributeNames.xorDecode(""));
            messageDigest.update(str.getBytes());
            byte[] digest = messageDigest.digest();
            stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 256 before formatting and dropping the first character pads each byte to
                // two hex digits. For example, 0x05 becomes 261, then "105", then "05".
                stringBuffer.append(Integer.toString((digest[i] & 0xff) + 256, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * The mask depends only on key. Since bitwiseXor keeps the shorter length, text bytes beyond
     * the mask length are dropped before digesting.
     */
    public String hashWithKey(String text, String key) {
        return digestBytesToHex(bitwiseXor(bitwiseXor(hashXorKey(key), deriveKeyBytes(key)), text.getBytes()));
    }

    public String digestBytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(AppSecurityGuard.decodeString(""));
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Uses the same two-digit padding as digestStringToHex, but digests raw bytes with
                // a separately named algorithm.
                stringBuffer.append(Integer.toString((digest[i] & 0xff) + 256, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Unlike AND and OR, the result has the shorter length. For example, {0x0F, 0xF0, 0xAA} ^
     * {0xFF} gives {0xF0}.
     */
    public byte[] bitwiseXor(byte[] left, byte[] right) {
        byte[] result = new byte[left.length > right.length ? right.length : left.length];
        for (int i = 0; i < left.length && i < right.length; i++) {
            result[i] = (byte) (left[i] ^ right[i]);
        }
        return result;
    }

    // Combines blocks 0..7 pairwise: (0&1) & (2&3), xored with (4|5) | (6|7)
    public byte[] combineBlocks(String[] blocks) {
        byte[] firstAnd = null;
        byte[] secondAnd = null;
        byte[] firstOr = null;
        byte[] secondOr = null;
        // Only indices 0, 2, 4 and 6 do work, each pairing block i with block i+1, so block 8
        // takes no part. With fewer than eight blocks, a pair partner or an intermediate array is
        // missing.
        for (int i = 0; i < blocks.length; i++) {
            if (i != 0) {
                if (i != 2) {
                    if (i != 4) {
                        if (i == 6) {
                            secondOr = bitwiseOr(blocks[i].getBytes(), blocks[i + 1].getBytes());
                        }
                    } else {
                        firstOr = bitwiseOr(blocks[i].getBytes(), blocks[i + 1].getBytes());
                    }
                } else {
                    secondAnd = bitwiseAnd(blocks[i].getBytes(), blocks[i + 1].getBytes());
                }
            } else {
                firstAnd = bitwiseAnd(blocks[i].getBytes(), blocks[i + 1].getBytes());
            }
        }
        // Each AND or OR keeps the longer length, padded with zeros, before the final XOR cuts to
        // the shorter side.
        return bitwiseXor(bitwiseAnd(firstAnd, secondAnd), bitwiseOr(firstOr, secondOr));
    }

    // Splits the first 72 characters into nine blocks of 8
    public String[] splitIntoBlocks(String str) {
        String[] blocks = new String[9];
        int i = 0;
        while (i < 9) {
            // If the remaining string has fewer than 8 characters, substring throws
            // StringIndexOutOfBoundsException. Anything after the 72nd character is ignored.
            blocks[i] = str.substring(0, 8);
            i++;
            str = str.substring(8);
        }
        return blocks;
    }
}
