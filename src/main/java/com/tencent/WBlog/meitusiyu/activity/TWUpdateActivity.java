/*
 * Offers an app update from the version-update response held by the app, downloads the APK, checks
 * it and hands it to the system package installer. handleIntent picks the operation from the
 * intent and showUpdateByApk builds the dialog, whose button listeners start the download through
 * downloadApk. The DownloadListener callbacks only post messages to mHandler, which drives
 * progress, checking and installing. A response with ret 2 is a forced update: it uses blocking
 * progress dialogs and resets the app after the installer starts. Otherwise progress goes to
 * notifications and the activity finishes while the file downloads. mApkPath and mUpdateInfo are
 * shared by every step, so they must be set by handleIntent/showUpdateByApk before any download or
 * check runs.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.FileUtils;
import com.tencent.jni.Md5Tools;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.http.util.DownloadListener;
import com.tencent.meitusiyu.http.util.FileDownloader;
import com.tencent.weibo.cannon.CheckWhisperVersionUpdateResponse;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class TWUpdateActivity extends BaseActivity implements
		DownloadListener {

	/**
	 * Intent extra naming the operation; a missing extra counts as OP_DO_NOTHING.
	 */
	public static final String KEY_OP = "_op";

	public static final int OP_UPDATE_BY_APK = 2;

	public static final int OP_DO_NOTHING = 3;

	/**
	 * Message codes posted to mHandler by the download callbacks and the check threads.
	 */
	static final int MSG_DOWNLOAD_STARTED = 0;

	static final int MSG_INIT_PROGRESS = 1;

	static final int MSG_UPDATE_PROGRESS = 2;

	static final int MSG_FINISH_TASK = 3;

	static final int DIFF_READY = 4;

	static final int DIFF_FAIL = 5;

	static final int APK_READY = 6;

	static final int APK_FAIL = 7;

	static final int UPDATE_FAIL = 8;


	ProgressDialog progressDialog;
	private ProgressDialog opDialog;

	private Dialog mDialog;

	boolean mForceUpdate = false;

	private CheckWhisperVersionUpdateResponse mUpdateInfo;

	private String mApkPath;

	private NotificationManager mNotificationManager;

	private TextView mNameTextView;

	private TextView mTimeTextView;

	private TextView mSizeTextView;

	private TextView mDesc;

	private CheckBox mNoUpDateCheckBox;

	/**
	 * Total size reported by onGetFileSize, truncated to int.
	 */
	int mTotalSize = 0;

	final Handler mHandler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	@Override
	public void handleIntent(Intent aIntent) {
		mUpdateInfo = ((MeitusiyuAppInterface) app).getVersionUpdate();
		// The two ifs below exclude each other, because the second also needs OP_UPDATE_BY_APK and
		// non-null info, so finishing needs no return.
		int op = aIntent.getIntExtra(KEY_OP, OP_DO_NOTHING);
		if (op == OP_DO_NOTHING || mUpdateInfo == null) {
			dismissProgress();
			finish();
		}
		if (op == OP_UPDATE_BY_APK && mUpdateInfo != null) {
			mForceUpdate = (mUpdateInfo.ret == 2 ? true : false);
			// showUpdateByApk replaces this with the "_.apk" name, and that later path is the one
			// the download and the checks use.
			mApkPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.md5
					+ ".apk";
			showUpdateByApk();
		}
	}

	private void showNoUpdate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String title = getString(R.string.nofind_update_title);

		builder.setTitle(title);
		builder.setMessage(R.string.unneed_update);
		builder.setPositiveButton(R.string.ok,
				new UpdateFinishClickListener(this));
		mDialog = builder.create();
		mDialog.setCancelable(false);
		mDialog.setOnDismissListener(new UpdateDismissFinishListener(this));
		mDialog.show();
	}

	private void showUpdateByApk() {

		// 如果有更新内容，显示更新对话框，否则提示无需更新
		if (mUpdateInfo != null && mUpdateInfo.ret != 0) {

			mForceUpdate = (mUpdateInfo.ret == 2 ? true : false);

			mApkPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.md5
					+ "_.apk";

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(R.layout.update_dialog_item,
					null);
			builder.setView(contentView);
			mNoUpDateCheckBox = (CheckBox) contentView
					.findViewById(R.id.no_update);
			// A forced update hides the skip checkbox and offers only upgrade or exit; an optional
			// one offers retry-style download or cancel.
			if (mForceUpdate) {
				mNoUpDateCheckBox.setVisibility(View.GONE);
				builder.setTitle(getString(R.string.dialog_content_update));
				builder.setPositiveButton(R.string.dialog_upgrade,
						new DownloadClickListener(this));
				builder.setNegativeButton(R.string.exit_app,
						new ForceExitClickListener(this));
			} else {
				mNoUpDateCheckBox.setVisibility(View.VISIBLE);
				builder.setTitle(getString(R.string.new_version_update));
				builder.setPositiveButton(R.string.dialog_upgrade,
						new DownloadRetryClickListener(this));
				builder.setNegativeButton(R.string.dialog_cancel,
						new CancelUpdateClickListener(this));
			}

			mNameTextView = (TextView) contentView
					.findViewById(R.id.update_name);
			if (TextUtils.isEmpty(mUpdateInfo.name)) {
				mNameTextView.setVisibility(View.GONE);
			} else {
				mNameTextView.setText(getString(R.string.new_version_name)
						+ mUpdateInfo.name);
			}

			mTimeTextView = (TextView) contentView
					.findViewById(R.id.update_time);
			mTimeTextView.setVisibility(View.GONE);
			mSizeTextView = (TextView) contentView
					.findViewById(R.id.update_size);
			mSizeTextView.setText(getString(R.string.new_version_size)
					+ mUpdateInfo.sizeDescription);

			mDesc = (TextView) contentView.findViewById(R.id.update_tips);
			if (!TextUtils.isEmpty(mUpdateInfo.description)) {
				mDesc.setText(mUpdateInfo.description);
			} else {
				mDesc.setVisibility(View.GONE);
			}
			mNoUpDateCheckBox = (CheckBox) contentView
					.findViewById(R.id.no_update);
			// The checkbox starts from flag bit 7 of the account's lastUpdateTime, read through
			// ConfigUtil.getFlag.
			mNoUpDateCheckBox.setChecked(ConfigUtil.getFlag(app
					.getAccountSettings().lastUpdateTime, 7));
			mNoUpDateCheckBox
					.setOnCheckedChangeListener(new AutoCheckToggleListener(this));

			mDialog = builder.create();
			// Not cancelable, so back cannot dismiss the dialog without choosing a button.
			mDialog.setCancelable(false);
			mDialog.show();
		} else {
			showNoUpdate();
		}

	}

	private void doUpdate() {
		// Checks run only when the file is already on disk; if it is missing the handler receives
		// APK_FAIL.
		if (!FileUtils.isSdCardMounted()) {
			Toast.makeText(this, R.string.pic_no_sdcard, 300).show();
			finish();
		} else if (isApkExist()) {
			showProgress(getString(R.string.validate_apk), null);
			new CheckApkThread(this).start();
		} else {
			mHandler.obtainMessage(APK_FAIL).sendToTarget();
		}
	}

	final void smartDownload() {
		downloadApk();
	}

	final void doApkUpdate() {
		showProgress(getString(R.string.validate_apk_after_download), null);
		// Checking reads the whole file for the MD5, so it runs on a thread behind a progress
		// indicator.
		new ApkReadyCheckThread(this).start();
	}

	private boolean isApkExist() {
		File apkFile = new File(mApkPath);
		return apkFile.exists();
	}

	// 安装包校验：是否为有效安装包，以及大小和md5的校验
	final boolean checkApk() {
		boolean ret = true;
		File apkFile = new File(mApkPath);
		if (!FileUtils.isValidApk(this, mApkPath)) {
			ret = false;
		} else if (!isSignedAsInstalledApp()) {
			ret = false;
		} else if (TextUtils.isEmpty(mUpdateInfo.md5)) {
			if (!(apkFile.length() == mUpdateInfo.size)) {
				ret = false;
			}
		} else {
			String md5Str = Md5Tools.getFileMd5(mApkPath);
			if (!(apkFile.length() == mUpdateInfo.size && md5Str
					.equalsIgnoreCase(mUpdateInfo.md5))) {
				ret = false;
			}
		}
		return ret;
	}

	// 安装包须与当前应用同包名、同签名
	private boolean isSignedAsInstalledApp() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(mApkPath,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null
					|| !getPackageName().equals(archive.packageName)
					|| archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	final boolean isApkReady() {
		return isApkExist() && checkApk();
	}

	final void downloadApk() {
		download(mUpdateInfo.url, mApkPath);
	}

	final void forceExit() {
		app.reset();
	}

	final void installApk() {
		if (mForceUpdate) {
			if (opDialog != null) {
				opDialog.dismiss();
			}
		} else {
			cancelNotify();
		}
		File file = new File(mApkPath);
		Intent intent = new Intent();
		// NEW_TASK lets the installer run in its own task, apart from this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		// A forced update resets the app after the installer starts.
		if (mForceUpdate)
			forceExit();
	}

	private void download(String url, String path) {
		// A second request for a URL that is already downloading is ignored, so repeated taps
		// start no parallel transfers.
		if (FileDownloader.isDownloading(url)) {
			return;
		}
		app.getAccountSettings().updateStatus = 3;
		File tmpFile = new File(path);
		// Resumes from the length of a partial file. If that length already equals the expected
		// size, onSucc runs at once and nothing is fetched.
		long startPos = 0;
		if (tmpFile.exists()) {
			startPos = tmpFile.length();
		}

		if (startPos == mUpdateInfo.size) {
			onSucc(mUpdateInfo.url);
		} else {
			FileDownloader.download(url, path, startPos, this, 3, 5000);

			if (mForceUpdate) {
				progressDialog = new ProgressDialog(this);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setTitle(getString(R.string.update_tip));
				progressDialog.setMessage(getString(R.string.forceupdate_forwait));
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.setMax(0);
				// Starting percentage of the resumed part, e.g. 2500 of 10000 bytes gives 25.
				progressDialog
						.setProgress((int) ((startPos * 100) / mUpdateInfo.size));
				progressDialog.incrementProgressBy(1);
				progressDialog.show();
			} else {
				showProgressNotify(0, getString(R.string.begin_download), null);
				// The optional path finishes the activity right away; download callbacks still
				// come to this listener object.
				finish();
			}
		}
	}

	@Override
	public void onGetFileSize(String aKey, long size) {
		mTotalSize = (int) size;
		mHandler.obtainMessage(MSG_INIT_PROGRESS).sendToTarget();
	}

	private void showProgress(String aTicker, Intent intent) {

		if (mForceUpdate) {
			if (opDialog != null) {
				opDialog.dismiss();
				opDialog = null;
			}
			// Replaces any earlier indeterminate dialog, so only one is open at a time.
			opDialog = ProgressDialog.show(this, null, aTicker, true, false);
		} else {
			if (intent == null) {
				// By default, tapping the notification reopens this activity with OP_DO_NOTHING,
				// which handleIntent answers by finishing.
				intent = new Intent(this, TWUpdateActivity.class);
				intent.putExtra(KEY_OP, OP_DO_NOTHING);
			}
			PendingIntent pi = PendingIntent
					.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			Notification notif = new Notification.Builder(this)
					.setSmallIcon(R.drawable.icon_status).setTicker(aTicker)
					.setWhen(System.currentTimeMillis()).setContentTitle(aTicker)
					.setContentText(aTicker).setContentIntent(pi).build();
			mNotificationManager.notify(
					(int) System.currentTimeMillis() % 100, notif);
		}

	}

	final void dismissProgress() {
		if (mForceUpdate) {
			if (opDialog != null) {
				opDialog.dismiss();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else {
			cancelNotify();
		}
	}

	final void showProgressNotify(int aProgress, String aTicker,
			Intent intent) {
		if (intent == null) {
			intent = new Intent(this, TWUpdateActivity.class);
			intent.putExtra(KEY_OP, OP_DO_NOTHING);
		}
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setProgress(100, aProgress, false);
		builder.setSmallIcon(R.drawable.icon_status);
		builder.setContentIntent(pi);
		builder.setTicker(aTicker);
		builder.setContentTitle(getResources().getText(R.string.downloading));
		builder.setContentText(aProgress + "%");
		// Will display the notification in the notification bar
		mNotificationManager.notify(45487984, builder.build());
	}

	final void cancelNotify() {
		// cancelAll removes every notification this app posted, not only the progress one.
		mNotificationManager.cancelAll();
	}

	final void onUpdateFail() {
		// Records status 2 in the account settings before telling the user.
		app.getAccountSettings().updateStatus = 2;
		if (mForceUpdate) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.update_tip);
			builder.setMessage(R.string.update_fail);
			builder.setPositiveButton(R.string.ok,
					new FinishOrForceExitClickListener(this));
			mDialog = builder.create();
			mDialog.setCancelable(false);
			mDialog.setOnDismissListener(new UpdateDialogDismissListener(this));
			mDialog.show();
		} else {
			Intent intent = new Intent(this, TWUpdateActivity.class);
			intent.putExtra(KEY_OP, OP_DO_NOTHING);
			showProgress(getString(R.string.update_fail), intent);
		}
	}

	public void onCancel(String aKey) {
	}

	@Override
	public void onFail(String aKey) {
		// Cancels the transfer for the key first, then posts the result so mHandler does the
		// dialog and install work.
		FileDownloader.cancel(aKey);
		mHandler.obtainMessage(UPDATE_FAIL).sendToTarget();
	}

	@Override
	public void onReceived(String aKey, long aReceivedSize) {
		// The received byte count goes in arg1 as an int, with the key as obj.
		mHandler.obtainMessage(MSG_UPDATE_PROGRESS, (int) aReceivedSize, 0,
				aKey).sendToTarget();
	}

	@Override
	public void onStarted(String aKey) {
		mHandler.obtainMessage(MSG_DOWNLOAD_STARTED).sendToTarget();
	}

	@Override
	public void onSucc(String aKey) {
		FileDownloader.cancel(aKey);
		mHandler.obtainMessage(MSG_FINISH_TASK, aKey).sendToTarget();
	}
	
}
