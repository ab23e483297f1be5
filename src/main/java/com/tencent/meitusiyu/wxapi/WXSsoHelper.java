/*
 * Starts WeChat login and turns its authorization code into token data. sendAuthRequest sends the
 * auth request through the SDK and queues a new id in pendingRequests. WXEntryActivity reads that
 * list to tell auth replies from share replies and removes one entry per reply.
 * buildAccessTokenUrl puts the code into an access-token URL, and fetchAuthResult reads that URL
 * as UTF-8 text, parses it as JSON and maps it to an AuthResult. Read and parse failures are
 * logged; when no access token was obtained the result is null.
 */
package com.tencent.meitusiyu.wxapi;

import android.content.Context;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class WXSsoHelper
{
    /**
     * Raw list of Integer ids, one per auth request sent and not yet answered. It is shared
     * statically with WXEntryActivity.
     */
    public static final List pendingRequests = new ArrayList();
    /**
     * Ids start at 100 and rise by one per request. They are only counted, never compared with
     * replies.
     */
    private static int requestCounter = 100;

    public static boolean isWxAppInstalled(Context context, IWXAPI api)
    {
        return api.isWXAppInstalled();
    }

    public static boolean isWxAppSupportApi(Context context, IWXAPI api)
    {
        return api.isWXAppSupportAPI();
    }

    /**
     * Synchronized so concurrent callers get distinct ids. For example, the first call returns 100
     * and leaves the counter at 101.
     */
    public static synchronized int nextRequestId()
    {
        int id = requestCounter;
        requestCounter = id + 1;
        return id;
    }

    /**
     * The code is concatenated as-is, with no URL encoding.
     */
    public static String buildAccessTokenUrl(String code)
    {
        // The host is the server setting's (AppConfig.currentServer), like the requests'.
        return AppConfig.currentServer + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
    }

    private static JSONObject fetchJsonFromUrl(String url)
    {
        String content = readUrl(url);
        JSONObject json;
        try
        {
            // Content that does not parse as a JSON object makes this throw, and the catch turns
            // it into a null result.
            json = new JSONObject(content);
        }
        catch (Exception e)
        {
            Logger.error("SSO", " WXSSO GetJsonFromUrl failed with exception... ", e);
            json = null;
        }
        return json;
    }

    public static AuthResult fetchAuthResult(String url)
    {
        // Returns null when the read or JSON parse fails or no access token was read. Partial
        // replies are described in parseAuthResult.
        return parseAuthResult(fetchJsonFromUrl(url));
    }

    private static String readUrl(String url)
    {
        String result = null;
        InputStream inputStream = null;
        try
        {
            // Any I/O or HTTP failure lands in the generic catch and leaves result null.
            inputStream = new URL(url).openConnection().getInputStream();
            BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
            ByteArrayBuffer buffer = new ByteArrayBuffer(2048);
            while (true)
            {
                // Reads byte by byte into a buffer that starts at 2048 bytes and grows as needed.
                // The whole body is decoded as UTF-8 only after the stream ends.
                int read = bufferedStream.read();
                if (read == -1)
                    break;
                buffer.append((byte)read);
            }
            result = EncodingUtils.getString(buffer.toByteArray(), "UTF-8");
        }
        catch (MalformedURLException e)
        {
            Logger.error("SSO", " WXSSO GetJsonFromUrl failed with exception... ", e);
        }
        catch (Exception e)
        {
            Logger.error("SSO", " WXSSO GetJsonFromUrl failed with exception... ", e);
        }
        finally
        {
            // Runs whether or not the read succeeded. A close failure is only logged and does not
            // change the result.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    Logger.error("SSO", " WXSSO GetJsonFromUrl failed while close inout stream with exception...", e);
                }
            }
        }
        return result;
    }

    private static AuthResult parseAuthResult(JSONObject json)
    {
        AuthResult authResult = null;
        if (json != null)
        {
            authResult = new AuthResult();
            try
            {
                // A missing token field throws before any setter runs, so the catch finds no
                // access token and returns null.
                String accessToken = json.getString("access_token");
                long expiresIn = json.getLong("expires_in");
                String refreshToken = json.getString("refresh_token");
                String openId = json.getString("openid");
                String scope = json.getString("scope");
                authResult.setAccessToken(accessToken);
                authResult.setExpiresIn(expiresIn);
                authResult.setRefreshToken(refreshToken);
                authResult.setOpenId(openId);
                authResult.setScope(scope);
                // A token reply without errorcode throws here. The result is still kept, because
                // the access token is already set, leaving errorCode 0 and errMsg null.
                int errorCode = json.getInt("errorcode");
                String errMsg = json.getString("errmsg");
                authResult.setErrorCode(errorCode);
                authResult.setErrMsg(errMsg);
            }
            catch (Exception e)
            {
                Logger.error("SSO", " WXSSO AuthRespEntity ParseJsonToEntity failed with exception...", e);
                // An error reply (errcode/errmsg, no access token) is no sign-in.
                if (authResult.getAccessToken() == null)
                    authResult = null;
            }
        }
        return authResult;
    }

    /**
     * The id is queued after sendReq returns. From then on, WXEntryActivity treats the next reply
     * as an auth reply.
     */
    public static final void sendAuthRequest(IWXAPI api)
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
        req.state = "none";
        api.sendReq(req);
        int requestId = nextRequestId();
        pendingRequests.add(Integer.valueOf(requestId));
    }
}
