/*
 * Version-check request in JCE form with tags 0 to 4, where version is a String; it has no equals,
 * clone or display. Tags 0 to 3 are required on read, and language at tag 4 is optional.
 */
package com.tencent.weibo.cannon;

public final class CheckVersionUpdateReq extends com.qq.taf.jce.JceStruct  {

  	public String shortQua = "";
  	public String locale = "";
  	public String version = "";
  	public int checkType = 0;
  	public int language = 0;
public CheckVersionUpdateReq() {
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

version =  _is.readString(2, true);

checkType = (int) _is.read(checkType, 3, true);

language = (int) _is.read(language, 4, false);
}

}
