package com.tencent.qqdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    /**
     * The chat and comment code reaches emoji i (4 pages x 27) as drawable 2130837544 + i, decoding it
     * from the raw stream; ImageAdapter reads its 11 filter labels and IconItem its colours at qqdemo.R numbers.
     */
    @Test
    public void fixedNumbersReachTheResourcesTheCodeMeans() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int i = 0; i < 4 * 27; i++) {
            assertEquals(String.format("h%03d", i + 1), res.getResourceEntryName(2130837544 + i));
        }
        assertNotNull(BitmapFactory.decodeStream(res.openRawResource(2130837544 + 107)));
        assertEquals(11, res.getStringArray(R.color.mini_currPlayList_textColor).length);
        assertEquals(0xFFFFFFFF, res.getColor(R.color.mini_iconItem_textColor));
    }
}
