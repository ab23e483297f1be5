/*
 * Shows a share-to-weibo screen, filled from the "user" and "entity" intent extras, where the text
 * can be edited before confirming. Confirming writes the edited text into the entity and passes it
 * with the user to ShareManager; the re-auth button asks ShareManager to re-authorize instead, and
 * both close the screen. A known nickname goes straight to uiHandler as a REQUEST_CODE message. A
 * user without a nickname makes FetchNickRunnable run on a private HandlerThread, which can fetch
 * JSON through getJsonFromUrl. onDestroy quits that thread.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.share.ShareManager;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboUserEntity;
import com.tencent.common.util.DisplayConfig;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.WriteBoxView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TWWeiboShareActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Also used as the message "what" that carries a nickname to uiHandler.
	 */
	public static final int REQUEST_CODE = 0x0100;// 256

	public static final int RESULT_CODE_CANCLE = 0x0101;// 257

	final private String TAG = "TWWeiboShareActivity";

	TextView btnReAuth;

	// 当前用户信息实体
	private ShareWeiboUserEntity userEntity = null;

	ShareWeiboEntity entity = null;
	
	//textview for get text
	private WriteBoxView writeBoxView = null;
	private ImageView imageView;
	private TextView textViewBtnSure;
	private HandlerThread thread = null;
	private Handler handler = null;
	Handler uiHandler = null;
	@Override
	protected void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.tw_share2weibo);

		initUiHandler();

		initVal();
	}

	@SuppressLint("HandlerLeak")
	private void initUiHandler()
	{
		uiHandler = new ReAuthHandler(this);
	}

	private void initVal()
	{
		Bundle bundle = getIntent().getExtras();
		// With no extras the screen finishes, but the worker thread below is still started.
		// requestJson is then skipped because userEntity stays null.
		if (bundle != null)
		{
			userEntity = (ShareWeiboUserEntity) bundle.getSerializable("user");
			entity = (ShareWeiboEntity) bundle.getSerializable("entity");

			// init TextView
			writeBoxView = (WriteBoxView) findViewById(R.id.share2weibo_writeboxview);
			writeBoxView.setText(entity.getContent());
			// init ImageView
			imageView = (ImageView) findViewById(R.id.share2weibo_imageview);
			reZoomImageView(imageView);
			// Type 0 loads the picture URL with a size suffix; type -1 hides the image and
			// enlarges the text box; any other type keeps an empty image view.
			if (entity.getPicType() == 0)
			{
				String url = entity.getPicUrl() + "/480";// 后缀表示尺寸
				app.createImageFetcher(this).display(url, imageView, R.drawable.tw_bg_gray, false);
			}
			else if (entity.getPicType() == -1)
			{
				reZoomView(writeBoxView);
				imageView.setVisibility(View.GONE);
			}

			textViewBtnSure = (TextView) findViewById(R.id.share2weibo_textview_share);
			textViewBtnSure.setOnClickListener(this);

			btnReAuth = (TextView) findViewById(R.id.share2weibo_btn_reAuth);
			btnReAuth.setOnClickListener(this);

			// 已经有nick就直接用起来
			if (userEntity != null && !TextUtils.isEmpty(userEntity.getNickName()))
			{
				Message msg = Message.obtain();
				msg.what = REQUEST_CODE;
				msg.obj = userEntity.getNickName();
				uiHandler.sendMessage(msg);
			}
		}
		else
		{
			// no userEntity && entity
			finish();
		}
		
		// A dedicated looper thread keeps the network fetch off the main thread. It is quit in
		// onDestroy.
		thread = new HandlerThread(TAG);
		thread.start();
		handler = new Handler(thread.getLooper());

		if (userEntity != null && TextUtils.isEmpty(userEntity.getNickName()))
		{
			requestJson();
		}
	}
	
	
	//缩放图片到合适的比例
	private final int OFFSET = 80;
	
	private void reZoomImageView(ImageView imgview) {

		// Square side of screen width minus OFFSET, e.g. a 720-pixel screen gives 640x640.
		final int ShareImageWidth = DisplayConfig.getScreenWidth() - OFFSET;
		ViewGroup.LayoutParams parames = imgview.getLayoutParams();
		parames.height = ShareImageWidth;
		parames.width = ShareImageWidth;
		imgview.setLayoutParams(parames);
	}
	
	private void reZoomView(View v) {
		// Full screen width by half of it, e.g. 720 gives 720x360.
		final int ShareImageWidth = DisplayConfig.getScreenWidth();
		ViewGroup.LayoutParams parames = v.getLayoutParams();
		parames.height = ShareImageWidth / 2;
		parames.width = ShareImageWidth;
		v.setLayoutParams(parames);
	}

	// 加载网页解析用户信息json
	private void requestJson()
	{
		handler.post(new FetchNickRunnable(this));
	}

	// 通过链接获取json
	final JSONObject getJsonFromUrl(String url)
	{
		// Returns null if the download failed or the text is not valid JSON; parse errors are
		// logged, not thrown.
		String jsonstr = getStrFromJson(url);
		JSONObject object = null;
		if (jsonstr == null)
		{
			return object;
		}
		try
		{
			object = new JSONObject(jsonstr);
		}
		catch (JSONException e)
		{
			Logger.error(TAG, " WXSSO GetJsonFromUrl failed with exception... ", e);
		}
		return object;
	}

	private String getStrFromJson(String url)
	{
		String str = null;

		InputStream is = null;
		try
		{
			URL httpurl = new URL(url);
			URLConnection conn = httpurl.openConnection();

			is = conn.getInputStream();
			InputStream ins = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(2048);

			int read = 0;

			// Reads one byte at a time through the buffered stream into a growable buffer, then
			// decodes it all as UTF-8.
			while ((read = ins.read()) != -1)
			{
				baf.append((byte) read);
			}

			str = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
		}
		catch (MalformedURLException e1)
		{
			Logger.error(TAG, " WXSSO GetJsonFromUrl failed with exception... ", e1);
		}
		catch (IOException e1)
		{
			Logger.error(TAG, " WXSSO GetJsonFromUrl failed with exception... ", e1);
		}
		finally
		{
			// Only the raw stream is closed. On any failure str stays null.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e1)
				{
					Logger.error(TAG, " WXSSO GetJsonFromUrl failed while close inout stream with exception...", e1);
				}
			}
		}
		return str;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (thread != null)
		{
			thread.quit();
			thread = null;
		}
	}

	public void goBack(View v)
	{
		// 取消，关闭页面
		setResult(RESULT_CODE_CANCLE);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		if (v == textViewBtnSure)
		{
			// 确认分享
			finish();
			// 得到textView的内容,可能修改过的
			String content = writeBoxView.getText();
			entity.setContent(content);
			ShareManager.getInstance().notifyShareToWeibo(userEntity, entity);
		}
		else if (v == btnReAuth)
		{ // 重新授权
			finish();
			ShareManager.getInstance().notifyReAuth();
		}
	}
}
