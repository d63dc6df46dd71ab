// Stand-in for the iFlytek AIUI text escaper (com.iflytek.aiui.pro): escapes the separators of a "k=v,k=v" parameter string.
package com.iflytek.aiui.pro;

public class TextEscaper {
    /** Puts a backslash before each backslash, comma and equals sign. */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == ',' || c == '=') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
