package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.http.util.DownloadCallback;
import com.tencent.meitusiyu.http.util.HttpUtil;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads fileUrl into fileSaveTo and reports on "mission_download_file": progress as
 * bytesReceived / totalBytesToReceive with errorCode 0, the end with fileSaveTo as well, a
 * failure with HttpUtil's error code (114 once cancelled). Named by its URL, so
 * mission_terminator with that URL cancels it.
 */
public class FileDownloadTask extends Mission implements DownloadCallback {

    private String fileUrl;
    private int bufSize;
    private String fileSaveTo;
    private int tag;
    private volatile boolean cancelled = false;
    private long totalBytes;

    public FileDownloadTask(Intent intent) {
        this.fileUrl = intent.getStringExtra("fileUrl");
        this.bufSize = intent.getIntExtra("bufSize", 2048);
        this.fileSaveTo = intent.getStringExtra("fileSaveTo");
        this.tag = intent.getIntExtra("tag", -1);
    }

    @Override
    public String getMissionName() {
        return fileUrl;
    }

    @Override
    public void onReset() {
        cancelled = true;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        HttpUtil.download(fileUrl, this, bufSize);
    }

    private Intent newIntent(int errorCode) {
        Intent intent = new Intent("mission_download_file");
        intent.putExtra("tag", tag);
        intent.putExtra("errorCode", errorCode);
        return intent;
    }

    @Override
    public void onError(int status) {
        MissionUtil.sendLocalBroadcast(newIntent(status));
    }

    @Override
    public void onProgress(long totalLength, long contentLength) {
        totalBytes = contentLength;
        Intent intent = newIntent(0);
        intent.putExtra("bytesReceived", totalLength);
        intent.putExtra("totalBytesToReceive", contentLength);
        MissionUtil.sendLocalBroadcast(intent);
    }

    @Override
    public void onData(byte[] data) {
        try {
            File file = new File(fileSaveTo);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.error("MissionFileDownload failed to save " + fileSaveTo, e);
            onError(113);
            return;
        }
        Intent intent = newIntent(0);
        intent.putExtra("bytesReceived", (long) data.length);
        intent.putExtra("totalBytesToReceive", totalBytes > 0 ? totalBytes : data.length);
        intent.putExtra("fileSaveTo", fileSaveTo);
        MissionUtil.sendLocalBroadcast(intent);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
