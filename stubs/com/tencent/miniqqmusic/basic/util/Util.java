/*
 * Stand-in for the mini QQ Music player library's helpers (com.tencent.miniqqmusic.basic): a file's
 * bytes (null when it can't be read) and a bitmap scaled to a size.
 */
package com.tencent.miniqqmusic.basic.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Util {

    public static byte[] file2Bytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap resizedBitmap(Bitmap bm, int width, int height) {
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
