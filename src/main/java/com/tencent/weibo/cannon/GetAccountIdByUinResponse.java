/*
 * Carries an int result code, a required account id string and an optional error string as a JCE
 * struct under tags 0, 1 and 2. The constructor starts both strings empty, so a fresh instance
 * writes all three tags. errorString is written only when it is non-null and is read with required
 * set to false, so it may be absent from the stream.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAccountIdByUinResponse extends JceStruct implements
		Cloneable {

	/**
	 * The empty strings mean a new object has non-null values in both string fields, so writeTo
	 * does not skip tag 2.
	 */
	public GetAccountIdByUinResponse() {
		accountId = "";
		errorString = "";
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			GetAccountIdByUinResponse getaccountidbyuinresponse = (GetAccountIdByUinResponse) obj;
			// Compares ret, accountId and errorString. All three must match for the result to be
			// true.
			return JceUtil.equals(ret, getaccountidbyuinresponse.ret)
					&& JceUtil.equals(accountId,
							getaccountidbyuinresponse.accountId)
					&& JceUtil.equals(errorString,
							getaccountidbyuinresponse.errorString);
		}
	}

	public int hashCode() {
		int i = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(accountId, 1);
		// Tag 2 is optional. A null errorString just leaves the tag out, and readFrom accepts that
		// because it reads tag 2 as not required.
		if (errorString != null)
			jceoutputstream.write(errorString, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
		// Strings are read with readString instead of the typed read; tag 1 is required.
		accountId = jceinputstream.readString(1, true);
		errorString = jceinputstream.readString(2, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(accountId, "accountId");
		// The label is errorstring in lower case, which differs from the field name.
		jcedisplayer.display(errorString, "errorstring");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(accountId, true);
		jcedisplayer.displaySimple(errorString, false);
	}

	public int ret;
	public String accountId;
	public String errorString;
}
