/*
 * Lets a tap on the guide image skip the wait by running the activity's go-to runnable at once.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.ImageView;

class GuideClickListener
    implements android.view.View.OnClickListener
{

    final GuideActivity activity;
    final ImageView view;

    GuideClickListener(GuideActivity guideactivity, ImageView imageview)
    {
        activity = guideactivity;
        view = imageview;
    }

    public void onClick(View view1)
    {
        // Removing it first means a copy posted on this view can't run again afterwards.
        view.removeCallbacks(activity.mGotoRunnable);
        activity.mGotoRunnable.run();
    }
}
