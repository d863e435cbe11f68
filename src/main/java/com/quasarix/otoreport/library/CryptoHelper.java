package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request and answer encryption of the server protocol: AES-CBC with a random IV in front of
 * the cipher text, under the SHA-256 of the key text. Key "" stands for the app's own default key;
 * any other key is a member's "kunci". Plain Java, so the server side can use it as well.
 */
public class CryptoHelper {
    private static final String DEFAULT_KEY = "otoreport-default-key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final SecureRandom random = new SecureRandom();

    /**
     * IV and cipher text of text (null encrypts as "").
     */
    public byte[] encrypt(String text, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    /**
     * The plain bytes of a value that encode(encrypt(...)) gave.
     */
    public byte[] decrypt(String encoded, String key) throws GeneralSecurityException {
        byte[] data = decode(encoded);
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("encrypted value too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Hex text, safe in a form field and in JSON.
     */
    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    private static byte[] decode(String text) throws GeneralSecurityException {
        if (text == null || text.length() % 2 != 0) {
            throw new GeneralSecurityException("not an encoded value");
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new GeneralSecurityException("not an encoded value");
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        String keyText = key == null || key.isEmpty() ? DEFAULT_KEY : key;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
