package com.tencent.gallerymanager.gallery.common;

/**
 * One piece of a name cut by PinyinHelper: a run of Latin text, one Chinese character with its
 * pinyin, or a run of other characters.
 */
public class PinyinToken {

    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public int type;
    /** First letter of the pinyin (or of the text). */
    public String initial;
    /** The pinyin of a Chinese character; the text itself for the other types. */
    public String pinyin;

    public PinyinToken(int type, String initial, String pinyin) {
        this.type = type;
        this.initial = initial;
        this.pinyin = pinyin;
    }
}
