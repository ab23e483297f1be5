/*
 * Stand-in for the QQ sign-in SDK (QQ's sign-in service is not available). A sign-in from QQ's
 * fast-login buffer can't be checked with QQ's servers here: the stand-in signs in whenever the
 * buffer is there, its tickets (types 64 and 16) carrying the buffer QQ handed over, and fails
 * (ret 1) when it is missing. The app turns the tickets into its own session with its server, which
 * decides whether they are good.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {

    private WtloginListener listener;

    public WtloginHelper(Context context) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetPicType(int type) {
    }

    public void SetSigMap(int sigMap) {
    }

    /** Signs in with the fast-login buffer in info; the listener hears the outcome before this returns. */
    public int GetStWithPasswd(String uin, long appId, long subAppId, int sigMap, String passwd, WUserSigInfo info) {
        byte[] buf = info == null ? null : info._fastLoginBuf;
        int ret = buf == null || buf.length == 0 ? 1 : 0;
        if (ret == 0) {
            Ticket st = new Ticket();
            st._sig = buf;
            st._sig_key = buf;
            info.tickets.put(64, st);
            Ticket key = new Ticket();
            key._sig_key = buf;
            info.tickets.put(16, key);
        }
        if (listener != null) {
            listener.OnGetStWithPasswd(uin, appId, (int) subAppId, 0L, "", info, ret, new ErrMsg());
        }
        return ret;
    }

    /** The account's number; the stand-in knows no more of it. */
    public boolean GetBasicUserInfo(String uin, WloginSimpleInfo info) {
        try {
            info._uin = Long.parseLong(uin);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo info, int type) {
        return info == null ? null : info.tickets.get(type);
    }
}
