/*
 * Version-check reply in JCE form with tags 0 to 6. Here size is a String, and there is no md5,
 * equals, clone or display. Only ret (tag 0) is required on read, and every null string is omitted
 * from the output.
 */
package com.tencent.weibo.cannon;

public final class CheckVersionUpdateRsp extends com.qq.taf.jce.JceStruct  {

  	public int ret = 0;
  	public String errorMessage = "";
  	public String name = "";
  	public String size = "";
  	public String sizeDescription = "";
  	public String description = "";
  	public String url = "";
public CheckVersionUpdateRsp() {
}

public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
_os.write(ret, 0);
 if (null != errorMessage) {
_os.write(errorMessage, 1);
}
 if (null != name) {
_os.write(name, 2);
}
 if (null != size) {
_os.write(size, 3);
}
 if (null != sizeDescription) {
_os.write(sizeDescription, 4);
}
 if (null != description) {
_os.write(description, 5);
}
 if (null != url) {
_os.write(url, 6);
}
}

public void readFrom(com.qq.taf.jce.JceInputStream _is) {

ret = (int) _is.read(ret, 0, true);

errorMessage =  _is.readString(1, false);

name =  _is.readString(2, false);

// size is read as a string; CheckVersionUpdateResponse reads the same tag as an int.
size =  _is.readString(3, false);

sizeDescription =  _is.readString(4, false);

description =  _is.readString(5, false);

url =  _is.readString(6, false);
}

}
