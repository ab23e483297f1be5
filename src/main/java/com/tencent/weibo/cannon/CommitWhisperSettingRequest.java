/*
 * Sends a long userId under JCE tag 0 and a nested WhisperSetting struct under tag 1. writeTo
 * hands the nested struct to the stream to be written under tag 1; readFrom reads userId first,
 * then lazily builds the static defaultSetting once and uses it when reading tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommitWhisperSettingRequest extends JceStruct implements Cloneable {
    // Template instance passed to the stream when reading the setting field
    static WhisperSetting defaultSetting;
    /**
     * null until set by the two-argument constructor, by direct assignment or by readFrom.
     */
    public WhisperSetting setting = null;
    public long userId = 0;

    public CommitWhisperSettingRequest() {
    }

    public CommitWhisperSettingRequest(long userId, WhisperSetting setting) {
        this.userId = userId;
        this.setting = setting;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CommitWhisperSettingRequest others = (CommitWhisperSettingRequest) obj;
        // Both userId and the nested setting must match.
        if (!JceUtil.equals(this.userId, others.userId) || !JceUtil.equals(this.setting, others.setting)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.userId, 0);
        _os.write(this.setting, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.userId = _is.read(this.userId, 0, true);
        // defaultSetting is static, so the first readFrom on any instance creates it and every
        // later call, on any instance, reuses the same object.
        if (defaultSetting == null) {
            defaultSetting = new WhisperSetting();
        }
        this.setting = (WhisperSetting) _is.read(defaultSetting, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "userId");
        _ds.display(this.setting, "setting");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.setting, false);
    }
}
