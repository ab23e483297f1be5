/*
 * Font picker with three WhisperFontView items: one built in and always available, and two fetched
 * from AppConfig.fontServer. Clicking a downloaded item selects it alone and passes its local file
 * path to the StringCallback; the built-in item passes an empty path. Clicking a missing font asks
 * for confirmation through a dialog, and clicking one that is downloading cancels it. Downloads
 * and cancellations go as intents to the application's WhisperActivityHost. A local receiver,
 * registered at construction, listens for download broadcasts until release() unregisters it and
 * stops both downloads.
 */
package com.tencent.meitusiyu.activity.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConfig;

import java.io.File;

/**
 * 文件描述：meitusiyu字体设置界面
 */
public class WhisperFontSetView extends LinearLayout {

    private static String logTag = "MeitusiyuFontSetView";

    private WhisperFontView heitiFontView;
    private WhisperFontView katongFontView;
    private WhisperFontView zaozigongfangFontView;
    ViewGroup rootLayout;

    /**
     * Receives a local font file path, or an empty string for the built-in font.
     */
    private StringCallback listener;

    /** The fonts to download, on the font server (AppConfig.fontServer). */
    private final String katongFontUrl = AppConfig.fontServer + "microblog/client/FZKATJW.TTF";
    private final String zaozigongfangFontUrl = AppConfig.fontServer + "microblog/client/RTWSYueGoG0v1-Regular.ttf";

    /**
     * One listener is shared by all three items; onFontClicked tells them apart by identity.
     */
    public View.OnClickListener fontClickListener = new FontItemClickListener(this);

    /**
     * Listens on the same action name that startDownload sends, "mission_download_file".
     */
    private BroadcastReceiver downloadReceiver = new DownloadProgressReceiver(this);

    public WhisperFontSetView(Context context) {
        super(context);
        initViews();
    }

