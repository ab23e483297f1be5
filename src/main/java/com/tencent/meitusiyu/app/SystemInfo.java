/*
 * Keeps process-wide device and app facts in static fields, each loaded on first request and then
 * cached, plus a worker thread for background tasks. init must run before any getter that loads
 * from the app context, because the loaders dereference the static app field; init also sets
 * screen metrics used by getQua. getQua combines model name, build number, channel group, channel,
 * OS version and screen size into one string through StatParams and caches it. Values still empty
 * after loading are not cached, so their loader runs again on the next call. postToWorker queues
 * Runnables on one HandlerThread started when the class loads.
 */
package com.tencent.meitusiyu.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.DisplayConfig;
import com.tencent.common.util.Logger;
import com.tencent.common.util.StatParams;
import com.tencent.common.util.TextLengthUtil;
import com.tencent.feedback.ua.UserAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import oicq.wlogin_sdk.tools.util;

public class SystemInfo {
	private static MeitusiyuAppInterface app;
	private static Handler handler = null;
	/**
	 * 工作线程
	 */
	private static HandlerThread workerThread = new HandlerThread("GlobalThread");
	private static Looper looper;
	/** 设备类型名称 */
	static String modelName;
	/** 私语的version code */
	static int versionCode = -1;
	/** 私语的version name */
	static String versionName;
	/** 渠道的分组号 */
	static String channelGroup;
	/** 渠道号 */
	static String channel;
	/** QUA值 */
	static String qua;
	/** 操作系统名 + 版本号 */
	static String osVersion;
	/** QIMEI的数据获取 */
	private static String qimei = null;
	/** IMEI的数据获取 */
	private static String imei = null;
	/** Guid 设备指纹值 */
	private static String deviceGuid = null;
	/**
	 * 设备信息 标识码
	 */
	static String deviceInfo;

	static {
		// getLooper blocks until the started thread has prepared its looper, so looper is set
		// before any handler is created.
		workerThread.start();
		looper = workerThread.getLooper();
		
	}

	public static void init(MeitusiyuAppInterface app) {
		SystemInfo.app = app;
		// isDebugBuild always returns false, so this branch always runs and the util logcat output
		// is always turned off.
		if (isReleaseBuild()) {
			util.LOGCAT_OUT = false;
		}
		DisplayConfig.initScreenMetrics(app.getContext2());
	}

	public static final boolean isDebugBuild() {
		return false;
	}

	public static final boolean isReleaseBuild() {
		return !isDebugBuild();
	}

	/** 取当前平台的图片大小后缀参数 */
	public static final String getImageSizeSuffix() {
		// Both branches return "/480", so every device gets the same suffix.
		if ((Build.VERSION.SDK_INT <= 10) || (DisplayConfig.screenHeight <= 960)) {
			return "/480";
		} else {
			return "/480";
		}
	}

	/** 取当前平台的图片质量参数 */
	public static final int getImageQuality() {
		// Both branches return 3, so every device gets the same quality.
		if ((Build.VERSION.SDK_INT <= 10) || (DisplayConfig.screenHeight <= 960)) {
			return 3;
		} else {
			return 3;
		}
	}

	/**
	 * 当前私语的QUA值.
	 * @return QUA值
	 */
	public static final String getQua() {
		if (TextUtils.isEmpty(qua)) {
			StatParams stat = new StatParams();
			String osName = null;
			// The switch is on the constant 2, so osName is always the channel group.
			switch (2) {
			case 0:
				osName = "DEV";
				break;
			case 1:
				osName = "P";
				break;
			case 2:
				osName = getChannelGroup();
				break;
			default:
				osName = "p";
				break;
			}
			// Values go to the setters as written: model name to setDeviceId, build number to
			// setIdSuffix, channel to setVersionCode and OS version to setChannelId.
			stat.setDeviceId(getModelName());
			stat.setAppCode("110");
			stat.setIdSuffix(getBuildNo());
			stat.setSubCode(osName);
			stat.setVersionCode(getChannel());
			stat.setChannelId(getOsVersion());
			stat.setScreenWidth(DisplayConfig.screenWidth);
			stat.setScreenHeight(DisplayConfig.screenHeight);
			qua = stat.build();
		}
		// The log line is written on every call, whether qua was cached or not.
		if (Logger.isEnabled()) {
			Logger.debug("Global return with QUA=" + qua);
		}
		return qua;
	}

