package com.tencent.record.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * String helpers of the log writer's settings.
 */
public final class StrUtils {

    private StrUtils() {
    }

    /** A date format with the pattern, in a fixed locale, so folder names don't follow the phone's language. */
    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }
}
