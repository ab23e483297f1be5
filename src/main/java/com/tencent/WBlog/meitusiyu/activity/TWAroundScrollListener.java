package com.tencent.WBlog.meitusiyu.activity;

import android.widget.AbsListView;

/**
 * Ties the around list's scrolling to the page: the title shows only while the first item is at
 * the top, and adapter loading pauses during touch scrolls and flings.
 */
class TWAroundScrollListener
  implements AbsListView.OnScrollListener
{
  final TWAroundActivity activity;

  TWAroundScrollListener(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // paramInt1 is the first visible position; the hide call is skipped when the title is already
    // hidden.
    if (paramInt1 == 0)
    {
      this.activity.txtAroundTitle.setVisibility(0);
      return;
    }
    if (this.activity.txtAroundTitle.getVisibility() == 0)
    {
      this.activity.txtAroundTitle.setVisibility(8);
      return;
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    // 0 is SCROLL_STATE_IDLE: try auto-loading more, then resume adapter loading and redraw; 1 and
    // 2 are touch scroll and fling.
    case 0:
      this.activity.autoLoadMore();
      // falls through
    default:
      this.activity.around_adapter.startLoading();
      this.activity.around_adapter.notifyDataSetChanged();
      break;
    case 1:
      this.activity.around_adapter.stopLoading();
      break;
    case 2:
      this.activity.around_adapter.stopLoading();
      break;
    }
  }
}
