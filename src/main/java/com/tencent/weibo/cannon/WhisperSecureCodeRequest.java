/*
 * Wraps an operation type and a secure code string as a JCE struct, with opType at tag 0 and
 * secureCode at tag 1. Both are required on read, and readFrom and writeTo handle them in that
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperSecureCodeRequest extends JceStruct
  implements Cloneable
{
  public byte opType;
  public String secureCode;

  public WhisperSecureCodeRequest()
  {
    this.opType = 0;
    this.secureCode = "";
  }

  /**
   * Takes both values as given, with no checks.
   */
  public WhisperSecureCodeRequest(byte opType, String secureCode)
  {
    this.opType = opType;
    this.secureCode = secureCode;
  }

  /**
   * True when both opType and secureCode match through JceUtil.equals; a null argument gives
   * false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperSecureCodeRequest request = (WhisperSecureCodeRequest)other;
      if ((JceUtil.equals(this.opType, request.opType)) && (JceUtil.equals(this.secureCode, request.secureCode)))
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
   * Shallow copy; the only reference field is a String, which cannot be changed in place.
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

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.opType, "cOpType");
    displayer.display(this.secureCode, "sSecureCode");
  }

  /**
   * false on secureCode leaves no separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.opType, true);
    displayer.displaySimple(this.secureCode, false);
  }

  /**
   * Both tags are required, so a stream lacking either one makes the reader raise a decode error.
   */
  public void readFrom(JceInputStream input)
  {
    this.opType = input.read(this.opType, 0, true);
    this.secureCode = input.readString(1, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.opType, 0);
    output.write(this.secureCode, 1);
  }
}
