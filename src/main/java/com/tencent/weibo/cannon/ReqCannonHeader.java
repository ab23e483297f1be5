/*
 * Holds a request header and converts it to and from the JCE tagged binary form. writeTo emits
 * each field under a fixed tag from 0 to 23, and readFrom reads the same tags back, so the two
 * methods must keep the same tag-to-field map. Callers fill the public fields directly or through
 * the setters before writeTo runs. display and displaySimple render the same fields in the same
 * order as text. Three static prototype values are created on the first decode and shared by all
 * instances; they tell the reader what to build for the two byte arrays and the ticket list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Each public field owns exactly one tag. Adding a field means choosing an unused tag and adding
 * it to writeTo, readFrom, equals and both display methods, or the encoded form and the comparison
 * drift apart.
 */
public final class ReqCannonHeader extends JceStruct implements Cloneable {
    public int requestId;
    public int cmdId;
    public int version;
    public byte[] licence;
    public String qua;
    public String wbid;
    public String sid;
    public String wsid;
    public byte autoTriggered;
    /**
     * Starts true, unlike the other byte and boolean fields, so a fresh header carries true at tag
     * 9 unless setGzip(false) is called.
     */
    public boolean gzip;
    public String ksid;
    public short requestIP;
    public byte connType;
    public byte netType;
    public String lang;
    public short areacode;
    public byte nacMode;
    public byte[] sessionKey;
    public byte sessionType;
    public long uin;
    public byte longConn;
    public String terminal;
    /**
     * Raw list with no element type in the declaration. readFrom fills it using a Ticket
     * prototype, so decoded elements are Ticket structs. It defaults to null, and writeTo then
     * leaves tag 22 out.
     */
    public ArrayList ticket;
    public String realIpForH5;
    // Prototype values that tell the stream reader which element types to decode.
    static byte[] defaultSessionKey;
    /**
     * Its single Ticket entry tells the reader the element type of the list at tag 22. Nothing in
     * writeTo uses it.
     */
    static ArrayList defaultTickets;
    /**
     * One zero byte that only selects the byte-array read for tag 3.
     */
    static byte[] defaultLicence;

