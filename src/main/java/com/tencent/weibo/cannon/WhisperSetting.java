/*
 * Carries user settings as a JCE struct: nickName at tag 0, sex at tag 1 and flowMode at tag 2,
 * all three required on read. writeTo emits them in the same order. One constructor resets the
 * fields and the other sets all three at once.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperSetting extends JceStruct
  implements Cloneable
{
  public byte flowMode;
  public String nickName;
  public byte sex;

  public WhisperSetting()
  {
    this.nickName = "";
    this.sex = 0;
    this.flowMode = 0;
  }

  /**
   * Stores the values as given; writeTo writes nickName without a null check.
   */
  public WhisperSetting(String nickName, byte sex, byte flowMode)
  {
    this.nickName = nickName;
    this.sex = sex;
    this.flowMode = flowMode;
  }

  /**
   * Compares nickName first, then sex, then flowMode, and stops at the first mismatch; a null
   * argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperSetting setting = (WhisperSetting)other;
      if ((JceUtil.equals(this.nickName, setting.nickName)) && (JceUtil.equals(this.sex, setting.sex)) && (JceUtil.equals(this.flowMode, setting.flowMode)))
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
   * Shallow copy; nickName is a String shared with the original, and the other fields are
   * primitives.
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
    displayer.display(this.nickName, "nickName");
    displayer.display(this.sex, "sex");
    displayer.display(this.flowMode, "flowMode");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.nickName, true);
    displayer.displaySimple(this.sex, true);
    // false on flowMode leaves no separator after the last value.
    displayer.displaySimple(this.flowMode, false);
  }

  /**
   * The string is read first because it holds tag 0. A stream missing any of the three tags makes
   * the reader raise a decode error.
   */
  public void readFrom(JceInputStream input)
  {
    this.nickName = input.readString(0, true);
    this.sex = input.read(this.sex, 1, true);
    this.flowMode = input.read(this.flowMode, 2, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.nickName, 0);
    output.write(this.sex, 1);
    output.write(this.flowMode, 2);
  }
}
