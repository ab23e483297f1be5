/*
 * Parcelable.Creator that rebuilds FromAppRequest objects from a Parcel and allocates typed arrays
 * of them during unparceling.
 */
package com.tencent.meitusiyu.socket;

import android.os.Parcel;
import android.os.Parcelable;

final class FromAppRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel src) {
		return parseRequest(src);
	}

	@Override
	public Object[] newArray(int size) {
		return newRequestArray(size);
	}

	public FromAppRequest parseRequest(Parcel src) {
		return new FromAppRequest(src);
	}

	public FromAppRequest[] newRequestArray(int size) {
		return new FromAppRequest[size];
	}

}
