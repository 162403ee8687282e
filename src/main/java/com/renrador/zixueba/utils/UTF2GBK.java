/*
 * Escapes each UTF-16 char at or above 128 as a backslash, a u and four lowercase hex digits,
 * keeps ASCII unchanged, and turns null into null.
 */
package com.renrador.zixueba.utils;

/**
 * Writes text with every non-ASCII character as a \\uXXXX escape.
 */
public class UTF2GBK {
    public static String utf8ToUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }
}
