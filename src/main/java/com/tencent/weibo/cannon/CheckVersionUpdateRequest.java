/*
 * Version-check request encoded as JCE tags 0 to 4: shortQua, locale, version, checkType and
 * language. It uses the same tags as CheckVersionUpdateReq but sends version as an int, so the two
 * shapes are not interchangeable at tag 2. All five fields are always written. On read, only
 * language is optional.
 */
package com.tencent.weibo.cannon;

/**
 * 
 * 版本检测请求
 * 
 * 
 */
public final class CheckVersionUpdateRequest extends com.qq.taf.jce.JceStruct implements Cloneable {

  	/**
  	 * 
  	 * QUA短串接信息
  	 */
  	public String shortQua = "";
  	/**
  	 * 
  	 * 本地化描述
  	 */
  	public String locale = "";
  	/**
  	 * 
  	 * 客户端版本号
  	 */
  	public int version = 0;
  	/**
  	 * 
  	 * 检查类型
  	 */
  	public int checkType = 0;
  	/**
  	 * 
  	 * 语言环境
  	 */
  	public int language = 0;
public CheckVersionUpdateRequest() {
}

public boolean equals(Object o) {
if(null == o)
return false;

CheckVersionUpdateRequest other = (CheckVersionUpdateRequest)o;
return (com.qq.taf.jce.JceUtil.equals(shortQua, other.shortQua))
&& (com.qq.taf.jce.JceUtil.equals(locale, other.locale))
&& (com.qq.taf.jce.JceUtil.equals(version, other.version))
&& (com.qq.taf.jce.JceUtil.equals(checkType, other.checkType))
&& (com.qq.taf.jce.JceUtil.equals(language, other.language));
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
_os.write(shortQua, 0);
_os.write(locale, 1);
_os.write(version, 2);
_os.write(checkType, 3);
_os.write(language, 4);
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

shortQua =  _is.readString(0, true);

locale =  _is.readString(1, true);

// version is a required int here, unlike the String read at the same tag in CheckVersionUpdateReq.
version = (int) _is.read(version, 2, true);

checkType = (int) _is.read(checkType, 3, true);

// When tag 4 is absent, language keeps its current value, which is 0 on a new instance.
language = (int) _is.read(language, 4, false);
}

public void display(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
// Labels are short wire names such as shortQUA, lc, ver and lang.
_ds.display(shortQua, "shortQUA");
_ds.display(locale, "lc");
_ds.display(version, "ver");
_ds.display(checkType, "checkType");
_ds.display(language, "lang");
}

public void displaySimple(StringBuilder _os, int _level) {
com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
_ds.displaySimple(shortQua, true);
_ds.displaySimple(locale, true);
_ds.displaySimple(version, true);
_ds.displaySimple(checkType, true);
_ds.displaySimple(language, false);
}

}
