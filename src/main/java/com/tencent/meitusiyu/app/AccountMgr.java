/*
 * Holds the signed-in account's identity, login tickets and profile in public fields, and persists
 * a subset of them to a SharedPreferences file named after this class. setLoginData fills the
 * ticket fields. save writes the persisted fields and sends an "ACTION_ACCOUNT_CHANGE" local
 * broadcast, and load reads them back and rebuilds loginTicket from the stored a2 bytes. Byte
 * arrays are stored as comma-separated signed decimal text through encodeBytes and decodeBytes.
 * Fields such as sid, wSid, status, chatLimit and prizeState are not written by save and live only
 * in memory.
 */
package com.tencent.meitusiyu.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.weibo.cannon.Ticket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class AccountMgr implements Serializable{
	private Context context = null;
	private SharedPreferences prefs;
	/**
	 * Persisted under the key "ddwUserid"; load returns 0 when nothing is stored.
	 */
	public long userId = 0;
	public int loginType;
	public String sid = "";
	public String wSid = "";
	/**
	 * load replaces this initial value with the stored "WBid", or with "" when none is stored.
	 */
	public String wid = "test_1232008";
	public String userName = "";
	public String qua = "AMB_420_DEV/040000&NA/040000&android4.4&6711114&Nexus5&NA&NA&V3";
	public Ticket loginTicket;
	public Ticket a2Ticket;
	public long uin = 0;
	/**
	 * load falls back to 0, not this initial 2, when no sex is stored.
	 */
	public int sex = 2;
	public String headUrl;
	public String inviteCode = null;

	public long expireTime;
	
	public String terminalName = "TestAndroidTerminal";

	/**
	 * Raw list filled only by setTickets, holding loginTicket then a2Ticket; getTickets builds a
	 * separate list and does not return this one.
	 */
	private ArrayList tickets = new ArrayList();
	
	public int status = -1;

	public byte [] a2Key;
	
	/**
	 * Login ticket bytes: setLoginData points this at the same array as loginTicket, and save and
	 * load persist it as "a2".
	 */
	public byte [] a2;

	public long lastTime = 0L;
	
	public long ticketTime = 0L;

	public String extraInfo = null;

	/** The user's whisper id, from the uin (CheckAccountMission). */
	public long whisperId;

	/** Where the user is, as the server placed it at registration (degrees x 1e6). */
	public long latitude;

	public long longitude;

	public String regionCode;

	public String locationName;

	/** Sent with each post (PostWhisperRequest privacyMode). */
	public int imageFlag;

	/** The extended uin of the signed-in account (WbA2Manager, from the A2 answer). */
	public long uinExt;

	/** New chats the user may start a day, as the server last told it (TWSettingActivity). */
	public int chatLimit;

	/** Whether likes go to the server (0: only shown locally); nothing turns it off. */
	public int prizeState = 1;
	
	
	public AccountMgr(Context context){
		this.context = context;
		prefs = context.getSharedPreferences(AccountMgr.class.getSimpleName(), 0);
	}

	/**
	 * 初始化loginTicket a2Ticket等信息.
	 * @param loginTicketType
	 * @param loginTicket
	 * @param a2Ticket
	 */
	private void setTickets(byte loginTicketType,byte[] loginTicket, byte[] a2Ticket) {
		// The login ticket keeps the caller's type, while the A2 ticket always uses type 2; the
		// list is cleared first, so repeated calls leave exactly these two entries.
		this.loginTicket = new Ticket(loginTicketType, loginTicket);
		this.a2Ticket = new Ticket((byte) 2, a2Ticket);
		this.tickets.clear();
		this.tickets.add(this.loginTicket);
		this.tickets.add(this.a2Ticket);
	}

	/**
	 * 设置登录票据等信息.
	 * @param loginTicketType
	 * @param loginTicket
	 * @param a2Ticket
	 * @param a2Key
	 */
	public void setLoginData( byte loginTicketType,byte[] loginTicket, byte[] a2Ticket,byte[] a2Key) {
		setTickets(loginTicketType, loginTicket, a2Ticket);
		this.a2Key = a2Key;
		// a2 mirrors the login ticket bytes, not a2Ticket, so only the login ticket survives save
		// and load.
		this.a2 = loginTicket;
	}

	/**
	 * 保存登录态等信息
	 */
	public void save(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("ddwUserid", this.userId);
		// Arrays shorter than 3 bytes are stored as "", and load skips blank values, so a 2-byte
		// a2 is not restored and any a2 already in memory is kept.
		editor.putString("a2", (this.a2!=null && this.a2.length >= 3) ? encodeBytes(this.a2) : "");
		editor.putString("a2key", (this.a2Key!=null && this.a2Key.length >= 3) ? encodeBytes(this.a2Key) : "");
		editor.putInt("logintype", this.loginType);
		editor.putString("WBid", wid);
		editor.putString("userName", this.userName);
		editor.putString("QUA", this.qua);
		editor.putLong("uin", this.uin);
		editor.putInt("sex", this.sex);
		editor.putString("headUrl", this.headUrl);
		editor.putString("invitecode", this.inviteCode);
		editor.putLong("expireTime", expireTime);
		editor.putLong("whisperId", whisperId);
		editor.putLong("latitude", latitude);
		editor.putLong("longitude", longitude);
		editor.putString("regionCode", regionCode);
		editor.commit();
		// Listeners are told only after commit has written the values synchronously.
		LocalBroadcastManager lbcast = LocalBroadcastManager.getInstance(null);
		Intent changeIntent = new Intent("ACTION_ACCOUNT_CHANGE");
		lbcast.sendBroadcast(changeIntent);
	}

	/**
	 * 加载登录态等登录信息.
	 */
	public void load() {
		this.userId = prefs.getLong("ddwUserid", 0L);
		String a2Str = prefs.getString("a2","");
		// Blank or literal "null" values are skipped, which leaves the current field unchanged
		// rather than clearing it.
		if (a2Str != null && !"".equalsIgnoreCase((a2Str).trim()) && !"null".equalsIgnoreCase((a2Str).trim()))
			this.a2 = decodeBytes(a2Str);
		String a2KeyStr = prefs.getString("a2key", "");
		if (a2KeyStr != null && !"".equalsIgnoreCase((a2KeyStr).trim()) && !"null".equalsIgnoreCase((a2KeyStr).trim()))
			this.a2Key = decodeBytes(a2KeyStr);

		this.loginType = prefs.getInt("logintype", 0);
		// Login type 0 maps to ticket type 24 and every other login type to 20; a2 needs more than
		// one byte, otherwise loginTicket is left as it was.
		if(this.a2 != null && this.a2.length > 1){
			if ( this.loginType == 0) {
				this.loginTicket = new Ticket((byte) 24, this.a2);
			} else if (this.loginType == 2) {
				this.loginTicket = new Ticket((byte) 20, this.a2);
			} else if (this.loginType == 1) {
				this.loginTicket = new Ticket((byte) 20, this.a2);
			} else
				this.loginTicket = new Ticket((byte) 20, this.a2);
		}

		wid = prefs.getString("WBid", "");
		userName = prefs.getString("userName", "");
		qua = prefs.getString("QUA", "AMB_420_DEV/040000&NA/040000&android4.4&6711114&Nexus5&NA&NA&V3");
		this.uin = prefs.getLong("uin", 0L);
		this.sex = prefs.getInt("sex", 0);
		this.headUrl = prefs.getString("headUrl", "");
		this.inviteCode = prefs.getString("invitecode", null);
		this.expireTime = prefs.getLong("expireTime", 0L);
		this.whisperId = prefs.getLong("whisperId", 0L);
		this.latitude = prefs.getLong("latitude", 0L);
		this.longitude = prefs.getLong("longitude", 0L);
		this.regionCode = prefs.getString("regionCode", null);
		// a2Ticket is never stored, so after a fresh start it is built here as type 2 from a fixed
		// byte array; a value set earlier by setLoginData is kept.
		if (this.a2Ticket == null) {
			this.a2Ticket = new Ticket((byte) 2, new byte[] { 123, 56, 
					-54, 52, 63, 21 });
		}
	}

	/**
	 * Overwrites the profile with a fixed default name, sex 1 and an empty invite code; nothing is
	 * persisted until save is called.
	 */
	public void setUserId(long id) {
		this.userId = id;
		this.userName = "私语网友";
		this.sex = 1;
		this.inviteCode = "";
	}

	@Override
	public String toString() {
		return "AccountMgr{" + "ddwUserid=" + this.userId + ", sid='"
				+ this.sid + '\''
				+ ", wSid='" + this.wSid + '\'' + ", WBid='" + wid
				+ '\'' + ", userName='" + this.userName + '\'' + ", QUA='"
				+ this.qua + '\'' + ", sex=" + this.sex + ", uin=" + this.uin
				+ ", inviteCode='" + this.inviteCode + '\'' + ", a2key="
				+ Arrays.toString(this.a2Key) + "\n" + ", a2="
				+ Arrays.toString(this.a2) + '}';
	}

	/**
	 * Returns a new list with at most one entry: the login ticket rebuilt from a2 by the same type
	 * rule as load, which is also stored back into loginTicket. Unlike load, any non-null a2
	 * qualifies, even an empty one, and a2Ticket is never included.
	 */
	public ArrayList getTickets() {
		ArrayList tickets = new ArrayList(0);

		if (this.a2 != null) {
			if ( this.loginType == 0) {
				this.loginTicket = new Ticket((byte) 24, this.a2);
			} else if (this.loginType == 2) {
				this.loginTicket = new Ticket((byte) 20, this.a2);
			} else if (this.loginType == 1) {
				this.loginTicket = new Ticket((byte) 20, this.a2);
			} else
				this.loginTicket = new Ticket((byte) 20, this.a2);

			tickets.add(this.loginTicket);
		}
		return tickets;
	}

	public static byte[] decodeBytes(String a2Str) {
		if ((a2Str == null) || ("".equalsIgnoreCase(a2Str.trim()))
				|| ("null".equalsIgnoreCase(a2Str.trim()))) {
			return null;
		}
		// Each part must be a signed decimal in -128..127 with no spaces, otherwise Byte.parseByte
		// throws NumberFormatException; "12,-3,7" gives {12, -3, 7}.
		String[] arr = a2Str.split(",");
		// split drops trailing empty parts, so input such as "," yields an empty array and returns
		// null.
		if ((arr == null) || (arr.length < 1)) {
			return null;
		}
		byte[] ret = new byte[arr.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = ((byte) Byte.parseByte(arr[i]));
		}
		return ret;
	}

	public static String encodeBytes(byte[] a2Bytes) {
		if (a2Bytes == null) {
			return "";
		}
		if (a2Bytes.length == 0) {
			return "";
		}
		// Writes each byte as signed decimal with comma separators, the format decodeBytes reads
		// back, so {12, -3, 7} becomes "12,-3,7"; six characters per byte fit the longest value
		// plus its comma.
		StringBuilder sBuilder = new StringBuilder(a2Bytes.length * 6);
		sBuilder.append(a2Bytes[0]);
		for (int i = 1; i < a2Bytes.length; i++) {
			sBuilder.append(',').append(a2Bytes[i]);
		}
		return sBuilder.toString();
	}
}