	private static String getBuildNo() {
		String buildNo = "{BuildNo}";
		// The literal contains "BuildNo", so as written this returns "0000".
		if (buildNo.contains("BuildNo")) {
			buildNo = "0000";
		}
		return buildNo;
	}

	public static String getModelName() {
		if (TextUtils.isEmpty(modelName)) {
			loadModelName();
		}
		return modelName;
	}

	public static int getVersionCode() {
		// -1 marks not yet loaded; a failed lookup stores 0, which is then cached like a real
		// code.
		if (versionCode == -1) {
			loadVersionCode();
		}
		return versionCode;
	}

	public static String getVersionName() {
		if (TextUtils.isEmpty(versionName)) {
			loadVersionName();
		}
		return versionName;
	}

	public static String getChannelGroup() {
		// An empty group, whether from a "0" entry or a missing file, is not cached, so the asset
		// is read again on each call.
		if (TextUtils.isEmpty(channelGroup)) {
			loadChannelGroup();
		}
		return channelGroup;
	}

	public static String getChannel() {
		if (TextUtils.isEmpty(channel)) {
			loadChannel();
		}
		return channel;
	}

	public static String getOsVersion() {
		if (TextUtils.isEmpty(osVersion)) {
			loadOsVersion();
		}
		return osVersion;
	}

	/**
	 * @see #deviceInfo
	 */
	public static String getDeviceInfo() {
		if (TextUtils.isEmpty(deviceInfo)) {
			loadDeviceInfo();
		}
		return deviceInfo;
	}

	private static void loadDeviceInfo() {
		String imei = null;
		TelephonyManager tm = (TelephonyManager) app.getContext2().getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
		imei = tm.getDeviceId();
		// A blank or literal "null" IMEI becomes "NA".
		if ((imei == null) || ("".equals(imei.trim())) || ("null".equalsIgnoreCase(imei.trim()))) {
			imei = "NA"; // 这里无需校验，只需要是设备信息即可
		}

		// 取出android id
		String androidId = "" +
				Settings.Secure.getString(app.getContext2().getContentResolver(), Settings.Secure.ANDROID_ID);

		// String concatenation turns a null ANDROID_ID into the text "null". The UUID's high half
		// is the android id hash; its low half puts the IMEI hash in the top 32 bits, OR-ed with
		// the hash of "sim" in the low bits. Equal ids therefore always give the same UUID.
		UUID uuid = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | "sim".hashCode());
		String uuidStr = uuid.toString();

		WifiManager wm = (WifiManager) app.getContext2().getSystemService(Context.WIFI_SERVICE);
		String wLocalMac = wm.getConnectionInfo().getMacAddress(); // 取出mac地址

		StringBuffer devInfoSb = new StringBuffer();
		// The result has four &-separated parts: IMEI or "NA", the derived UUID, the Wi-Fi MAC
		// address, and a fixed "NA".
		devInfoSb.append(imei).append("&").append(uuidStr).append("&").append(wLocalMac).append("&")
				.append("NA");

