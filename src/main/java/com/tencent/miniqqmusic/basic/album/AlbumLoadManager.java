/*
 * Fetches album artwork, or singer artwork when no album picture is given, for a song and hands
 * the decoded Bitmap to the AlbumLoader that asked for it. getAlbumImage records the loader and
 * song in two parallel vectors, then sends an XML protocol request through HttpEngine's remote
 * service. mCallback parses the reply, picks a picture URL and starts a split download into a
 * temporary file. mSplitCallback reads and decodes that file and passes the result to setResult.
 * Failures pass null to setResult instead, and every step touching the vectors holds lock, since
 * the service callbacks run apart from the caller.
 */
package com.tencent.miniqqmusic.basic.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.miniqqmusic.basic.controller.MiniQQMusicConfig;
import com.tencent.miniqqmusic.basic.net.HttpEngine;
import com.tencent.miniqqmusic.basic.net.ICallbackListener;
import com.tencent.miniqqmusic.basic.net.ISplitCallbackListener;
import com.tencent.miniqqmusic.basic.net.RequestMsg;
import com.tencent.miniqqmusic.basic.net.ResponseMsg;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.basic.protocol.AlbumXmlRequest;
import com.tencent.miniqqmusic.basic.protocol.AlbumXmlResponse;
import com.tencent.miniqqmusic.basic.session.SessionManager;
import com.tencent.miniqqmusic.basic.util.MusicLog;
import com.tencent.miniqqmusic.basic.util.Util;

import java.io.File;
import java.util.Vector;

/**
 * 专辑图片下载管理器，处理专辑图片的下载
 */
public class AlbumLoadManager
{
	private static final String TAG = "AlbumManager";
	
	private static final String ALBUM_TYPE = ".jpg";
	/** 专辑图的,外框的大小 */
	public static final int ALBUM_RECT_POSFIX_OF_PLAYER = 150;
	public static final int ALBUM_RECT_POSFIX_OF_MINI = 82;
	
	/**
	 * Added after the song key in the temporary file name when the singer picture is downloaded
	 * instead of the album picture.
	 */
	public static final String QQMUSIC_PIC_FILE_SIGN_FOR_LOADING_SINGER = "_s";
	public static final String QQMUSIC_PIC_FILE_END_FOR_LOADING = ".tmp";
	
	/**
	 * Bundle keys that carry the song and the temporary file path from request to callbacks, so
	 * each reply can be matched to its queue entry.
	 */
	private static final String SONGINFO_KEY = "ALBUM_SONGINFO";
	private static final String DOWNLOAD_PATH_KEY = "ALBUM_PATH";
	
	/**
	 * 确定每个专辑获取器对应一次真正下载：true--是，false--否
	 */
	private static final boolean singleLoadByEachAlbumLoader = true;
	  
	/**
	 * Set back to null by programStart, so the next getInstance builds a fresh manager with empty
	 * queues.
	 */
	private static AlbumLoadManager mInstance = null;
	/**
	 * Size suffix that formatUrl appends to image URLs, and the size at which loadSuc delivers the
	 * bitmap without resizing.
	 */
	private static int albumRect = ALBUM_RECT_POSFIX_OF_MINI;
	private final Object lock = new Object();	
	/**
	 * Parallel to loadSongInfos: index i of one vector pairs with index i of the other, and
	 * sendInQueue keeps each loader in the list at most once.
	 */
	private Vector<AlbumLoader> albumLoaders = null;
	private Vector<SongInfo> loadSongInfos = null;
	private AlbumLoadManager(){
		this.loadSongInfos = new Vector<SongInfo>();
		this.albumLoaders = new Vector<AlbumLoader>();
	}

	/**
	 * 获取单例
	 */
	public synchronized static AlbumLoadManager getInstance(){
		if(mInstance == null){
			mInstance = new AlbumLoadManager();
			mInstance.init();
		}
		return mInstance;
	}	
	
