/*
 * Uploads a picture, then posts a whisper that refers to it, keeping a placeholder record of the
 * post in the local whisper store while the work runs. execute saves the placeholder with state 1,
 * uploads the file bytes with their MD5 digest, then posts the content with the returned picture
 * URL and the same digest. A post the server accepts removes the placeholder and the picture file,
 * and any failure rewrites the placeholder with state 2. Each path sends one broadcast carrying
 * ret and errorstring, except the parameter check, which throws before anything is saved.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.util.Logger;
import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.logreport.BossLog;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.PostWhisperResponse;
import com.tencent.weibo.cannon.UploadPicResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PostWhisperMission extends Mission {

    private static final byte PHASE_NONE = 0;

    private static final byte PHASE_UPLOAD = 1;

    private static final byte PHASE_POST = 2;

    private static final byte PHASE_DONE = 3;

    public static final String KEY_WID = "wid";

    public static final String KEY_PIC_PATH = "picPath";

    public static final String KEY_FILTER = "filter";

    public static final String KEY_OP_TYPE = "opType";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_LBS_LOC = "lbsLoc";

    public static final String KEY_FIXED_LBS_DATA = "fixedLbsData";

    public static final String KEY_NICKNAME = "sNickname";

    public static final String KEY_RET = "ret";

    public static final String KEY_ERROR_STRING = "errorstring";

    public static final byte OP_TYPE_1 = 1;

    /**
     * Default opType when the launching Intent has none; opType is passed only to uploadPic.
     */
    public static final byte OP_TYPE_2 = 2;

    public static final byte OP_TYPE_3 = 3;

    /**
     * Reported as ret whenever the upload step or the post call throws.
     */
    public static final int RET_CODE_1 = 1;

    public static final int RET_CODE_2 = 2;

    public static final int RET_CODE_3 = 3;

    public static final int RET_CODE_4 = 4;

    public static final int RET_CODE_5 = 5;

    public static final int RET_CODE_6 = 6;

    public static final int RET_CODE_7 = 7;

    public static final int RET_CODE_8 = 8;

    public static final int RET_CODE_9 = 9;

    public static final int RET_CODE_10 = 10;

    public static final int RET_CODE_11 = 11;

    public static final int RET_CODE_12 = 12;

    public static final int RET_CODE_13 = 13;

    public static final int RET_CODE_25 = 25;

    public static final int RET_CODE_0 = 0;

    public static final int RET_CODE_NEG1 = -1;

    public static final int RET_CODE_NEG4 = -4;

    /**
     * 0 means no id was supplied, so buildBean uses the current time in milliseconds as the
     * placeholder id.
     */
    private long wid = 0;

    private String picPath;

    private String filter;

    private byte opType;

    private String content;

    private LbsLocation lbsLoc;

    /**
     * Sent to the server and also stored in the placeholder; null is stored as an empty array.
     */
    private byte[] fixedLbsData;

    private String nickname;


    public PostWhisperMission(Intent intent) {
        this.picPath = intent.getStringExtra(KEY_PIC_PATH);
        this.filter = intent.getStringExtra(KEY_FILTER);
        // A null filter or nickname becomes an empty string, so the upload and post calls get a
        // string for each.
        this.filter = this.filter == null ? "" : this.filter;
        this.opType = intent.getByteExtra(KEY_OP_TYPE, OP_TYPE_2);
        this.content = intent.getStringExtra(KEY_CONTENT);
        this.nickname = intent.getStringExtra(KEY_NICKNAME);
        this.nickname = nickname == null ? "" : this.nickname;
        this.fixedLbsData = intent.getByteArrayExtra(KEY_FIXED_LBS_DATA);
        this.lbsLoc = (LbsLocation) intent
                .getSerializableExtra(KEY_LBS_LOC);
        this.wid = intent.getLongExtra(KEY_WID, 0l);
    }

    /**
     * The buffer is sized from File.length, which is 0 for a missing file. An exception during the
     * read is rethrown as a RuntimeException.
     */
    private byte[] readFileBytes(String path) {
        byte buffer[] = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            buffer = new byte[(int) file.length()];
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * The placeholder stores the picture path in thumbUrl, the text content in localPath, the
     * account userName in url and the account sex, narrowed to byte, in kind. A single clock
     * reading feeds both timestamp and, when wid is 0, imageId.
     */
    private WhisperImageBean buildBean() {
        WhisperImageBean bean = new WhisperImageBean();
        long now = System.currentTimeMillis();
        bean.imageId = wid == 0 ? now : wid;
        bean.md5 = "";
        bean.thumbUrl = picPath;
        bean.kind = (byte) missionContext.getAccountMgr().sex;
        bean.localPath = content;
        bean.url = missionContext.getAccountMgr().userName;
        bean.timestamp = now;
        bean.state = 0;
        if (fixedLbsData != null) {
            bean.rawData = fixedLbsData;
        } else {
            bean.rawData = new byte[0];
        }
        bean.extraInfo = "";
        return bean;
    }

    private void saveLocal(WhisperImageBean bean) {
        missionContext.getWhisperStore().save(missionContext.getAccountMgr().userId, bean);
    }

    private void deleteLocal(long imageId) {
        missionContext.getWhisperStore().delete(missionContext.getAccountMgr().userId,
                imageId);
    }

    /**
     * Deletes the source picture; called only after a post result of 0 or 5.
     */
    private void deletePicFile() {
        File file = new File(picPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void execute() {
        if (TextUtils.isEmpty(picPath) || content == null) {
            // The Exception is checked but execute declares none; sneakyThrow lets it escape
            // anyway, before any placeholder is saved.
            throw PostWhisperMission.<RuntimeException>sneakyThrow(new Exception(
                    "Post whisper parameter error."));
        }
        Intent intent = new Intent("mission_post_meitusiyu");
        WhisperImageBean tempBean = buildBean();
        // The placeholder is saved with state 1 before any network work, so the record exists
        // while the upload runs.
        tempBean.state = 1;
        saveLocal(tempBean);
        String md5 = null;
        String picUrl = null;
        UploadPicResponse puResponse;
        try {
            byte[] bytes = readFileBytes(picPath);
            // The same digest is sent with the upload and again with the post.
            md5 = Md5Digest.md5Hex(bytes);
            puResponse = ProtocalManager.uploadPic(missionContext.getAccountMgr(), bytes,
                    md5, filter, opType, new UploadProgressListener(this));
            if (Logger.isEnabled())
                Logger.log("PostSiyu after upload pic get resp ret: "
                        + puResponse.ret + " url: " + puResponse.picUrl);
            intent.putExtra("ret", puResponse.ret);
            intent.putExtra("errorstring", puResponse.errorString);
            // A non-zero upload result is broadcast first, then the placeholder is marked failed
            // and a report entry is queued; the post step is skipped.
            if (puResponse.ret != 0) {
                MissionUtil.sendLocalBroadcast(intent);
                tempBean.state = 2;
                saveLocal(tempBean);
                BossLog postLog = new BossLog();
                postLog.op = 6001;
                missionContext.getReporter().addLog(postLog);
                return;
            } else {
                picUrl = puResponse.picUrl;
            }
        } catch (Exception e1) {
            intent.putExtra("ret", RET_CODE_1);
            intent.putExtra("errorstring", "");
            MissionUtil.sendLocalBroadcast(intent);
            tempBean.state = 2;
            saveLocal(tempBean);
            return;
        }

        try {
            PostWhisperResponse response = ProtocalManager.postMsg(
                    missionContext.getAccountMgr(), content, picUrl, md5, filter,
                    fixedLbsData, lbsLoc, nickname);
            intent.putExtra("ret", response.retCode);
            intent.putExtra("errorstring", response.errMsg);
            switch (response.retCode) {
                // Only 0 and 5 remove the placeholder and the source picture file. Other codes
                // mark the placeholder as failed (state 2).
                case RET_CODE_0:
                case RET_CODE_5: {
                    deleteLocal(tempBean.imageId);
                    deletePicFile();
                    break;
                }
                default:
                    tempBean.state = 2;
                    saveLocal(tempBean);
                    break;
            }
            if (Logger.isEnabled()) {
                Logger.log("MissionPostSiyu  success get response: " + response);
            }

        } catch (Exception e) {
            // A thrown post also leaves the placeholder in state 2; handleError receives the
            // exception and the single broadcast below still goes out.
            intent.putExtra("ret", RET_CODE_1);
            intent.putExtra("errorstring", "");
            tempBean.state = 2;
            saveLocal(tempBean);
            handleError(e);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

    @Override
    public void cleanup() {

    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets a caller write throw so the compiler treats the
        // branch as ending.
        throw (T) thrown;
    }

}
