/*
 * Holds eighteen fields: request and command ids, a version, licence and ipData byte arrays, a
 * gzip flag, four strings, switches, area values, a return code and a user IP, carried under JCE
 * tags 0 to 17. readFrom requires tags 0 through 16 and treats only tag 17, userIp, as optional.
 * writeTo emits all eighteen tags without null checks. summary builds a one-line log string from
 * five of the numbers.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCannonHeader extends JceStruct implements Cloneable {
    /**
     * Shared one-byte sample arrays, created on the first readFrom, that mark tags 3 and 12 as
     * byte arrays.
     */
    static byte[] defaultLicence;
    static byte[] defaultIpData;

    public int requestId = 0;
    public int cmdId = 0;
    public int version = 0;
    public byte[] licence = null;
    /**
     * gzip is the one field that defaults to true; readFrom overwrites it because tag 4 is
     * required.
     */
    public boolean gzip = true;
    public int oLength = 0;
    public String wsid = "";
    public String wbid = "";
    public String updateTitle = "";
    public String updateURL = "";
    public short logSwitch = 0;
    public byte rdmSwitch = 0;
    public byte[] ipData = null;
    public byte area = 0;
    public short areaCode = 0;
    public short cmd = 0;
    public int iRet = 0;
    public long userIp = 0;

    /**
     * Example: requestId 7, cmdId 3, version 2, oLength 100 and iRet 0 give "req: 7 cmdid: 3
     * version: 2 olength:100 ret: 0", with no space after "olength:".
     */
    public String summary() {
        return "req: " + requestId + " cmdid: " + cmdId + " version: " + version + " olength:" + oLength + " ret: " + iRet;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        RspCannonHeader t = (RspCannonHeader) o;
        // Equality compares all eighteen fields through JceUtil.equals.
        return (JceUtil.equals(requestId, t.requestId) && JceUtil.equals(cmdId, t.cmdId) && JceUtil.equals(version, t.version) && JceUtil.equals(licence, t.licence) && JceUtil.equals(gzip, t.gzip) && JceUtil.equals(oLength, t.oLength) && JceUtil.equals(wsid, t.wsid) && JceUtil.equals(wbid, t.wbid) && JceUtil.equals(updateTitle, t.updateTitle) && JceUtil.equals(updateURL, t.updateURL) && JceUtil.equals(logSwitch, t.logSwitch) && JceUtil.equals(rdmSwitch, t.rdmSwitch) && JceUtil.equals(ipData, t.ipData) && JceUtil.equals(area, t.area) && JceUtil.equals(areaCode, t.areaCode) && JceUtil.equals(cmd, t.cmd) && JceUtil.equals(iRet, t.iRet) && JceUtil.equals(userIp, t.userIp));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the licence and ipData arrays are shared with the clone, so changing
            // their bytes affects both objects.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(requestId, 0);
        os.write(cmdId, 1);
        os.write(version, 2);
        // Each tag number here must match the one readFrom uses for the same field.
        os.write(licence, 3);
        os.write(gzip, 4);
        os.write(oLength, 5);
        os.write(wsid, 6);
        os.write(wbid, 7);
        os.write(updateTitle, 8);
        os.write(updateURL, 9);
        os.write(logSwitch, 10);
        os.write(rdmSwitch, 11);
        os.write(ipData, 12);
        os.write(area, 13);
        os.write(areaCode, 14);
        os.write(cmd, 15);
        os.write(iRet, 16);
        os.write(userIp, 17);
    }

    @Override
    public void readFrom(JceInputStream is) {
        requestId = is.read(requestId, 0, true);
        cmdId = is.read(cmdId, 1, true);
        version = is.read(version, 2, true);
        if (defaultLicence == null) {
            defaultLicence = new byte[1];
            defaultLicence[0] = 0;
        }
        // The sample array only signals the type; the decoded bytes are what end up in licence.
        licence = (byte[]) is.read(defaultLicence, 3, true);
        gzip = is.read(gzip, 4, true);
        oLength = is.read(oLength, 5, true);
        wsid = is.readString(6, true);
        wbid = is.readString(7, true);
        updateTitle = is.readString(8, true);
        updateURL = is.readString(9, true);
        logSwitch = is.read(logSwitch, 10, true);
        rdmSwitch = is.read(rdmSwitch, 11, true);
        if (defaultIpData == null) {
            defaultIpData = new byte[1];
            defaultIpData[0] = 0;
        }
        ipData = (byte[]) is.read(defaultIpData, 12, true);
        area = is.read(area, 13, true);
        areaCode = is.read(areaCode, 14, true);
        cmd = is.read(cmd, 15, true);
        iRet = is.read(iRet, 16, true);
        // userIp alone is read with false, so a stream that has no tag 17 still decodes and userIp
        // keeps its current value.
        userIp = is.read(userIp, 17, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(requestId, "requestId");
        _jd.display(cmdId, "cmdId");
        _jd.display(version, "version");
        _jd.display(licence, "licence");
        _jd.display(gzip, "gzip");
        _jd.display(oLength, "oLength");
        _jd.display(wsid, "wsid");
        _jd.display(wbid, "wbid");
        _jd.display(updateTitle, "updateTitle");
        _jd.display(updateURL, "updateURL");
        _jd.display(logSwitch, "logSwitch");
        _jd.display(rdmSwitch, "rdmSwitch");
        _jd.display(ipData, "ipData");
        _jd.display(area, "area");
        // The label for areaCode is printed in lower case as "areacode".
        _jd.display(areaCode, "areacode");
        _jd.display(cmd, "cmd");
        _jd.display(iRet, "iRet");
        _jd.display(userIp, "userIp");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.displaySimple(requestId, true);
        _jd.displaySimple(cmdId, true);
        _jd.displaySimple(version, true);
        _jd.displaySimple(licence, true);
        _jd.displaySimple(gzip, true);
        _jd.displaySimple(oLength, true);
        _jd.displaySimple(wsid, true);
        _jd.displaySimple(wbid, true);
        _jd.displaySimple(updateTitle, true);
        _jd.displaySimple(updateURL, true);
        _jd.displaySimple(logSwitch, true);
        _jd.displaySimple(rdmSwitch, true);
        _jd.displaySimple(ipData, true);
        _jd.displaySimple(area, true);
        _jd.displaySimple(areaCode, true);
        _jd.displaySimple(cmd, true);
        _jd.displaySimple(iRet, true);
        // Only the last field passes false, so no separator follows userIp.
        _jd.displaySimple(userIp, false);
    }

}
