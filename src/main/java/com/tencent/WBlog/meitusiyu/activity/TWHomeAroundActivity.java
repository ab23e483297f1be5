/*
 * Activity with a home page and an around page inside one ScrollLayout, toggled by title buttons.
 * onCreate wires the around list with a header and an initially empty adapter, passes a filter for
 * two mission actions to RegisterForMission, then dispatches both load requests through
 * app.handleIntent. The overridden handleIntent receives intents with those actions and appends
 * around-page results to the adapter, so the list grows page by page. Click handling in
 * onClickJump matches the clicked view by identity against fields set in onCreate.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.AroundListViewAdapter;
import com.tencent.meitusiyu.activity.view.WisperTextImage;
import com.tencent.meitusiyu.activity.viewgroup.ScrollLayout;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;

public class TWHomeAroundActivity extends BaseActivity {
	private WisperTextImage myWisper;
	private RelativeLayout myMessage;
	private ImageView postWisper, aroundBack2home, aroundRefreshImgs;
	private FrameLayout page_around, page_home;
	private ScrollLayout root_scroll;
	private TextView unreadIcon;
	TextView txtAroundTitle;
	private ImageView back2wb, enterAround;
	private ListView around_listview;
	AroundListViewAdapter around_adapter;
	/**
	 * Built at field initialisation with this activity, before onCreate runs, and attached to the
	 * around list in onCreate.
	 */
	private AbsListView.OnScrollListener around_list_scroll_listner = new AroundScrollListener(this);
	/**
	 * Holds only the most recent page received; each around result replaces it before being
	 * appended.
	 */
	private List around_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tw_activity_homearound);
		root_scroll = (ScrollLayout) findViewById(R.id.scroll_root);

		page_home = (FrameLayout) findViewById(R.id.page_home);
		page_around = (FrameLayout) findViewById(R.id.page_around);

		txtAroundTitle = (TextView) findViewById(R.id.around_title_txt);

		around_listview = (ListView) findViewById(R.id.around_listview);
		around_listview.setOnScrollListener(around_list_scroll_listner);
		// The adapter starts empty, so the first around request sends lastwid 0.
		around_adapter = new AroundListViewAdapter(this, new ArrayList(), app.createImageFetcher(this));
		final LinearLayout around_headview = (LinearLayout) getLayoutInflater().inflate(R.layout.tw_list_item_around_head, null);
		// The header is added before setAdapter, since older Android versions reject addHeaderView
		// once an adapter is set. The adapter's own count does not include this header.
		around_listview.addHeaderView(around_headview);
		around_listview.setAdapter(around_adapter);

		myWisper = (WisperTextImage) findViewById(R.id.home_around_secret);
		postWisper = (ImageView) findViewById(R.id.home_around_post);
		myMessage = (RelativeLayout) findViewById(R.id.home_around_message);
		back2wb = (ImageView) findViewById(R.id.home_title_back);
		enterAround = (ImageView) findViewById(R.id.home_title_around);
		aroundBack2home = (ImageView) findViewById(R.id.around_title_backhome);
		aroundRefreshImgs = (ImageView) findViewById(R.id.around_title_refresh);

		// The filter names the same two actions that the load methods set and that handleIntent
		// tests.
		final IntentFilter intent_filter = new IntentFilter();
		intent_filter.addAction("mission_loadHomePage");
		intent_filter.addAction("mission_loadAroundPage");
		RegisterForMission(intent_filter);

		sendLoadHomeBroadcase();
		sendLoadAroundBroadcast();
	}

	/**
	 * Requests ten home items with age and sex both 0, all as int extras.
	 */
	private void sendLoadHomeBroadcase() {
		final Intent intent_load_home = new Intent();
		intent_load_home.setAction("mission_loadHomePage");
		intent_load_home.putExtra("age", 0);
		intent_load_home.putExtra("sex", 0);
		intent_load_home.putExtra("pageSize", 10);
		app.handleIntent(intent_load_home);
	}

	private void sendLoadAroundBroadcast() {
		final Intent intent_load_around = new Intent();
		intent_load_around.setAction("mission_loadAroundPage");
		// Coordinates and lastwid go in as long extras, so a reader must use getLongExtra; other
		// getters return the default. lastwid is the list's last whisper, so the next page follows it.
		intent_load_around.putExtra("lati", 0L);
		intent_load_around.putExtra("longti", 0L);
		// Example: with 12 items the imageId of item 11 is sent; with none, 0L.
		intent_load_around.putExtra("lastwid", around_adapter.getCount() == 0 ? 0L
				: ((WhisperImageBean) around_adapter.getItem(around_adapter.getCount() - 1)).imageId);
		intent_load_around.putExtra("pageSize", 10);
		app.handleIntent(intent_load_around);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 1, id 1, order 1; the id is what case 1 below matches.
		menu.add(1, 1, 1, "Scroll");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored and true is returned for every id; unknown ids only
		// show a toast.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case 1 :
			final Intent intent = new Intent(this, TwisperHomePage.class);
			startActivity(intent);
			break;
		default :
			Toast.makeText(this, "No Use this menu id: " + item.getItemId(), Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * Of these codes, only REQUEST_CODE_PHOTO_SELECT is tested in onActivityResult.
	 */
	private static final int REQUEST_CODE_PICTURE = 100;// request的code
	private static final int REQUEST_CODE_PHOTO_SELECT = 101;// request的code
	private static final int REQUEST_CODE_PHOTO_SEARCH = 102;// request的code

	/**
	 * Fallback URI for any request other than a successful photo select.
	 */
	private Uri mRequestUri = null;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: code 101 with RESULT_OK takes the returned URI; code 101 cancelled or code 100
		// keeps mRequestUri. A null result launches nothing.
		Uri uri = mRequestUri;
		switch (requestCode) {
			case REQUEST_CODE_PHOTO_SELECT:
				if (resultCode == RESULT_OK)
					uri = data.getData();
				break;
		}
		
		if (uri != null) {
			final Intent intent_write = new Intent(this, TWWriteActivity.class);
			intent_write.setData(uri);
			this.startActivity(intent_write);
		}
	}

	public void showSelectDialog() {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/**
	 * Unmatched views fall through and do nothing. Both enterAround and aroundBack2home call
	 * togglePage, so each flips between the two pages.
	 */
	public void onClickJump(View view) {
		if (view == myWisper) {
			final Intent intent = new Intent(view.getContext(), Gallery.class);
			view.getContext().startActivity(intent);
		} else if (view == myMessage) {
			final Intent intent = new Intent(view.getContext(), TWMessageActivity.class);
			view.getContext().startActivity(intent);
		} else if (view == postWisper) {
			showSelectDialog();
		} else if (view == enterAround) {
			root_scroll.togglePage();
		} else if (view == aroundBack2home) {
			root_scroll.togglePage();
		} else if (view == aroundRefreshImgs) {
			// Paging stops at 200 items: with 195 loaded another page is requested, while at 200
			// or more only a toast appears and no request is sent.
			if (around_adapter.getCount() < 200) {
				this.sendLoadAroundBroadcast();
			} else {
				Toast.makeText(this, "Refresh Around page", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Actions are compared with equals on the constant first, so a null action matches neither
		// branch.
		if ("mission_loadHomePage".equals(intent.getAction())) {
			final int page = intent.getIntExtra("page", 1);
			final ArrayList home_tuples = (ArrayList) intent.getParcelableArrayListExtra("data");
			if (null == home_tuples) {
			}
		} else if ("mission_loadAroundPage".equals(intent.getAction())) {
			final int page = intent.getIntExtra("page", 1);
			// Results are appended rather than replacing the list, which is why lastwid must point
			// past the current last item.
			around_data = intent.getParcelableArrayListExtra("data");
			around_adapter.appendItems(around_data);
		}
	}
}
