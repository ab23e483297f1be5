/*
 * Serializable holder for one image's download, cache-file and message fields. saveImageToGallery
 * joins url and size into the key it uses to skip images it has already saved.
 */
package com.tencent.common.graphic;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private static final long serialVersionUID = -7670447509494652405L;

	public int cacheType = 3;
	public String accountId;
	public String url;
	public String size;
	public String host;
	public String saveDir;
	public String cacheDir;
	public String smallCachename;
	public String middleCachename;
	public String highCachename;
	public boolean downloadSuccess = false;
	
	public long msgId; //消息id
	public long rootMsgId; //主索引msgId
	public String nick; //发送者昵称
	public String content; //消息内容
	public String gpsInfo;
	public int likeCount;
	public boolean iLike;
}
