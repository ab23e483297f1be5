/*
 * Wraps three required values as a JCE struct: cType at tag 0, wid at tag 1 and userId at tag 2.
 * readFrom and writeTo use the same tag order. The field initialisers supply the defaults, since
 * no constructor is declared.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperMyMovement extends JceStruct
  implements Cloneable
{
  public byte cType = 0;
  public long userId = 0L;
  public long wid = 0L;

  /**
   * True only when cType, wid and userId all match, checked in that order; a null argument gives
   * false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperMyMovement movement = (WhisperMyMovement)other;
      if ((JceUtil.equals(this.cType, movement.cType)) && (JceUtil.equals(this.wid, movement.wid)) && (JceUtil.equals(this.userId, movement.userId)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  /**
   * Returns the constant 0 for every instance and prints a stack trace on each call.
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
   * Field-by-field shallow copy; all three fields are primitives, so the copy shares nothing with
   * the original.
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
    displayer.display(this.cType, "cType");
    displayer.display(this.wid, "wid");
    displayer.display(this.userId, "userId");
  }

  /**
   * Values only, in tag order; false on userId leaves no separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.cType, true);
    displayer.displaySimple(this.wid, true);
    displayer.displaySimple(this.userId, false);
  }

  /**
   * All three tags are required, so a stream lacking any of them makes the reader raise a decode
   * error.
   */
  public void readFrom(JceInputStream input)
  {
    this.cType = input.read(this.cType, 0, true);
    this.wid = input.read(this.wid, 1, true);
    this.userId = input.read(this.userId, 2, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.cType, 0);
    output.write(this.wid, 1);
    output.write(this.userId, 2);
  }
}
