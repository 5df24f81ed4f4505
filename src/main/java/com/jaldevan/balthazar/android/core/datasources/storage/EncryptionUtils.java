/*
 * getGeneratedKey must run first to obtain the SecretKeys that encrypt and decryptString take, and
 * it stores that pair in preferences as two Base64 parts joined by ':'. encrypt returns a
 * CipherTextIvMac whose toString form can be kept and later parsed back by its String constructor
 * for decryptString, which checks the MAC before it decrypts.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC encryption with an HMAC-SHA256 over IV and cipher text. The keys are generated once and
 * kept in the given preferences, so every call returns the same keys.
 */
public final class EncryptionUtils {

    /**
     * Changing this key name makes getGeneratedKey create a fresh key pair, and text encrypted
     * with the old pair then fails the MAC check.
     */
    private static final String GENERATED_KEY_PREF_KEY = "com.jaldevan.balthazar.android.core.datasources.storage.EncryptionUtils.generatedKey";
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    /**
     * 16 bytes gives AES-128; the HMAC key is 32 bytes and the IV matches the 16-byte AES block.
     */
    private static final int AES_KEY_LENGTH_BYTES = 16;
    private static final int HMAC_KEY_LENGTH_BYTES = 32;
    private static final int IV_LENGTH_BYTES = 16;
    private static final int BASE64_FLAGS = Base64.NO_WRAP;

    private EncryptionUtils() {
    }

    /**
     * Synchronized so two callers cannot both find no stored value and write different key pairs.
     */
    public static synchronized SecretKeys getGeneratedKey(SharedPreferences sharedPreferences) {
        String storedKeys = sharedPreferences.getString(GENERATED_KEY_PREF_KEY, null);
        if (storedKeys != null) {
            String[] parts = storedKeys.split(":");
            // Base64 never contains ':', so a stored pair splits into exactly two parts; any other
            // shape falls through and is replaced by a new pair.
            if (parts.length == 2) {
                return new SecretKeys(Base64.decode(parts[0], BASE64_FLAGS), Base64.decode(parts[1], BASE64_FLAGS));
            }
        }
        SecretKeys secretKeys = new SecretKeys(randomBytes(AES_KEY_LENGTH_BYTES), randomBytes(HMAC_KEY_LENGTH_BYTES));
        // commit writes synchronously, so the keys are on disk before any text is encrypted with
        // them.
        sharedPreferences.edit().putString(GENERATED_KEY_PREF_KEY, secretKeys.toString()).commit();
        return secretKeys;
    }

    public static CipherTextIvMac encrypt(String plainText, SecretKeys secretKeys) throws GeneralSecurityException {
        byte[] iv = randomBytes(IV_LENGTH_BYTES);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The MAC is computed over the finished cipher text, so decryptString can check it before
        // running the cipher.
        return new CipherTextIvMac(cipherText, iv, computeMac(iv, cipherText, secretKeys));
    }

    public static String decryptString(CipherTextIvMac cipherTextIvMac, SecretKeys secretKeys) throws GeneralSecurityException {
        byte[] expectedMac = computeMac(cipherTextIvMac.iv, cipherTextIvMac.cipherText, secretKeys);
        // MessageDigest.isEqual compares the full arrays; a wrong key, an altered IV or altered
        // cipher text all end here with an exception, before any decryption.
        if (!MessageDigest.isEqual(expectedMac, cipherTextIvMac.mac)) {
            throw new GeneralSecurityException("MAC check failed");
        }
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(cipherTextIvMac.iv));
        return new String(cipher.doFinal(cipherTextIvMac.cipherText), StandardCharsets.UTF_8);
    }

    private static byte[] computeMac(byte[] iv, byte[] cipherText, SecretKeys secretKeys) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(secretKeys.integrityKey);
        // IV goes in first, then cipher text; decryptString recomputes in this same order, so
        // changing it breaks every stored value.
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static final class SecretKeys {

        private final SecretKeySpec confidentialityKey;
        private final SecretKeySpec integrityKey;

        private SecretKeys(byte[] confidentialityKey, byte[] integrityKey) {
            this.confidentialityKey = new SecretKeySpec(confidentialityKey, "AES");
            this.integrityKey = new SecretKeySpec(integrityKey, HMAC_ALGORITHM);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(confidentialityKey.getEncoded(), BASE64_FLAGS) + ":"
                    + Base64.encodeToString(integrityKey.getEncoded(), BASE64_FLAGS);
        }
    }

    /**
     * Written as "iv:mac:cipherText", each part in Base64.
     */
    public static final class CipherTextIvMac {

        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        private CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        /**
         * Parses the toString form; the input must split into exactly three colon-separated parts,
         * taken as IV, MAC and cipher text in that order.
         */
        public CipherTextIvMac(String ivMacAndCipherText) {
            String[] parts = ivMacAndCipherText.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            }
            this.iv = Base64.decode(parts[0], BASE64_FLAGS);
            this.mac = Base64.decode(parts[1], BASE64_FLAGS);
            this.cipherText = Base64.decode(parts[2], BASE64_FLAGS);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(mac, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(cipherText, BASE64_FLAGS);
        }
    }
}
