/*
 * The server protocol's 3DES (DESede, ECB, PKCS5 padding): request bodies are encrypted and
 * response bodies decrypted with a key string that the caller gives (its UTF-8 bytes, cut or
 * padded with zeros to the 24 bytes of a DESede key).
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DESedeUtil {
    private static final String ALGORITHM = "DESede";

    private static byte[] crypt(int mode, String key, byte[] data) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, ALGORITHM));
        return cipher.doFinal(data);
    }

    /** Encrypts the text; null when it cannot. */
    public static byte[] encryptMode(String key, String src) {
        try {
            return crypt(Cipher.ENCRYPT_MODE, key, src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts the bytes to text; throws IllegalArgumentException when this key cannot. */
    public static String decryptMode(String key, byte[] src) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, key, src), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    /** Escapes the characters that may not stand in a URL, leaving its structure as it is. */
    public static String encodeUrl(String url) {
        return Uri.encode(url, ":/?&=#%@+-_.~!*'(),;");
    }
}
