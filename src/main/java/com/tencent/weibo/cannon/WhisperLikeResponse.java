/*
 * Encodes and decodes a like reply of two required ints: ret at tag 0 and likeCount at tag 1, read
 * and written in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperLikeResponse extends JceStruct
{
  public int likeCount;
  public int ret;

  public WhisperLikeResponse()
  {
    this.ret = 0;
    this.likeCount = 0;
  }

  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    this.likeCount = input.read(this.likeCount, 1, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    output.write(this.likeCount, 1);
  }
}
