/*
 * Holds a rich attachment and converts it to and from the JCE tagged form. It carries a type code,
 * seven strings and up to five nested structs: RichVideo, RichAudio, RichRecommend, RichApp and
 * RichInner. writeTo and readFrom share tags 0 to 12, with the nested structs at tags 6, 7, 9, 10
 * and 11. Nested structs are decoded through static prototype instances that are built on first
 * use and shared. Tags 0 to 4 are required on read, and every later tag is optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichInfo extends JceStruct implements Cloneable {
    public short richType;
    public String thumbnailUrl;
    public String title;
    public String introduce;
    public String baseUrl;
    public String logoWord;
    public RichVideo video;
    public RichAudio audio;
    public String actionUrl;
    public RichRecommend recommend;
    public RichApp appInfo;
    public RichInner richInner;
    public String sourceText;
    // Prototype instances that tell the stream reader which struct types to decode.
    static RichVideo defaultVideo;
    static RichAudio defaultAudio;
    static RichRecommend defaultRecommend;
    static RichApp defaultAppInfo;
    static RichInner defaultRichInner;

    /**
     * Nested structs start null and strings start empty. For example, a fresh instance writes tags
     * 0 to 5, 8 and 12 and leaves out 6, 7, 9, 10 and 11.
     */
    public RichInfo() {
        this.richType = 0;
        this.thumbnailUrl = "";
        this.title = "";
        this.introduce = "";
        this.baseUrl = "";
        this.logoWord = "";
        this.video = null;
        this.audio = null;
        this.actionUrl = "";
        this.recommend = null;
        this.appInfo = null;
        this.richInner = null;
        this.sourceText = "";
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            // The argument is cast without a type check, so it must be a RichInfo. Nested structs
            // go through JceUtil.equals like the plain fields.
            RichInfo that = (RichInfo) o;
            equal = JceUtil.equals(this.richType, that.richType) &&
                    JceUtil.equals(this.thumbnailUrl, that.thumbnailUrl) &&
                    JceUtil.equals(this.title, that.title) &&
                    JceUtil.equals(this.introduce, that.introduce) &&
                    JceUtil.equals(this.baseUrl, that.baseUrl) &&
                    JceUtil.equals(this.logoWord, that.logoWord) &&
                    JceUtil.equals(this.video, that.video) && 
                    JceUtil.equals(this.audio, that.audio) &&
                    JceUtil.equals(this.actionUrl, that.actionUrl) &&
                    JceUtil.equals(this.recommend, that.recommend) &&
                    JceUtil.equals(this.appInfo, that.appInfo) &&
                    JceUtil.equals(this.richInner, that.richInner) &&
                    JceUtil.equals(this.sourceText, that.sourceText);
        }
        return equal;
    }

    @Override
	public int hashCode() {
        // Each call prints a stack trace and returns 0, so all instances hash alike.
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
        // Tags 0 to 4 are written on every call to match the required reads in readFrom. Each
        // later tag is skipped when its field is null.
        _os.write(this.richType, 0);
        _os.write(this.thumbnailUrl, 1);
        _os.write(this.title, 2);
        _os.write(this.introduce, 3);
        _os.write(this.baseUrl, 4);
        if (this.logoWord != null) {
            _os.write(this.logoWord, 5);
        }
        if (this.video != null) {
            _os.write(this.video, 6);
        }
        if (this.audio != null) {
            _os.write(this.audio, 7);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 8);
        }
        if (this.recommend != null) {
            _os.write(this.recommend, 9);
        }
        if (this.appInfo != null) {
            _os.write(this.appInfo, 10);
        }
        if (this.richInner != null) {
            _os.write(this.richInner, 11);
        }
        if (this.sourceText != null) {
            _os.write(this.sourceText, 12);
        }
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are flagged required, so the stream has to contain them for this struct to
        // decode.
        this.richType = _is.read(this.richType, 0, true);
        this.thumbnailUrl = _is.readString(1, true);
        this.title = _is.readString(2, true);
        this.introduce = _is.readString(3, true);
        this.baseUrl = _is.readString(4, true);
        this.logoWord = _is.readString(5, false);
        // Each prototype is created the first time any instance decodes and is reused afterwards.
        // The reader uses it to pick the struct type for that tag, and the returned object is cast
        // back to the field's type.
        if (defaultVideo == null) {
            defaultVideo = new RichVideo();
        }
        this.video = ((RichVideo) _is.read(defaultVideo, 6, false));
        if (defaultAudio == null) {
            defaultAudio = new RichAudio();
        }
        this.audio = ((RichAudio) _is.read(defaultAudio, 7, false));
        this.actionUrl = _is.readString(8, false);
        if (defaultRecommend == null) {
            defaultRecommend = new RichRecommend();
        }
        this.recommend = ((RichRecommend) _is.read(defaultRecommend, 9, false));
        if (defaultAppInfo == null) {
            defaultAppInfo = new RichApp();
        }
        this.appInfo = ((RichApp) _is.read(defaultAppInfo, 10, false));
        if (defaultRichInner == null) {
            defaultRichInner = new RichInner();
        }
        this.richInner = ((RichInner) _is.read(defaultRichInner, 11, false));
        this.sourceText = _is.readString(12, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.richType, "richType");
        _ds.display(this.thumbnailUrl, "thumbnailUrl");
        _ds.display(this.title, "title");
        _ds.display(this.introduce, "introduce");
        _ds.display(this.baseUrl, "baseUrl");
        _ds.display(this.logoWord, "logoWord");
        _ds.display(this.video, "video");
        _ds.display(this.audio, "audio");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.recommend, "recommend");
        _ds.display(this.appInfo, "appInfo");
        _ds.display(this.richInner, "richInner");
        _ds.display(this.sourceText, "sourceText");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // sourceText, the last value, is the only one without the separator flag.
        _ds.displaySimple(this.richType, true);
        _ds.displaySimple(this.thumbnailUrl, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.introduce, true);
        _ds.displaySimple(this.baseUrl, true);
        _ds.displaySimple(this.logoWord, true);
        _ds.displaySimple(this.video, true);
        _ds.displaySimple(this.audio, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.recommend, true);
        _ds.displaySimple(this.appInfo, true);
        _ds.displaySimple(this.richInner, true);
        _ds.displaySimple(this.sourceText, false);
    }
}
