/*
 * Lets the user switch four notification flags (messages, comments, likes, nearby) stored in the
 * shared AccountSettings. Each click handler flips its flag in memory and sets its checkbox from
 * the new value. Nothing is persisted until onStop calls save once, which writes every toggle made
 * while the screen was open.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.meitusiyu.R;

public class TWSettingNotifyActivity extends BaseActivity
{
  private CheckBox chat;
  private CheckBox comment;
  private CheckBox prize;
  private CheckBox around;

  /**
   * Each checkbox starts from its stored flag; the prize box mirrors notifyLike.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tw_activity_setting_notify);

    setTitleName(getResources().getString(R.string.tw_setting_notify_title));

    this.chat = ((CheckBox)findViewById(R.id.tw_setting_notify_chat));
    this.chat.setChecked(this.app.getAccountSettings().notifyMessage);

    this.comment = ((CheckBox)findViewById(R.id.tw_setting_notify_comment));
    this.comment.setChecked(this.app.getAccountSettings().notifyComment);

    this.prize = ((CheckBox)findViewById(R.id.tw_setting_notify_prize));
    this.prize.setChecked(this.app.getAccountSettings().notifyLike);

    this.around = ((CheckBox)findViewById(R.id.tw_setting_notify_around));
    this.around.setChecked(this.app.getAccountSettings().notifyNearby);
  }

  @Override
  public void onClickTitleLeft(View view)
  {
    super.onClickTitleLeft(view);

    finish();
  }

  /**
   * The checkbox is set from the flipped value, not its own click state, so the view always
   * matches the setting.
   */
  public void onClickMessage(View v)
  {
    boolean isChatOn = this.app.getAccountSettings().notifyMessage;
    this.app.getAccountSettings().notifyMessage = (!isChatOn);
    this.chat.setChecked(!isChatOn);
  }

  public void onClickComment(View v)
  {
    boolean isCommentOn = this.app.getAccountSettings().notifyComment;
    this.app.getAccountSettings().notifyComment = (!isCommentOn);
    this.comment.setChecked(!isCommentOn);
  }

  public void onClickLike(View v)
  {
    boolean isPrizeOn = this.app.getAccountSettings().notifyLike;
    this.app.getAccountSettings().notifyLike = (!isPrizeOn);
    this.prize.setChecked(!isPrizeOn);
  }

  public void onClickNearby(View v)
  {
    boolean isNearbyOn = this.app.getAccountSettings().notifyNearby;
    this.app.getAccountSettings().notifyNearby = (!isNearbyOn);
    this.around.setChecked(!isNearbyOn);
  }

  /**
   * Leaving the screen, whether to a child screen or by finishing, saves all pending toggles in
   * one call.
   */
  @Override
  protected void onStop()
  {
    super.onStop();

    this.app.getAccountSettings().save();
  }
}
