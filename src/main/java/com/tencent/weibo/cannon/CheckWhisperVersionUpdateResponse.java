/*
 * Holds a reply made of a required int ret plus optional name, size, descriptive text, url and md5
 * fields, carried as JCE tags 0 to 7. writeTo always emits ret and size and emits each string only
 * when it is non-null, while readFrom treats every tag after 0 as optional, so a sparse reply
 * still decodes. The declared field order differs from the tag order, and equals, the serializers
 * and the display methods all follow the tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckWhisperVersionUpdateResponse extends JceStruct implements Cloneable {
    public String description = "";
    public String errorInfo = "";
    public String md5 = "";
    public String name = "";
    public int ret = 0;
    public int size = 0;
    public String sizeDescription = "";
    public String url = "";

    /**
     * Compares the eight fields in tag order, starting with ret; a null argument is never equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckWhisperVersionUpdateResponse others = (CheckWhisperVersionUpdateResponse) obj;
        if (!JceUtil.equals(this.ret, others.ret) || !JceUtil.equals(this.errorInfo, others.errorInfo) || !JceUtil.equals(this.name, others.name) || !JceUtil.equals(this.size, others.size) || !JceUtil.equals(this.sizeDescription, others.sizeDescription) || !JceUtil.equals(this.description, others.description) || !JceUtil.equals(this.url, others.url) || !JceUtil.equals(this.md5, others.md5)) {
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
     * The null checks drop any string field set to null, so its tag is simply absent from the
     * output; ret under tag 0 and size under tag 3 are primitives and always go out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorInfo != null) {
            _os.write(this.errorInfo, 1);
        }
        if (this.name != null) {
            _os.write(this.name, 2);
        }
        _os.write(this.size, 3);
        if (this.sizeDescription != null) {
            _os.write(this.sizeDescription, 4);
        }
        if (this.description != null) {
            _os.write(this.description, 5);
        }
        if (this.url != null) {
            _os.write(this.url, 6);
        }
        if (this.md5 != null) {
            _os.write(this.md5, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is the only required read in this method.
        this.ret = _is.read(this.ret, 0, true);
        this.errorInfo = _is.readString(1, false);
        this.name = _is.readString(2, false);
        // An optional numeric tag takes the current field value as its default, so a missing size
        // leaves whatever size held before, 0 on a new instance.
        this.size = _is.read(this.size, 3, false);
        this.sizeDescription = _is.readString(4, false);
        this.description = _is.readString(5, false);
        this.url = _is.readString(6, false);
        this.md5 = _is.readString(7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorInfo, "errorInfo");
        _ds.display(this.name, "name");
        _ds.display(this.size, "size");
        _ds.display(this.sizeDescription, "sizeDesc");
        _ds.display(this.description, "descr");
        _ds.display(this.url, "url");
        _ds.display(this.md5, "md5");
    }

    /**
     * Every call except the last passes true; md5 is last and passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorInfo, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.size, true);
        _ds.displaySimple(this.sizeDescription, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.md5, false);
    }
}
