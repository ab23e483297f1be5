/*
 * Tap handler for the error bar: it hides the bar, then asks the page's home view to refresh.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.meitusiyu.R;

class ErrorRefreshClickListener
  implements View.OnClickListener
{
  final ErrorRefreshShower parent;

  ErrorRefreshClickListener(ErrorRefreshShower paramErrorRefreshShower)
  {
    this.parent = paramErrorRefreshShower;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The bar is looked up again through the shower's page rather than taken from the clicked view
    // argument.
    this.parent.page.findViewById(R.id.tw_error_refresh).setVisibility(8);
    this.parent.page.mHomeView.refresh();
  }
}
