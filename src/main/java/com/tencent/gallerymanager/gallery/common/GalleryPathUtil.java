/*
 * Finds the name of the public DCIM folder once, at class load. It also maps a content Uri to a
 * file path by querying the MediaStore DATA column through the context's ContentResolver.
 */
package com.tencent.gallerymanager.gallery.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class GalleryPathUtil {

    public static final String dcimFolderName = resolveDcimFolderName();
    
    private static String resolveDcimFolderName() {
        String bucketPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String dcimFolderName = "DCIM";
        if (bucketPath != null) {
            // The last path segment is the folder name: /storage/emulated/0/DCIM gives "DCIM". The
            // literal "DCIM" is the fallback when there are no segments.
            String[] nodes = bucketPath.split("/");
            if (nodes.length > 0) {
                dcimFolderName = nodes[nodes.length - 1];
            }
        } 
        return dcimFolderName;
    }
    
    /**
     * Returns null for a null context or uri, a null or empty cursor, a missing DATA column, or
     * any exception thrown during the query. Only the first row is read. Any cursor that was
     * obtained is closed in the finally block.
     */
    public static String queryFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        String filePath = null;
        Cursor c = null;
        String pathColumn = MediaStore.Images.Media.DATA;
        String[] projection = new String[] {
                pathColumn
        };
        try {
            c = context.getContentResolver().query(uri, projection, null, null, null);
            if (c != null && c.moveToFirst()) {
                int pathColumnId = c.getColumnIndex(pathColumn);
                if (pathColumnId != -1) {
                    filePath = c.getString(pathColumnId);
                }
            }
        } catch (Exception e) { // a failed query yields no path
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return filePath;
    }
}
