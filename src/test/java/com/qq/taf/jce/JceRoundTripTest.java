/*
 * Checks that JCE structs written with JceOutputStream and read back with JceInputStream come out
 * equal. A private roundTrip helper encodes one struct and decodes the bytes into a fresh
 * instance. The tests cover a nested struct, a map field, a null optional string and a type
 * mismatch that must fail.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.weibo.cannon.BITLbsInfo;
import com.tencent.weibo.cannon.GetWhisperIdByUinResponse;
import com.tencent.weibo.cannon.GetWhisperTimeLineRequest;

import java.util.HashMap;

import org.junit.Test;

public class JceRoundTripTest {

    /**
     * Both streams get the same utf-8 encoding so strings with Chinese text decode to what was
     * written. The out instance passed in is filled and returned.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        in.writeTo(os);
        JceInputStream is = new JceInputStream(os.toByteArray());
        is.setServerEncoding("utf-8");
        out.readFrom(is);
        return out;
    }

    @Test
    public void requestWithNestedStructComesBackEqual() {
        BITLbsInfo lbs = new BITLbsInfo();
        lbs.standardType = 1;
        // The longitude lies beyond the int range and the latitude is negative, so long values and
        // signed encodings are both exercised.
        lbs.longitude = 113_930_000_000L;
        lbs.latitude = -22_540_000L;
        lbs.altitude = 70_000;
        lbs.directX = 300;
        lbs.poiId = 42;
        GetWhisperTimeLineRequest req = new GetWhisperTimeLineRequest(10, lbs, 1, 0, "深圳 Nanshan");

        GetWhisperTimeLineRequest back = roundTrip(req, new GetWhisperTimeLineRequest());

        assertEquals(req, back);
        assertEquals("深圳 Nanshan", back.sRegionCode);
        assertEquals(113_930_000_000L, back.stLbsInfo.longitude);
    }

    @Test
    public void mapFieldAndMissingOptionalField() {
        GetWhisperIdByUinResponse rsp = new GetWhisperIdByUinResponse();
        rsp.result = -1;
        rsp.uinToWhisperMap = new HashMap<Long, Long>();
        rsp.uinToWhisperMap.put(10001L, 5_000_000_000L);

        GetWhisperIdByUinResponse back = roundTrip(rsp, new GetWhisperIdByUinResponse());

        assertEquals(rsp, back);
        GetWhisperTimeLineRequest noRegion = roundTrip(
                new GetWhisperTimeLineRequest(3, new BITLbsInfo(), 0, 0, null), new GetWhisperTimeLineRequest());
        // A null region string that is written out comes back null rather than as an empty string.
        assertNull(noRegion.sRegionCode);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredFieldFails() {
        // The bytes of an empty response are decoded as a timeline request, whose fields are not
        // found at the tags written. The decode is expected to throw JceDecodeException.
        roundTrip(new GetWhisperIdByUinResponse(), new GetWhisperTimeLineRequest());
    }
}
