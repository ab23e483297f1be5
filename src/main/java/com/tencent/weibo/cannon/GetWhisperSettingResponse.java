/*
 * Holds a reply with a result code, a nested WhisperSetting and three strings, encoded as a JCE
 * struct under tags 0 to 4. readFrom requires all five tags and rebuilds the nested struct through
 * a shared static template. writeTo emits the fields in the same tag order. The constructor sets
 * the strings to empty and setting to null, and equals, display and displaySimple walk the five
 * fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperSettingResponse extends JceStruct
        implements Cloneable
{
    /**
     * Template telling the reader what type tag 1 holds. It is built on the first readFrom and
     * shared by all instances afterward.
     */
    static WhisperSetting cache_setting;
    public String fileCode;
    public String inviteCode;
    public String pwd;
    public int ret;
    public WhisperSetting setting;

    public GetWhisperSettingResponse()
    {
        this.ret = 0;
        this.setting = null;
        this.pwd = "";
        this.inviteCode = "";
        this.fileCode = "";
    }

    public boolean equals(Object paramObject)
    {
        boolean bool = false;
        if (paramObject != null)
        {
            GetWhisperSettingResponse localGetWhisperSettingResponse = (GetWhisperSettingResponse)paramObject;
            if ((JceUtil.equals(this.ret, localGetWhisperSettingResponse.ret)) && (JceUtil.equals(this.setting, localGetWhisperSettingResponse.setting)) && (JceUtil.equals(this.pwd, localGetWhisperSettingResponse.pwd)) && (JceUtil.equals(this.inviteCode, localGetWhisperSettingResponse.inviteCode)) && (JceUtil.equals(this.fileCode, localGetWhisperSettingResponse.fileCode)))
                bool = true;
        }
        return bool;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed.
     */
    public int hashCode()
    {
        try
        {
            Exception localException = new Exception("Need define key first!");
            throw localException;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object localObject = null;
        try
        {
            // The copy is shallow, so setting points at the same WhisperSetting object as in the
            // original.
            localObject = super.clone();
        }
        catch (CloneNotSupportedException localCloneNotSupportedException)
        {
            assert false;
        }
        return localObject;
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
        // Tags here must match readFrom one for one. Renumbering either side breaks decoding on
        // the other.
        paramJceOutputStream.write(this.ret, 0);
        paramJceOutputStream.write(this.setting, 1);
        paramJceOutputStream.write(this.pwd, 2);
        paramJceOutputStream.write(this.inviteCode, 3);
        paramJceOutputStream.write(this.fileCode, 4);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.ret = paramJceInputStream.read(this.ret, 0, true);
        if (cache_setting == null)
            cache_setting = new WhisperSetting();
        // Tag 1 is required, and the struct the reader decodes is what gets assigned to setting.
        this.setting = ((WhisperSetting)paramJceInputStream.read(cache_setting, 1, true));
        this.pwd = paramJceInputStream.readString(2, true);
        this.inviteCode = paramJceInputStream.readString(3, true);
        this.fileCode = paramJceInputStream.readString(4, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.ret, "ret");
        localJceDisplayer.display(this.setting, "setting");
        localJceDisplayer.display(this.pwd, "pwd");
        // Labels are the literal strings here, so inviteCode prints as invitecode and fileCode as
        // filedcode.
        localJceDisplayer.display(this.inviteCode, "invitecode");
        localJceDisplayer.display(this.fileCode, "filedcode");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // Every field except the last passes true so that a separator is appended after it.
        localJceDisplayer.displaySimple(this.ret, true);
        localJceDisplayer.displaySimple(this.setting, true);
        localJceDisplayer.displaySimple(this.pwd, true);
        localJceDisplayer.displaySimple(this.inviteCode, true);
        localJceDisplayer.displaySimple(this.fileCode, false);
    }
}
