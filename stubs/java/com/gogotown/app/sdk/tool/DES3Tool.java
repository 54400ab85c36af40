// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.DES3Tool: 3DES
// (DESede/CBC/PKCS5Padding, fixed key and IV held here) with Base64 text. The app encodes
// passwords and device info with it; the backend stand-in decodes with the same class, so the
// output is deterministic: the same text always encodes to the same string.
package com.gogotown.app.sdk.tool;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES3Tool {

    /** 24-byte 3DES key shared by the app and the backend stand-in. */
    private static final String KEY = "gogotown.standin.3deskey";
    /** 8-byte CBC initialisation vector. */
    private static final String IV = "01234567";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String encode(String plainText) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decode(String encryptText) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        byte[] out = cipher.doFinal(Base64.getDecoder().decode(encryptText));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, factory.generateSecret(spec), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
