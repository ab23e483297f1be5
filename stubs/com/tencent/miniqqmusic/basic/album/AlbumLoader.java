/*
 * Stand-in for the mini QQ Music player library's album-art callback (com.tencent.miniqqmusic.basic),
 * whose service and server can't be had: told the album bitmap of a song, or null when none came.
 */
package com.tencent.miniqqmusic.basic.album;

import android.graphics.Bitmap;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;

public interface AlbumLoader {
    void setAlbumImage(SongInfo songinfo, Bitmap album);
}
