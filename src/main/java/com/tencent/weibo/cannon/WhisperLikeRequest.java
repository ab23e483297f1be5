/*
 * Carries a like request as a JCE struct of nine tagged fields, which readFrom and writeTo handle
 * in the same tag order, 0 to 8. wid, likeType, userId and targetUserId at tags 0 to 3 are
 * required numbers; the five strings at tags 4 to 8 are optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperLikeRequest extends JceStruct
{
  public String appKey;
  public String clientIp;
  public String extInfo;
  public String openId;
  public byte likeType;
  public String token;
  public long targetUserId;
  public long userId;
  public long wid;

  public WhisperLikeRequest()
  {
    this.wid = 0L;
    this.likeType = 0;
    this.userId = 0L;
    this.targetUserId = 0L;
    this.token = "";
    this.appKey = "";
    this.openId = "";
    this.clientIp = "";
    this.extInfo = "";
  }

  /**
   * A stream lacking any of tags 0 to 3 makes the reader raise a decode error; tags 4 to 8 may be
   * absent.
   */
  public void readFrom(JceInputStream input)
  {
    this.wid = input.read(this.wid, 0, true);
    this.likeType = input.read(this.likeType, 1, true);
    this.userId = input.read(this.userId, 2, true);
    this.targetUserId = input.read(this.targetUserId, 3, true);
    this.token = input.readString(4, false);
    this.appKey = input.readString(5, false);
    this.openId = input.readString(6, false);
    this.clientIp = input.readString(7, false);
    this.extInfo = input.readString(8, false);
  }

  /**
   * The four numbers are always written. Each null string is skipped instead of written, so the
   * receiver sees that tag as absent.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.wid, 0);
    output.write(this.likeType, 1);
    output.write(this.userId, 2);
    output.write(this.targetUserId, 3);
    if (this.token != null)
      output.write(this.token, 4);
    if (this.appKey != null)
      output.write(this.appKey, 5);
    if (this.openId != null)
      output.write(this.openId, 6);
    if (this.clientIp != null)
      output.write(this.clientIp, 7);
    if (this.extInfo != null)
      output.write(this.extInfo, 8);
  }
}
