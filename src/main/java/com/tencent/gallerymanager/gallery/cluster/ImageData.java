package com.tencent.gallerymanager.gallery.cluster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The path a media object is known by, such as "/scan/123/IMG_1.jpg" or
 * "/cluster/{/local/image/5}/mytime" (a segment in braces may hold slashes). Paths are interned:
 * parsing the same string twice gives the same ImageData while it is in use, and the object made
 * for a path is kept on it (weakly) so it can be found again by its path.
 */
public class ImageData {

    private static final HashMap<String, WeakReference<ImageData>> POOL =
            new HashMap<String, WeakReference<ImageData>>();

    private final String path;
    private final String[] segments;
    private WeakReference<GalleryItem> object;

    private ImageData(String path) {
        this.path = path;
        this.segments = split(path);
    }

    public static ImageData fromString(String path) {
        synchronized (POOL) {
            WeakReference<ImageData> ref = POOL.get(path);
            ImageData data = ref == null ? null : ref.get();
            if (data == null) {
                data = new ImageData(path);
                POOL.put(path, new WeakReference<ImageData>(data));
            }
            return data;
        }
    }

    public static ImageData ofPath(String path) {
        return fromString(path);
    }

    public static ImageData parse(String path) {
        return fromString(path);
    }

    public ImageData child(String segment) {
        return fromString(path + "/" + segment);
    }

    public ImageData child(long id) {
        return child(String.valueOf(id));
    }

    /** The segments without the slashes: "/scan/12/a.jpg" gives scan, 12, a.jpg. */
    public String[] getSegments() {
        return segments.clone();
    }

    /** The object made for this path, while it is alive; null otherwise. */
    public GalleryItem getCachedItem() {
        synchronized (POOL) {
            return object == null ? null : object.get();
        }
    }

    public GalleryItem getItem() {
        return getCachedItem();
    }

    public GalleryItem getSet() {
        return getCachedItem();
    }

    void setCachedItem(GalleryItem item) {
        synchronized (POOL) {
            object = item == null ? null : new WeakReference<GalleryItem>(item);
        }
    }

    public boolean matches(String other) {
        return path.equals(other);
    }

    public boolean matchesPath(ImageData other) {
        return other != null && path.equals(other.path);
    }

    public boolean equals(ImageData other) {
        return other != null && path.equals(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageData && path.equals(((ImageData) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }

    static String[] split(String s) {
        ArrayList<String> parts = new ArrayList<String>();
        int i = s.startsWith("/") ? 1 : 0;
        while (i < s.length()) {
            int depth = 0;
            int j = i;
            while (j < s.length() && (depth > 0 || s.charAt(j) != '/')) {
                if (s.charAt(j) == '{') {
                    depth++;
                } else if (s.charAt(j) == '}') {
                    depth--;
                }
                j++;
            }
            String part = s.substring(i, j);
            if (part.startsWith("{") && part.endsWith("}")) {
                part = part.substring(1, part.length() - 1);
            }
            parts.add(part);
            i = j + 1;
        }
        return parts.toArray(new String[parts.size()]);
    }
}
