/*
 * Represents a logged-in account as a JCE struct of sixteen tagged fields, tags 0 to 15 in the
 * same order in readFrom, writeTo and display. readFrom decodes every tag as optional, writeTo
 * skips only null strings, and display prints each field under a fixed label. Identity is uin plus
 * wsid: equals and hashCode use only those two fields, so records that differ only in password or
 * name still match.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginAccount extends JceStruct
  implements Cloneable
{
  /**
   * Field declarations follow a different order from the wire tags; the tag numbers in readFrom
   * and writeTo alone fix the format.
   */
  public byte autoRegister = 0;
  public int blackList = 0;
  public String email = "";
  public boolean defaultAccount = true;
  public byte needGovCert = 0;
  public int keptMsg = 0;
  public String name = "";
  public String headUrl = "";
  public String sidTime = "";
  public int orderTopic = 0;
  public long uin = 0L;
  public String nickname = "";
  public String wsid = "";
  public String sid = "";
  public String password = "";
  public String ksid = "";

  public LoginAccount()
  {
    // Each setter receives the field's own initializer, so construction leaves the declared
    // defaults, with defaultAccount true and every number zero.
    setUin(this.uin);
    setPassword(this.password);
    setName(this.name);
    setNickname(this.nickname);
    setDefaultAccount(this.defaultAccount);
    setEmail(this.email);
    setHeadUrl(this.headUrl);
    setSidTime(this.sidTime);
    setSid(this.sid);
    setWsid(this.wsid);
    setKsid(this.ksid);
    setOrderTopic(this.orderTopic);
    setKeptMsg(this.keptMsg);
    setBlackList(this.blackList);
    setAutoRegister(this.autoRegister);
    setNeedGovCert(this.needGovCert);
  }

  public Object clone()
  {
    Object localObject = null;
    try
    {
      // Same clone pattern as the other structs: AssertionError if cloning fails with assertions
      // enabled, otherwise null.
      Object localObject1 = super.clone();
      localObject = localObject1;
      return localObject;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }

  public boolean equals(Object paramObject)
  {
    // A null or non-LoginAccount argument returns false before the cast.
    if ((paramObject == null) || (!(paramObject instanceof LoginAccount)))
      return false;
    LoginAccount localLoginAccount = (LoginAccount)paramObject;
    // wsid is compared null-safely, so two records with the same uin and both wsids null are
    // equal.
    return (this.uin == localLoginAccount.uin) && (this.wsid == null ? localLoginAccount.wsid == null : this.wsid.equals(localLoginAccount.wsid));
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Each primitive read receives the field's current value, which the stream returns as the
    // default when the tag is absent, so missing numeric tags keep their previous values.
    setUin(paramJceInputStream.read(this.uin, 0, false));
    // String reads take no default argument, so unlike the numeric fields they do not fall back to
    // the current value.
    setPassword(paramJceInputStream.readString(1, false));
    setName(paramJceInputStream.readString(2, false));
    setNickname(paramJceInputStream.readString(3, false));
    setDefaultAccount(paramJceInputStream.read(this.defaultAccount, 4, false));
    setEmail(paramJceInputStream.readString(5, false));
    setHeadUrl(paramJceInputStream.readString(6, false));
    setSidTime(paramJceInputStream.readString(7, false));
    setSid(paramJceInputStream.readString(8, false));
    setWsid(paramJceInputStream.readString(9, false));
    setKsid(paramJceInputStream.readString(10, false));
    setOrderTopic(paramJceInputStream.read(this.orderTopic, 11, false));
    setKeptMsg(paramJceInputStream.read(this.keptMsg, 12, false));
    setBlackList(paramJceInputStream.read(this.blackList, 13, false));
    setAutoRegister(paramJceInputStream.read(this.autoRegister, 14, false));
    setNeedGovCert(paramJceInputStream.read(this.needGovCert, 15, false));
  }

  public void setUin(long paramLong)
  {
    this.uin = paramLong;
  }

  public void setPassword(String paramString)
  {
    this.password = paramString;
  }

  public void setName(String paramString)
  {
    this.name = paramString;
  }

  public void setNickname(String paramString)
  {
    this.nickname = paramString;
  }

  public void setDefaultAccount(boolean paramBoolean)
  {
    this.defaultAccount = paramBoolean;
  }

  public void setEmail(String paramString)
  {
    this.email = paramString;
  }

  public void setHeadUrl(String paramString)
  {
    this.headUrl = paramString;
  }

  public void setSidTime(String paramString)
  {
    this.sidTime = paramString;
  }

  public void setSid(String paramString)
  {
    this.sid = paramString;
  }

  public void setWsid(String paramString)
  {
    this.wsid = paramString;
  }

  public void setKsid(String paramString)
  {
    this.ksid = paramString;
  }

  public void setOrderTopic(int paramInt)
  {
    this.orderTopic = paramInt;
  }

  public void setKeptMsg(int paramInt)
  {
    this.keptMsg = paramInt;
  }

  public void setBlackList(int paramInt)
  {
    this.blackList = paramInt;
  }

  public void setAutoRegister(byte paramByte)
  {
    this.autoRegister = paramByte;
  }

  public void setNeedGovCert(byte paramByte)
  {
    this.needGovCert = paramByte;
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.uin, "uin");
    // Display labels are fixed strings that do not always match field names, such as psw and
    // isdefaultaccount.
    localJceDisplayer.display(this.password, "psw");
    localJceDisplayer.display(this.name, "name");
    localJceDisplayer.display(this.nickname, "nickname");
    localJceDisplayer.display(this.defaultAccount, "isdefaultaccount");
    localJceDisplayer.display(this.email, "email");
    localJceDisplayer.display(this.headUrl, "headurl");
    localJceDisplayer.display(this.sidTime, "sid_time");
    localJceDisplayer.display(this.sid, "sid");
    localJceDisplayer.display(this.wsid, "wsid");
    localJceDisplayer.display(this.ksid, "ksid");
    localJceDisplayer.display(this.orderTopic, "order_topic");
    localJceDisplayer.display(this.keptMsg, "kept_msg");
    localJceDisplayer.display(this.blackList, "black_list");
    localJceDisplayer.display(this.autoRegister, "autoRegister");
    localJceDisplayer.display(this.needGovCert, "needGovCert");
  }

  public int hashCode()
  {
    // Multiplication binds before XOR, so this is Long.hashCode(uin) ^ (37 * wsid.hashCode()),
    // with 0 for a null wsid; for uin 5 and null wsid, Long(5).hashCode() is 5 and the result is 5
    // ^ 0 = 5. Using the same two fields as equals keeps equal objects' hashes equal.
    return new Long(this.uin).hashCode() ^ 37 * (this.wsid == null ? 0 : this.wsid.hashCode());
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // uin and defaultAccount, like the ints and bytes at tags 11 to 15, are always written;
    // strings are written only when non-null, leaving a null field's tag absent.
    paramJceOutputStream.write(this.uin, 0);
    if (this.password != null)
      paramJceOutputStream.write(this.password, 1);
    if (this.name != null)
      paramJceOutputStream.write(this.name, 2);
    if (this.nickname != null)
      paramJceOutputStream.write(this.nickname, 3);
    paramJceOutputStream.write(this.defaultAccount, 4);
    if (this.email != null)
      paramJceOutputStream.write(this.email, 5);
    if (this.headUrl != null)
      paramJceOutputStream.write(this.headUrl, 6);
    if (this.sidTime != null)
      paramJceOutputStream.write(this.sidTime, 7);
    if (this.sid != null)
      paramJceOutputStream.write(this.sid, 8);
    if (this.wsid != null)
      paramJceOutputStream.write(this.wsid, 9);
    if (this.ksid != null)
      paramJceOutputStream.write(this.ksid, 10);
    paramJceOutputStream.write(this.orderTopic, 11);
    paramJceOutputStream.write(this.keptMsg, 12);
    paramJceOutputStream.write(this.blackList, 13);
    paramJceOutputStream.write(this.autoRegister, 14);
    paramJceOutputStream.write(this.needGovCert, 15);
  }
}
