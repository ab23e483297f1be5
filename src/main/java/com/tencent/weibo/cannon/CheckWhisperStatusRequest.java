/*
 * Wraps a single whisperMsgId as JCE tag 0, written and read every time. equals compares just that
 * id, clone copies it, and display labels it ddwWhisperMsgId.
 */
package com.tencent.weibo.cannon;

public final class CheckWhisperStatusRequest extends com.qq.taf.jce.JceStruct implements Cloneable {

  	public long whisperMsgId = 0l;
public CheckWhisperStatusRequest() {
}

public boolean equals(Object o) {
if(null == o)
return false;

CheckWhisperStatusRequest other = (CheckWhisperStatusRequest)o;
return (com.qq.taf.jce.JceUtil.equals(whisperMsgId, other.whisperMsgId));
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
// A shallow copy is enough since the only field is a long.
o = super.clone();
}catch(CloneNotSupportedException ex) {
assert false; // impossible
}
return o;
}

public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
_os.write(whisperMsgId, 0);
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

// Tag 0 is required, so input lacking it is rejected rather than leaving the id at 0.
whisperMsgId = (long) _is.read(whisperMsgId, 0, true);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.display(whisperMsgId, "ddwWhisperMsgId");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
// With only one field, it passes false and no separator is appended.
_ds.displaySimple(whisperMsgId, false);
}

}
