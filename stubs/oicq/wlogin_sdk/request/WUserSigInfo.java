/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): what a sign-in starts from
 * (QQ's fast-login buffer) and the tickets it yields, by type.
 */
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

public class WUserSigInfo {

    public byte[] _fastLoginBuf;

    final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();
}
