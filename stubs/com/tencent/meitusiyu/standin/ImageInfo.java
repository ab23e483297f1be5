/*
 * Stand-in backend server (not part of the app): reads the kind and the pixel size of a stored
 * picture from its first bytes (PNG, JPEG, GIF, WebP), for the image search answers.
 */
package com.tencent.meitusiyu.standin;

final class ImageInfo {

    private ImageInfo() {
    }

    static String type(byte[] d) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "png";
        }
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "gif";
        }
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') {
            return "webp";
        }
        return "";
    }

    /** {width, height}, or {0, 0} when the kind is not known. */
    static int[] size(byte[] d) {
        String t = type(d);
        if (t.equals("png") && d.length >= 24) {
            return new int[] {be32(d, 16), be32(d, 20)};
        }
        if (t.equals("gif") && d.length >= 10) {
            return new int[] {(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8};
        }
        if (t.equals("jpg")) {
            int i = 2;
            while (i + 9 < d.length && (d[i] & 0xff) == 0xff) {
                int marker = d[i + 1] & 0xff;
                int len = (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                    return new int[] {(d[i + 7] & 0xff) << 8 | (d[i + 8] & 0xff), (d[i + 5] & 0xff) << 8 | (d[i + 6] & 0xff)};
                }
                i += 2 + len;
            }
        }
        return new int[] {0, 0};
    }

    private static int be32(byte[] d, int at) {
        return (d[at] & 0xff) << 24 | (d[at + 1] & 0xff) << 16 | (d[at + 2] & 0xff) << 8 | (d[at + 3] & 0xff);
    }
}
