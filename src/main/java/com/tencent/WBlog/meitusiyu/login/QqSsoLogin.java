/*
 * Drives the QQ quick-login round trip. startQqLogin creates an RSA key pair and launches the
 * external AgentActivity with the public key. onActivityResult decrypts the returned buffer with
 * the private key and hands it to the wlogin helper, which reports through QqSsoListener. Failures
 * of the round trip itself go to the LoginListener as onStateChanged codes, and a completed
 * hand-off ends with onFinish. The static get methods pull byte arrays out of a WUserSigInfo's
 * tickets.
 */
package com.tencent.WBlog.meitusiyu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.WBlog.meitusiyu.login.listener.LoginListener;

import java.util.HashSet;
import java.util.Set;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

public class QqSsoLogin {
    /**
     * Key state is static, so all instances share it, and a reply can only be decrypted with the
     * pair from the most recent startQqLogin call.
     */
    private static RSACrypt rsaCrypt = new RSACrypt();
    private static byte[] privKey = null;
    private static byte[] pubKey = null;
    final String tag = "Meitusiyu";
    
    private final long appId = 688015609L;
    private int sigMap = 1724624;
    private WtloginListener listener = null;
    
    private Context context = null;
    /**
     * Package-private so QqSsoListener can read account info through it.
     */
    WtloginHelper helper = null;
    
    private AccountMgr account = null;
    
    private Set handlers = new HashSet();
    
    /**
     * The application must be a CommonApplication whose app interface is a MeitusiyuAppInterface,
     * or the casts throw ClassCastException.
     */
    public QqSsoLogin(Context context){
        this.context = context.getApplicationContext();
        
        this.account = ((MeitusiyuAppInterface) ((CommonApplication) 
                context.getApplicationContext()).getAppInterface()).getAccountMgr();
        
        // The listener must exist before initHelper registers it with the helper, so this order
        // matters.
        initListener();
        initHelper();
    }
    
    public void setCallback(LoginListener listener) {
        this.callback = listener;
    }
    
    /**
     * Package-private so QqSsoListener can report through it; while null, results are dropped.
     */
    LoginListener callback = null;
    
    private void initHelper() {
        helper = new WtloginHelper(context);
        helper.SetListener(listener);
        helper.SetPicType(1);
        helper.SetSigMap(sigMap);
    }
    
    private void initListener() {
        listener = new QqSsoListener(this);
    }
    
    public void startQqLogin(Activity context) {
        if (Logger.isDebug()) {
            // The context parameter shadows the field here; this.context is the application
            // context.
            Logger.log(tag, " [SSOQQLogin]  pkgName:" + 
                    this.context.getPackageName() + " app sig:" 
                    + util.buf_to_string(util.getPkgSigFromApkName(context, 
                            this.context.getPackageName())));
        }
        
        
        Intent localIntent = new Intent();
        localIntent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        
        // fresh RSA key pair; the QQ app encrypts the fast login buffer with the public key
        rsaCrypt.GenRSAKey();
        
        // Both keys are stored statically so onActivityResult can decrypt the reply.
        privKey = rsaCrypt.get_priv_key();
        pubKey = rsaCrypt.get_pub_key();
        
        Bundle localBundle = new Bundle();
        localBundle.putLong("dstSsoVer", 1);
        // Same id as the appId field.
        localBundle.putLong("dstAppid", 688015609);
        localBundle.putLong("subDstAppid", 1);
        localBundle.putByteArray("dstAppVer", "110".getBytes());
        localBundle.putByteArray("publickey", pubKey);
        localIntent.putExtra("key_params", localBundle);
    
        localIntent.putExtra("key_action", "action_quick_login");
        // Request code 256 is what onActivityResult checks to recognise this reply.
        context.startActivityForResult(localIntent, 256);
    }
    
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 256) {
            // Outcome codes: no data gives 258, a nonzero quicklogin_ret gives 260, a missing
            // buffer gives 259, and the helper request runs only when all three checks pass.
            if (data == null) {
                if (callback != null) {
                    callback.onStateChanged(258);
                }
                
                return ;
            }
            int ret = data.getExtras().getInt("quicklogin_ret");
            if (ret != 0) {
                if (callback != null) {
                    callback.onStateChanged(260);
                }
                
                return ;
            }
            
            String uin = data.getExtras().getString("quicklogin_uin");
            byte[] raw = data.getExtras().getByteArray("quicklogin_buff");
            if (raw == null) {
                if (callback != null) {
                    callback.onStateChanged(259);
                }
                
                return ;
            }
            
            WUserSigInfo uinfo = new WUserSigInfo();
            
            uinfo._fastLoginBuf = rsaCrypt.DecryptData(privKey, raw);
            // The helper was given QqSsoListener in initHelper; its OnGetStWithPasswd callback is
            // what builds the LoginData.
            helper.GetStWithPasswd(uin, appId, 1L,
                    this.sigMap, "", uinfo);
            
            byte[] sigKey = uinfo._fastLoginBuf;
            if (Logger.isDebug()) {
                Logger.log(tag, "[SSOQQLogin] on activity result buf to str:" + util.buf_to_string(sigKey));
            }
            
            if (callback != null) {
                // onFinish is sent once the helper call returns, separately from the outcome the
                // listener reports.
                callback.onFinish();
            }
        } else
        if (Logger.isDebug()) {
            // Any other request code is only logged, and only when debug logging is on.
            Logger.log(tag, "[SSOQQLogin] on activity result is invalid with requestcode: " + requestCode);
        }
    }
    
    /**
     * Returns the _sig_key of the type 16 ticket, or null when the helper finds no such ticket.
     */
    public static byte[] getSigKey(WUserSigInfo uinfo) {
        byte[] sigKey = null;
        
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(uinfo, 16);
        if (ticket != null) {
            sigKey = ticket._sig_key;
        }
        
        return sigKey;
    }
    
    /**
     * Returns the _sig of the type 64 ticket, or null when there is none.
     */
    public static byte[] getSig(WUserSigInfo uinfo) {
        byte[] sig = null;
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(uinfo, 64);
        
        if (ticket != null) {
            sig = ticket._sig;
        }
        
        return sig;
    }
    
    /**
     * Reads _sig_key from the same type 64 ticket that getSig reads _sig from.
     */
    public static byte[] getSigKeyTicket(WUserSigInfo uinfo) {
        byte[] sig = null;
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(uinfo, 64);
        
        if (ticket != null) {
            sig = ticket._sig_key;
        }
        
        return sig;
    }

}
