/*
 * Version-check reply in JCE form. A required return code sits at tag 0, followed by optional
 * errorMessage, name, size, sizeDescription, description, url and md5 at tags 1 to 7. writeTo
 * always writes ret and size but skips any string field that is null, which the optional reads
 * accept. Compared with CheckVersionUpdateRsp, it carries size as an int and adds md5 at tag 7.
 */
package com.tencent.weibo.cannon;

/**
 * 
 * 版本检测答复
 * 
 * 
 */
public final class CheckVersionUpdateResponse extends com.qq.taf.jce.JceStruct implements Cloneable {

  	/**
  	 * 
  	 * 返回码
  	 */
  	public int ret = 0;
  	/**
  	 * 
  	 * 错误信息
  	 */
  	public String errorMessage = "";
  	/**
  	 * 
  	 * 版本名称
  	 */
  	public String name = "";
  	/**
  	 * 
  	 * 版本大小
  	 */
  	public int size = 0;
  	/**
  	 * 
  	 * 版本大小描述
  	 */
  	public String sizeDescription = "";
  	/**
  	 * 
  	 * 描述
  	 */
  	public String description = "";
  	/**
  	 * 
  	 * 下载地址
  	 */
  	public String url = "";
  	/**
  	 * 
  	 * MD5码
  	 */
  	public String md5 = "";
public CheckVersionUpdateResponse() {
}

public boolean equals(Object o) {
if(null == o)
return false;

CheckVersionUpdateResponse other = (CheckVersionUpdateResponse)o;
return (com.qq.taf.jce.JceUtil.equals(ret, other.ret))
&& (com.qq.taf.jce.JceUtil.equals(errorMessage, other.errorMessage))
&& (com.qq.taf.jce.JceUtil.equals(name, other.name))
&& (com.qq.taf.jce.JceUtil.equals(size, other.size))
&& (com.qq.taf.jce.JceUtil.equals(sizeDescription, other.sizeDescription))
&& (com.qq.taf.jce.JceUtil.equals(description, other.description))
&& (com.qq.taf.jce.JceUtil.equals(url, other.url))
&& (com.qq.taf.jce.JceUtil.equals(md5, other.md5));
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
 // Each string is guarded, so a null field is omitted from the output rather than written as empty
 // text.
 if (null != errorMessage) {
_os.write(errorMessage, 1);
}
 if (null != name) {
_os.write(name, 2);
}
_os.write(size, 3);
 if (null != sizeDescription) {
_os.write(sizeDescription, 4);
}
 if (null != description) {
_os.write(description, 5);
}
 if (null != url) {
_os.write(url, 6);
}
 if (null != md5) {
_os.write(md5, 7);
}
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

ret = (int) _is.read(ret, 0, true);

errorMessage =  _is.readString(1, false);

name =  _is.readString(2, false);

// size is optional; if tag 3 is missing, the current value is kept, which is 0 on a new instance.
size = (int) _is.read(size, 3, false);

sizeDescription =  _is.readString(4, false);

description =  _is.readString(5, false);

url =  _is.readString(6, false);

// md5 at tag 7 is optional, so a reply carrying only tags 0 to 6 still decodes.
md5 =  _is.readString(7, false);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.display(ret, "ret");
// errorMessage and description appear as errstr and descr.
_ds.display(errorMessage, "errstr");
_ds.display(name, "name");
_ds.display(size, "size");
_ds.display(sizeDescription, "sizeDesc");
_ds.display(description, "descr");
_ds.display(url, "url");
_ds.display(md5, "md5");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(ret, true);
_ds.displaySimple(errorMessage, true);
_ds.displaySimple(name, true);
_ds.displaySimple(size, true);
_ds.displaySimple(sizeDescription, true);
_ds.displaySimple(description, true);
_ds.displaySimple(url, true);
_ds.displaySimple(md5, false);
}

}
