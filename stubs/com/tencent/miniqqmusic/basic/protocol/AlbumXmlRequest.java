/*
 * Stand-in for the mini QQ Music player library's album picture request
 * (com.tencent.miniqqmusic.basic), whose server can't be had: an XML body naming the song.
 */
package com.tencent.miniqqmusic.basic.protocol;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;

public class AlbumXmlRequest {

    private final SongInfo song;

    public AlbumXmlRequest(SongInfo song) {
        this.song = song;
    }

    public String getRequestXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><cmd>album</cmd><songid>" + song.getKey()
                + "</songid></root>";
    }
}
