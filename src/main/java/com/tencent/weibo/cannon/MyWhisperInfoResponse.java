/*
 * Carries one page of whisper results as Jce tags 0 to 2: a total, a list of WhisperInfo elements
 * and a more-pages byte. readFrom relies on a static template list whose single WhisperInfo
 * element tells the stream what element type to decode. The template is built on the first decode
 * and reused after that. Only the total is required on read; the list and hasMore may be absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MyWhisperInfoResponse extends JceStruct implements Cloneable {
    public int total = 0;

    public ArrayList whisperInfoList = null;

    public byte hasMore = 0;

    public MyWhisperInfoResponse() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        MyWhisperInfoResponse other = (MyWhisperInfoResponse)otherObj;
        return (JceUtil.equals(this.total, other.total)
                && JceUtil.equals(this.whisperInfoList, other.whisperInfoList)
                && JceUtil.equals(this.hasMore, other.hasMore));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share the same whisperInfoList instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.total, 0);
        // A null list is left out of the output instead of being written; readFrom accepts this
        // because it reads tag 1 as optional.
        if (this.whisperInfoList != null)
            _os.write(this.whisperInfoList, 1);
        _os.write(this.hasMore, 2);
    }

    /**
     * Shared by every instance; its one element serves only as the type sample for decoding tag 1.
     */
    static ArrayList whisperInfoTemplate;

    @Override
    public void readFrom(JceInputStream _is) {
        this.total = _is.read(this.total, 0, true);
        // Built lazily, so the sample WhisperInfo is created once, on the first decode.
        if (whisperInfoTemplate == null) {
            whisperInfoTemplate = new ArrayList();
            WhisperInfo vWhisperInfo = new WhisperInfo();
            whisperInfoTemplate.add(vWhisperInfo);
        }
        this.whisperInfoList = ((ArrayList)_is.read((Object)whisperInfoTemplate, 1, false));
        // hasMore is optional here even though writeTo always emits it, so a payload without tag 2
        // still decodes and the field keeps its current value.
        this.hasMore = _is.read(this.hasMore, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.total, "dwTotal");
        _ds.display(this.whisperInfoList, "whisperInfoList");
        _ds.display(this.hasMore, "hasMore");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.whisperInfoList, true);
        _ds.displaySimple(this.hasMore, false);
    }
}
