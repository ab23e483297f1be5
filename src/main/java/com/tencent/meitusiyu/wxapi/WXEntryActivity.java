/*
 * Receives callbacks from the WeChat app. The SDK parses each incoming intent and calls onReq for
 * requests from WeChat or onResp for replies to requests this app sent. A reply counts as a login
 * result while WXSsoHelper has a pending auth request, and as a share result otherwise. A
 * successful login passes its code to an AuthCallbackTask on a new thread, a failed one goes to
 * the SSO handler, and share outcomes go to ShareManager with a message. The activity finishes
 * after every reply and after a show-message request.
 */
package com.tencent.meitusiyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.login.SsoLoginManager;
import com.tencent.WBlog.meitusiyu.share.ShareManager;
import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    private IWXAPI api;
    private AccountMgr acc;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The application object must be a CommonApplication whose app interface is a
        // MeitusiyuAppInterface, or these casts throw.
        this.acc = ((MeitusiyuAppInterface)((CommonApplication)getApplicationContext()).getAppInterface()).getAccountMgr();
        if (this.api != null)
        {
            // The launch intent is dispatched first, so onReq or onResp can run, and call finish,
            // before registerApp executes.
            this.api.handleIntent(getIntent(), this);
            this.api.registerApp("YOUR_WX_APP_ID");
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when the activity is reused instead of
        // recreated.
        setIntent(intent);
        if (this.api != null)
            this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        if (req == null)
            return;
        // Only type 4 is handled. Every other type returns without finishing, so the activity
        // stays open.
        switch (req.getType())
        {
        // message passed back from WeChat
        case 4:
            try
            {
                // If the cast chain fails or hits a null, the catch shows the jump-back failure
                // text instead. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, ((WXAppExtendObject)((ShowMessageFromWX.Req)req).message.mediaObject).extInfo, 0).show();
            }
            catch (Exception e)
            {
                Toast.makeText(this, getString(R.string.tw_wx_jump_back_failed), 0).show();
            }
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResp(BaseResp resp)
    {
        if (resp != null)
        {
            // pending SSO requests mean this is an auth response, otherwise a share response
            if (WXSsoHelper.pendingRequests.size() != 0)
            {
                // Any reply that arrives while a request is pending still removes one pending
                // entry below, even if it is not an auth reply, and then no handler is told.
                if (resp instanceof SendAuth.Resp)
                {
                    SendAuth.Resp authResp = (SendAuth.Resp)resp;
                    switch (authResp.errCode)
                    {
                    case -4:
                        getResources().getString(R.string.auth_denied);
                        break;
                    case -2:
                        getResources().getString(R.string.auth_user_cancle);
                    case -3:
                        getResources().getString(R.string.auth_send_failure);
                        break;
                    case -1:
                        getResources().getString(R.string.auth_comm_error);
                        break;
                    case 0:
                        getResources().getString(R.string.auth_success);
                        break;
                    default:
                        break;
                    }
                    // errCode 0 sends the code on through AuthCallbackTask on a new thread. Any
                    // other code, such as -2, goes straight to onAuthError.
                    if (authResp.errCode == 0)
                        new Thread(new AuthCallbackTask(this, authResp)).start();
                    else
                        SsoLoginManager.getInstance().getWxHandler().onAuthError(authResp.errCode);
                }
                // Drops the oldest pending id. Ids are not matched to the reply, so each reply
                // clears exactly one entry.
                WXSsoHelper.pendingRequests.remove(0);
            }
            else
            {
                int messageId;
                // Share replies map errCode to a message. For example, errCode -3 falls to the
                // default, gives errcode_unknown and shows the failure toast.
                switch (resp.errCode)
                {
                case -4:
                    messageId = R.string.errcode_deny;
                    break;
                case -2:
                    messageId = R.string.errcode_cancel;
                    break;
                case 0:
                    messageId = R.string.errcode_success;
                    break;
                default:
                    messageId = R.string.errcode_unknown;
                    break;
                }
                // Cancel (-2) shows no toast, but ShareManager is still notified with the cancel
                // message.
                if (resp.errCode == 0)
                    showToast(true);
                else if (resp.errCode != -2)
                    showToast(false);
                ShareManager.getInstance().notifyWxShareResult(resp.errCode, getResources().getString(messageId));
            }
        }
        // Also runs for a null reply, so onResp always closes the activity.
        finish();
    }

    /**
     * Builds a custom toast from tw_toast_layout, with the flag choosing the success or error icon
     * and text.
     */
    private void showToast(boolean success)
    {
        Toast toast = new Toast(this);
        toast.setDuration(0);
        // Gravity 17 is Gravity.CENTER. The y offset of 250 moves the toast down from the center.
        toast.setGravity(17, 0, 250);
        View view = getLayoutInflater().inflate(R.layout.tw_toast_layout, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.toast_imageview);
        TextView textView = (TextView)view.findViewById(R.id.toast_textview);
        if (success)
        {
            imageView.setBackgroundResource(R.drawable.tw_setting_selected);
            textView.setText(R.string.tw_share_result_succ);
        }
        else
        {
            imageView.setBackgroundResource(R.drawable.tw_share_result_error);
            textView.setText(R.string.tw_share_result_error);
        }
        toast.setView(view);
        toast.show();
    }
}
