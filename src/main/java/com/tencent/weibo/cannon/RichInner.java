/*
 * Holds a record of two short codes, a string, two longs and two nested structs, and converts it
 * to and from the JCE tagged form. The nested structs are RichInnerTopic at tag 3 and
 * RichInnerStreetView at tag 5. RichInfo in this document decodes one of these at tag 11, and
 * writeTo and readFrom here share tags 0 to 6.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichInner extends JceStruct implements Cloneable {
    public short operType;
    public short pageType;
    public String account;
    public RichInnerTopic topic;
    public long msgId;
    public RichInnerStreetView streetView;
    public long channelId;
    // Prototype instances that tell the stream reader which struct types to decode.
    static RichInnerTopic defaultTopic;
    static RichInnerStreetView defaultStreetView;

    /**
     * Both nested structs start null, so a fresh instance omits tags 3 and 5. The empty account
     * string is still written at tag 2.
     */
    public RichInner() {
        this.operType = 0;
        this.pageType = 0;
        this.account = "";
        this.topic = null;
        this.msgId = 0;
        this.streetView = null;
        this.channelId = 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            // The cast has no type check, so the argument must be a RichInner.
            RichInner that = (RichInner) o;
            equal = JceUtil.equals(this.operType, that.operType) &&
                    JceUtil.equals(this.pageType, that.pageType) &&
                    JceUtil.equals(this.account, that.account) &&
                    JceUtil.equals(this.topic, that.topic) &&
                    JceUtil.equals(this.msgId, that.msgId) &&
                    JceUtil.equals(this.streetView, that.streetView) &&
                    JceUtil.equals(this.channelId, that.channelId);
        }
        return equal;
    }

    @Override
	public int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances hash alike.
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // The shorts and longs are always written; account, topic and streetView are written only
        // when non-null.
        _os.write(this.operType, 0);
        _os.write(this.pageType, 1);
        if (this.account != null) {
            _os.write(this.account, 2);
        }
        if (this.topic != null) {
            _os.write(this.topic, 3);
        }
        _os.write(this.msgId, 4);
        if (this.streetView != null) {
            _os.write(this.streetView, 5);
        }
        _os.write(this.channelId, 6);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Only operType and pageType are required. The longs at tags 4 and 6 are read as optional
        // even though writeTo always emits them.
        this.operType = _is.read(this.operType, 0, true);
        this.pageType = _is.read(this.pageType, 1, true);
        this.account = _is.readString(2, false);
        // Prototypes are built on the first decode by any instance and shared afterwards. The
        // reader's result is cast to the field type.
        if (defaultTopic == null) {
            defaultTopic = new RichInnerTopic();
        }
        this.topic = ((RichInnerTopic) _is.read(defaultTopic, 3, false));
        this.msgId = _is.read(this.msgId, 4, false);
        if (defaultStreetView == null) {
            defaultStreetView = new RichInnerStreetView();
        }
        this.streetView = ((RichInnerStreetView) _is.read(defaultStreetView, 5, false));
        this.channelId = _is.read(this.channelId, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.operType, "operType");
        _ds.display(this.pageType, "pageType");
        _ds.display(this.account, "account");
        _ds.display(this.topic, "topic");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.streetView, "streetView");
        _ds.display(this.channelId, "channelId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // channelId, the final value, alone omits the separator flag.
        _ds.displaySimple(this.operType, true);
        _ds.displaySimple(this.pageType, true);
        _ds.displaySimple(this.account, true);
        _ds.displaySimple(this.topic, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.streetView, true);
        _ds.displaySimple(this.channelId, false);
    }
}
