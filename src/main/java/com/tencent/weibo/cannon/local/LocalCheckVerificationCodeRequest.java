/*
 * Pairs an account string with the user's input as a byte array, as JCE tags 0 and 1. On write,
 * each field is skipped when null. readFrom restores both through setters, reading the byte array
 * against a static one-byte array shared by all instances.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalCheckVerificationCodeRequest extends JceStruct implements Cloneable {
    static byte[] cacheUserInput;
    public String account = "";
    /**
     * Raw bytes rather than a String; null until set, and while null, tag 1 is not written.
     */
    public byte[] userInput = null;

    /**
     * Calls the setters with the initializer values, so a new request has account "" and userInput
     * null.
     */
    public LocalCheckVerificationCodeRequest() {
        setAccount(this.account);
        setUserInput(this.userInput);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserInput(byte[] userInput) {
        this.userInput = userInput;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LocalCheckVerificationCodeRequest t = (LocalCheckVerificationCodeRequest) o;
        return JceUtil.equals(this.account, t.account) && JceUtil.equals(this.userInput, t.userInput);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.account != null) {
            _os.write(this.account, 0);
        }
        if (this.userInput != null) {
            _os.write(this.userInput, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setAccount(_is.readString(0, false));
        // One static array serves every instance: it is built with a single zero byte on first use
        // and passed to read for tag 1, whose returned object is cast back to byte[].
        if (cacheUserInput == null) {
            cacheUserInput = new byte[1];
            cacheUserInput[0] = (byte) 0;
        }
        setUserInput((byte[]) _is.read(cacheUserInput, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.account, "account");
        // The input bytes are shown as an array under the label userInput.
        _ds.display(this.userInput, "userInput");
    }
}
