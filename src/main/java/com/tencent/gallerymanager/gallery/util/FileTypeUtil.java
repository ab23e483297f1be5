package com.tencent.gallerymanager.gallery.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from the first bytes of its file.
 */
public class FileTypeUtil {

    public enum FileType {
        JPEG, PNG, GIF, BMP
    }

    /**
     * Returns null when the file can't be read or its header is none of the known formats.
     */
    public static FileType detect(String path) {
        byte[] head = new byte[4];
        int n = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0)
                    break;
                n += r;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F')
            return FileType.GIF;
        if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8)
            return FileType.JPEG;
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G')
            return FileType.PNG;
        if (n >= 2 && head[0] == 'B' && head[1] == 'M')
            return FileType.BMP;
        return null;
    }
}
