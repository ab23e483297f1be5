/*
 * Stand-in for the mini QQ Music player library's session store (com.tencent.miniqqmusic.basic),
 * whose server and session database can't be had: reading the stored session starts an empty one.
 */
package com.tencent.miniqqmusic.basic.session;

import android.content.Context;

public class SessionManager {

    private static SessionManager instance;

    public Session session = new Session();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void readSessionFromDB(Context context) {
        session = new Session();
    }
}
