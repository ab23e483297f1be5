/*
 * Carries a query of two strings and three ints and serializes it as JCE tags 0 to 4 in field
 * order. Callers fill it through the five-argument constructor or by setting the public fields,
 * then call writeTo; readFrom restores the fields from the same tags, and display and
 * displaySimple print them under labels that differ from the field names.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckWhisperVersionUpdateRequest extends JceStruct implements Cloneable {
    public String shortQua = "";
    public String locale = "";
    public int version = 0;
    public int checkType = 0;
    public int language = 0;

    public CheckWhisperVersionUpdateRequest() {
    }

    /**
     * Stores the arguments as given, so a null string replaces the empty-string default.
     */
    public CheckWhisperVersionUpdateRequest(String shortQua, String locale, int version, int checkType, int language) {
        this.shortQua = shortQua;
        this.locale = locale;
        this.version = version;
        this.checkType = checkType;
        this.language = language;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckWhisperVersionUpdateRequest others = (CheckWhisperVersionUpdateRequest) obj;
        if (!JceUtil.equals(this.shortQua, others.shortQua) || !JceUtil.equals(this.locale, others.locale) || !JceUtil.equals(this.version, others.version) || !JceUtil.equals(this.checkType, others.checkType) || !JceUtil.equals(this.language, others.language)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Every field is written unconditionally, and the tag numbers here must stay in step with
     * readFrom and with whatever peer decodes the message.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.shortQua, 0);
        _os.write(this.locale, 1);
        _os.write(this.version, 2);
        _os.write(this.checkType, 3);
        _os.write(this.language, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.shortQua = _is.readString(0, true);
        this.locale = _is.readString(1, true);
        this.version = _is.read(this.version, 2, true);
        this.checkType = _is.read(this.checkType, 3, true);
        // Only tag 4 is optional: when it is absent, read returns the default passed in, so
        // language keeps its current value, 0 on a freshly built instance.
        this.language = _is.read(this.language, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.shortQua, "shortQUA");
        _ds.display(this.locale, "lc");
        _ds.display(this.version, "ver");
        _ds.display(this.checkType, "checkType");
        _ds.display(this.language, "lang");
    }

    /**
     * The second argument is true for every field except language, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.shortQua, true);
        _ds.displaySimple(this.locale, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.checkType, true);
        _ds.displaySimple(this.language, false);
    }
}
