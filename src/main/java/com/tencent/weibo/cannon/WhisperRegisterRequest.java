/*
 * Encodes a registration request as a JCE struct of six tagged fields. uin, userName and sex at
 * tags 0 to 2 are required on read; lbsData, wxOpenId and loginFrom at tags 3 to 5 are optional.
 * readFrom and writeTo walk the tags in the same ascending order. One constructor zeroes the
 * fields and the other sets all six at once; equals compares the six fields and clone makes a
 * shallow copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperRegisterRequest extends JceStruct
  implements Cloneable
{
  /**
   * Shared one-byte array created on the first readFrom call; it tells the JCE reader that tag 3
   * holds a byte array.
   */
  static byte[] defaultLbsData;
  public byte[] lbsData;
  public byte loginFrom;
  public byte sex;
  public long uin;
  public String userName;
  public String wxOpenId;

  public WhisperRegisterRequest()
  {
    this.uin = 0L;
    this.userName = "";
    this.sex = 0;
    this.lbsData = null;
    this.wxOpenId = "";
    this.loginFrom = 0;
  }

  /**
   * Stores the arguments as given with no checks, null references included; writeTo later skips a
   * null lbsData or wxOpenId.
   */
  public WhisperRegisterRequest(long uin, String userName, byte sex, byte[] lbsData, String wxOpenId, byte loginFrom)
  {
    this.uin = uin;
    this.userName = userName;
    this.sex = sex;
    this.lbsData = lbsData;
    this.wxOpenId = wxOpenId;
    this.loginFrom = loginFrom;
  }

  /**
   * Compares uin, userName, sex, lbsData, wxOpenId and loginFrom in tag order and stops at the
   * first mismatch.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperRegisterRequest request = (WhisperRegisterRequest)other;
      if ((JceUtil.equals(this.uin, request.uin)) && (JceUtil.equals(this.userName, request.userName)) && (JceUtil.equals(this.sex, request.sex)) && (JceUtil.equals(this.lbsData, request.lbsData)) && (JceUtil.equals(this.wxOpenId, request.wxOpenId)) && (JceUtil.equals(this.loginFrom, request.loginFrom)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  /**
   * Returns 0 for every instance and prints a stack trace on each call.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Shallow copy: the copy shares the lbsData array with the original, so changing its bytes
   * changes both.
   */
  public Object clone()
  {
    Object cloned = null;
    try
    {
      Object copy = super.clone();
      cloned = copy;
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }

  /**
   * Labels follow the wire names, for example uin is labelled ddwUin and lbsData vtLBSData.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.uin, "ddwUin");
    displayer.display(this.userName, "strUserName");
    displayer.display(this.sex, "cSex");
    displayer.display(this.lbsData, "vtLBSData");
    displayer.display(this.wxOpenId, "strWxOpenid");
    displayer.display(this.loginFrom, "cLoginFrom");
  }

  /**
   * Values only in tag order; false on loginFrom leaves no separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.userName, true);
    displayer.displaySimple(this.sex, true);
    displayer.displaySimple(this.lbsData, true);
    displayer.displaySimple(this.wxOpenId, true);
    displayer.displaySimple(this.loginFrom, false);
  }

  /**
   * A missing tag 0, 1 or 2 raises a decode error. For the optional byte loginFrom at tag 5, the
   * current value stays when the tag is absent.
   */
  public void readFrom(JceInputStream input)
  {
    this.uin = input.read(this.uin, 0, true);
    this.userName = input.readString(1, true);
    this.sex = input.read(this.sex, 2, true);
    // Built once and then reused by every later readFrom.
    if (defaultLbsData == null)
    {
      defaultLbsData = new byte[1];
      defaultLbsData[0] = 0;
    }
    this.lbsData = ((byte[])input.read(defaultLbsData, 3, false));
    this.wxOpenId = input.readString(4, false);
    this.loginFrom = input.read(this.loginFrom, 5, false);
  }

  /**
   * uin, sex and loginFrom are primitives and are written every time.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.uin, 0);
    output.write(this.userName, 1);
    output.write(this.sex, 2);
    // A null array or string is left out of the stream, so the receiver sees that tag as absent.
    if (this.lbsData != null)
      output.write(this.lbsData, 3);
    if (this.wxOpenId != null)
      output.write(this.wxOpenId, 4);
    output.write(this.loginFrom, 5);
  }
}
