/*
 * Holds a single int result, ret, at required tag 0, with methods to encode, decode, compare, copy
 * and display it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperSecureCodeResponse extends JceStruct
  implements Cloneable
{
  public int ret;

  public WhisperSecureCodeResponse()
  {
    this.ret = 0;
  }

  /**
   * Assigns the JceUtil.equals result directly, so two responses are equal exactly when their ret
   * values match; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperSecureCodeResponse response = (WhisperSecureCodeResponse)other;
      result = JceUtil.equals(this.ret, response.ret);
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
   * ret is the only field and a primitive, so the copy is fully independent of the original.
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
    new JceDisplayer(builder, level).display(this.ret, "ret");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    // false because ret is the only value, so no separator follows it.
    new JceDisplayer(builder, level).displaySimple(this.ret, false);
  }

  public void readFrom(JceInputStream input)
  {
    // Tag 0 is required; a stream without it makes the reader raise a decode error.
    this.ret = input.read(this.ret, 0, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
  }
}
