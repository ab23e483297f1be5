/*
 * Image search screen. It sends "mission_search_image" requests through app.handleIntent with a
 * start offset and a page size of 56, and receives replies of the same action via
 * RegisterForMission and handleIntent. SearchStatus drives setSearchStatus, which picks which of
 * the image list, the status panel and the fail panel is visible, and whether the edit box and
 * button work. mStart holds the offset of the last page asked for: doNewSearch resets it,
 * doNextPage advances it, and a failed later page rolls it back. Cancelling, which onDestroy also
 * does, sends a terminator intent naming the mission.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.ImageListAdapter;
import com.tencent.meitusiyu.activity.view.ImageItemCallback;
import com.tencent.meitusiyu.activity.view.ImageListView;
import com.tencent.meitusiyu.cache.PictureCache;

import java.util.ArrayList;

public class TWSearchImageActivity extends BaseActivity
{
	/**
	 * Done is handled by the default branch of setSearchStatus, so any state without its own case
	 * shows the result list.
	 */
	public enum SearchStatus
	{
		/**
		 * 搜索中
		 */
		Searching,
		/**
		 * 搜索失败
		 */
		Failed,
		/**
		 * 无数据
		 */
		NoData,
		/**
		 * 搜索结束
		 */
		Done;
	}

	private static final String TAG = "TWSearchImageActivity";
	public static String EXTRA_KEYWORD = "keyword";
	/**
	 * This name is the action of outgoing requests, the filter for replies, and the mission that
	 * doCancelSearch terminates.
	 */
	final static String mMissionName = "mission_search_image";
	/**
	 * Zero marks the first page; only replies for that page change the screen status.
	 */
	private int mStart = 0;
	String mKeyword = "";
	/**
	 * Set when the screen opened without a keyword but a reply carried one, which stops the focus
	 * listener from forcing up the keyboard.
	 */
	boolean isRemoteKeyword = false;

	private ImageListView mImageListView;
	private ImageListAdapter mImageListAdapter;

	private View.OnClickListener mSearchFailOnClickListen = new View.OnClickListener()
	{
		public void onClick(View paramView)
		{
			TWSearchImageActivity.this.doNewSearch();
		}
	};

	private TextWatcher mSearchEditTextWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable paramEditable)
		{
			// While Searching the button is the cancel control and must stay enabled, so typing
			// only toggles it in other states; empty text disables it.
			boolean bool = TWSearchImageActivity.this.mSearchStatus != TWSearchImageActivity.SearchStatus.Searching ? true : false;
			if (bool)
			{
				boolean enabled = !TextUtils.isEmpty(paramEditable);
				TWSearchImageActivity.this.mSearchBtn.setEnabled(enabled);
			}
		}

		public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
		{
		}

		public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
		{
		}
	};

	// Enter with text searches for the typed words.
	private View.OnKeyListener mSearchEditOnKeyListen = new SearchKeyListener(this);

	View.OnFocusChangeListener mSearchEditOnFocusChangeListen = new View.OnFocusChangeListener()
	{
		public void onFocusChange(View paramView, boolean paramBoolean)
		{
			// The keyboard is forced up only for a fresh empty search: focus gained, edit empty,
			// no keyword held, and none learned from a reply.
			if ((paramBoolean) && (TextUtils.isEmpty(TWSearchImageActivity.this.mSearchEdit.getText())) && (TextUtils.isEmpty(TWSearchImageActivity.this.mKeyword)) && (!TWSearchImageActivity.this.isRemoteKeyword))
			{
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.toggleSoftInputFromWindow(mSearchEdit.getWindowToken(),InputMethodManager.SHOW_FORCED,0);
			}
		}
	};

	// While searching the button cancels; otherwise it searches for the typed words.
	private View.OnClickListener mSearchBtnOnClickListen = new SearchButtonListener(this);

	// A picked image goes back to the caller; the list's load-more asks for the next page.
	private ImageItemCallback mImageListActionListen = new SearchImageListener(this);

	Button mSearchBtn;
	EditText mSearchEdit;
	private ViewGroup mSearchBarLayout;
	private ViewGroup mSearchStatusLayout;
	private ImageView mSearchStatusImgView;
	private TextView mSearchStatusTxtView;
	private ViewGroup mSearchFailLayout;
	private ImageView mSearchFailImgView;
	SearchStatus mSearchStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initExtras();
		initViews();
		// Registering before the first request lets its reply reach handleIntent.
		RegisterForMission(new IntentFilter(mMissionName));
		doNewSearch();
	}

	private void initExtras()
	{
		// A missing extra becomes "", which doNewSearch still sends as the query.
		mKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		mKeyword = mKeyword == null ? "" : mKeyword;
	}

	private void initViews()
	{
		setContentView(R.layout.tw_activity_serach_image);
		mImageListView = ((ImageListView)findViewById(R.id.tw_search_img_imagelist_view));
		mImageListAdapter = new ImageListAdapter(super.getBaseContext());
		mImageListView.setLoadMoreListener(mImageListActionListen);
		mImageListView.setImageAdapter(mImageListAdapter);
		mSearchBtn = ((Button)findViewById(R.id.tw_search_img_btn));
		mSearchBtn.setOnClickListener(mSearchBtnOnClickListen);
		mSearchEdit = ((EditText)findViewById(R.id.tw_search_img_edit));
		mSearchEdit.setOnFocusChangeListener(mSearchEditOnFocusChangeListen);
		mSearchEdit.setOnKeyListener(mSearchEditOnKeyListen);
		mSearchEdit.addTextChangedListener(mSearchEditTextWatcher);
		mSearchBarLayout = ((ViewGroup)findViewById(R.id.tw_search_img_search_bar_layout));
		mSearchStatusLayout = ((ViewGroup)findViewById(R.id.tw_search_img_search_status_layout));
		mSearchStatusImgView = ((ImageView)findViewById(R.id.tw_search_img_search_status_img));
		mSearchStatusTxtView = ((TextView)findViewById(R.id.tw_search_img_search_status_txt));
		mSearchFailLayout = ((ViewGroup)findViewById(R.id.tw_search_img_search_fail_layout));
		mSearchFailImgView = ((ImageView)findViewById(R.id.tw_search_img_search_fail_img));
		mSearchFailImgView.setOnClickListener(mSearchFailOnClickListen);
	}

	final void releaseFocusSearchEdit()
	{
		// Moving focus to the bar layout takes the cursor out of the edit box before the keyboard
		// is hidden.
		mSearchBarLayout.requestFocus();
		((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
	}

	private void setSearchStatus(TWSearchImageActivity.SearchStatus paramSearchStatus)
	{
		boolean enabled = true;
		mSearchStatus = paramSearchStatus;
		switch (paramSearchStatus)
		{	
			// 搜索中
			case Searching:
				// During a search the edit box is locked and the button becomes cancel. Only the
				// status panel with the loading image is shown.
				releaseFocusSearchEdit();
				mSearchEdit.setEnabled(false);
				mSearchBtn.setEnabled(true);
				mSearchBtn.setText(R.string.tw_search_img_search_btn_cancel);
				mImageListView.setVisibility(View.GONE);
				mSearchFailLayout.setVisibility(View.GONE);
				mSearchStatusLayout.setVisibility(View.VISIBLE);
				mSearchStatusImgView.setImageResource(R.drawable.tw_ic_uploading);	
				mSearchStatusTxtView.setText(R.string.tw_search_img_loading_txt);
				break;
			// 无结果
			case NoData:
				this.mSearchEdit.setEnabled(true);			
				// The search button is enabled only when there is text to search for; the cursor
				// is then put at the end of the text.
				this.mSearchBtn.setEnabled(!TextUtils.isEmpty(mSearchEdit.getText()) ? enabled :false);
				this.mSearchEdit.setSelection(this.mSearchEdit.getText().length());
				this.mSearchBtn.setText(R.string.tw_search_img_search_btn_start);
				this.mImageListView.setVisibility(View.GONE);
				this.mSearchFailLayout.setVisibility(View.GONE);
				this.mSearchStatusLayout.setVisibility(View.VISIBLE);
				this.mSearchStatusImgView.setImageResource(R.drawable.tw_ic_defeat);
				this.mSearchStatusTxtView.setText(R.string.tw_search_img_loading_no_data_txt);
				break;
			// 搜索失败
			case Failed:
				this.mSearchEdit.setEnabled(true);
				this.mSearchBtn.setEnabled(!TextUtils.isEmpty(mSearchEdit.getText()) ? enabled : false);
				this.mSearchEdit.setSelection(this.mSearchEdit.getText().length());
				this.mSearchBtn.setText(R.string.tw_search_img_search_btn_start);
				this.mImageListView.setVisibility(View.GONE);
				// The fail panel's image restarts the search through doNewSearch.
				this.mSearchFailLayout.setVisibility(View.VISIBLE);
				this.mSearchStatusLayout.setVisibility(View.GONE);
				break;
			// 搜索结束
			default:
				this.mSearchEdit.setEnabled(true);							
				this.mSearchBtn.setEnabled(!TextUtils.isEmpty(mSearchEdit.getText()) ? enabled : false);
				this.mSearchEdit.setSelection(this.mSearchEdit.getText().length());
				this.mSearchBtn.setText(R.string.tw_search_img_search_btn_start);
				this.mImageListView.setVisibility(View.VISIBLE);
				this.mSearchStatusLayout.setVisibility(View.GONE);
				this.mSearchFailLayout.setVisibility(View.GONE);
		}
	}

	final void doCancelSearch()
	{
		// The status is set to Done before the terminator is sent, so the screen is usable again
		// even if no reply ever comes.
		setSearchStatus(SearchStatus.Done);
		Intent intent = new Intent("mission_terminator");
		intent.putExtra("terminatedMissionName", mMissionName);
		app.handleIntent(intent);
	}

	final void doNewSearch()
	{
		// An empty keyword leaves whatever the edit box holds.
		if (!TextUtils.isEmpty(mKeyword))
			mSearchEdit.setText(mKeyword);
		mStart = 0;
		setSearchStatus(SearchStatus.Searching);
		// Old results are cleared before the request, so pages from an earlier search cannot mix
		// with the new one.
		mImageListAdapter.clearItems();
		requestSearchImage(mKeyword, mStart);
	}

	final void doNextPage()
	{
		// Successive pages ask for offsets 0, 56, 112 and so on.
		mStart += 56;
		requestSearchImage(mKeyword, mStart);
	}

	@Override
	protected void onDestroy()
	{
		PictureCache.getInstance(this).release(-1);
		// This also runs when no search is active, sending a terminator intent anyway.
		doCancelSearch();
		super.onDestroy();
	}

	/**
	 * 处理Intent中的搜索信息
	 */
	private void handleSearchResult(Intent intent)
	{
		// A reply without dwRet counts as 1 and takes the failure branch; only 0 is success.
		switch (intent.getIntExtra("dwRet", 1))
		{
		default:
			intent.getStringExtra("sErrInfo");
			// A first-page failure shows the fail panel. A later-page failure moves mStart back by
			// 56, so after failing at 112 it is 56 and the next doNextPage asks for 112 again.
			if (mStart == 0)
			{
				setSearchStatus(SearchStatus.Failed);
				return;
			}
			mStart -= 56;
			mImageListAdapter.setItems((ArrayList)null);
			return;
		case 0:
			int total = intent.getIntExtra("dwTotal", 0);
			// If the reply lacks cHasMore, the adapter is told more pages exist.
			boolean hasMore = intent.getBooleanExtra("cHasMore", true);
			String keyword = intent.getStringExtra("sQueryWord");
			if ((TextUtils.isEmpty(mKeyword)) && (!TextUtils.isEmpty(keyword)))
				isRemoteKeyword = true;
			// The reply's query word replaces mKeyword, so later pages and retries use it; null
			// becomes "".
			mKeyword = keyword == null ? "" : keyword;
			ArrayList imgItems = (ArrayList)intent.getSerializableExtra("vtImageItem");
			// Only the first page decides between Done and NoData; later pages leave the status as
			// it is.
			if (mStart == 0)
			{
				if ((imgItems != null) && (!imgItems.isEmpty()))
				{
					setSearchStatus(SearchStatus.Done);
				} 
				else{
					setSearchStatus(SearchStatus.NoData);
				}
			}
			if (imgItems != null)
			{
				mImageListAdapter.setItems(imgItems, hasMore);
				// A page shorter than 56 is only logged, and the adapter relies on hasMore from
				// the reply.
				if (imgItems.size() != 56)
					Logger.log(TAG,"no more data? dwTotal:" + total + " start:" + this.mStart);
			}
			break;
		}
	}
	
	@Override
	protected void handleIntent(Intent intent)
	{
		super.handleIntent(intent);
		// Replies are matched by action; any other intent is left to the base class.
		if (intent.getAction().equals(mMissionName))
			handleSearchResult(intent);
	}

	/**
	 * 发送request搜索图片
	 */
	private void requestSearchImage(String keyword, int start)
	{
		Intent intent = new Intent("mission_search_image");
		intent.putExtra("sQueryWord", keyword);
		intent.putExtra("dwStart", start);
		// The page size 56 must match the step in doNextPage and the rollback in
		// handleSearchResult.
		intent.putExtra("dwSize", 56);
		app.handleIntent(intent);
	}

}
