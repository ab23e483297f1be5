package com.tencent.common.app;

import android.content.Context;

/**
 * The application's app object, the one CommonApplication hands out.
 */
public interface CommonAppInterface {

    void showPasswordDialog(Context context);

    boolean isEmpty();

    String[] getTitles(int id);

    boolean hasItem(long uid);

    void removeItem(int id);

    int getCount();

    void removeImage(long id);

    void setHeaderVisible(boolean flag);
}
