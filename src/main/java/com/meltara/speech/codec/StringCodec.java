package com.meltara.speech.codec;

/**
 * Text helpers of the web bridge.
 */
public class StringCodec {

    /**
     * Turns each backslash-u escape with four hex digits back into its character; all other text
     * is kept as is.
     */
    public static String convert(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length() && isHex(text.substring(i + 2, i + 6))) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(text.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s) {
        for (int i = 0; i < s.length(); i++) {
            // Character.digit accepts what Integer.parseInt accepts, so any text that passes here
            // parses.
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
