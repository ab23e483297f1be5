package com.tencent.qqmusic.urlmanager;

public class SongUrlFactory
{
	static
	{
		// The native getSongUrl needs this library loaded before any call, so it is loaded once
		// when the class initialises.
		// Where the library is absent the class still loads, and only getSongUrl fails (with
		// UnsatisfiedLinkError).
		try
		{
			System.loadLibrary("SongUrlFactory");
		}
		catch (UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		}
	}

	private static SongUrlFactory instance = null;

	public synchronized static SongUrlFactory getInstance()
	{
		if (instance == null)
		{
			instance = new SongUrlFactory();
		}
		return instance;
	}

	/**
	 * 通过songid获取URL
	 * @param uid
	 * @param songid
	 * @param songtype 见SONGTYPE
	 * @return 参数无效时返回空串，songtype为TYPE_128KMP3_WIFI时返回null，否则返回取到的URL
	 */
	public String getSongUrlWithID(String uid, int songid, int songtype)
	{
		// Invalid arguments give an empty string, not null, and never reach native code.
		if ((uid == null) || (songid <= 0))
		{
			return "";
		}

		String songurl = null;

		// This type returns null without calling native code, so callers must handle both null and
		// "".
		if (songtype == SONGTYPE.TYPE_128KMP3_WIFI)
		{
			return null;
		}
		else
		{
			songurl = getSongUrl(uid, songid, songtype);
		}
		return songurl;
	}

	private native static String getSongUrl(String uid, int songid, int songtype);


	public static class SONGTYPE
	{
		public static final int TYPE_M4A = 0;
		public static final int TYPE_128KMP3_GPRS = 1;// 128KMP3
		public static final int TYPE_128KMP3_WIFI = 2;
		public static final int TYPE_48KAAC = 3;// 48KAAC
		public static final int TYPE_96KAAC = 4;// 96KAAC
		public static final int TYPE_320KMP3 = 5;//320KMP3
	}
}
