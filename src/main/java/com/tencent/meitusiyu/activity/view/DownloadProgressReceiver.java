package com.tencent.meitusiyu.activity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver to handle the font file downloading.
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    /** The host of the receiver. */
    final WhisperFontSetView fontSetView;

    /**
     * Create the download receiver for the font set view.
     * @param view The host of the receiver.
     */
    DownloadProgressReceiver(WhisperFontSetView view) {
        super();
        fontSetView = view;
    }

    /**
     * Handle the download according to the download message.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled, and other broadcasts are ignored.
        if (intent.getAction().equals("mission_download_file")) {
            long bytesReceived = intent.getLongExtra("bytesReceived", 0L);
            long totalBytesToReceive = intent.getLongExtra("totalBytesToReceive", 0L);
            String fileSaveTo = intent.getStringExtra("fileSaveTo");
            int index = intent.getIntExtra("tag", -1);
            int errorCode = intent.getIntExtra("errorCode", -1);

            // Find the corresponding font view
            WhisperFontView fontView = null;
            // The tag is a child index of rootLayout. getChildAt returns null for an index out of
            // range, and that leaves the view untouched.
            if(index!=-1) fontView = (WhisperFontView)fontSetView.rootLayout.getChildAt(index);

            // errorCode 114 changes nothing. A missing errorCode defaults to -1 and is treated as
            // a failure.
            if(fontView!=null && errorCode!=114) {
                // No error: update the progress
                if(errorCode==0) {
                    // Progress may arrive many times. Only a non-null fileSaveTo marks the font as
                    // downloaded and shows the success toast.
                    fontView.setProgressMax((int)totalBytesToReceive);
                    fontView.setProgress((int)bytesReceived);
                    // Font download successfully
                    if(fileSaveTo!=null) {
                        fontView.setDownloaded(true);
                        fontSetView.showDownloadSuccessToast();
                    }
                }
                else {
                    fontView.setDownloaded(false);
                    fontSetView.showDownloadFailedToast();
                }
            }
        }
    }
}
