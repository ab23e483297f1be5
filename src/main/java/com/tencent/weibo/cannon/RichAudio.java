/*
 * Holds an audio record of three int fields and three strings and converts it to and from the JCE
 * tagged form. writeTo and readFrom share tags 0 to 5, and RichInfo in this document decodes one
 * of these at tag 7.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichAudio extends JceStruct implements Cloneable {
    public int musicId;
    public int source;
    public String audioUrl;
    public String musicName;
    public String author;
    public int albumId;

    public RichAudio() {
        this.musicId = 0;
        this.source = 0;
        this.audioUrl = "";
        this.musicName = "";
        this.author = "";
        this.albumId = 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            // The cast has no type check, so the argument must be a RichAudio. Comparison stops at
            // the first differing field.
            RichAudio that = (RichAudio) o;
            equal = JceUtil.equals(this.musicId, that.musicId) &&
                    JceUtil.equals(this.source, that.source) &&
                    JceUtil.equals(this.audioUrl, that.audioUrl) &&
                    JceUtil.equals(this.musicName, that.musicName) &&
                    JceUtil.equals(this.author, that.author) &&
                    JceUtil.equals(this.albumId, that.albumId);
        }
        return equal;
    }

    @Override
	public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance hashes alike.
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
        // The three ints are always written, while the strings at tags 2 to 4 are skipped when
        // null.
        _os.write(this.musicId, 0);
        _os.write(this.source, 1);
        if (this.audioUrl != null) {
            _os.write(this.audioUrl, 2);
        }
        if (this.musicName != null) {
            _os.write(this.musicName, 3);
        }
        if (this.author != null) {
            _os.write(this.author, 4);
        }
        _os.write(this.albumId, 5);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, including the ints that writeTo always emits, so a struct
        // with no tags at all still decodes.
        this.musicId = _is.read(this.musicId, 0, false);
        this.source = _is.read(this.source, 1, false);
        this.audioUrl = _is.readString(2, false);
        this.musicName = _is.readString(3, false);
        this.author = _is.readString(4, false);
        this.albumId = _is.read(this.albumId, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.musicId, "musicId");
        _ds.display(this.source, "source");
        _ds.display(this.audioUrl, "audioUrl");
        _ds.display(this.musicName, "musicName");
        _ds.display(this.author, "author");
        // The label for albumId is spelled ablbumId, so anything matching display output by label
        // must use that spelling.
        _ds.display(this.albumId, "ablbumId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only albumId, the final value, leaves out the separator flag.
        _ds.displaySimple(this.musicId, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.audioUrl, true);
        _ds.displaySimple(this.musicName, true);
        _ds.displaySimple(this.author, true);
        _ds.displaySimple(this.albumId, false);
    }
}
