/*
 * Carries a registration reply as a JCE struct of nine tagged fields. retCode, userId and
 * errorString at tags 0 to 2 are required on read; the rest, at tags 3 to 8, are optional.
 * readFrom and writeTo follow the same ascending tag order. writeTo always writes the numeric
 * fields and skips regionCode, token and tokenKey when they are null. token and tokenKey are byte
 * arrays decoded with the help of two shared prototypes, and equals, clone and both display
 * methods cover all nine fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperRegisterResponse extends JceStruct
  implements Cloneable
{
  /**
   * One-byte prototypes, created on the first readFrom call, that tell the JCE reader tags 7 and 8
   * hold byte arrays; they are only used for reading.
   */
  static byte[] defaultToken;
  static byte[] defaultTokenKey;
  public long bitUin;
  public String errorString;
  public long latitude;
  public long longitude;
  public int retCode;
  public String regionCode;
  public byte[] token;
  public byte[] tokenKey;
  public long userId;

  public WhisperRegisterResponse()
  {
    this.retCode = 0;
    this.userId = 0L;
    this.errorString = "";
    this.longitude = 0L;
    this.latitude = 0L;
    this.regionCode = "";
    this.bitUin = 0L;
    this.token = null;
    this.tokenKey = null;
  }

  /**
   * Checks the nine fields in tag order and stops at the first mismatch; a null argument gives
   * false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperRegisterResponse response = (WhisperRegisterResponse)other;
      if ((JceUtil.equals(this.retCode, response.retCode)) && (JceUtil.equals(this.userId, response.userId)) && (JceUtil.equals(this.errorString, response.errorString)) && (JceUtil.equals(this.longitude, response.longitude)) && (JceUtil.equals(this.latitude, response.latitude)) && (JceUtil.equals(this.regionCode, response.regionCode)) && (JceUtil.equals(this.bitUin, response.bitUin)) && (JceUtil.equals(this.token, response.token)) && (JceUtil.equals(this.tokenKey, response.tokenKey)))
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
   * Shallow copy: the token and tokenKey arrays stay shared between the copy and the original.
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
   * Labels follow the wire names, not the Java names: errorString is labelled errorstring, bitUin
   * ddwBitUin and token vtToken.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.retCode, "retCode");
    displayer.display(this.userId, "ddwUserId");
    displayer.display(this.errorString, "errorstring");
    displayer.display(this.longitude, "ddwLongitude");
    displayer.display(this.latitude, "ddwLatitude");
    displayer.display(this.regionCode, "sRegionCode");
    displayer.display(this.bitUin, "ddwBitUin");
    displayer.display(this.token, "vtToken");
    displayer.display(this.tokenKey, "vtTokenKey");
  }

  /**
   * Values only in tag order; false on tokenKey leaves no separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.retCode, true);
    displayer.displaySimple(this.userId, true);
    displayer.displaySimple(this.errorString, true);
    displayer.displaySimple(this.longitude, true);
    displayer.displaySimple(this.latitude, true);
    displayer.displaySimple(this.regionCode, true);
    displayer.displaySimple(this.bitUin, true);
    displayer.displaySimple(this.token, true);
    displayer.displaySimple(this.tokenKey, false);
  }

  /**
   * A missing tag 0, 1 or 2 raises a decode error. For the optional longs at tags 3, 4 and 6, the
   * field's current value stays when the tag is absent.
   */
  public void readFrom(JceInputStream input)
  {
    this.retCode = input.read(this.retCode, 0, true);
    this.userId = input.read(this.userId, 1, true);
    this.errorString = input.readString(2, true);
    this.longitude = input.read(this.longitude, 3, false);
    this.latitude = input.read(this.latitude, 4, false);
    this.regionCode = input.readString(5, false);
    this.bitUin = input.read(this.bitUin, 6, false);
    // Each prototype is built once and reused; token and tokenKey each get their own.
    if (defaultToken == null)
    {
      defaultToken = new byte[1];
      defaultToken[0] = 0;
    }
    this.token = ((byte[])input.read(defaultToken, 7, false));
    if (defaultTokenKey == null)
    {
      defaultTokenKey = new byte[1];
      defaultTokenKey[0] = 0;
    }
    this.tokenKey = ((byte[])input.read(defaultTokenKey, 8, false));
  }

  /**
   * longitude, latitude and bitUin are always written, even when 0, although readFrom accepts
   * their tags as absent.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.retCode, 0);
    output.write(this.userId, 1);
    output.write(this.errorString, 2);
    output.write(this.longitude, 3);
    output.write(this.latitude, 4);
    // A null string or array is left out of the stream instead of being written.
    if (this.regionCode != null)
      output.write(this.regionCode, 5);
    output.write(this.bitUin, 6);
    if (this.token != null)
      output.write(this.token, 7);
    if (this.tokenKey != null)
      output.write(this.tokenKey, 8);
  }
}
