/*
 * Request body naming a userId, a targetUserId, a weiboId and a report byte, encoded under JCE
 * tags 0 to 3. Every field is written unconditionally and read as required, so both sides must
 * always carry all four. The second constructor fills all four fields at once for callers building
 * a request.
 */
package com.tencent.weibo.cannon;

public final class BlockTargetChatRequest extends com.qq.taf.jce.JceStruct implements Cloneable {

  	public long userId = 0l;
  	public long targetUserId = 0l;
  	public long weiboId = 0l;
  	public byte report = 0;
public BlockTargetChatRequest() {
}

public BlockTargetChatRequest(long userId, long targetUserId, long weiboId, byte report) {
    this.userId = userId;
    this.targetUserId = targetUserId;
    this.weiboId = weiboId;
    this.report = report;
}

public boolean equals(Object o) {
if(null == o)
return false;

BlockTargetChatRequest other = (BlockTargetChatRequest)o;
return (com.qq.taf.jce.JceUtil.equals(userId, other.userId))
&& (com.qq.taf.jce.JceUtil.equals(targetUserId, other.targetUserId))
&& (com.qq.taf.jce.JceUtil.equals(weiboId, other.weiboId))
&& (com.qq.taf.jce.JceUtil.equals(report, other.report));
}

public int hashCode() {
try{
throw new Exception("Need define key first!");
}catch(Exception ex){
ex.printStackTrace();
}
return 0;
}

public Object clone() {
Object o = null;
try{
// A shallow copy suffices because all four fields are primitives.
o = super.clone();
}catch(CloneNotSupportedException ex) {
assert false; // impossible
}
return o;
}

public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
_os.write(userId, 0);
_os.write(targetUserId, 1);
_os.write(weiboId, 2);
// report goes out as a single byte under tag 3, and readFrom casts it back to byte.
_os.write(report, 3);
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

userId = (long) _is.read(userId, 0, true);

targetUserId = (long) _is.read(targetUserId, 1, true);

weiboId = (long) _is.read(weiboId, 2, true);

report = (byte) _is.read(report, 3, true);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.display(userId, "ddwuserid");
_ds.display(targetUserId, "ddwTargetUserid");
// weiboId and report appear as wid and isReport in the labelled output.
_ds.display(weiboId, "wid");
_ds.display(report, "isReport");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(userId, true);
_ds.displaySimple(targetUserId, true);
_ds.displaySimple(weiboId, true);
_ds.displaySimple(report, false);
}

}
