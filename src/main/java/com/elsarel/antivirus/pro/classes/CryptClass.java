package com.elsarel.antivirus.pro.classes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The form signatures are stored in: AES of the text, written as hex. The scans look up the
 * first 64 hex characters of an encrypted upper-case MD5; threat names are stored whole.
 */
public class CryptClass {

    private static final byte[] KEY = "sig-db-format-01".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "sig-db-format-iv".getBytes(StandardCharsets.US_ASCII);

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts hex made by {@link #encrypt}; text in any other form throws. */
    public byte[] decrypt(String hex) throws Exception {
        if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not encrypted text");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher(Cipher.DECRYPT_MODE).doFinal(bytes);
    }

    public String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
