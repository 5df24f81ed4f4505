package com.jaldevan.balthazar.android.utils;

import java.util.Locale;

public final class WordUtils {

    private WordUtils() {
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word; other letters are kept.
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str.length());
        boolean wordStart = true;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else {
                builder.append(wordStart ? Character.toTitleCase(c) : c);
                wordStart = false;
            }
        }
        return builder.toString();
    }

    /**
     * Lower-cases the text, then upper-cases the first letter of each word.
     */
    public static String upperCaseFirstLetters(String str) {
        return str == null ? null : capitalize(str.toLowerCase(Locale.getDefault()));
    }

    /**
     * Breaks the text into lines of at most wrapLength characters, breaking where wrapOn (a
     * regular expression) matches. A word longer than a line is cut only if wrapLongWords.
     */
    public static String wrap(String str, int wrapLength, String newLineStr, boolean wrapLongWords, String wrapOn) {
        if (str == null) {
            return null;
        }
        if (wrapLength < 1) {
            wrapLength = 1;
        }
        StringBuilder result = new StringBuilder(str.length() + 8);
        int lineLength = 0;
        for (String word : str.trim().split(wrapOn)) {
            if (word.isEmpty()) {
                continue;
            }
            if (lineLength > 0 && lineLength + 1 + word.length() <= wrapLength) {
                result.append(' ').append(word);
                lineLength += 1 + word.length();
                continue;
            }
            if (lineLength > 0) {
                result.append(newLineStr);
                lineLength = 0;
            }
            while (wrapLongWords && word.length() > wrapLength) {
                result.append(word, 0, wrapLength).append(newLineStr);
                word = word.substring(wrapLength);
            }
            result.append(word);
            lineLength = word.length();
        }
        return result.toString();
    }
}