    /**
     * Strings start empty, while both byte arrays and the ticket list start null. As a result,
     * writeTo on a fresh header skips tags 17 and 22, but still writes the strings at 21 and 23 as
     * empty values.
     */
    public ReqCannonHeader() {
        this.requestId = 0;
        this.cmdId = 0;
        this.version = 0;
        this.licence = null;
        this.qua = "";
        this.wbid = "";
        this.sid = "";
        this.wsid = "";
        this.autoTriggered = 0;
        this.gzip = true;
        this.ksid = "";
        this.requestIP = 0;
        this.connType = 0;
        this.netType = 0;
        this.lang = "";
        this.areacode = 0;
        this.nacMode = 0;
        this.sessionKey = null;
        this.sessionType = 0;
        this.uin = 0;
        this.longConn = 0;
        this.terminal = "";
        this.ticket = null;
        this.realIpForH5 = "";
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o != null) {
            // The argument is cast without a type check, so it must be a ReqCannonHeader. Fields
            // are compared through JceUtil.equals, and the && chain stops at the first field that
            // differs.
            ReqCannonHeader that = (ReqCannonHeader) o;
            equal = JceUtil.equals(this.requestId, that.requestId) &&
                    JceUtil.equals(this.cmdId, that.cmdId) &&
                    JceUtil.equals(this.version, that.version) &&
                    JceUtil.equals(this.licence, that.licence) &&
                    JceUtil.equals(this.qua, that.qua) &&
                    JceUtil.equals(this.wbid, that.wbid) &&
                    JceUtil.equals(this.sid, that.sid) &&
                    JceUtil.equals(this.wsid, that.wsid) &&
                    JceUtil.equals(this.autoTriggered, that.autoTriggered) &&
                    JceUtil.equals(this.gzip, that.gzip) &&
                    JceUtil.equals(this.ksid, that.ksid) &&
                    JceUtil.equals(this.requestIP, that.requestIP) &&
                    JceUtil.equals(this.connType, that.connType) &&
                    JceUtil.equals(this.netType, that.netType) &&
                    JceUtil.equals(this.lang, that.lang) &&
                    JceUtil.equals(this.areacode, that.areacode) &&
                    JceUtil.equals(this.nacMode, that.nacMode) &&
                    JceUtil.equals(this.sessionKey, that.sessionKey) &&
                    JceUtil.equals(this.sessionType, that.sessionType) &&
                    JceUtil.equals(this.uin, that.uin) &&
                    JceUtil.equals(this.longConn, that.longConn) &&
                    JceUtil.equals(this.terminal, that.terminal) &&
                    JceUtil.equals(this.ticket, that.ticket) &&
                    JceUtil.equals(this.realIpForH5, that.realIpForH5);
        }
        return equal;
    }

    @Override
	public int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances hash alike. This still
        // agrees with equals.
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
            // The class implements Cloneable. If the inherited clone still throws, the assert
            // trips only when assertions are enabled; otherwise null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLicence(byte[] licence) {
        this.licence = licence;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public void setWbid(String wbid) {
        this.wbid = wbid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setWsid(String wsid) {
        this.wsid = wsid;
    }

    public void setAutoTriggered(byte autoTriggered) {
        this.autoTriggered = autoTriggered;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setKsid(String ksid) {
        this.ksid = ksid;
    }

    public void setRequestIP(short requestIP) {
        this.requestIP = requestIP;
    }

    public void setConnType(byte ct) {
        this.connType = ct;
    }

    public void setNetType(byte netType) {
        this.netType = netType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setAreacode(short areacode) {
        this.areacode = areacode;
    }

    public void setNacMode(byte nacMode) {
        this.nacMode = nacMode;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTicket(ArrayList ticket) {
        this.ticket = ticket;
    }

    public long getUin() {
        return this.uin;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // Tags 0 to 16 are written on every call, in ascending tag order, which is the same order
        // readFrom reads them in.
        _os.write(this.requestId, 0);
        _os.write(this.cmdId, 1);
        _os.write(this.version, 2);
        _os.write(this.licence, 3);
        _os.write(this.qua, 4);
        _os.write(this.wbid, 5);
        _os.write(this.sid, 6);
        _os.write(this.wsid, 7);
        _os.write(this.autoTriggered, 8);
        _os.write(this.gzip, 9);
        _os.write(this.ksid, 10);
        _os.write(this.requestIP, 11);
        _os.write(this.connType, 12);
        _os.write(this.netType, 13);
        _os.write(this.lang, 14);
        _os.write(this.areacode, 15);
        _os.write(this.nacMode, 16);
        // Optional tags 17, 21, 22 and 23 are emitted only when their field is non-null, so a
        // reader sees an absent tag rather than an empty value.
        if (this.sessionKey != null) {
            _os.write(this.sessionKey, 17);
        }
        _os.write(this.sessionType, 18);
        _os.write(this.uin, 19);
        _os.write(this.longConn, 20);
        if (this.terminal != null) {
            _os.write(this.terminal, 21);
        }
        if (this.ticket != null) {
            _os.write(this.ticket, 22);
        }
        if (this.realIpForH5 != null) {
            _os.write(this.realIpForH5, 23);
        }
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // For each primitive read, the current field value is passed as the first argument. A true
        // flag marks a tag the stream has to contain.
        this.requestId = _is.read(this.requestId, 0, true);
        this.cmdId = _is.read(this.cmdId, 1, true);
        this.version = _is.read(this.version, 2, true);
        // The prototype is built on the first decode by any instance and then reused by every
        // later one.
        if (defaultLicence == null) {
            defaultLicence = new byte[1];
            defaultLicence[0] = 0;
        }
        this.licence = _is.read(defaultLicence, 3, true);
        this.qua = _is.readString(4, true);
        this.wbid = _is.readString(5, true);
        this.sid = _is.readString(6, true);
        this.wsid = _is.readString(7, true);
        this.autoTriggered = _is.read(this.autoTriggered, 8, true);
        this.gzip = _is.read(this.gzip, 9, true);
        this.ksid = _is.readString(10, true);
        this.requestIP = _is.read(this.requestIP, 11, true);
        this.connType = _is.read(this.connType, 12, true);
        // Tags 13 and 16 are read as optional even though writeTo always emits them, so a stream
        // without them still decodes.
        this.netType = _is.read(this.netType, 13, false);
        this.lang = _is.readString(14, true);
        this.areacode = _is.read(this.areacode, 15, true);
        this.nacMode = _is.read(this.nacMode, 16, false);
        if (defaultSessionKey == null) {
            defaultSessionKey = new byte[1];
            defaultSessionKey[0] = 0;
        }
        this.sessionKey = _is.read(defaultSessionKey, 17, false);
        this.sessionType = _is.read(this.sessionType, 18, false);
        this.uin = _is.read(this.uin, 19, false);
        this.longConn = _is.read(this.longConn, 20, false);
        this.terminal = _is.readString(21, false);
        if (defaultTickets == null) {
            defaultTickets = new ArrayList();
            defaultTickets.add(new Ticket());
        }
        // The reader returns an untyped object, hence the cast to ArrayList. The Ticket in
        // defaultTickets decides how each element is decoded.
        this.ticket = (ArrayList) _is.read(defaultTickets, 22, false);
        this.realIpForH5 = _is.readString(23, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Labels mostly follow the field names, but qua is shown as QUA and connType as ct.
        // Anything that parses this output must use those labels.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requestId, "requestId");
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.version, "version");
        _ds.display(this.licence, "licence");
        _ds.display(this.qua, "QUA");
        _ds.display(this.wbid, "wbid");
        _ds.display(this.sid, "sid");
        _ds.display(this.wsid, "wsid");
        _ds.display(this.autoTriggered, "autoTriggered");
        _ds.display(this.gzip, "gzip");
        _ds.display(this.ksid, "ksid");
        _ds.display(this.requestIP, "requestIP");
        _ds.display(this.connType, "ct");
        _ds.display(this.netType, "netType");
        _ds.display(this.lang, "lang");
        _ds.display(this.areacode, "areacode");
        _ds.display(this.nacMode, "nacMode");
        _ds.display(this.sessionKey, "sessionKey");
        _ds.display(this.sessionType, "sessionType");
        _ds.display(this.uin, "uin");
        _ds.display(this.longConn, "longConn");
        _ds.display(this.terminal, "terminal");
        _ds.display(this.ticket, "ticket");
        _ds.display(this.realIpForH5, "realIpForH5");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every value except realIpForH5 passes true to request a separator, so no separator
        // trails the final value.
        _ds.displaySimple(this.requestId, true);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.licence, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.wbid, true);
        _ds.displaySimple(this.sid, true);
        _ds.displaySimple(this.wsid, true);
        _ds.displaySimple(this.autoTriggered, true);
        _ds.displaySimple(this.gzip, true);
        _ds.displaySimple(this.ksid, true);
        _ds.displaySimple(this.requestIP, true);
        _ds.displaySimple(this.connType, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.lang, true);
        _ds.displaySimple(this.areacode, true);
        _ds.displaySimple(this.nacMode, true);
        _ds.displaySimple(this.sessionKey, true);
        _ds.displaySimple(this.sessionType, true);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.longConn, true);
        _ds.displaySimple(this.terminal, true);
        _ds.displaySimple(this.ticket, true);
        _ds.displaySimple(this.realIpForH5, false);
    }
}
