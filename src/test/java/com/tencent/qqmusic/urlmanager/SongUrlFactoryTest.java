/*
 * Checks getSongUrlWithID's argument handling, which runs without the native library. A null id or
 * a zero second argument gives an empty string, and the 128k Wi-Fi MP3 type gives null.
 */
package com.tencent.qqmusic.urlmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SongUrlFactoryTest {

    @Test
    public void argumentsAreCheckedWithoutTheNativeLibrary() {
        SongUrlFactory factory = SongUrlFactory.getInstance();
        assertEquals("", factory.getSongUrlWithID(null, 5, SongUrlFactory.SONGTYPE.TYPE_M4A));
        assertEquals("", factory.getSongUrlWithID("10001", 0, SongUrlFactory.SONGTYPE.TYPE_M4A));
        assertNull(factory.getSongUrlWithID("10001", 5, SongUrlFactory.SONGTYPE.TYPE_128KMP3_WIFI));
    }
}
