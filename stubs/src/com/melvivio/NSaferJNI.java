// Stand-in for the keypad SDK's native crypto library (libnsafer, loaded through com.melvivio.NSaferJNI): the same calls, done with the JDK's crypto.
package com.melvivio;

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NSaferJNI {
    public static final int STATUS_OK = 0;
    public static final int STATUS_BAD_INPUT = 1;
    public static final int STATUS_FAILED = 2;

    private static final int IV_LENGTH = 16;
    private static final String PAD_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final SecureRandom random = new SecureRandom();
    private int statusCode = STATUS_OK;

    public int N_GetStatusCode() {
        return statusCode;
    }

    /** A fresh EC (P-256) key pair: [0] the public key (X.509), [1] the private key (PKCS#8). */
    public byte[][] N_GenerateKeypair(int algorithm, int keySize) {
        byte[][] pair = new byte[2][];
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), random);
            KeyPair keyPair = generator.generateKeyPair();
            pair[0] = keyPair.getPublic().getEncoded();
            pair[1] = keyPair.getPrivate().getEncoded();
            statusCode = STATUS_OK;
        } catch (Exception e) {
            statusCode = STATUS_FAILED;
        }
        return pair;
    }

    /** The shared key of the public key (X.509) and the private key (PKCS#8), in that order (ECDH, hashed with SHA-256). */
    public byte[] N_DeriveKey(int algorithm, int keySize, byte[] publicKeyBytes, byte[] privateKeyBytes) {
        if (publicKeyBytes == null || privateKeyBytes == null) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("EC");
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
            PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            statusCode = STATUS_OK;
            return sha256(agreement.generateSecret());
        } catch (Exception e) {
            statusCode = STATUS_FAILED;
            return null;
        }
    }

    /** AES-CBC under the key's SHA-256; the random IV leads the result. */
    public byte[] N_Encrypt(int algorithm, byte[] key, byte[] data) {
        if (key == null || data == null) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            statusCode = STATUS_OK;
            return ByteBuffer.allocate(iv.length + body.length).put(iv).put(body).array();
        } catch (Exception e) {
            statusCode = STATUS_FAILED;
            return null;
        }
    }

    public byte[] N_Decrypt(int algorithm, byte[] key, byte[] data) {
        if (key == null || data == null || data.length <= IV_LENGTH) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(key), "AES"),
                    new IvParameterSpec(data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            statusCode = STATUS_OK;
            return plain;
        } catch (Exception e) {
            statusCode = STATUS_FAILED;
            return null;
        }
    }

    /** HMAC-SHA256 of the data under the key. */
    public byte[] N_Sign(int algorithm, byte[] key, byte[] data) {
        if (key == null || key.length == 0 || data == null) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        statusCode = STATUS_OK;
        return hmac(key, data);
    }

    /** length bytes drawn from the seed (HMAC-SHA256 in counter mode): the same seed gives the same bytes. */
    public byte[] N_GenRandFromSeed(byte[] seed, int length) {
        if (seed == null || length < 0) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        statusCode = STATUS_OK;
        return stream(seed, 0, length);
    }

    /** length printable pad characters drawn from the seed, from position start of its stream. */
    public byte[] N_GenPadString(byte[] seed, int start, int length) {
        return printable(seed, start, length);
    }

    /** length printable gap characters drawn from the signed key, from position start of its stream. */
    public byte[] N_GenKeyGapString(byte[] signed, int start, int length) {
        return printable(signed, start, length);
    }

    /** A permutation of 0..size-1 (Fisher-Yates) driven by the key. */
    public byte[] N_GenPermutation(byte[] key, int size) {
        if (key == null || size < 0) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        byte[] order = new byte[size];
        for (int i = 0; i < size; i++) {
            order[i] = (byte) i;
        }
        byte[] draws = stream(key, 0, size * 4);
        for (int i = size - 1; i > 0; i--) {
            int draw = ByteBuffer.wrap(draws, i * 4, 4).getInt() & Integer.MAX_VALUE;
            int j = draw % (i + 1);
            byte swap = order[i];
            order[i] = order[j];
            order[j] = swap;
        }
        statusCode = STATUS_OK;
        return order;
    }

    public String N_Base64Encode(byte[] data) {
        if (data == null) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        statusCode = STATUS_OK;
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] N_Base64Decode(String text) {
        try {
            statusCode = STATUS_OK;
            return Base64.getDecoder().decode(text.trim());
        } catch (RuntimeException e) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
    }

    private byte[] printable(byte[] seed, int start, int length) {
        if (seed == null || start < 0 || length < 0) {
            statusCode = STATUS_BAD_INPUT;
            return null;
        }
        byte[] bytes = stream(seed, start, length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) PAD_CHARS.charAt((bytes[i] & 0xff) % PAD_CHARS.length());
        }
        statusCode = STATUS_OK;
        return bytes;
    }

    private static byte[] stream(byte[] seed, int start, int length) {
        byte[] key = seed.length == 0 ? new byte[1] : seed;
        byte[] out = new byte[start + length];
        int block = 0;
        for (int filled = 0; filled < out.length; block++) {
            byte[] chunk = hmac(key, ByteBuffer.allocate(4).putInt(block).array());
            int n = Math.min(chunk.length, out.length - filled);
            System.arraycopy(chunk, 0, out, filled, n);
            filled += n;
        }
        return Arrays.copyOfRange(out, start, out.length);
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
