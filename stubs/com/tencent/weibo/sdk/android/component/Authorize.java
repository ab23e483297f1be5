/*
 * Stand-in for the Tencent Weibo SDK's web authorisation screen (the Weibo service can't be had):
 * an activity that closes at once, so the caller comes back with no token.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
