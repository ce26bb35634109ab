/*
 * Encrypts a byte array with a public key given as a string and returns the ciphertext as a
 * string. The key string is turned into bytes by NFilterUtils.encodeString, parsed as an X.509 key
 * through KeyFactory, and used to initialise a Cipher in encrypt mode. Each of the six caught JCA
 * exceptions is printed to standard output after a shared prefix and a label, and makes the method
 * return null.
 */
package com.melvivio.nfilter;

import com.melvivio.nfilter.util.NFilterUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    private static RsaEncryptor instance = null;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static RsaEncryptor getInstance() {
        if (instance == null) {
            instance = new RsaEncryptor();
        }
        return instance;
    }

    /**
     * Returns null on any of the six caught exceptions; runtime exceptions are not caught and
     * reach the caller.
     */
    public String encrypt(String pubKey, byte[] data) {
        byte[] encryptedBytes = null;

        // Prefix shared by every error branch; each branch appends its own label and the exception
        // message before printing.
        StringBuilder info = new StringBuilder(AppSecurityGuard.decodeString(""));

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KeypadConfig.decodeText(""));

            // X509EncodedKeySpec expects DER-encoded key bytes, so pubKey must encode to such
            // bytes or generatePublic throws InvalidKeySpecException.
            X509EncodedKeySpec  keySpec = new X509EncodedKeySpec(NFilterUtils.encodeString(pubKey));
            PublicKey publicKey =  keyFactory.generatePublic(keySpec) ;

            Cipher cipher = Cipher.getInstance(AppSecurityGuard.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // doFinal processes all of data in one call; encryptedBytes is set only on this path,
            // which the final conversion relies on.
            encryptedBytes = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException ex) {
            info = info.append(KeypadConfig.decodeText("") + ex.getMessage());
            System.out.println(info);
            return null;
        } catch (NoSuchPaddingException ex) {
            info = info.append(AppSecurityGuard.decodeString("") + ex.getMessage());
            System.out.println(info);
            return null;
        } catch (InvalidKeySpecException ex) {
            info = info.append(KeypadConfig.decodeText("") + ex.getMessage());
            System.out.println(info);
            return null;
        } catch (InvalidKeyException ex) {
            info = info.append(AppSecurityGuard.decodeString("") + ex.getMessage());
            System.out.println(info);
            return null;
        } catch (IllegalBlockSizeException ex) {
            info = info.append(KeypadConfig.decodeText("") + ex.getMessage());
            System.out.println(info);
            return null;
        } catch (BadPaddingException ex) {
            info = info.append(AppSecurityGuard.decodeString("") + ex.getMessage());
            System.out.println(info);
            return null;
        }

        // Reached only after doFinal succeeded; bytesToString produces the text form that is
        // returned.
        return new String(NFilterUtils.bytesToString(encryptedBytes));
    }
}
