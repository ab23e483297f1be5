/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here). It
 * plays the WeChat app too: a sign-in request is confirmed at once and answered, as WeChat answers,
 * by starting the app's <package>.wxapi.WXEntryActivity with the answer in the intent; the answer
 * carries a fresh authorization code, which the app exchanges for an access token at the token
 * address (the stand-in backend server answers there). A share is answered the same way, as not
 * sent (there is no WeChat chat to deliver it to).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.security.SecureRandom;

final class StandInWXAPI implements IWXAPI {

    /** The intent extras of an answer (resp type, error code, code, state) and of a request (req type, extInfo). */
    static final String RESP_TYPE = "wx_resp_type", ERR_CODE = "wx_err_code", CODE = "wx_code", STATE = "wx_state",
            REQ_TYPE = "wx_req_type", EXT_INFO = "wx_ext_info";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        if (intent.getIntExtra(RESP_TYPE, 0) == SendAuth.TYPE) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            resp.code = intent.getStringExtra(CODE);
            resp.state = intent.getStringExtra(STATE);
            handler.onResp(resp);
            return true;
        }
        if (intent.getIntExtra(RESP_TYPE, 0) == SendMessageToWX.TYPE) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
        if (intent.getIntExtra(REQ_TYPE, 0) == ShowMessageFromWX.TYPE) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = intent.getStringExtra(EXT_INFO);
            req.message = new WXMediaMessage();
            req.message.mediaObject = ext;
            handler.onReq(req);
            return true;
        }
        return false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendMessageToWX.Req && appId != null) {
            // No WeChat chat or moments to deliver a shared message to: answered as not sent (-3).
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            answer.putExtra(RESP_TYPE, SendMessageToWX.TYPE);
            answer.putExtra(ERR_CODE, -3);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }
        if (!(req instanceof SendAuth.Req) || appId == null) {
            return false;
        }
        byte[] code = new byte[16];
        RANDOM.nextBytes(code);
        StringBuilder hex = new StringBuilder();
        for (byte b : code) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        answer.putExtra(RESP_TYPE, SendAuth.TYPE);
        answer.putExtra(ERR_CODE, 0);
        answer.putExtra(CODE, hex.toString());
        answer.putExtra(STATE, ((SendAuth.Req) req).state);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
        return true;
    }
}
