/*
 * Holds a nine-field reply: a result code, error text, the sWbA2 and sWbA2Key strings, uin, an
 * expiry value, a flag word, sWbSkey and uinExt. writeTo and readFrom move it to and from a JCE
 * stream on tags 0 to 8. Unlike the sibling structs, equals and hashCode here both cover all nine
 * fields, so equal instances hash alike.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TGenWbA2Rsp extends JceStruct implements Cloneable {
	public int iResult;
	public String sError;
	public String sWbA2;
	public String sWbA2Key;
	public long uin;
	public long iA2ExpiredTime;
	public long iLoginSuportFlag;
	public String sWbSkey;
	public long uinExt;

	/**
	 * uinExt is not set here and so starts at the long default 0.
	 */
	public TGenWbA2Rsp() {
		iResult = 0;
		sError = "";
		sWbA2 = "";
		sWbA2Key = "";
		uin = 0L;
		iA2ExpiredTime = 0L;
		iLoginSuportFlag = 0L;
		sWbSkey = "";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof also rejects null, so no separate null check is needed.
		if (!(obj instanceof TGenWbA2Rsp))
			return false;
		TGenWbA2Rsp tgenwba2rsp = (TGenWbA2Rsp) obj;
		// Strings compare null-safely: two nulls match, a null and a non-null do not.
		return iA2ExpiredTime == tgenwba2rsp.iA2ExpiredTime
				&& iLoginSuportFlag == tgenwba2rsp.iLoginSuportFlag
				&& iResult == tgenwba2rsp.iResult && uin == tgenwba2rsp.uin
				&& uinExt == tgenwba2rsp.uinExt
				&& (sError != null ? sError.equals(tgenwba2rsp.sError)
						: tgenwba2rsp.sError == null)
				&& (sWbA2 != null ? sWbA2.equals(tgenwba2rsp.sWbA2)
						: tgenwba2rsp.sWbA2 == null)
				&& (sWbA2Key != null ? sWbA2Key.equals(tgenwba2rsp.sWbA2Key)
						: tgenwba2rsp.sWbA2Key == null)
				&& (sWbSkey != null ? sWbSkey.equals(tgenwba2rsp.sWbSkey)
						: tgenwba2rsp.sWbSkey == null);
	}

	@Override
	public int hashCode() {
		int i = 0;
		// Each step multiplies the running total by 31 and adds the next field in a fixed order;
		// null strings add 0.
		i = 31
				* i
				+ iResult;
		i = 31
				* i
				+ (sError != null ? sError.hashCode()
						: 0);
		i = 31
				* i
				+ (sWbA2 != null ? sWbA2.hashCode()
						: 0);
		i = 31
				* i
				+ (sWbA2Key != null ? sWbA2Key.hashCode()
						: 0);
		// Since >>> binds tighter than ^, this folds the high 32 bits onto the low ones: uin =
		// 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose int cast is 0.
		i = 31 * i + (int) (uin ^ uin >>> 32);
		i = 31 * i + (int) (iA2ExpiredTime ^ iA2ExpiredTime >>> 32);
		i = 31 * i + (int) (iLoginSuportFlag ^ iLoginSuportFlag >>> 32);
		i = 31
				* i
				+ (sWbSkey != null ? sWbSkey.hashCode()
						: 0);
		i = 31 * i + (int) (uinExt ^ uinExt >>> 32);
		return i;
	}

	@Override
	public Object clone() {
		Object obj = null;
		try {
			// Shallow copy; every field is a primitive or an immutable string, so the clone does
			// not change with the original.
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return obj;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(iResult, 0);
		jceoutputstream.write(sError, 1);
		jceoutputstream.write(sWbA2, 2);
		jceoutputstream.write(sWbA2Key, 3);
		jceoutputstream.write(uin, 4);
		jceoutputstream.write(iA2ExpiredTime, 5);
		jceoutputstream.write(iLoginSuportFlag, 6);
		jceoutputstream.write(sWbSkey, 7);
		jceoutputstream.write(uinExt, 8);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		// Tags 6 and 8 are optional and fall back to the fields' current values; all other tags
		// must be present.
		iResult = jceinputstream.read(iResult, 0, true);
		sError = jceinputstream.readString(1, true);
		sWbA2 = jceinputstream.readString(2, true);
		sWbA2Key = jceinputstream.readString(3, true);
		uin = jceinputstream.read(uin, 4, true);
		iA2ExpiredTime = jceinputstream.read(iA2ExpiredTime, 5, true);
		iLoginSuportFlag = jceinputstream.read(iLoginSuportFlag, 6, false);
		sWbSkey = jceinputstream.readString(7, true);
		uinExt = jceinputstream.read(uinExt, 8, false);
	}

	@Override
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(iResult, "iResult");
		jcedisplayer.display(sError, "sError");
		jcedisplayer.display(sWbA2, "sWbA2");
		jcedisplayer.display(sWbA2Key, "sWbA2Key");
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(iA2ExpiredTime, "iA2ExpiredTime");
		jcedisplayer.display(iLoginSuportFlag, "iLoginSuportFlag");
		jcedisplayer.display(sWbSkey, "sWbSkey");
		jcedisplayer.display(uinExt, "uinExt");
	}

	@Override
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(iResult, true);
		jcedisplayer.displaySimple(sError, true);
		jcedisplayer.displaySimple(sWbA2, true);
		jcedisplayer.displaySimple(sWbA2Key, true);
		jcedisplayer.displaySimple(uin, true);
		jcedisplayer.displaySimple(iA2ExpiredTime, true);
		jcedisplayer.displaySimple(iLoginSuportFlag, true);
		jcedisplayer.displaySimple(sWbSkey, true);
		// Only the last field passes false.
		jcedisplayer.displaySimple(uinExt, false);
	}
}
