/*
 * Records one operation in JCE form: op, objectId, opTime, ret, sceneId, bak1 and bak2 under tags
 * 0 to 6. Only op (tag 0) is required on read; tags 1 to 6 are optional. Each read passes the
 * field's current value as the fallback. writeTo writes all seven fields every time, so output
 * from this class always carries every tag.
 */
package com.tencent.weibo.cannon;

/**
 * 
 * 业务服务器操作结构
 * 
 * 
 */
public final class BossCommon extends com.qq.taf.jce.JceStruct implements Cloneable {

  	/**
  	 * 
  	 * 操作类型
  	 */
  	public int op = 0;
  	/**
  	 * 
  	 * 被操作的目标
  	 */
  	public int objectId = 0;
  	/**
  	 * 
  	 * 操作时间
  	 */
  	public int opTime = 0;
  	/**
  	 * 
  	 * 业务服务器返回的结果
  	 */
  	public int ret = 0;
  	/**
  	 * 
  	 * 场景
  	 */
  	public int sceneId = 0;
  	/**
  	 * 
  	 * 备份字段1
  	 */
  	public int bak1 = 0;
  	/**
  	 * 
  	 * 备份字段2
  	 */
  	public int bak2 = 0;
public BossCommon() {
}

/**
 * Sets all seven wire fields in tag order, op through bak2.
 */
public BossCommon(int op, int objectId, int opTime, int ret, int sceneId, int bak1, int bak2) {
    this.op = op;
    this.objectId = objectId;
    this.opTime = opTime;
    this.ret = ret;
    this.sceneId = sceneId;
    this.bak1 = bak1;
    this.bak2 = bak2;
}

public boolean equals(Object o) {
if(null == o)
return false;

BossCommon other = (BossCommon)o;
return (com.qq.taf.jce.JceUtil.equals(op, other.op))
&& (com.qq.taf.jce.JceUtil.equals(objectId, other.objectId))
&& (com.qq.taf.jce.JceUtil.equals(opTime, other.opTime))
&& (com.qq.taf.jce.JceUtil.equals(ret, other.ret))
&& (com.qq.taf.jce.JceUtil.equals(sceneId, other.sceneId))
&& (com.qq.taf.jce.JceUtil.equals(bak1, other.bak1))
&& (com.qq.taf.jce.JceUtil.equals(bak2, other.bak2));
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
_os.write(op, 0);
_os.write(objectId, 1);
_os.write(opTime, 2);
_os.write(ret, 3);
_os.write(sceneId, 4);
_os.write(bak1, 5);
_os.write(bak2, 6);
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

// op is the only required tag, so input without tag 0 is rejected.
op = (int) _is.read(op, 0, true);

// Example: if the stream holds only tag 0 with op=5, a new instance ends with op=5 and the other
// six fields still 0. A reused instance instead keeps its earlier values for the missing tags.
objectId = (int) _is.read(objectId, 1, false);

opTime = (int) _is.read(opTime, 2, false);

ret = (int) _is.read(ret, 3, false);

sceneId = (int) _is.read(sceneId, 4, false);

bak1 = (int) _is.read(bak1, 5, false);

bak2 = (int) _is.read(bak2, 6, false);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
// Labels use wire names such as iOp and iObjectId.
_ds.display(op, "iOp");
_ds.display(objectId, "iObjectId");
_ds.display(opTime, "iOpTime");
_ds.display(ret, "iRet");
_ds.display(sceneId, "iSceneId");
_ds.display(bak1, "iBak1");
_ds.display(bak2, "iBak2");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(op, true);
_ds.displaySimple(objectId, true);
_ds.displaySimple(opTime, true);
_ds.displaySimple(ret, true);
_ds.displaySimple(sceneId, true);
_ds.displaySimple(bak1, true);
// bak2 is last and passes false, so no separator follows it.
_ds.displaySimple(bak2, false);
}

}
