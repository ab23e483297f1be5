/*
 * Turns an auth result into a WBA2 credential and keeps it renewed. getWbA2ByWx requests it, saves
 * A2, key, session key, uin and expiry into the AccountMgr, and queues a delayed refresh message.
 * WbA2RefreshHandler receives that message on the worker looper and calls refreshWbA2, which saves
 * the new values and queues the next refresh. Outcomes go to the FlowListener: onStart or
 * onStepChanged for the first fetch, onStop or onErrorCode for a refresh.
 */
package com.tencent.WBlog.meitusiyu.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.wxapi.AuthResult;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.WBlog.meitusiyu.login.listener.FlowListener;

/**
 * Process-wide singleton that fetches and stores WBA2 and keeps one delayed refresh queued on its
 * own worker looper.
 */
@SuppressLint("HandlerLeak")
public class WbA2Manager {
    private static WbA2Manager instance = null;
    
    /**
     * Defaults to 0 until setLoginType runs; only 1 and 2 are written into the account.
     */
    private int loginType ;
    
    private Handler handler = null;
    
    /**
     * Message code of every queued refresh, so removeMessages on it cancels any pending one;
     * WbA2RefreshHandler acts only on this code.
     */
    int refreshWhat = 256;

    private FlowListener callback = null;
    
    /**
     * The account that every scheduled refresh works on; read by WbA2RefreshHandler.
     */
    AccountMgr account = null;
    
    private Context context = null;
   
    private WbA2Manager(Context context) {
       this.context = context.getApplicationContext();

       this.account = ((MeitusiyuAppInterface) ((CommonApplication) 
               this.context.getApplicationContext()).getAppInterface()).getAccountMgr();
       
       createHandler();
    }
    
    public void setCallback(FlowListener callback) {
        this.callback = callback;
    }
    
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    private void createHandler() {
        // On a worker looper of its own, so the scheduled refreshWbA2 calls, including their
        // network requests, run off the main thread.
        HandlerThread thread = new HandlerThread("WbA2Refresh");
        thread.start();
        handler = new WbA2RefreshHandler(this, thread.getLooper());
    }
    
    /**
     * The context only matters on the first call, which builds the instance and its worker thread.
     */
    public static WbA2Manager getInstance(Context context) {
        if (instance == null) {
            instance = new WbA2Manager(context);
        }
        
        return instance;
    }
    
    public void getWbA2ByWx(AccountMgr account, AuthResult authEntity, byte type) {
        String accessToken = authEntity.getAccessToken();
        String openId = authEntity.getOpenId();
        String refreshToken = authEntity.getRefreshToken();
        
        try {
            // ProtocalManager sends its fourth argument as the refresh token and the fifth as the openId.
            TGenWbA2Rsp resp = ProtocalManager.getWbA2ByWxOpenid(account, type, accessToken, refreshToken, openId);
            
            // A null response reports 262 and a nonzero iResult is passed on unchanged, both
            // before the account is changed.
            if (resp == null) {
                if (callback != null) {
                    callback.onStepChanged(262);
                }
                
                return ;
            }
            
            if (Logger.isDebug()) {
                Logger.log("Meitusiyu", " WxSSOLoginManager [getWbA2ByToken] 请求wba2消息... accessToken:" + 
                        authEntity.getAccessToken() + " openId:" + authEntity.getOpenId() + " resp: " + resp);
            }
            
            if (resp.iResult != 0) {
                if (callback != null) {
                    callback.onStepChanged(resp.iResult);
                }
                
                return ;
            }
            
            // The account's login type is left unchanged for any login type other than 1 or 2.
            if (loginType == 1) {
                account.loginType = 1;
            } else if (loginType == 2) {
                account.loginType = 2;
            }
            
            // The A2 and key strings are stored as bytes in the platform default charset.
            byte[] a2 = resp.sWbA2.getBytes();
            byte[] d2Key = resp.sWbA2Key.getBytes();
            long expire = resp.iA2ExpiredTime;
            // Keeps the existing a2Ticket value and replaces only the A2 and its key.
            account.setLoginData((byte) 20, a2, account.a2Ticket.value, 
                    d2Key);
            account.wSid = resp.sWbSkey;
            
            account.uin = resp.uin;
            account.wid = String.valueOf(resp.uin);
            account.expireTime = expire;
            
            if (resp.uinExt != 0L) {
                account.uinExt = resp.uinExt;
            }
            
            if (Logger.isDebug()) {
                Logger.print("SSO after GetWBA2 account= " + account.toString());
            }
            
            // Saved before the refresh is queued and before onStart, so listeners see the new
            // values.
            account.save();
            
            // schedule the next refresh when the A2 expires (time is in seconds)
            if (needsRefresh(resp.iA2ExpiredTime)) {
                Message msg = Message.obtain();
                msg.what = refreshWhat;
                msg.obj = resp.sWbA2;
                handler.removeMessages(refreshWhat);
                // Seconds become milliseconds in long arithmetic: an expiry of 7200 queues the
                // refresh 7,200,000 ms ahead. Removing the old message first keeps one pending
                // refresh, and obj carries the new A2 as the next old signature.
                handler.sendMessageDelayed(msg, resp.iA2ExpiredTime * 1000L );
            }
            
            if (callback != null) {
                callback.onStart();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onStepChanged(-1);
            }
        }
        
    }
  
