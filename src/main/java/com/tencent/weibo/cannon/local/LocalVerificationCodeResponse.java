/*
 * Holds an account string and an image byte array exchanged as a JCE struct under tags 0 and 1.
 * readFrom decodes both tags as optional, writeTo emits each only when non-null, and display
 * prints both fields. Two responses are equal only when both fields match.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalVerificationCodeResponse extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance and created lazily on the first readFrom; only its element type
   * matters to the stream, not its contents.
   */
  static byte[] cache_verificationCodeImg;
  public String account = "";
  public byte[] verificationCodeImg = null;

  public LocalVerificationCodeResponse()
  {
    // Reassigns the declared defaults through the setters: empty account, null image.
    setAccount(this.account);
    setVerificationCodeImg(this.verificationCodeImg);
  }

  public Object clone()
  {
    Object localObject = null;
    try
    {
      // Same clone pattern as the request: AssertionError if cloning fails with assertions
      // enabled, otherwise null.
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
    LocalVerificationCodeResponse localLocalVerificationCodeResponse = (LocalVerificationCodeResponse)paramObject;
    return (JceUtil.equals(this.account, localLocalVerificationCodeResponse.account)) && (JceUtil.equals(this.verificationCodeImg, localLocalVerificationCodeResponse.verificationCodeImg));
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    setAccount(paramJceInputStream.readString(0, false));
    // Prototype array that tells the stream which type to read for tag 1
    if (cache_verificationCodeImg == null)
    {
      cache_verificationCodeImg = new byte[1];
      cache_verificationCodeImg[0] = 0;
    }
    // The false flag marks tag 1 optional, so a stream without an image decodes without throwing.
    setVerificationCodeImg((byte[])paramJceInputStream.read(cache_verificationCodeImg, 1, false));
  }

  public void setAccount(String paramString)
  {
    this.account = paramString;
  }

  public void setVerificationCodeImg(byte[] paramArrayOfByte)
  {
    this.verificationCodeImg = paramArrayOfByte;
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.account, "account");
    localJceDisplayer.display(this.verificationCodeImg, "verficationCodeImg");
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
    if (this.account != null)
      paramJceOutputStream.write(this.account, 0);
    // Each field is written only when non-null, so a response without an image carries just tag 0.
    if (this.verificationCodeImg != null)
      paramJceOutputStream.write(this.verificationCodeImg, 1);
  }
}
