/*
 * Holds a decoded page of movements: a required total at tag 0 and an optional list of
 * WhisperMyMovement at tag 1. The first time readFrom runs, it builds a static one-element
 * template list so the stream knows to decode WhisperMyMovement elements. Every instance shares
 * that template. writeTo skips the list when it is null, which matches the optional read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MyWhisperMovementResponse extends JceStruct implements Cloneable {
    public int total = 0;

    public ArrayList movements = null;

    public MyWhisperMovementResponse() {
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == null)
            return false;
        MyWhisperMovementResponse other = (MyWhisperMovementResponse)otherObj;
        return (JceUtil.equals(this.total, other.total)
                && JceUtil.equals(this.movements, other.movements));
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
            // The copy shares the movements list with the original, so changing the list through
            // one is seen through the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.total, 0);
        // Leaving out a null list keeps the output decodable, because readFrom marks tag 1 as
        // optional.
        if (this.movements != null)
            _os.write(this.movements, 1);
    }

    /**
     * Shared sample list whose only element is a WhisperMyMovement; only the element's type
     * matters.
     */
    static ArrayList movementTemplate;

    @Override
    public void readFrom(JceInputStream _is) {
        this.total = _is.read(this.total, 0, true);
        if (movementTemplate == null) {
            movementTemplate = new ArrayList();
            WhisperMyMovement vWhisperMyMovement = new WhisperMyMovement();
            movementTemplate.add(vWhisperMyMovement);
        }
        // The template fixes the element type for tag 1, and the decoded value is cast back to
        // ArrayList.
        this.movements = ((ArrayList)_is.read((Object)movementTemplate, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.total, "total");
        // vtMyMovement is the schema label for the movements list.
        _ds.display(this.movements, "vtMyMovement");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.movements, false);
    }
}