    /**
     * Expiry in seconds; 59 queues no refresh, while 60 queues one a minute ahead.
     */
    private boolean needsRefresh(long expire) {
        return expire >= 60;
    }
    
    /**
     * Here expire is already in milliseconds; restoreSession multiplies by 1000 before calling.
     * Nothing is queued while the handler is null.
     */
    public void scheduleRefresh(long expire, String wba2) {
        if (handler != null) {
            handler.removeMessages(refreshWhat);
            Message msg = Message.obtain();
            msg.what = refreshWhat;
            msg.obj = wba2;
            handler.sendMessageDelayed(msg, expire );
        }
        
    }
    
    public void refreshWbA2(AccountMgr account, String wba2Sig) {
        // refresh wba2
        
        TFreshenWbA2Rsp resp = null;
        try {
            // If any of these is null, resp stays null and the call reports 262 as for an empty
            // reply.
            if (account != null && wba2Sig != null && account.a2 != null && account.wid != null) {
                resp = ProtocalManager.refreshWbA2ByOldA2(account, wba2Sig, account.uin);
            }
            
            if (resp == null) { // refresh return with no response
                if (callback != null) {
                    callback.onErrorCode(262);
                }
                
                return ;
            }
            
            if (Logger.isDebug()) {
                Logger.log("Meitusiyu", " WxSSOLoginManager [refreshWb2] Refresh wba2... oldA2:" + 
                        wba2Sig + " resp: " + resp);
            }
            
            // get wba2 with error code
            if (resp.iResult != 0) {
                if (callback != null) {
                    callback.onErrorCode(resp.iResult);
                }
                
                return ;
            }
            
            // save account info
            
            if (loginType == 1) {
                account.loginType = 1;
            } else if (loginType == 2) {
                account.loginType = 2;
            } else {
                // Any other type, such as the default 0 or the -1 SsoLoginManager starts with,
                // leaves the account's type unchanged and is only logged.
                Logger.print("SSO WBA2 refresh wba2 success but record with invalid login type: " 
                        + loginType + " accType: " + account.loginType);
            }
            
            byte[] a2 = resp.sWbA2.getBytes();
            byte[] d2Key = resp.sWbA2Key.getBytes();
            account.expireTime = resp.iA2ExpiredTime;
            
            account.setLoginData((byte) 20, a2, 
                    account.a2Ticket.value, d2Key);
            account.wSid = resp.sWbSkey;
            
            if (account.uin != resp.uin) {
                account.uin = resp.uin;
            }
            
            account.save();
            
            // onStop comes after save, so SsoLoginManager reconnects with the stored new A2.
            if (callback != null) {
                callback.onStop();
            }
            
            if (needsRefresh(resp.iA2ExpiredTime)) {
                Message msg = Message.obtain();
                msg.what = refreshWhat;
                msg.obj = resp.sWbA2;
                // The new A2 string in obj becomes wba2Sig on the next refresh; the delay is
                // seconds times 1000, as in getWbA2ByWx.
                handler.sendMessageDelayed(msg, resp.iA2ExpiredTime * 1000L );
            }
        } catch (TwisperNetWorkException e) {
            // Network and all other exceptions both report 262; only the network one is logged.
            Logger.error("Meitusiyu", "WxSSOLoginManager [refreshWb2] failed with exception...", e);
            if (callback != null) {
                callback.onErrorCode(262);
            }
        }  catch (Exception e) {
            if (callback != null) {
                callback.onErrorCode(262);
            }
        }
    }
    
    public void cancelRefresh() {
        if (handler != null) {
            // Removes every queued refresh message; a refresh already running is not stopped.
            handler.removeMessages(refreshWhat);
        }
    }
    
}
