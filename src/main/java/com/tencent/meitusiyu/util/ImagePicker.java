/*
 * Starts the activities that supply a picture: the camera writing to a given file, the gallery
 * picker, the photo process screen and the guide screen. Each camera and gallery launch uses its
 * own request code, so the caller's onActivityResult can tell the results apart. The photo screens
 * take a request code from the caller instead.
 */
package com.tencent.meitusiyu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.WBlog.meitusiyu.activity.GuideActivity;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.FileUtils;
import com.tencent.common.util.TextLengthUtil;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.imageviewer.activity.PhotoProcessActivity;
import com.tencent.meitusiyu.R;

import java.io.File;

public class ImagePicker
{
    private static final int IMAGE_CAPTURE = 1000;
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int IMAGE_CAPTURE_REQUEST = 1002;
    private static final int PICK_IMAGE_FROM_GALLERY = 1003;

    /**
     * The camera writes its result to targetFile through a file Uri rather than returning it in
     * the result intent.
     */
    private Intent buildCaptureIntent(File targetFile)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        return intent;
    }

    public void startImageCapture(Activity activity, File targetFile)
    {
        activity.startActivityForResult(buildCaptureIntent(targetFile), IMAGE_CAPTURE);
    }

    /**
     * Same capture as startImageCapture; only the request code differs.
     */
    public void startImageCaptureRequest(Activity activity, File targetFile)
    {
        activity.startActivityForResult(buildCaptureIntent(targetFile), IMAGE_CAPTURE_REQUEST);
    }

    /**
     * Targets the Gallery class explicitly instead of resolving the pick action to any app.
     */
    private static Intent buildGalleryIntent(Activity activity)
    {
        Intent intent = new Intent(activity, Gallery.class);
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        return intent;
    }

    public static void pickFromGallery(Activity activity)
    {
        activity.startActivityForResult(buildGalleryIntent(activity), PICK_FROM_GALLERY);
    }

    /**
     * Without a mounted SD card it only shows a toast and starts nothing.
     */
    public static void startPhotoProcess(Activity activity, int requestCode)
    {
        if (!FileUtils.isSdCardMounted())
        {
            TextLengthUtil.showToast(CommonApplication.getInstance().getApplicationContext(), R.string.pic_no_sdcard, true);
            return;
        }

        Intent intent = new Intent(activity, PhotoProcessActivity.class);
        // The action extra is the only difference from startPhotoEdit, which passes 1000.
        intent.putExtra("action", 1001);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same gallery picker as pickFromGallery, but the result comes back under
     * PICK_IMAGE_FROM_GALLERY.
     */
    public void pickImageFromGallery(Activity activity)
    {
        activity.startActivityForResult(buildGalleryIntent(activity), PICK_IMAGE_FROM_GALLERY);
    }

    public void onPathSelected(Activity activity, String path)
    {

    }

    public static void startPhotoEdit(Activity activity, int requestCode)
    {
        if (!FileUtils.isSdCardMounted())
        {
            TextLengthUtil.showToast(CommonApplication.getInstance().getApplicationContext(), R.string.pic_no_sdcard, true);
            return;
        }

        Intent intent = new Intent(activity, PhotoProcessActivity.class);
        intent.putExtra("action", 1000);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGuide(Activity activity)
    {
        Intent intent = new Intent(activity, GuideActivity.class);
        // CLEAR_TOP finishes the activities above an existing GuideActivity in the task, so the
        // guide ends up on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
