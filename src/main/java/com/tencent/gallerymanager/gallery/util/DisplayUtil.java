package com.tencent.gallerymanager.gallery.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.Matrix;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Screen and drawing helpers of the gallery: dp/sp to pixels (after init(Context)), colours as
 * GL float arrays, the perspective matrix pages render through, duration and name formatting.
 */
public class DisplayUtil {

    private static float density = Resources.getSystem().getDisplayMetrics().density;
    private static float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    /**
     * Media loading and file deletion must not run on the GL render thread (GLSurfaceView names it
     * "GLThread ..."), which would stall drawing.
     */
    public static void init() {
        assertNotInRenderThread();
    }

    public static void flush() {
        assertNotInRenderThread();
    }

    private static void assertNotInRenderThread() {
        if (Thread.currentThread().getName().startsWith("GLThread"))
            throw new AssertionError("must not be called in the render thread");
    }

    public static float getDensity() {
        return density;
    }

    public static int dpToPixel(int dp) {
        return Math.round(density * dp);
    }

    public static int dpToPixel(float dp) {
        return Math.round(density * dp);
    }

    public static float dpToPixelF(float dp) {
        return density * dp;
    }

    public static int dpToPx(int dp) {
        return dpToPixel(dp);
    }

    public static int dpToPx(float dp) {
        return dpToPixel(dp);
    }

    public static int spToPx(int sp) {
        return Math.round(scaledDensity * sp);
    }

    /**
     * An ARGB colour as the {r, g, b, a} floats of 0..1 GL clears and fills with.
     */
    public static float[] intColorToFloatArray(int color) {
        return new float[] {
                Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f };
    }

    public static float[] wrapColor(int color) {
        return intColorToFloatArray(color);
    }

    /**
     * Fills the 4x4 column-major matrix with a perspective seen from the eye point (x, y, z): a
     * point at depth 0 stays where it is, deeper points draw toward (x, y), smaller.
     */
    public static void setViewPointMatrix(float[] matrix, float x, float y, float z) {
        Matrix.setIdentityM(matrix, 0);
        matrix[8] = -x / z;
        matrix[9] = -y / z;
        matrix[11] = -1f / z;
    }

    public static void setTranslateMatrix(float[] matrix, float x, float y, float z) {
        setViewPointMatrix(matrix, x, y, z);
    }

    public static void setTranslation(float[] matrix, float x, float y, float z) {
        setViewPointMatrix(matrix, x, y, z);
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (h > 0)
            return String.format("%d:%02d:%02d", h, m, s);
        return String.format("%d:%02d", m, s);
    }

    /**
     * A file name as shown to the user: without its extension.
     */
    public static String formatName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    @SuppressWarnings("deprecation")
    public static List getRunningTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
