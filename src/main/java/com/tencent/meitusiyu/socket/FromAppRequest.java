/*
 * Carries one request (command pair, payload, account strings and key arrays) across process or
 * component boundaries as a Parcelable. writeToParcel and readFromParcel must touch the same
 * fields in the same order, because a Parcel holds values by position, not by name. Each byte
 * array travels as an explicit int length followed by the array itself.
 */
package com.tencent.meitusiyu.socket;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FromAppRequest implements Parcelable, Cloneable {
	
	/**
	 * The platform uses this to rebuild instances; it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new FromAppRequestCreator();
	
	public int cmdType;
	public int subCmd;
	public byte[] payload;
	public Bundle extras;
	public boolean push;
	public String uin = "0";
	public String cookie = "";
	public String sessionId = "";
	public String extra = "";
	public int areaCode = 0;
	public byte[] a2 = new byte[0];
	public byte[] extraKey = new byte[0];
	public byte[] a2Key = new byte[0];
	
	public int flags = 0;

	{
		// Runs before every constructor body, so the two-int constructor then overwrites cmdType
		// and subCmd, and the Parcel constructor overwrites every field.
		cmdType = -1;
		subCmd = -1;
		payload = new byte[0];
		extras = new Bundle();
		push = false;
	}

	/**
	 * The single-argument form sets cmdType to 0, e.g. new FromAppRequest(603) gives cmdType 0 and
	 * subCmd 603.
	 */
	public FromAppRequest(int subCmd) {
		this(0, subCmd);
	}

	public FromAppRequest(int cmdType, int subCmd) {
		this.cmdType = cmdType;
		this.subCmd = subCmd;
	}

	public FromAppRequest(Parcel src) {
		readFromParcel(src);
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cmdType);
		dest.writeInt(subCmd);
		// payload, a2, extraKey and a2Key must be non-null here because their length is read
		// directly; the strings may be null since writeString accepts null.
		dest.writeInt(payload.length);
		dest.writeByteArray(payload);
		dest.writeBundle(extras);
		dest.writeInt(push ? 1 : 0);
		dest.writeString(uin);
		dest.writeString(cookie);
		dest.writeString(sessionId);
		dest.writeString(extra);
		dest.writeInt(areaCode);
		dest.writeInt(a2.length);
		dest.writeByteArray(a2);
		dest.writeInt(extraKey.length);
		dest.writeByteArray(extraKey);
		dest.writeInt(a2Key.length);
		dest.writeByteArray(a2Key);
		// Writes the field, not the flags parameter of this method.
		dest.writeInt(this.flags);
	}
	
	private void readFromParcel(Parcel src){
        try {
            cmdType = src.readInt();
            subCmd = src.readInt();
            int len = src.readInt();
            // The length read just before sizes the array so that readByteArray, which needs an
            // exact size match, can fill it.
            payload = new byte[len];
            src.readByteArray(payload);
            // Merges into the Bundle created by the initializer instead of replacing it.
            extras.putAll(src.readBundle());
            push = src.readInt() > 0;            
            uin = src.readString();
            cookie = src.readString();
            sessionId = src.readString();
            extra = src.readString();
            areaCode = src.readInt();
            int lenA2 = src.readInt();
            a2 = new byte[lenA2];
            src.readByteArray(a2);
            int lenExtraKey = src.readInt();
            extraKey = new byte[lenExtraKey];
            src.readByteArray(extraKey);
            int lenA2Key = src.readInt();
            a2Key = new byte[lenA2Key];
            src.readByteArray(a2Key);            
            flags = src.readInt();
        } catch (RuntimeException ex) {
            throw ex;
        }
    }
}
