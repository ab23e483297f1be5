/*
 * Cuts names into sort tokens through one lazily created, process-wide instance. toTokens walks
 * the string one char at a time. Each Han character is emitted on its own after flushing any
 * pending run, and it is converted to pinyin when a transliterator exists. Other chars build up in
 * a run that is flushed when its class (ASCII letter or digit versus anything else) changes, and
 * once more at the end.
 */
package com.tencent.gallerymanager.gallery.common;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Cuts a name into tokens for sorting by pinyin: each Chinese character becomes a PINYIN token
 * (its pinyin through ICU's Han-Latin transliteration), runs of Latin letters and digits LATIN
 * tokens, and anything else UNKNOWN tokens.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    private Transliterator hanToLatin;

    private PinyinHelper() {
        // The transliterator is made only on API 29 and later. Below that, or when creation
        // throws, hanToLatin stays null and every Han character becomes an UNKNOWN token.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                hanToLatin = null;
            }
        }
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public ArrayList<PinyinToken> toTokens(String source) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        if (source == null || source.length() == 0) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // 0 means no open run. It matches neither LATIN nor UNKNOWN, so the first non-Han char
        // always opens a new run, and flushing the empty run adds nothing.
        int runType = 0;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // The script is tested per char, so each half of a surrogate pair is not HAN and lands
            // in an UNKNOWN run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                flush(tokens, run, runType);
                String pinyin = toPinyin(c);
                if (pinyin != null) {
                    tokens.add(new PinyinToken(PinyinToken.PINYIN, pinyin.substring(0, 1), pinyin));
                } else {
                    String text = String.valueOf(c);
                    tokens.add(new PinyinToken(PinyinToken.UNKNOWN, text, text));
                }
                runType = 0;
                continue;
            }
            // Only ASCII letters and digits are LATIN. For example, "ab12-x" gives LATIN "ab12",
            // UNKNOWN "-" and LATIN "x".
            int type = (c < 128 && Character.isLetterOrDigit(c)) ? PinyinToken.LATIN : PinyinToken.UNKNOWN;
            if (type != runType) {
                flush(tokens, run, runType);
                runType = type;
            }
            run.append(c);
        }
        flush(tokens, run, runType);
        return tokens;
    }

    private String toPinyin(char c) {
        if (hanToLatin == null) {
            return null;
        }
        String latin;
        // The transliterator is shared by every caller of the singleton, so calls on it are
        // serialised under the instance lock.
        synchronized (this) {
            latin = hanToLatin.transliterate(String.valueOf(c)).trim().toLowerCase(Locale.US);
        }
        // An empty result, or one still starting with c, means the character was not converted, so
        // the caller emits it as UNKNOWN.
        return latin.length() == 0 || latin.charAt(0) == c ? null : latin;
    }

    private static void flush(ArrayList<PinyinToken> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            String text = run.toString();
            tokens.add(new PinyinToken(type, text.substring(0, 1), text));
            run.setLength(0);
        }
    }
}
