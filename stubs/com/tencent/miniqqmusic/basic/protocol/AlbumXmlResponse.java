/*
 * Stand-in for the mini QQ Music player library's album picture answer
 * (com.tencent.miniqqmusic.basic), whose server can't be had: reads the album and singer picture
 * URLs (large and small) from the elements albumurlhd, albumurlmini, singerurlhd, singerurlmini.
 */
package com.tencent.miniqqmusic.basic.protocol;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class AlbumXmlResponse {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public void parse(byte[] data) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
        String tag = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName().toLowerCase();
            } else if (event == XmlPullParser.TEXT && tag != null) {
                values.put(tag, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            }
        }
    }

    public String getAlbumUrlHD() {
        return values.get("albumurlhd");
    }

    public String getAlbumUrlMini() {
        return values.get("albumurlmini");
    }

    public String getSingerUrlHD() {
        return values.get("singerurlhd");
    }

    public String getSingerUrlMini() {
        return values.get("singerurlmini");
    }

    public void clearResult() {
        values.clear();
    }
}
