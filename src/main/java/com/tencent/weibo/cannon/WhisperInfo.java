/*
 * Holds one whisper entry as a JCE struct with thirteen tagged fields and moves it to and from the
 * JCE binary encoding. writeTo emits each field under its tag, 0 to 12, and readFrom reads the
 * same tags back in the same ascending order into the same fields. Tags 0 to 10 are read as
 * required and tags 11 and 12 as optional. display, displaySimple and toString render the fields
 * in that tag order for logging, and equals compares all thirteen one by one.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WhisperInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared prototype list, built on the first readFrom call, whose single String element tells the
   * JCE reader to decode tag 10 as a list of strings; it is never written or compared.
   */
  static ArrayList defaultPicUrls;
  public String address;
  public int comment;
  public String content;
  public int distance;
  public byte gender;
  public byte isHot;
  public byte isLike;
  public int like;
  public String nickname;
  /**
   * Starts null after construction; readFrom replaces it with the list decoded from tag 10.
   */
  public ArrayList picUrls;
  public int time;
  public long userId;
  public long wid;

  public WhisperInfo()
  {
    this.wid = 0L;
    this.content = "";
    this.gender = 0;
    this.nickname = "";
    this.isHot = 0;
    this.time = 0;
    this.comment = 0;
    this.like = 0;
    this.isLike = 0;
    this.userId = 0L;
    this.picUrls = null;
    this.distance = 0;
    this.address = "";
  }

  /**
   * Checks the thirteen fields in tag order through JceUtil.equals and stops at the first
   * mismatch; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
      result = false;
    else
    {
      WhisperInfo info = (WhisperInfo)other;
      if ((JceUtil.equals(this.wid, info.wid)) && (JceUtil.equals(this.content, info.content)) && (JceUtil.equals(this.gender, info.gender)) && (JceUtil.equals(this.nickname, info.nickname)) && (JceUtil.equals(this.isHot, info.isHot)) && (JceUtil.equals(this.time, info.time)) && (JceUtil.equals(this.comment, info.comment)) && (JceUtil.equals(this.like, info.like)) && (JceUtil.equals(this.isLike, info.isLike)) && (JceUtil.equals(this.userId, info.userId)) && (JceUtil.equals(this.picUrls, info.picUrls)) && (JceUtil.equals(this.distance, info.distance)) && (JceUtil.equals(this.address, info.address)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  /**
   * Returns 0 for every instance, so equal objects always share a hash code; each call also
   * creates, catches and prints an exception.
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
   * Shallow copy via Object.clone, so the copy's picUrls refers to the same list as the original.
   * The class implements Cloneable, so the catch branch is not expected to run.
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
   * Appends one labelled entry per field at the given indent level; several labels differ from the
   * field names, for example userId is labelled ddwUserId and picUrls vtPicUrl, and toString uses
   * the same labels.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.wid, "wid");
    displayer.display(this.content, "content");
    displayer.display(this.gender, "gender");
    displayer.display(this.nickname, "nickname");
    displayer.display(this.isHot, "ishot");
    displayer.display(this.time, "time");
    displayer.display(this.comment, "comment");
    displayer.display(this.like, "like");
    displayer.display(this.isLike, "isLike");
    displayer.display(this.userId, "ddwUserId");
    displayer.display(this.picUrls, "vtPicUrl");
    displayer.display(this.distance, "distance");
    displayer.display(this.address, "address");
  }

  /**
   * Same fields in the same order without labels; true is passed after every value but address, so
   * a separator follows each value except the last.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.wid, true);
    displayer.displaySimple(this.content, true);
    displayer.displaySimple(this.gender, true);
    displayer.displaySimple(this.nickname, true);
    displayer.displaySimple(this.isHot, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.comment, true);
    displayer.displaySimple(this.like, true);
    displayer.displaySimple(this.isLike, true);
    displayer.displaySimple(this.userId, true);
    displayer.displaySimple(this.picUrls, true);
    displayer.displaySimple(this.distance, true);
    displayer.displaySimple(this.address, false);
  }

  /**
   * A required tag (0 to 10) missing from the stream makes the JCE reader raise a decode error.
   * For the optional int distance at tag 11, the value passed in stays when the tag is absent.
   */
  public void readFrom(JceInputStream input)
  {
    this.wid = input.read(this.wid, 0, true);
    this.content = input.readString(1, true);
    this.gender = input.read(this.gender, 2, true);
    this.nickname = input.readString(3, true);
    this.isHot = input.read(this.isHot, 4, true);
    this.time = input.read(this.time, 5, true);
    this.comment = input.read(this.comment, 6, true);
    this.like = input.read(this.like, 7, true);
    this.isLike = input.read(this.isLike, 8, true);
    this.userId = input.read(this.userId, 9, true);
    // Builds the prototype once; every later readFrom reuses it.
    if (defaultPicUrls == null)
    {
      defaultPicUrls = new ArrayList();
      defaultPicUrls.add("");
    }
    // The result is cast to ArrayList. The prototype only guides decoding of the element type.
    this.picUrls = ((ArrayList)input.read(defaultPicUrls, 10, true));
    this.distance = input.read(this.distance, 11, false);
    this.address = input.readString(12, false);
  }

  public String toString()
  {
    return "WhisperInfo{wid=" + this.wid + ", content='" + this.content + '\'' + ", gender=" + this.gender + ", nickname='" + this.nickname + '\'' + ", ishot=" + this.isHot + ", time=" + this.time + ", comment=" + this.comment + ", like=" + this.like + ", isLike=" + this.isLike + ", ddwUserId=" + this.userId + ", vtPicUrl=" + this.picUrls + ", distance=" + this.distance + ", address='" + this.address + '\'' + '}';
  }

  /**
   * Writes tags 0 to 12 in the same order readFrom expects them.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.wid, 0);
    output.write(this.content, 1);
    output.write(this.gender, 2);
    output.write(this.nickname, 3);
    output.write(this.isHot, 4);
    output.write(this.time, 5);
    output.write(this.comment, 6);
    output.write(this.like, 7);
    output.write(this.isLike, 8);
    output.write(this.userId, 9);
    output.write(this.picUrls, 10);
    output.write(this.distance, 11);
    // A null address is left out of the stream instead of being written, so the receiver sees tag
    // 12 as absent.
    if (this.address != null)
      output.write(this.address, 12);
  }
}
