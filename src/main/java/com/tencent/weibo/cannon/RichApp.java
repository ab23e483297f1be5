/*
 * Holds a record made of an int, three byte fields and ten strings, and converts it to and from
 * the JCE tagged binary form. writeTo puts the four numeric fields at tags 0 to 3 and the strings
 * at tags 4 to 13, and readFrom reads the same tags, so both must change together. RichInfo in
 * this document carries an instance at tag 10 and decodes it through a shared prototype. display
 * and displaySimple print the same fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Each field owns one tag. A new field needs an unused tag in writeTo and readFrom and a place in
 * equals and both display methods.
 */
public final class RichApp extends JceStruct implements Cloneable {
    public int appId;
    public byte appType;
    public byte jumpLoginState;
    public byte imgSizeType;
    public String iframeUrl;
    public String androidDownUrl;
    public String androidCallUrl;
    public String iphoneDownUrl;
    public String iphoneCallUrl;
    public String ipadDownUrl;
    public String ipadCallUrl;
    public String scheme;
    public String packageName;
    public String html5Url;

    /**
     * Strings start empty rather than null, so a fresh instance writes every tag from 4 to 13. A
     * string later set to null is simply left out of the stream.
     */
    public RichApp() {
        this.appId = 0;
        this.appType = 0;
        this.jumpLoginState = 0;
        this.imgSizeType = 0;
        this.iframeUrl = "";
        this.androidDownUrl = "";
        this.androidCallUrl = "";
        this.iphoneDownUrl = "";
        this.iphoneCallUrl = "";
        this.ipadDownUrl = "";
        this.ipadCallUrl = "";
        this.scheme = "";
        this.packageName = "";
        this.html5Url = "";
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            // The argument is cast without a type check, so it must be a RichApp. The chain stops
            // at the first field that differs.
            RichApp that = (RichApp) o;
            equal = JceUtil.equals(this.appId, that.appId) &&
                    JceUtil.equals(this.appType, that.appType) &&
                    JceUtil.equals(this.jumpLoginState, that.jumpLoginState) &&
                    JceUtil.equals(this.imgSizeType, that.imgSizeType) &&
                    JceUtil.equals(this.iframeUrl, that.iframeUrl) &&
                    JceUtil.equals(this.androidDownUrl, that.androidDownUrl) &&
                    JceUtil.equals(this.androidCallUrl, that.androidCallUrl) &&
                    JceUtil.equals(this.iphoneDownUrl, that.iphoneDownUrl) &&
                    JceUtil.equals(this.iphoneCallUrl, that.iphoneCallUrl) &&
                    JceUtil.equals(this.ipadDownUrl, that.ipadDownUrl) &&
                    JceUtil.equals(this.ipadCallUrl, that.ipadCallUrl) &&
                    JceUtil.equals(this.scheme, that.scheme) &&
                    JceUtil.equals(this.packageName, that.packageName) &&
                    JceUtil.equals(this.html5Url, that.html5Url);
        }
        return equal;
    }

    @Override
	public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance hashes alike, which
        // still agrees with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
	public Object clone() {
        Object o = null;
        try {
            // If the inherited clone throws, the assert trips only when assertions are enabled;
            // otherwise null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // The four numeric fields are always written, matching the required reads of tags 0 to 3
        // in readFrom.
        _os.write(this.appId, 0);
        _os.write(this.appType, 1);
        _os.write(this.jumpLoginState, 2);
        _os.write(this.imgSizeType, 3);
        // Each string is written only when non-null. A null field becomes an absent tag, which
        // readFrom accepts because it reads tags 4 to 13 as optional.
        if (this.iframeUrl != null) {
            _os.write(this.iframeUrl, 4);
        }
        if (this.androidDownUrl != null) {
            _os.write(this.androidDownUrl, 5);
        }
        if (this.androidCallUrl != null) {
            _os.write(this.androidCallUrl, 6);
        }
        if (this.iphoneDownUrl != null) {
            _os.write(this.iphoneDownUrl, 7);
        }
        if (this.iphoneCallUrl != null) {
            _os.write(this.iphoneCallUrl, 8);
        }
        if (this.ipadDownUrl != null) {
            _os.write(this.ipadDownUrl, 9);
        }
        if (this.ipadCallUrl != null) {
            _os.write(this.ipadCallUrl, 10);
        }
        if (this.scheme != null) {
            _os.write(this.scheme, 11);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 12);
        }
        if (this.html5Url != null) {
            _os.write(this.html5Url, 13);
        }
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Only tags 0 to 3 are required. The strings come back from readString calls flagged
        // optional, in the same ascending tag order writeTo uses.
        this.appId = _is.read(this.appId, 0, true);
        this.appType = _is.read(this.appType, 1, true);
        this.jumpLoginState = _is.read(this.jumpLoginState, 2, true);
        this.imgSizeType = _is.read(this.imgSizeType, 3, true);
        this.iframeUrl = _is.readString(4, false);
        this.androidDownUrl = _is.readString(5, false);
        this.androidCallUrl = _is.readString(6, false);
        this.iphoneDownUrl = _is.readString(7, false);
        this.iphoneCallUrl = _is.readString(8, false);
        this.ipadDownUrl = _is.readString(9, false);
        this.ipadCallUrl = _is.readString(10, false);
        this.scheme = _is.readString(11, false);
        this.packageName = _is.readString(12, false);
        this.html5Url = _is.readString(13, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Labels here equal the field names, so the printed output lines up with the code.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.appType, "appType");
        _ds.display(this.jumpLoginState, "jumpLoginState");
        _ds.display(this.imgSizeType, "imgSizeType");
        _ds.display(this.iframeUrl, "iframeUrl");
        _ds.display(this.androidDownUrl, "androidDownUrl");
        _ds.display(this.androidCallUrl, "androidCallUrl");
        _ds.display(this.iphoneDownUrl, "iphoneDownUrl");
        _ds.display(this.iphoneCallUrl, "iphoneCallUrl");
        _ds.display(this.ipadDownUrl, "ipadDownUrl");
        _ds.display(this.ipadCallUrl, "ipadCallUrl");
        _ds.display(this.scheme, "scheme");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.html5Url, "html5Url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // All values but html5Url request a trailing separator, so the last value closes the list
        // without one.
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.jumpLoginState, true);
        _ds.displaySimple(this.imgSizeType, true);
        _ds.displaySimple(this.iframeUrl, true);
        _ds.displaySimple(this.androidDownUrl, true);
        _ds.displaySimple(this.androidCallUrl, true);
        _ds.displaySimple(this.iphoneDownUrl, true);
        _ds.displaySimple(this.iphoneCallUrl, true);
        _ds.displaySimple(this.ipadDownUrl, true);
        _ds.displaySimple(this.ipadCallUrl, true);
        _ds.displaySimple(this.scheme, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.html5Url, false);
    }
}
