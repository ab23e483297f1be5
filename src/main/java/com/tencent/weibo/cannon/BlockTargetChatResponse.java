/*
 * Reply to the block request: a return code at tag 0 and a message at tag 1. The code is required
 * on read. The message is optional and is left out of the output when null.
 */
package com.tencent.weibo.cannon;

public final class BlockTargetChatResponse extends com.qq.taf.jce.JceStruct implements Cloneable {

  	public int ret = 0;
  	public String message = "";
public BlockTargetChatResponse() {
}

public boolean equals(Object o) {
if(null == o)
return false;

BlockTargetChatResponse other = (BlockTargetChatResponse)o;
return (com.qq.taf.jce.JceUtil.equals(ret, other.ret))
&& (com.qq.taf.jce.JceUtil.equals(message, other.message));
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
o = super.clone();
}catch(CloneNotSupportedException ex) {
assert false; // impossible
}
return o;
}

public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
_os.write(ret, 0);
 // A null message is skipped; the optional read at tag 1 lets such input still decode.
 if (null != message) {
_os.write(message, 1);
}
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

ret = (int) _is.read(ret, 0, true);

message =  _is.readString(1, false);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
// The labels are dwRet and msg, not the Java field names.
_ds.display(ret, "dwRet");
_ds.display(message, "msg");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(ret, true);
_ds.displaySimple(message, false);
}

}