		deviceInfo = devInfoSb.toString();
	}

	private static void loadModelName() {
		String Model = Build.MODEL;

		if (Model != null) {
			char[] Modelarr = Model.toCharArray();
			StringBuffer strBuff = new StringBuffer();
			for (int i = 0; i < Modelarr.length; i++) {
				// Keeps only characters above space that are not / _ & | or -, so "Nexus 5_X"
				// becomes "Nexus5X".
				if ((Modelarr[i] > 0x20) && (Modelarr[i] != '/') && (Modelarr[i] != '_') && (Modelarr[i] != '&')
						&& (Modelarr[i] != '|') && (Modelarr[i] != '-'))
					strBuff.append(Modelarr[i]);
			}
			// If filtering removes every character, the raw model is kept; either way the result
			// is cut to 20 characters.
			if (strBuff.length() > 0)
				Model = strBuff.toString();
			if (Model.length() > 20)
				Model = Model.substring(0, 20);
		}
		// A null Build.MODEL leaves modelName null, so getModelName retries on each call.
		modelName = Model;
	}

	private static void loadVersionCode() {
		int version = 0;
		String packageName = app.getContext2().getPackageName();
		try {
			version = app.getContext2().getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			version = 0;
		}
		versionCode = version;
	}

	private static void loadVersionName() {
		String version = "NA";
		String packageName = app.getContext2().getPackageName();
		PackageInfo packageInfo;
		try {
			packageInfo = app.getContext2().getPackageManager()
					.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "NA";
		}
		versionName = version;
	}

	private static void loadChannelGroup() {
		StringBuffer group = new StringBuffer();

		AssetManager am = app.getContext2().getAssets();
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = am.open("channel_group.ini");
			br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();
			if (line != null) {
				// The first line must split into exactly two parts on "=". "group=A1" gives "A1",
				// while "a=b=c" or a line without "=" gives an empty group.
				String[] att = line.split("=");
				if ((att != null) && (att.length == 2)) {
					group.append(att[1]);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// "0" is treated as no group.
		if ("0".equals(group.toString()))
			channelGroup = "";
		else
			channelGroup = group.toString();
	}

	private static void loadChannel() {
		AssetManager am = app.getContext2().getAssets();
		InputStream is = null;
		BufferedReader br = null;
		StringBuilder channel = new StringBuilder();
		try {
			is = am.open("channel.ini");
			br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();
			// An empty file leaves channel empty, so getChannel reloads it on the next call.
			if (line != null) {
				String[] att = line.split("=");
				// Unlike the group file, two or more parts are accepted and the second one is
				// taken, so "channel=a=b" gives "a"; fewer parts give "NA".
				if ((att != null) && (att.length >= 2)) {
					channel.append(att[1]);
				} else {
					channel.append("NA");
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			channel.append("NA");
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String tempChannel = channel.toString();
		// A "0" channel is reported as "NA".
		if ("0".equals(tempChannel))
			tempChannel = "NA";

		SystemInfo.channel = tempChannel;
	}

	private static void loadOsVersion() {
		StringBuffer buff = new StringBuffer();
		String android_version = Build.VERSION.RELEASE;
		// Release "4.4" gives "android4.4"; a null release gives "ADR".
		if (android_version != null) {
			buff.append("android");
			buff.append(android_version);
		} else {
			buff.append("ADR");
		}
		osVersion = buff.toString();
	}

	/**
	 * 网络是否可用
	 * @return true-网络可用
	 */
	public static boolean isNetworkAvailable(){
		Context ctx = app.getContext2();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean netAvailable = false;
		// No active network counts as unavailable.
		if(ni != null){
			netAvailable = ni.isAvailable();
		}
		
		return netAvailable;
	}
	
	/**
	 * 获取QIMEI
	 */
	public static String getQimei() {
		if (TextUtils.isEmpty(qimei)) {
			// Queried again while empty, so an empty answer is retried on the next call.
			qimei = UserAction.getQIMEI();
		}
		return qimei;
	}
	/**
	 * 获取IMEI
	 */
	public static String getImei() {
		if (TextUtils.isEmpty(imei)) {
			imei = TextLengthUtil.readImei(app.getContext());
		}
		return imei;
	}
	
	/**
	 * 获取GUID
	 */
	public static String getDeviceGuid() {
		if (TextUtils.isEmpty(deviceGuid)) {
			deviceGuid = TextLengthUtil.readGuid(app.getContext());
		}
		return deviceGuid;
	}
	
	/**
	 * 在工作线程中执行runnable
	 */
	public static final void postToWorker(Runnable r) {
		Handler h = getHandler();
		if (h != null) {
			// A zero delay queues r behind tasks already posted, and all tasks run one at a time
			// on the worker thread.
			h.postDelayed(r, 0);
		}
	}

	/**
	 * 获得工作线程的Handler
	 * @return
	 */
	private static final Handler getHandler() {
		if (handler == null) {
			// Created lazily on the worker looper that the static block prepared.
			handler = new Handler(looper);
		}
		return handler;
	}
	
}
