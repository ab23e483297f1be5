/*
 * Holds everything needed to post a whisper, encoded as Jce tags 0 to 31. This covers content,
 * summary, timing, location data, share, tag and vote attachments, privacy and reply modes,
 * session data, and seven spare string slots. writeTo emits tags in ascending order and skips any
 * nested object, list, array or optional string that is null. sendType, content, clientKey,
 * sessionId and every numeric field are always written. readFrom requires tags 0, 1, 14 and 23 to
 * 26, and treats the rest as optional. Nested structs and lists decode through static templates
 * that are built lazily and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostWhisperRequest extends JceStruct {
    public byte sendType = 0;

    public String content = "";

    public String summary = "";

    public long sendTime = 0L;

    public String topic = "";

    public GpsInf gpsInf = null;

    public String atUsers = "";

    public String tagLine = "";

    public long requestId = 0L;

    public String extraOne = "";

    public String extraTwo = "";

    public short level = 0;

    public long flags = 0L;

    public ShareInfo shareInfo = null;

    public String clientKey = "";

    public byte replyMode = 0;

    public byte privacyMode = 0;

    public String location = "";

    /**
     * Defaults to -1 rather than 0, so a new request sends -1 at tag 18 unless the field is set.
     */
    public byte status = -1;

    public ArrayList tagList = null;

    public LbsLocation lbsLocation = null;

    /**
     * Raw bytes at tag 21; left out of the output when null.
     */
    public byte[] attachment = null;

    public PicVote picVote = null;

    public byte syncFlag = 0;

    public byte visibility = 0;

    public String sessionId = "";

    public long nonce = 0L;

    public String extraThree = "";

    public String extraFour = "";

    public String extraFive = "";

    public String extraSix = "";

    public String extraSeven = "";

    public PostWhisperRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sendType, 0);
        // Written with no null check and required on decode, so content must always be present.
        _os.write(this.content, 1);
        if (this.summary != null)
            _os.write(this.summary, 2);
        _os.write(this.sendTime, 3);
        if (this.topic != null)
            _os.write(this.topic, 4);
        if (this.gpsInf != null)
            _os.write(this.gpsInf, 5);
        if (this.atUsers != null)
            _os.write(this.atUsers, 6);
        if (this.tagLine != null)
            _os.write(this.tagLine, 7);
        _os.write(this.requestId, 8);
        if (this.extraOne != null)
            _os.write(this.extraOne, 9);
        if (this.extraTwo != null)
            _os.write(this.extraTwo, 10);
        _os.write(this.level, 11);
        _os.write(this.flags, 12);
        if (this.shareInfo != null)
            _os.write(this.shareInfo, 13);
        // clientKey at tag 14 is always written and required on read, although the tags around it
        // are optional.
        _os.write(this.clientKey, 14);
        _os.write(this.replyMode, 15);
        _os.write(this.privacyMode, 16);
        if (this.location != null)
            _os.write(this.location, 17);
        // Sent even at its default of -1, because there is no guard.
        _os.write(this.status, 18);
        if (this.tagList != null)
            _os.write(this.tagList, 19);
        if (this.lbsLocation != null)
            _os.write(this.lbsLocation, 20);
        if (this.attachment != null)
            _os.write(this.attachment, 21);
        if (this.picVote != null)
            _os.write(this.picVote, 22);
        _os.write(this.syncFlag, 23);
        _os.write(this.visibility, 24);
        // sessionId and nonce are always written, and both are required on read.
        _os.write(this.sessionId, 25);
        _os.write(this.nonce, 26);
        if (this.extraThree != null)
            _os.write(this.extraThree, 27);
        if (this.extraFour != null)
            _os.write(this.extraFour, 28);
        if (this.extraFive != null)
            _os.write(this.extraFive, 29);
        if (this.extraSix != null)
            _os.write(this.extraSix, 30);
        if (this.extraSeven != null)
            _os.write(this.extraSeven, 31);
    }

    /**
     * Each static template is only a type sample for one nested value; it is created on first
     * decode and shared by every instance.
     */
    static GpsInf gpsInfTemplate;

    static ShareInfo shareInfoTemplate;

    static ArrayList stringListTemplate;

    static LbsLocation lbsLocationTemplate;

    static byte[] byteArrayTemplate;

    static PicVote picVoteTemplate;

    @Override
    public void readFrom(JceInputStream _is) {
        this.sendType = _is.read(this.sendType, 0, true);
        this.content = _is.readString(1, true);
        this.summary = _is.readString(2, false);
        this.sendTime = _is.read(this.sendTime, 3, false);
        this.topic = _is.readString(4, false);
        // Templates are created lazily, so none exist until the first readFrom call.
        if (gpsInfTemplate == null)
            gpsInfTemplate = new GpsInf();
        this.gpsInf = ((GpsInf)_is.read(gpsInfTemplate, 5, false));
        this.atUsers = _is.readString(6, false);
        this.tagLine = _is.readString(7, false);
        this.requestId = _is.read(this.requestId, 8, false);
        this.extraOne = _is.readString(9, false);
        this.extraTwo = _is.readString(10, false);
        this.level = _is.read(this.level, 11, false);
        this.flags = _is.read(this.flags, 12, false);
        if (shareInfoTemplate == null)
            shareInfoTemplate = new ShareInfo();
        this.shareInfo = ((ShareInfo)_is.read(shareInfoTemplate, 13, false));
        this.clientKey = _is.readString(14, true);
        this.replyMode = _is.read(this.replyMode, 15, false);
        this.privacyMode = _is.read(this.privacyMode, 16, false);
        this.location = _is.readString(17, false);
        // When tag 18 is absent the field keeps its prior value, which is -1 on a new instance.
        this.status = _is.read(this.status, 18, false);
        // The template list holds one empty string, marking tag 19 as a list of strings.
        if (stringListTemplate == null) {
            stringListTemplate = new ArrayList();
            stringListTemplate.add("");
        }
        this.tagList = ((ArrayList)_is.read((Object)stringListTemplate, 19, false));
        if (lbsLocationTemplate == null)
            lbsLocationTemplate = new LbsLocation();
        this.lbsLocation = ((LbsLocation)_is.read(lbsLocationTemplate, 20, false));
        // A one-element byte array marks tag 21 as a byte array; its single zero byte is only a
        // sample.
        if (byteArrayTemplate == null) {
            byteArrayTemplate = (byte[]) new byte[1];
            ((byte[])byteArrayTemplate)[0] = 0;
        }
        this.attachment = ((byte[])_is.read((Object)byteArrayTemplate, 21, false));
        if (picVoteTemplate == null)
            picVoteTemplate = new PicVote();
        this.picVote = ((PicVote)_is.read(picVoteTemplate, 22, false));
        // Tags 23 to 26 are required even though the tags before them are optional, so every
        // payload must carry sync flag, visibility, session id and nonce.
        this.syncFlag = _is.read(this.syncFlag, 23, true);
        this.visibility = _is.read(this.visibility, 24, true);
        this.sessionId = _is.readString(25, true);
        this.nonce = _is.read(this.nonce, 26, true);
        // The five trailing extra strings are optional on both sides: they are skipped on write
        // when null and tolerated as absent on read.
        this.extraThree = _is.readString(27, false);
        this.extraFour = _is.readString(28, false);
        this.extraFive = _is.readString(29, false);
        this.extraSix = _is.readString(30, false);
        this.extraSeven = _is.readString(31, false);
    }
}
