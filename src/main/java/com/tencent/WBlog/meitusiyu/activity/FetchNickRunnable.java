/*
 * Looks up the account's nickname from the user-info URL built for the share entity. The JSON
 * field data.nick is sent to the UI as message 256 on uiHandler, which ReAuthHandler shows on the
 * re-auth button. The nick is then saved under the entity's preference key.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Message;

import com.tencent.WBlog.meitusiyu.share.SharePrefs;
import com.tencent.WBlog.meitusiyu.share.ShareUrls;
import com.tencent.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class FetchNickRunnable implements Runnable {
    final TWWeiboShareActivity activity;

    FetchNickRunnable(TWWeiboShareActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        String userInfoUrl = ShareUrls.buildUserInfoUrl(this.activity.entity);
        JSONObject json = this.activity.getJsonFromUrl(userInfoUrl);
        // With a null response nothing is posted or saved.
        if (json != null) {
            try {
                JSONObject jSONObject = json.getJSONObject("data");
                if (jSONObject != null) {
                    // getString throws JSONException when nick is absent; the catch below logs it,
                    // and both the message and the save are skipped.
                    String nick = jSONObject.getString("nick");
                    // When uiHandler is null the message is skipped, but the nick is still saved.
                    if (this.activity.uiHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 256;
                        msg.obj = nick;
                        this.activity.uiHandler.sendMessage(msg);
                    }
                    SharePrefs.saveString(this.activity, this.activity.entity.getPrefKey(), nick);
                }
            } catch (JSONException e) {
                Logger.error("TWWeiboShareActivity", e);
            }
        }
    }
}
