/*
 * Click handler for the code tip: it opens TWSettingActivity with the boolean extra "fauseSecCode"
 * set to true, then hides the tip view it was built with.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;

class CodeTipsClickListener
  implements View.OnClickListener
{
  final CodeTipsShower parent;
  final View view;

  CodeTipsClickListener(CodeTipsShower paramCodeTipsShower, View paramView)
  {
    this.parent = paramCodeTipsShower;
    this.view = paramView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(paramView.getContext(), TWSettingActivity.class);
    localIntent.putExtra("fauseSecCode", true);
    paramView.getContext().startActivity(localIntent);
    // 8 is View.GONE, so the tip also stops taking layout space.
    this.view.setVisibility(8);
  }
}
