package com.tencent.common.util;

import android.view.View;
import android.view.ViewParent;

/**
 * View position helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Puts the child's left and top, measured in the ancestor's coordinates, into out[0] and out[1]. */
    public static void getLocationInAncestor(View child, View ancestor, int[] out) {
        int x = 0;
        int y = 0;
        View v = child;
        while (v != null && v != ancestor) {
            x += v.getLeft();
            y += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null) {
                x -= v.getScrollX();
                y -= v.getScrollY();
            }
        }
        out[0] = x;
        out[1] = y;
    }
}
