/*
 * Holds the fields parsed from a WeChat OAuth access-token reply: tokens, expiry, open id, scope
 * and error details. WXSsoHelper fills it through the setters. Only the access token, refresh
 * token and open id can be read back, and toString renders every field as label:value pairs.
 */
package com.tencent.meitusiyu.wxapi;

public class AuthResult
{
    private String accessToken;
    /**
     * Copied from the reply's expires_in field; no getter reads it back.
     */
    private long expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;
    /**
     * Stays 0 unless parsing got past every token field and both errorcode and errmsg.
     */
    private int errorCode;
    private String errMsg;

    public String getAccessToken()
    {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken()
    {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
    }

    public String getOpenId()
    {
        return this.openId;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrMsg(String errMsg)
    {
        this.errMsg = errMsg;
    }

    @Override
    public String toString()
    {
        return "accessToken:" + this.accessToken + " expires_in:" + this.expiresIn + " refreshToken:" + this.refreshToken + " openId:" + this.openId + " scope:" + this.scope + " errorCode:" + this.errorCode + " errMsg:" + this.errMsg;
    }
}
