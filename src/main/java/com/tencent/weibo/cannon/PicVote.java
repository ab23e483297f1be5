/*
 * Holds a picture vote as Jce tags 0 to 2, all required when decoding: an expiry time, a list of
 * VotePicInfo entries and a vote-type byte. A class-wide template list with one VotePicInfo
 * element tells the stream the element type of tag 1. That template is created on the first
 * readFrom and reused afterwards. PostWhisperRequest nests this object at its tag 22.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PicVote extends JceStruct implements Cloneable {
    public int expireTime = 0;

    public ArrayList picInfos = null;

    public byte voteType = 0;

    public PicVote() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        PicVote other = (PicVote)otherObj;
        return (JceUtil.equals(this.expireTime, other.expireTime)
                && JceUtil.equals(this.picInfos, other.picInfos)
                && JceUtil.equals(this.voteType, other.voteType));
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
            // Shallow copy: picInfos is the same list object in the original and the clone.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tag order 0, 1, 2 here must match readFrom exactly.
        _os.write(this.expireTime, 0);
        _os.write(this.picInfos, 1);
        _os.write(this.voteType, 2);
    }

    /**
     * Single-element sample list; only the type of its element is used, to decode tag 1.
     */
    static ArrayList picInfoTemplate;

    @Override
    public void readFrom(JceInputStream _is) {
        this.expireTime = _is.read(this.expireTime, 0, true);
        if (picInfoTemplate == null) {
            picInfoTemplate = new ArrayList();
            VotePicInfo vVotePicInfo = new VotePicInfo();
            picInfoTemplate.add(vVotePicInfo);
        }
        // Read as required, so a vote without a picture list is not accepted on decode.
        this.picInfos = ((ArrayList)_is.read((Object)picInfoTemplate, 1, true));
        // voteType is also required, so all three tags must be present in a payload.
        this.voteType = _is.read(this.voteType, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.picInfos, "picInfos");
        _ds.display(this.voteType, "voteType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.expireTime, true);
        _ds.displaySimple(this.picInfos, true);
        _ds.displaySimple(this.voteType, false);
    }
}
