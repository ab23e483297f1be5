/*
 * Drives the password dialog's keypad flow. Each time the field holds exactly four characters, the
 * entry is hashed with Md5Digest.md5Hex16 and handled by the dialog's action and step counters.
 * Create and modify both need the new code twice and pass the matching hash to createPassword.
 * Verify compares the hash with the stored settings password before it calls verifyPassword.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.R;

class PassWordTextWatcher
  implements TextWatcher
{
  final PassWordDialog dialog;

  PassWordTextWatcher(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // act only once the four-digit code is complete
    if (4 == paramEditable.length())
    {
      // Only the hash is compared and kept, so the stored account password must be in the same
      // hashed form for the checks below to match.
      String str = Md5Digest.md5Hex16(paramEditable.toString());
      switch (this.dialog.action)
      {
      case STATE_NEW_PASSWORD:
        // Example: entering 1234 at step 1 stores its hash, clears the field and moves to step 2;
        // entering 1234 again matches and calls createPassword, while 1235 resets to step 1 with a
        // toast.
        if (this.dialog.newPasswordStep == 1)
        {
          this.dialog.firstPassword = str;
          this.dialog.clearInput();
          this.dialog.tipsText.setText(this.dialog.confirmPasswordTip);
          this.dialog.newPasswordStep = 2;
          break;
        }
        if (this.dialog.newPasswordStep == 2)
        {
          this.dialog.secondPassword = str;
          if (this.dialog.firstPassword.equals(this.dialog.secondPassword))
          {
            this.dialog.createPassword(str);
            break;
          }
          this.dialog.newPasswordStep = 1;
          this.dialog.firstPassword = "";
          this.dialog.secondPassword = "";
          this.dialog.clearInput();
          this.dialog.tipsText.setText(this.dialog.inputPasswordTip);
          this.dialog.showToast(this.dialog.context.getString(R.string.tw_setting_modify_password_diffrent_password));
        }
        break;
      case STATE_MODIFY_PASSSWORD:
        // Modify steps: 1 checks the old code against the stored password, 2 takes the new code, 3
        // confirms it; a wrong old code stays at step 1.
        if (1 == this.dialog.modifyStep)
        {
          if (str.equals(this.dialog.app.getAccountSettings().password))
          {
            this.dialog.modifyStep = 2;
            this.dialog.tipsText.setText(this.dialog.inputNewPasswordTip);
            this.dialog.clearInput();
            break;
          }
          this.dialog.clearInput();
          this.dialog.showToast(this.dialog.context.getString(R.string.tw_setting_modify_wrong_password));
          break;
        }
        if (2 == this.dialog.modifyStep)
        {
          this.dialog.firstNewPassword = str;
          this.dialog.modifyStep = 3;
          this.dialog.tipsText.setText(this.dialog.confirmPasswordTip);
          this.dialog.clearInput();
          break;
        }
        if (3 == this.dialog.modifyStep)
        {
          this.dialog.secondNewPassword = str;
          if (this.dialog.secondNewPassword.equals(this.dialog.firstNewPassword))
          {
            this.dialog.createPassword(str);
            break;
          }
          // A mismatch goes back to step 2, so the old code need not be entered again.
          this.dialog.modifyStep = 2;
          this.dialog.tipsText.setText(this.dialog.inputNewPasswordTip);
          this.dialog.clearInput();
          this.dialog.showToast(this.dialog.context.getResources().getString(R.string.tw_setting_modify_password_diffrent_password));
        }
        break;
      // Clear mode only resets the tip text here; the entered characters are not cleared.
      case STATE_CLEAR_PASSWORD:
        this.dialog.tipsText.setText(this.dialog.inputPasswordTip);
        break;
      case STATE_VERIFY_PASSWORD:
        // The local comparison gates the call, so verifyPassword only receives a hash that already
        // matches the stored one.
        if (str.equals(this.dialog.app.getAccountSettings().password))
        {
          this.dialog.verifyPassword(str);
          break;
        }
        this.dialog.clearInput();
        this.dialog.showToast("密码错误");
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // mask the typed characters with an image
    ImageSpan localImageSpan = new ImageSpan(this.dialog.context, this.dialog.numIcon);
    // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the span runs from the change start to the end
    // of the text, and a new span is added on every change.
    this.dialog.passwordEdit.getEditableText().setSpan(localImageSpan, paramInt1, paramCharSequence.length(), 33);
  }
}