	/**
	 * 程序重新启动
	 */
	public static void programStart(){
		mInstance = null;
		// The configured width plus height is compared against 150 + 82 = 232. For example,
		// 100x100 gives 200 and selects 82, while 150x150 gives 300 and selects 150.
		if(MiniQQMusicConfig.getAlbumWidth()+MiniQQMusicConfig.getAlbumHeight()>ALBUM_RECT_POSFIX_OF_PLAYER+ALBUM_RECT_POSFIX_OF_MINI){
			albumRect = ALBUM_RECT_POSFIX_OF_PLAYER;
		}else{
			albumRect = ALBUM_RECT_POSFIX_OF_MINI;
		}
	}
	
	private void init(){
		
	}
	
	
	
	/**
	 * 加载专辑图片，可添加到某个专辑队列里
	 * @param songinfo
	 */
	public void getAlbumImage(SongInfo songinfo,AlbumLoader albumLoader){
		if(songinfo==null || albumLoader==null){
			return;
		}
		synchronized (lock) {
			// A false result means this loader is already waiting for the same song, so no second
			// request is sent.
			if(!sendInQueue(songinfo, albumLoader)){
				return;
			}
			try {
				if(HttpEngine.sService!=null){
					String xml = this.getRequestXml(songinfo);
					RequestMsg sendMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(),xml);
					Bundle bundle = new Bundle();
					
					bundle.putParcelable(SONGINFO_KEY, songinfo);
					sendMsg.setExtra(bundle);
					HttpEngine.sService.sendMsg(sendMsg, mCallback);
					return;
				}
			}catch (RemoteException e) {
				MusicLog.e(TAG, e);
			}
			// Reached when the service is missing or the send throws. Null is then delivered to
			// every loader queued for this song, not only the one passed in.
			this.loadFailedOrEmpty(songinfo);
		}
	}
	
	/**
	 * 加载集合里是否有该专辑获取器
	 * 处理：加载该专辑图片还是忽略处理
	 * @param songinfo 专辑信息
	 * @param albumLoader 待加图片的专辑获取器
	 * @return 是否对专辑进行加载
	 */
	private boolean sendInQueue(SongInfo songinfo,AlbumLoader albumLoader){
		int index = this.albumLoaders.indexOf(albumLoader);
		boolean canLoadAlbum = true;
		if(index>=0){	//该专辑(上次)已在加载		
			if(songinfo.equals(this.loadSongInfos.elementAt(index))){
				canLoadAlbum = false;
			}else{
				// The loader now wants a different song. A later reply for the old song finds no
				// entry left for it, unless another loader queued that song, and is dropped.
				this.loadSongInfos.set(index, songinfo);
			}
		}else{
			this.albumLoaders.add(albumLoader);
			this.loadSongInfos.add(songinfo);
		}
		return canLoadAlbum;
	}	
	
	public String getRequestXml(SongInfo song){
		AlbumXmlRequest requestXml = new AlbumXmlRequest(song);
		return requestXml.getRequestXml();
	}
	
	private ICallbackListener mCallback = new ICallbackListener.Stub() {
		
		@Override
		public void onResult(int state, ResponseMsg respMsg) throws RemoteException {
			synchronized (lock) {
				
			
			if(respMsg != null){
				Bundle bundle = respMsg.getExtra();
				
				// A reply that lacks the song is dropped without calling setResult.
				if(bundle == null || bundle.get(SONGINFO_KEY)==null 
						|| !(bundle.get(SONGINFO_KEY) instanceof SongInfo)){
					return;
				}
				SongInfo songinfo = (SongInfo)bundle.get(SONGINFO_KEY);
				// Stale reply: no loader still wants this song.
				if(!loadSongInfos.contains(songinfo)){
					return;
				}
				
				try {
					String path = MiniQQMusicConfig.getAlbumTmpPath();
					// Only state 0 with a non-empty temp directory counts as success; anything
					// else falls through to the failure call below.
					if(state == 0  && path!=null
								&&path.length()>0){//SUCCESS
						
						
						byte []  data = respMsg.getResponseData();
						if(data != null && data.length>0&&HttpEngine.sService!=null){
							AlbumXmlResponse albumXmlResponse = new AlbumXmlResponse();
							String albumUrl = "";
							String singerUrl = "";
							
							albumXmlResponse.parse(data);
							// The HD URL is used if it is non-blank; otherwise the mini URL is
							// used, which may itself be null or empty.
							if(albumXmlResponse.getAlbumUrlHD()!=null&&albumXmlResponse.getAlbumUrlHD().trim().length()>0){
								albumUrl = albumXmlResponse.getAlbumUrlHD();
							}else{
								albumUrl = albumXmlResponse.getAlbumUrlMini();
							}
							if(albumXmlResponse.getSingerUrlHD()!=null&&albumXmlResponse.getSingerUrlHD().trim().length()>0){
								singerUrl = albumXmlResponse.getSingerUrlHD(); 
							}else{
								singerUrl = albumXmlResponse.getSingerUrlMini();
							}
							albumXmlResponse.clearResult();							
							// The album picture wins; the singer picture is tried only when there
							// is no usable album URL.
							if(albumUrl!=null&&albumUrl.trim().length()>0){
								Log.v("@@@@@@@@","ICallbackListener onresult ---->1");

								RequestMsg reqMsg = new RequestMsg();
								reqMsg.setReqMethod("GET");
									
								// The file path is the temp directory, then the song key, then
								// ".tmp". The singer branch puts "_s" before ".tmp".
								String tmppath = path+songinfo.getKey()+QQMUSIC_PIC_FILE_END_FOR_LOADING;
								Log.v("@@@@@@@@","ICallbackListener onresult ---->1.1 + tmppath is:"+tmppath);
								File tempFile = new File(tmppath);
								Log.v("@@@@@@@@","ICallbackListener onresult ---->1.2 + tempFile is:"+tempFile);
								// Removes any leftover file at this path before the download
								// writes into it.
								if(tempFile.exists()){
									tempFile.delete();
								}
								
								// The same bundle is reused, so the split callbacks get both the
								// song and the file to read or delete.
								bundle.putString(DOWNLOAD_PATH_KEY,tmppath);
								reqMsg.setDestUrl(albumUrl);
								reqMsg.setExtra(bundle);
									
								HttpEngine.sService.sendSplitMsg(reqMsg,tmppath,mSplitCallback);
								return;
							}else if(singerUrl != null&&singerUrl.trim().length()>0){
								Log.v("@@@@@@@@","ICallbackListener onresult ---->2");
								RequestMsg reqMsg = new RequestMsg();
								reqMsg.setReqMethod("GET");
								
								String tmppath = path+songinfo.getKey()+QQMUSIC_PIC_FILE_SIGN_FOR_LOADING_SINGER+QQMUSIC_PIC_FILE_END_FOR_LOADING;
								File tempFile = new File(tmppath);
								if(tempFile.exists()){
									tempFile.delete();
								}
								bundle.putString(DOWNLOAD_PATH_KEY,tmppath);
								reqMsg.setDestUrl(singerUrl);
								reqMsg.setExtra(bundle);
								HttpEngine.sService.sendSplitMsg(reqMsg,tmppath,mSplitCallback);
								return;
							}
							
						}
					}
				} catch (Exception e) {
					MusicLog.e(TAG, e);
					Log.v("@@@@@@@@","ICallbackListener onresult ---->4 and e is:"+e.toString());
				}
				// Reached on bad state, empty data, missing service, no usable URL or any
				// exception, and delivers null.
				loadFailedOrEmpty(songinfo);
			}
		}
	  }

		@Override
		public void handleState(int currState) throws RemoteException {
		
			
		}
	};
	

	private ISplitCallbackListener mSplitCallback = new ISplitCallbackListener.Stub() {
		
		@Override
		public void onFinish(int resultState, Bundle bundle) throws RemoteException {
			synchronized (lock) {
				
			
			Log.v("@@@@@@@@","ISplitCallbackListener onresult ---->0");
			if(bundle == null || bundle.get(SONGINFO_KEY)==null 
					|| !(bundle.get(SONGINFO_KEY) instanceof SongInfo)){
				return;
			}
			SongInfo songinfo = (SongInfo)(bundle.get(SONGINFO_KEY));
			String filePath = bundle.getString(DOWNLOAD_PATH_KEY);
			// The song is stale or there is no path. The temp file is still deleted, and the null
			// delivery only reaches loaders still queued for this song.
			if(!loadSongInfos.contains(songinfo)||filePath == null){
				this.onUnFinishLogic(songinfo, filePath);
				Log.v("@@@@@@@@","ISplitCallbackListener onresult ---->2");
				return;
			}
			try {
				if(filePath!=null&&filePath.length()>0){		
						File f = new File(filePath);
						byte [] b = Util.file2Bytes(f);
						//画图
						if(b!=null&&b.length>0){
							// decodeByteArray returns null for data that is not an image, and the
							// code then takes the failure path below.
							Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
							if(bitmap != null){
								loadSuc(songinfo, bitmap);
								Log.v("@@@@@@@@","ISplitCallbackListener onresult ---->1");
								return;
							}
						}
						
				}
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			}
			this.onUnFinishLogic(songinfo, filePath);
			Log.v("@@@@@@@@","ISplitCallbackListener onresult ---->2");
			}				
			
		}

		@Override
		public void handleState(int currState) throws RemoteException {
			
			
		}

		// Progress is ignored; only the finish and unfinish callbacks matter here.
		@Override
		public void onDownloading(Bundle bundle,long curSize, long allSize) throws RemoteException {			
			
		}

		@Override
		public void onUnFinish(int resultState, Bundle bundle)
				throws RemoteException {
			synchronized (lock) {
				
			
			MusicLog.i(TAG, "onUnFinish");
			if(bundle == null || bundle.get(SONGINFO_KEY)==null 
					|| !(bundle.get(SONGINFO_KEY) instanceof SongInfo)){
				return;
			}
			
			SongInfo songinfo = (SongInfo)bundle.get(SONGINFO_KEY);
			String filePath = bundle.getString(DOWNLOAD_PATH_KEY);
			this.onUnFinishLogic(songinfo, filePath);
			}			
			
		}
		
		// Deletes the partial or unused temp file and then reports failure for the song.
		private void onUnFinishLogic(SongInfo songinfo, String filePath){
			
			if(filePath!=null&&filePath.length()>0){
				File tempFile = new File(filePath);
				if(tempFile.exists()){
					tempFile.delete();
				}
			}
			loadFailedOrEmpty(songinfo);
		}
	};	

	private void loadSuc(SongInfo songinfo,Bitmap bm){
		
		//根据存储的大小和显示的大小，进行缩放到屏幕大小
		if (MiniQQMusicConfig.getAlbumWidth() > 0 && 
				MiniQQMusicConfig.getAlbumHeight() > 0) {

			// Example with albumRect 150: a configured 150x150 passes the bitmap through, while
			// 300x300 gets a resized copy and the original is recycled. A width or height of 0
			// skips scaling.
			if(MiniQQMusicConfig.getAlbumWidth() == albumRect && 
					MiniQQMusicConfig.getAlbumHeight() == albumRect){
				
				setResult(songinfo, bm);
				
			}else{
				Bitmap bitmap = Util.resizedBitmap(bm,
						MiniQQMusicConfig.getAlbumWidth(), 
						MiniQQMusicConfig.getAlbumHeight());
				
				bm.recycle();
				setResult(songinfo, bitmap);
			}
		}else{
			setResult(songinfo, bm);
		}
	}
	
	/**
	 * Any exception thrown while delivering null is caught and logged here.
	 */
	private void loadFailedOrEmpty(SongInfo songinfo){		
		
		try {
			setResult(songinfo, null);
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}

	}
	
	
	private void setResult(SongInfo songinfo,Bitmap bm){
		// Every loader queued for this song receives the bitmap and is removed. After a removal,
		// i-- makes the next pass recheck the element that shifted into slot i. With songs [A,B,A]
		// and song A, index 0 is served, B moves to 0, and the second A at index 1 is then served.
		for(int i =0;i<this.loadSongInfos.size();i++){
			if(songinfo.equals(this.loadSongInfos.elementAt(i))){//和请求的歌曲ID一样，跟新 界面
				this.albumLoaders.elementAt(i).setAlbumImage(songinfo,bm);
				this.loadSongInfos.remove(i);
				this.albumLoaders.remove(i);
				i--;
			}
		}
	}
	
	public static String formatUrl(String url){
		// The result is host + "/" + url + albumRect + ".jpg". For example, url "abc" with
		// albumRect 82 yields host/abc82.jpg.
		String result = SessionManager.getInstance().session.getImageDownloadHost()+"/"+url+albumRect+ALBUM_TYPE;
		MusicLog.i(TAG, result);
		return result;
	}
	
}
