/*
 * Carries a single account string as a JCE struct: readFrom fills it from optional tag 0, writeTo
 * emits it under the same tag, and display prints it labelled "account".
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalVerificationCodeRequest extends JceStruct
  implements Cloneable
{
  public String account = "";

  public LocalVerificationCodeRequest()
  {
    // Passes the field's own initializer back through its setter, so a new instance holds the
    // empty string.
    setAccount(this.account);
  }

  public Object clone()
  {
    Object localObject = null;
    try
    {
      // The class implements Cloneable, so the catch is not expected to run; if it did, enabled
      // assertions throw AssertionError, otherwise null is returned.
      Object localObject1 = super.clone();
      localObject = localObject1;
      return localObject;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }

  public boolean equals(Object paramObject)
  {
    if (paramObject == null)
      return false;
    LocalVerificationCodeRequest localLocalVerificationCodeRequest = (LocalVerificationCodeRequest)paramObject;
    // Equality rests on account alone.
    return JceUtil.equals(this.account, localLocalVerificationCodeRequest.account);
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    setAccount(paramJceInputStream.readString(0, false));
  }

  public void setAccount(String paramString)
  {
    this.account = paramString;
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    new JceDisplayer(paramStringBuilder, paramInt).display(this.account, "account");
  }

  // No key fields are defined: the stack trace is logged and 0 is returned.
  public int hashCode()
  {
    int i = 0;
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // A null account writes nothing, so tag 0 is absent from the output and readFrom reads it as
    // optional.
    if (this.account != null)
      paramJceOutputStream.write(this.account, 0);
  }
}
