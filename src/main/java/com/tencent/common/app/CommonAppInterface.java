package com.tencent.common.app;

import android.content.Context;

/**
 * The application's app object, the one CommonApplication hands out.
 */
public interface CommonAppInterface {

    void preloadEmoticons(Context context);

    boolean isUnlocked();

    String[] getStringArray(int id);

    boolean needCheckNickName(long uid);

    void setServerIndex(int id);

    int getServerIndex();

    void setFrontTime(long id);

    void setHomePageShowing(boolean flag);
}
