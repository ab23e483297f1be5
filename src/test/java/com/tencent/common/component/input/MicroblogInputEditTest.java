/*
 * Tests MicroblogInputEdit's 140-unit limit. trimToLimit(0) cuts the text until getTextCount is
 * 140 or less: each repeated non-ASCII character counts as one unit, two ASCII letters count as
 * one, and a trailing @mention that would be cut is removed whole.
 */
package com.tencent.common.component.input;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroblogInputEditTest {

    /**
     * Joins n copies of s; n of zero or less gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets a new input.
     */
    private final MicroblogInputEdit input = new MicroblogInputEdit(RuntimeEnvironment.getApplication());

    @Test
    public void textOverTheLimitIsCutTo140() {
        input.setText(repeat("私", 150));
        assertEquals(150, input.getTextCount());

        // 150 characters at one unit each are over the limit, so ten come off the end.
        input.trimToLimit(0);

        assertEquals(repeat("私", 140), input.getText().toString());
        assertEquals(140, input.getTextCount());
    }

    @Test
    public void asciiCountsHalfSo280Fit() {
        input.setText(repeat("a", 280));
        input.trimToLimit(0);
        assertEquals(280, input.getText().length());

        // 282 letters make 141 units, one over the limit, so two letters are cut to leave 280.
        input.setText(repeat("a", 282));
        input.trimToLimit(0);
        assertEquals(280, input.getText().length());
    }

    @Test
    public void aMentionCutByTheLimitGoesWhole() {
        // 137 units, plus half a unit for the space, plus 3.5 for "@abcdef", makes 141. Cutting
        // would split the mention, so all of it goes and the text ends with the space.
        String base = repeat("私", 137) + " ";
        input.setText(base + "@abcdef");

        input.trimToLimit(0);

        assertEquals(base, input.getText().toString());
    }
}
