package com.solvirio.microtowerdefense.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Codes the save data kept in the preferences and in the cloud save. The text is mixed with the
 * key (the player's display name) byte by byte and written as Base64, so the result is a plain
 * string that a Preferences value holds. decrypt with the same key gives the text back.
 */
public class Coder {

    public static String encrypt(String text, String key) {
        return Base64.getEncoder().encodeToString(mix(text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decrypt(String text, String key) {
        return new String(mix(Base64.getDecoder().decode(text.trim()), key), StandardCharsets.UTF_8);
    }

    private static byte[] mix(byte[] data, String key) {
        byte[] k = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (byte) (0x5A + i * 31 + (k.length == 0 ? 0 : k[i % k.length]));
        }
        return data;
    }
}
