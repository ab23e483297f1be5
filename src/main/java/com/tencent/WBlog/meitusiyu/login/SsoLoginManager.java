/*
 * Coordinates QQ and WeChat sign-in for the whole process. startLogin launches the chosen flow,
 * and the result comes back through the LoginListener or ResponseListener methods. Each success is
 * turned into a WBA2 request that runs on a worker thread through WbA2Manager. WbA2Manager reports
 * back through the FlowListener methods, and every outcome is relayed as a Message to each
 * registered Handler. init must run before getInstance returns anything but null, and the
 * loginType set by startLogin decides which flow runs and whether activity results are forwarded.
 */
package com.tencent.WBlog.meitusiyu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;
import com.tencent.meitusiyu.wxapi.AuthResult;
import com.tencent.meitusiyu.wxapi.WXSsoHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.WBlog.meitusiyu.login.listener.FlowListener;
import com.tencent.WBlog.meitusiyu.login.listener.LoginListener;
import com.tencent.WBlog.meitusiyu.login.listener.ResponseListener;
import com.tencent.WBlog.meitusiyu.login.model.LoginData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SsoLoginManager implements LoginListener, FlowListener, ResponseListener {
    final String tag = "Meitusiyu";
    
    private Context context = null;
    
    /**
     * -1 until setLoginType runs; 1 and 2 are the only values acted on.
     */
    private int loginType = -1;
    
    private static SsoLoginManager instance = null;
    
    private QqSsoLogin qqLogin = null;
    
    private WxAuthHandler wxLogin = null;
    
    private WbA2Manager wbA2Manager = null;
    
    AccountMgr account = null;
    
    /**
     * Handlers to notify; it is a set, so adding one Handler twice keeps a single entry.
     */
    private Set listeners = new HashSet();
	
    
    private SsoLoginManager(Context context) {
        this.context = context.getApplicationContext();
        // get the account
        this.account = ((MeitusiyuAppInterface) ((CommonApplication) this.context.getApplicationContext()).getAppInterface()).getAccountMgr();

    }

    /**
     * Created on first use only; the loginType copied here is whatever is current then, so the
     * login paths set it again before each request.
     */
    public WbA2Manager getWbA2Manager() {
        if (wbA2Manager == null) {
            wbA2Manager = WbA2Manager.getInstance(this.context);
            wbA2Manager.setCallback(this);
            wbA2Manager.setLoginType(loginType);
        }
        
        return wbA2Manager;
    }
    
    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized SsoLoginManager init(Context context) {
        if (instance == null) {
            instance = new SsoLoginManager(context);
        }
        
        return instance;
    }
    
    
    public static synchronized SsoLoginManager getInstance() {
        // null until init has run.
        return instance;
    }
    
    public void startLogin(Activity context, int loginType, IWXAPI iwxapi) {
        setLoginType(loginType);
        
        // Replaces the stored context with the Activity's application context, so helpers created
        // after this point are built from it.
        this.context = context.getApplicationContext();
        
        // 1: QQ quick login, 2: WeChat auth
        if (loginType == 1) {
            getQqLogin().startQqLogin(context);
        } else if (loginType == 2) {
            obtainWxHandler();
            // The handler is obtained first so its callback is set before the auth reply can
            // arrive.
            WXSsoHelper.sendAuthRequest(iwxapi);
        }
    }
    
    public void addListener(Handler handler) {
        // A null handler is ignored.
        if (null != handler) {
            this.listeners.add(handler);
        }
    }
    
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    public void removeListener(Handler handler) {
        this.listeners.remove(handler);
    }
    
    public void dispatch(final Message msg) {
        Iterator iter = this.listeners.iterator();
        
        while (iter.hasNext()) {
            Handler handler = (Handler) iter.next();
            
            // Message.obtain(msg) gives each Handler its own copy, since a sent Message must not
            // be reused.
            handler.sendMessage(Message.obtain(msg));
        }
    }
    
    private QqSsoLogin getQqLogin() {
        if (qqLogin == null) {
            qqLogin = new QqSsoLogin(this.context);
            qqLogin.setCallback(this);
        }
        
        return qqLogin;
    }
    
    private WxAuthHandler obtainWxHandler() {
        if (wxLogin == null) {
            wxLogin = WxAuthHandler.getInstance();
            wxLogin.setCallback(this);
        }
        
        return wxLogin;
    }

    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only when the current login type is 1, so the activity that started the QQ
        // flow must route its result here.
        if (loginType == 1) {
            getQqLogin().onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public WxAuthHandler getWxHandler() {
        return obtainWxHandler();
    }

    /**
     * A refresh is scheduled only when the stored expiry is positive, the A2 is present and
     * non-empty, and the login type is nonzero. The stored expiry is in seconds and the delay in
     * milliseconds.
     */
    public  void restoreSession(final Context context) {
        long uin = this.account.expireTime;
        if (uin > 0L && account.a2 != null) {
            byte a2[] = account.a2;
            String wba2 = new String(a2);
            if (!TextUtils.isEmpty(wba2) && account.loginType != 0) {
                // With a stored expiry of 7200 the refresh fires after 7,200,000 ms, passing the
                // stored A2 bytes decoded as a String as the old signature.
                getWbA2Manager().scheduleRefresh(uin * 1000L, wba2);
            }
        }
        
    }
    
    @Override
    public void onLoginResult(AuthResult result) {
        WbA2Manager manager = getWbA2Manager();
        // cancelRefresh drops any refresh queued for the previous A2 before the new one is
        // fetched, and the login type is copied again because the manager keeps the value from its
        // creation.
        manager.cancelRefresh();
        manager.setLoginType(loginType);
        
        // Hands the WBA2 request to SystemInfo's worker; WxWbA2Task passes type byte 21.
        SystemInfo.postToWorker(new WxWbA2Task(this, manager, result));
    }
    
    @Override
    public void onStatusChanged(int status) {
        Logger.log(tag, "[reqWxError] failed 2 weixin sso  with errorCode:" + status);
        
        // The WeChat error code is only logged; listeners get what 258 with no code, the same
        // message a QQ failure produces.
        Message msg = Message.obtain();
        msg.what = 258;
        
        dispatch(msg);
    }
    
    @Override
    public void onCancel() {
        Message msg = Message.obtain();
        // Same what as onFinish; WxAuthHandler sends this before fetching its token.
        msg.what = 1537;
        
        dispatch(msg);
    }
    
    @Override
    public void onLoginResult(LoginData result) {
        if (Logger.isDebug()) {
            Logger.log(tag, " [qqLoginSucc] with sso login entity and begin to getWBA2 with this entity: " + result);
        }
        
        WbA2Manager manager = getWbA2Manager();
        manager.cancelRefresh();
        manager.setLoginType(loginType);
        
        AuthResult temp = new AuthResult();
        // The QQ token bytes become an uppercase hex access token and the account number the
        // openId; refresh token and scope are empty on this path.
        temp.setAccessToken(toHexString(result.getToken()));
        temp.setOpenId(result.getAccount());
        temp.setRefreshToken("");
        temp.setScope("");
        
        // Same request as the WeChat path, but through WxWbA2LoginTask, which passes type byte 1.
        SystemInfo.postToWorker(new WxWbA2LoginTask(this, manager, temp));
    }



    /**
     * Two uppercase hex digits per byte, zero-padded: {0x0A, 0xFF} gives "0AFF", and an empty
     * array gives "".
     */
    private String toHexString(byte[] rsp) {
        String token = "";
        for (int i = 0; i < rsp.length; i++) {
            String hv = Integer.toHexString(rsp[i] & 0xFF);
            if (1 == hv.length()) {
                hv = "0" + hv;
            }
            token = token + hv.toUpperCase();
        }
        
        return token;
    }
    @Override
    public void onStateChanged(int errorCode) {
        Logger.log(tag, "[qqLoginError] with sso login failed with errorCode:" + errorCode);
        
        Message msg = Message.obtain();
        // As in onStatusChanged, the code is logged but not put into the message.
        msg.what = 258;
        
        dispatch(msg);
    }

    @Override
	public void onFinish()
	{

		if (Logger.isDebug()) {
            Logger.log(tag, "[showLoading] ... ");
        }
        

        Message msg = Message.obtain();
        msg.what = 1537;
        
        dispatch(msg);
	}
	
	
	@Override
    public void onStart() {
        if (Logger.isDebug()) {
            Logger.log(tag, "[refreshWba2Succ] success get WBA2 ...");
        }
                
        Message msg = Message.obtain();
        // Sent by WbA2Manager after a first WBA2 fetch has been saved.
        msg.what = 1281;
        
        dispatch(msg);
    }
	
	@Override
    public void onStop() {
        if (Logger.isDebug()) {
            Logger.log(tag, "[refreshWba2Succ] success refresh WBA2 ...");
        }
        
        
        // Runs after a refreshed A2 has been saved. The account is read again from the app
        // interface so the connection uses the new A2 and key, and a failed reconnect is logged
        // without undoing the refresh.
        try {
            // reconnect the long push connection with the refreshed credentials
            AccountMgr  accountMgr = ((MeitusiyuAppInterface) ((CommonApplication) context.getApplicationContext()).getAppInterface()).getAccountMgr();
            SocketConnectCommunicator.getInstance().connect(accountMgr.a2, accountMgr.a2Key, null, String.valueOf(accountMgr.uin), accountMgr.wid, SocketConnectCommunicator.getSignType(accountMgr));
        } catch (Exception e) {
            Logger.error(tag, " refresh WBA2 success but RECOnnect LONG PUSH failed with exception...", e);
        }

    }
    @Override
    public void onStepChanged(int step) {
        if (Logger.isDebug()) {
            Logger.log(tag, "[reqWba2Error] getWBA2 failed with errorCode:" + step);
        }
        
        Message msg = Message.obtain();
        // arg1 carries the failure code: 262 when there is no response, -1 on an exception,
        // otherwise the server's iResult.
        msg.what = 1282;
        msg.arg1 = step;
        
        dispatch(msg);
    }
    
    @Override
    public void onErrorCode(int status) {
        if (Logger.isDebug()) {
            Logger.log(tag, "[refreshWba2Error] failed 2 refresh wba2 with errorCode:" + status);
        }
        
        Message msg = Message.obtain();
        // arg1 carries the refresh failure code: 262 for no response or any exception, otherwise
        // the server's iResult.
        msg.what = 1284;
        msg.arg1 = status;
        
        dispatch(msg);
    }

}
