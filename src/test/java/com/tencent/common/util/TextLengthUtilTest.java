/*
 * Checks TextLengthUtil.getLength: a Chinese character counts one, ASCII counts half rounded up
 * ("私语 ok" is 2 plus 1.5 rounded up to 2, so 4), and a surrogate-pair emoji counts one.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextLengthUtilTest {

    @Test
    public void chineseCountsOneAsciiHalfRoundedUp() {
        assertEquals(0, TextLengthUtil.getLength(""));
        assertEquals(2, TextLengthUtil.getLength("私语"));
        assertEquals(2, TextLengthUtil.getLength("abcd"));
        assertEquals(3, TextLengthUtil.getLength("abcde"));
        assertEquals(4, TextLengthUtil.getLength("私语 ok"));
    }

    @Test
    public void anEmojiOfTwoCharsCountsOne() {
        assertEquals(1, TextLengthUtil.getLength("\uD83D\uDE00"));
    }
}
