/*
 * Null-safe emptiness checks, a literal split, plain concatenation and lenient integer parsing.
 */
package com.tencent.common.util;

import java.util.regex.Pattern;

/**
 * String helpers of the log reporter.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isArrayNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    /** Splits at each occurrence of the separator taken literally (not as a pattern). */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        // The -1 limit keeps trailing empty parts, so "a,,b," split at "," gives four parts: a,
        // "", b, "".
        return s.split(Pattern.quote(separator), -1);
    }

    /**
     * Parts are concatenated with no separator, and a null element appends "null".
     */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static int toInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
