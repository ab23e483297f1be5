/*
 * Replaces emoji codes in text with image spans. A single alternation pattern over
 * AppConfig.emojiCodes is built once, when the class loads. A map from each code to its index
 * turns every match into a drawable id.
 */
package com.tencent.meitusiyu.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConfig;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils
{
    private static HashMap emojiIndex;
    private static Pattern emojiPattern = buildPattern();

    private static Pattern buildPattern()
    {
        StringBuilder patternString = new StringBuilder(AppConfig.emojiCodes.length * 3);
        patternString.append('(');
        emojiIndex = new HashMap<String, Integer>();
        for (int i = 0; i < AppConfig.emojiCodes.length; i++)
        {
            String s = AppConfig.emojiCodes[i];
            emojiIndex.put(s, i);
            // Quoting makes regex characters in a code match literally. Alternatives are tried in
            // list order, so at one position a code that is a prefix of a later one wins.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    public static CharSequence addEmojiSpans(CharSequence text, Context context)
    {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find())
        {
            int d = ((Integer) emojiIndex.get(matcher.group())).intValue();
            // Assumes the emoji drawables have consecutive ids from h001 in code order: index 2
            // maps to h001 + 2.
            span.setSpan(new ImageSpan(context, R.drawable.h001 + d), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
