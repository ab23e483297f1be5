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

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tw_activity_setting_notify);

    setTitleName(getResources().getString(R.string.tw_setting_notify_title));

    this.chat = ((CheckBox)findViewById(R.id.tw_setting_notify_chat));
    // Each checkbox starts from the stored setting so the screen matches what onStop will save.
    this.chat.setChecked(this.app.getSettings().notifyChat);

    this.comment = ((CheckBox)findViewById(R.id.tw_setting_notify_comment));
    this.comment.setChecked(this.app.getSettings().notifyComment);

    this.prize = ((CheckBox)findViewById(R.id.tw_setting_notify_prize));
    this.prize.setChecked(this.app.getSettings().notifyPrize);

    this.around = ((CheckBox)findViewById(R.id.tw_setting_notify_around));
    this.around.setChecked(this.app.getSettings().notifyAround);
  }

  @Override
  public void onClickTitleLeft(View view)
  {
    super.onClickTitleLeft(view);

    finish();
  }

  public void onClickMessage(View v)
  {
    // Each toggle flips the in-memory setting and the checkbox together; nothing is written until
    // onStop.
    boolean isChatOn = this.app.getSettings().notifyChat;
    this.app.getSettings().notifyChat = (!isChatOn);
    this.chat.setChecked(!isChatOn);
  }

  public void onClickComment(View v)
  {
    boolean isCommentOn = this.app.getSettings().notifyComment;
    this.app.getSettings().notifyComment = (!isCommentOn);
    this.comment.setChecked(!isCommentOn);
  }

  public void onClickLike(View v)
  {
    boolean isPrizeOn = this.app.getSettings().notifyPrize;
    this.app.getSettings().notifyPrize = (!isPrizeOn);
    this.prize.setChecked(!isPrizeOn);
  }

  public void onClickNearby(View v)
  {
    boolean isNearbyOn = this.app.getSettings().notifyAround;
    this.app.getSettings().notifyAround = (!isNearbyOn);
    this.around.setChecked(!isNearbyOn);
  }

  @Override
  protected void onStop()
  {
    super.onStop();

    // Every toggle made on this page is persisted here in one save, so changes are lost only if
    // the activity never reaches onStop.
    this.app.getSettings().save();
  }
}
