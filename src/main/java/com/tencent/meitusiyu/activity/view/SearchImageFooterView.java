/*
 * Footer for the end of a list: a status text plus a progress bar, driven by FooterStatus and
 * starting in LoadMore.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.meitusiyu.R;

/**
 * <p>文件描述：列表底部的加载更多状态视图<p>
 *
 */
public class SearchImageFooterView extends LinearLayout {

	private TextView textView; //"加载更多"TextView

    private ProgressBar progressBar;

	/**
	 * 当前状态
	 */
	private FooterStatus status;


    public SearchImageFooterView(Context context) {
        super(context);
		initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tw_list_item_search_image_footer,this);
        textView = (TextView)findViewById(R.id.tw_list_item_search_img_text);
        progressBar = (ProgressBar)findViewById(R.id.tw_list_item_search_img_progressbar);
		// Setting the status right after inflation means the text is filled in before the footer
		// is first shown.
		setStatus(FooterStatus.LoadMore);
    }

	/**
	 * get footer status
	 *
	 * @return 当前状态
	 */
	public FooterStatus getStatus() {
		return status;
	}

	/**
	 * set footer status
	 *
	 * @param status
	 */
	public void setStatus(FooterStatus status) {
		// status must not be null, since switching on a null enum throws NullPointerException.
		// Only Loading shows the progress bar; every other state hides it and shows its own
		// string.
		this.status = status;
		// update ui
		switch (status) {
		case NoMore:
			progressBar.setVisibility(View.GONE);
			textView.setText(getContext().getString(R.string.tw_list_item_last_done));
			break;
		case LoadMore:
			progressBar.setVisibility(View.GONE);
			textView.setText(getContext().getString(R.string.tw_list_item_last_more));
			break;
		case Loading:
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(getContext().getString(R.string.tw_list_item_last_load));
			break;
        case Failed:
            progressBar.setVisibility(View.GONE);
            textView.setText(getContext().getString(R.string.tw_list_item_last_failed));
            break;
        default:
            break;
		}

	}

	/**
	 * States the footer can display. setStatus maps each one to a string resource.
	 */
	public enum FooterStatus {

	    NoMore,

	    LoadMore,

	    Failed,

		Loading

	}

}
