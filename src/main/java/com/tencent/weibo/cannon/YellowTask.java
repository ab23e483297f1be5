/*
 * Describes a task by id, priority and client valid time as a JCE struct, with taskId at tag 0,
 * priority at tag 1 and clientValidTime at tag 2. All three tags are optional on read, while
 * writeTo always writes all three. The field initialisers set each value to 0, since no
 * constructor is declared.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YellowTask extends JceStruct
  implements Cloneable
{
  public int clientValidTime = 0;
  public byte priority = 0;
  public int taskId = 0;

  /**
   * True only when taskId, priority and clientValidTime all match; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      YellowTask task = (YellowTask)other;
      if ((JceUtil.equals(this.taskId, task.taskId)) && (JceUtil.equals(this.priority, task.priority)) && (JceUtil.equals(this.clientValidTime, task.clientValidTime)))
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
   * All fields are primitives, so the shallow copy is fully independent of the original.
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
    displayer.display(this.taskId, "taskId");
    displayer.display(this.priority, "priority");
    displayer.display(this.clientValidTime, "clientValidTime");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.taskId, true);
    displayer.displaySimple(this.priority, true);
    // false on clientValidTime leaves no separator after the last value.
    displayer.displaySimple(this.clientValidTime, false);
  }

  /**
   * Each read passes in the field's current value, which stays when that tag is absent. So reading
   * into a reused instance can keep a value from an earlier message; a fresh instance keeps 0.
   */
  public void readFrom(JceInputStream input)
  {
    this.taskId = input.read(this.taskId, 0, false);
    this.priority = input.read(this.priority, 1, false);
    this.clientValidTime = input.read(this.clientValidTime, 2, false);
  }

  /**
   * All three are primitives and are written every time, even when 0.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.taskId, 0);
    output.write(this.priority, 1);
    output.write(this.clientValidTime, 2);
  }
}
