/*
 * Registers the user with the server, applies the returned identity, tokens and location to the
 * account manager, opens the socket connection, and then loads the account's settings. execute
 * first sends a "mission_register" broadcast carrying the server's retCode, or -1 on a null
 * response or any exception. Then, whenever the account has a nonzero userId, whether from this
 * call or from before, it rebinds the stores, rebuilds the tables, fetches the settings and
 * broadcasts "mission_load_settings". The settings fetch sits outside the try, so its
 * TwisperNetWorkException reaches the caller.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;
import com.tencent.weibo.cannon.GetWhisperSettingResponse;
import com.tencent.weibo.cannon.WhisperRegisterResponse;

public class RegisterTask extends Mission
{
  private byte[] lbsData;
  private byte sex;
  private long uin;
  private String userName;
  private String wxOpenId;

  /**
   * uin and sex default to 0 when the extra is absent; userName, lbs and wxopenid can be null.
   */
  public RegisterTask(Intent intent)
  {
    this.uin = intent.getLongExtra("ddwUin", 0L);
    this.userName = intent.getStringExtra("userName");
    this.sex = intent.getByteExtra("cSex", (byte)0);
    this.lbsData = intent.getByteArrayExtra("lbs");
    this.wxOpenId = intent.getStringExtra("wxopenid");
  }

  @Override
  public void cleanup()
  {
  }

  @Override
  public void execute()
    throws TwisperNetWorkException
  {
    try
    {
      // A null, blank or whitespace-only name, or the text "null" in any case, is replaced by the
      // default nickname.
      if ((this.userName == null) || ("".equalsIgnoreCase(this.userName.trim())) || ("null".equalsIgnoreCase(this.userName.trim())))
        this.userName = "私语网友";
      // The same checks clear wxOpenId to null, so the request is sent without it.
      if ((this.wxOpenId == null) || ("".equalsIgnoreCase(this.wxOpenId.trim())) || ("null".equalsIgnoreCase(this.wxOpenId.trim())))
        this.wxOpenId = null;
      WhisperRegisterResponse registerResponse = ProtocalManager.registerWhisper(this.uin, this.userName, this.sex, this.missionContext.getAccountMgr(), this.lbsData, this.wxOpenId);
      if (Logger.isEnabled())
        Logger.log("MissionRegister success get response: " + registerResponse);
      Intent intent = new Intent("mission_register");
      if (registerResponse != null)
      {
        intent.putExtra("ret", registerResponse.retCode);
        // Both 0 and 1 count as success. Any other code is only reported through "ret".
        if ((registerResponse.retCode == 0) || (registerResponse.retCode == 1))
        {
          // setUserId is called only when the id actually changes.
          if (this.missionContext.getAccountMgr().userId != registerResponse.userId)
            this.missionContext.getAccountMgr().setUserId(registerResponse.userId);
          // A zero bitUin and empty tokens keep their previous values, while location fields are
          // always overwritten. Only a tourist's registration (uin 0) takes the token as its a2: a
          // signed-in account registered by its uin keeps that uin, its login A2 and the A2's key.
          if ((this.uin == 0L) && (registerResponse.bitUin != 0L))
            this.missionContext.getAccountMgr().uin = registerResponse.bitUin;
          if ((this.uin == 0L) && (registerResponse.token != null) && (registerResponse.token.length > 0))
            this.missionContext.getAccountMgr().a2 = registerResponse.token;
          if ((this.uin == 0L) && (registerResponse.tokenKey != null) && (registerResponse.tokenKey.length > 0))
            this.missionContext.getAccountMgr().a2Key = registerResponse.tokenKey;
          // Location fields are copied even when the response holds zeros.
          this.missionContext.getAccountMgr().latitude = registerResponse.latitude;
          this.missionContext.getAccountMgr().longitude = registerResponse.longitude;
          this.missionContext.getAccountMgr().regionCode = registerResponse.regionCode;
          // With a zero userId the account changes above stay in memory and are not saved.
          if (this.missionContext.getAccountMgr().userId != 0L)
          {
            this.missionContext.getAccountMgr().status = 0;
            this.missionContext.getAccountMgr().save();
          }
          // Connects with whatever a2 and a2Key the account now holds: the new token after a uin-0
          // registration, otherwise the earlier login values. The uin is passed as a decimal
          // string.
          SocketConnectCommunicator.getInstance().connect(this.missionContext.getAccountMgr().a2, this.missionContext.getAccountMgr().a2Key, null, "" + this.missionContext.getAccountMgr().uin, this.missionContext.getAccountMgr().wid, SocketConnectCommunicator.getSignType(this.missionContext.getAccountMgr()));
        }
      }
      else
      {
        intent.putExtra("ret", -1);
        intent.putExtra("errorString", "请求错误!");
      }
      if (Logger.isEnabled())
        Logger.log("MissionRegister success get response after ACCOUNT= " + this.missionContext.getAccountMgr());
      MissionUtil.sendLocalBroadcast(intent);
    }
    catch (Exception e)
    {
      Intent intent = new Intent("mission_register");
      intent.putExtra("ret", -1);
      intent.putExtra("errorString", "请求错误!");
      MissionUtil.sendLocalBroadcast(intent);
    }
    // Runs after either broadcast, even after a failed registration, as long as the account
    // already has a userId.
    if (this.missionContext.getAccountMgr().userId != 0L)
    {
      this.missionContext.rebindStores();
      this.missionContext.rebuildTables();
      GetWhisperSettingResponse settingResponse = ProtocalManager.getWhisperSettings(this.missionContext.getAccountMgr(), this.missionContext.getAccountMgr().userId);
      if (Logger.isEnabled())
        Logger.log("MissionGetSetting success get response: " + settingResponse);
      Intent intent = new Intent("mission_load_settings");
      // Without a response or its setting, the broadcast goes out with no extras and local
      // settings stay unchanged.
      if ((settingResponse != null) && (settingResponse.setting != null))
      {
        intent.putExtra("nickname", settingResponse.setting.nickName);
        byte settingSex = settingResponse.setting.sex;
        intent.putExtra("sex", settingSex);
        intent.putExtra("flow", settingResponse.setting.flowMode);
        intent.putExtra("password", settingResponse.pwd);
        intent.putExtra("invitecode", settingResponse.inviteCode);
        intent.putExtra("sendcode", settingResponse.fileCode);
        SettingsStore settingsStore = this.missionContext.getAccountSettings();
        // locked follows whether the password is non-empty: null or "" gives false.
        if ((settingResponse.pwd != null) && (settingResponse.pwd.length() > 0))
          settingsStore.locked = true;
        else
          settingsStore.locked = false;
        this.missionContext.getAccountMgr().sex = settingSex;
        // Any nonzero flowMode turns trafficMode on.
        settingsStore.trafficMode = settingResponse.setting.flowMode != 0;
        settingsStore.password = settingResponse.pwd;
        this.missionContext.getAccountMgr().inviteCode = settingResponse.inviteCode;
        // The store's inviteCode takes fileCode, which is also sent as "sendcode", while the
        // account's inviteCode takes inviteCode.
        settingsStore.inviteCode = settingResponse.fileCode;
        this.missionContext.getAccountMgr().userName = settingResponse.setting.nickName;
        settingsStore.save();
        this.missionContext.getAccountMgr().save();
      }
      MissionUtil.sendLocalBroadcast(intent);
    }
  }
}