    public WhisperFontSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tw_whisper_font_set_view, this, true);
        rootLayout = (ViewGroup) findViewById(R.id.tw_whisper_font_root_layout);
        heitiFontView = (WhisperFontView) findViewById(R.id.tw_whisper_font1_view);
        katongFontView = (WhisperFontView) findViewById(R.id.tw_whisper_font2_view);
        zaozigongfangFontView = (WhisperFontView) findViewById(R.id.tw_whisper_font3_view);
        heitiFontView.setPressResId(R.drawable.tw_heiti_press);
        heitiFontView.setNormalResId(R.drawable.tw_heiti_nor);
        // Marked downloaded first because WhisperFontView.setSelected ignores calls while the item
        // is not downloaded.
        heitiFontView.setDownloaded(true);
        heitiFontView.setSelected(true);
        heitiFontView.setOnClickListener(fontClickListener);
        // Tags 0, 1 and 2 identify the items. startDownload sends the tag with the download
        // intent.
        heitiFontView.setTag(0);
        katongFontView.setFreeResId(R.drawable.tw_katong_free);
        katongFontView.setPressResId(R.drawable.tw_katong_press);
        katongFontView.setNormalResId(R.drawable.tw_katong_nor);
        // Download state comes from whether the file derived from the URL already exists locally.
        katongFontView.setDownloaded(fontFileExists(katongFontUrl));
        katongFontView.setOnClickListener(fontClickListener);
        katongFontView.setTag(1);
        zaozigongfangFontView.setFreeResId(R.drawable.tw_zaozigongfang_free);
        zaozigongfangFontView.setPressResId(R.drawable.tw_zaozigongfang_press);
        zaozigongfangFontView.setNormalResId(R.drawable.tw_zaozigongfang_nor);
        zaozigongfangFontView.setDownloaded(fontFileExists(zaozigongfangFontUrl));
        zaozigongfangFontView.setOnClickListener(fontClickListener);
        zaozigongfangFontView.setTag(2);

        IntentFilter filter = new IntentFilter();
        filter.addAction("mission_download_file");
        // Registration happens in every constructor path, so each instance needs a matching
        // release() call.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);
    }

    public void terminateMission(String fileUrl) {
        // Requires the application to be a CommonApplication whose host is a WhisperActivityHost;
        // otherwise the casts throw ClassCastException.
        WhisperActivityHost meitusiyuActivityHost = (WhisperActivityHost) ((CommonApplication) getContext().getApplicationContext()).getActivityHost();
        Intent intent = new Intent("mission_terminator");
        // A mission is identified by its file URL, the same value startDownload puts under
        // "fileUrl".
        intent.putExtra("terminatedMissionName", fileUrl);
        meitusiyuActivityHost.handleIntent(intent);
    }

    public void release() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        terminateMission(katongFontUrl);
        terminateMission(zaozigongfangFontUrl);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    /**
     * 本地ttf文件名取下载url最后一个'/'之后的部分。
     */
    private String getFontFilePath(String fullFontUrl) {
        // The same URL always maps to the same path, which links download target, existence check
        // and callback value. Example: ".../client/FZKATJW.TTF" becomes FONT_DIR + "FZKATJW.TTF".
        // A URL without '/' yields FONT_DIR alone, and an empty or null URL yields "".
        String path = "";
        if (!TextUtils.isEmpty(fullFontUrl)) {
            int i = fullFontUrl.lastIndexOf('/');
            String fontFileName = "";
            if (i > -1) {
                fontFileName = fullFontUrl.substring(i + 1, fullFontUrl.length());
            }
            path = AppConfig.FONT_DIR + fontFileName;
        }
        return path;
    }

    private boolean fontFileExists(String fullFontUrl) {
        File file = new File(getFontFilePath(fullFontUrl));
        return file.exists();
    }

    private void notifyListener(String value) {
        if (listener != null) {
            // The URL is turned into a local path before the callback sees it.
            listener.accept(getFontFilePath(value));
        }
    }

    /**
     * 开始下载
     */
    final void startDownload(WhisperFontView fontView, String fileUrl) {
        WhisperActivityHost meitusiyuActivityHost = (WhisperActivityHost) ((CommonApplication) getContext().getApplicationContext()).getActivityHost();
        // The bar's maximum starts at 0 until progress broadcasts arrive.
        fontView.setProgressMax(0);
        fontView.setProgress(0);
        fontView.setDownloading(true);
        Intent intent = new Intent("mission_download_file");
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("bufSize", 10240);
        intent.putExtra("fileSaveTo", getFontFilePath(fileUrl));
        // The cast needs the tag to be an Integer; initViews sets one on each item.
        intent.putExtra("tag", (Integer) fontView.getTag());
        meitusiyuActivityHost.handleIntent(intent);
    }

    final void onFontClicked(WhisperFontView fontView) {
        if (fontView == heitiFontView) {
            if (heitiFontView.isDownloaded()) {// 已经下载了
                heitiFontView.setSelected(true);
                katongFontView.setSelected(false);
                zaozigongfangFontView.setSelected(false);
                notifyListener("");// 黑体返回空路径
            } else {// 未下载
                showDownloadDialog(fontView, "", 0);
            }
        } else if (fontView == katongFontView) {
            // 已经下载了
            if (katongFontView.isDownloaded()) {
                heitiFontView.setSelected(false);
                katongFontView.setSelected(true);
                zaozigongfangFontView.setSelected(false);
                notifyListener(katongFontUrl);
            } else {// 未下载
                // 正在下载则取消下载
                if (fontView.isDownloading()) {
                    // setDownloaded(false) also clears the downloading flag and hides the progress
                    // bar, so the item looks undownloaded before the mission is stopped.
                    fontView.setDownloaded(false);
                    terminateMission(katongFontUrl);
                } else {
                    // The third argument is formatted into the dialog message.
                    showDownloadDialog(fontView, katongFontUrl, 2.72f);
                }
            }
        } else if (fontView == zaozigongfangFontView) {
            // 已经下载了
            if (zaozigongfangFontView.isDownloaded()) {
                heitiFontView.setSelected(false);
                katongFontView.setSelected(false);
                zaozigongfangFontView.setSelected(true);
                notifyListener(zaozigongfangFontUrl);
            } else {// 未下载
                if (fontView.isDownloading()) {
                    fontView.setDownloaded(false);
                    terminateMission(zaozigongfangFontUrl);
                } else {
                    showDownloadDialog(fontView, zaozigongfangFontUrl, 1.88f);
                }
            }
        }
    }

    final void showDownloadFailedToast() {
        Toast toast = Toast.makeText(getContext(), getResources().getString(
                        R.string.tw_write_font_fail_dialog_msg),
                Toast.LENGTH_SHORT);
        // Both toasts are centered vertically on screen.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    final void showDownloadSuccessToast() {
        Toast toast = Toast.makeText(getContext(), getResources().getString(
                        R.string.tw_write_font_success_dialog_msg),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * 手写体下载提示
     */
    private void showDownloadDialog(final WhisperFontView fontView, final String fullFontUrl, float totalSize) {
        // Confirming hands the item and URL to FontApplyListener; declining goes to
        // DialogDismissListener. totalSize fills the placeholder in the message string.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        builder.setMessage(String.format(getResources().getString(
                R.string.tw_write_font_download_dialog_msg), totalSize));

        builder.setPositiveButton(R.string.tw_write_font_download_dialog_left_btn,
                new FontApplyListener(this, fontView, fullFontUrl));
        builder.setNegativeButton(R.string.tw_write_location_delete_dialog_right_btn,
                new DialogDismissListener(this));
        builder.show();
    }
}
