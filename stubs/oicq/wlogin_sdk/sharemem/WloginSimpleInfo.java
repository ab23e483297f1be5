/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): an account's basic data.
 */
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {

    public long _uin;
    public byte[] _nick = new byte[0];
}
