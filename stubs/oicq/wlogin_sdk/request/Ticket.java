/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): one ticket of a sign-in.
 */
package oicq.wlogin_sdk.request;

public class Ticket {

    public byte[] _sig;
    public byte[] _sig_key;
}
