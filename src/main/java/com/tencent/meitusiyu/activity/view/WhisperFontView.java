/*
 * One font item: an image whose resource follows the downloaded and selected state, a "free"
 * badge, and a progress bar. The resource ids must be set before setDownloaded or setSelected,
 * because both apply them at once. Selection only takes effect while the item is downloaded. The
 * downloading state toggles the progress bar and the badge in opposite directions.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.meitusiyu.R;

public class WhisperFontView extends LinearLayout {

    private ImageView charImage, freeImage;
    private ProgressBar progressBar;

    /**
     * Images for the selected, unselected and not-yet-downloaded looks. They are set by the owner
     * and read on each state change.
     */
    private int pressResId, normalResId, freeResId;
    private boolean downloaded = false;
    private boolean downloading = false;

    public WhisperFontView(Context context) {
        super(context);
        initViews();
    }

    public WhisperFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tw_whisper_font_view, this, true);
        setClickable(true);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.tw_whisper_font_view_selector));
        charImage = (ImageView) findViewById(R.id.tw_font_char_img);
        progressBar = (ProgressBar) findViewById(R.id.tw_font_progressbar);
        freeImage = (ImageView) findViewById(R.id.tw_font_free_img);
    }

    public void setFreeResId(int freeResId) {
        this.freeResId = freeResId;
    }

    public void setPressResId(int pressResId) {
        this.pressResId = pressResId;
    }

    public void setNormalResId(int normalResId) {
        this.normalResId = normalResId;
    }

    @Override
    public void setSelected(boolean selected) {
        // While not downloaded, the call is ignored entirely, including the View's own selected
        // state.
        if (downloaded) {
            if (selected) {
                charImage.setImageResource(pressResId);
            } else {
                charImage.setImageResource(normalResId);
            }
            super.setSelected(selected);
        }
    }

    /**
     * Also resets downloading and hides the progress bar, so it serves both to finish and to
     * cancel a download. The badge is shown only when the item is not downloaded.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        if (downloaded) {
            charImage.setImageResource(normalResId);
        } else {
            charImage.setImageResource(freeResId);
        }
        setFreeVisible(!downloaded);
        progressBar.setVisibility(View.GONE);
        downloading = false;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * The badge hides while downloading and reappears when downloading is set false, whatever the
     * downloaded state.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        setFreeVisible(!downloading);
    }

    /**
     * 免费标识显示或隐藏
     */
    private void setFreeVisible(boolean visible) {
        freeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * startDownload sets this to 0 before any progress is known.
     */
    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
