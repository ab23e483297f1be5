/*
 * Holds one cell reading of five ints as a JCE struct, and is the element type that LbsData
 * decodes its cells list into. writeTo and readFrom map the fields to tags 0 through 4 in
 * declaration order, all read with the required flag set. display prints them under short labels,
 * and displaySimple prints bare values in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsCell extends JceStruct implements Cloneable {
	public int mobileCountryCode = 0;
	public int mobileNetworkCode = 0;
	public int locationAreaCode = 0;
	public int cellId = 0;
	public int signalStrength = 0;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LbsCell rvalue = (LbsCell) obj;
			return JceUtil.equals(mobileCountryCode,
					rvalue.mobileCountryCode)
					&& JceUtil.equals(mobileNetworkCode,
							rvalue.mobileNetworkCode)
					&& JceUtil.equals(locationAreaCode,
							rvalue.locationAreaCode)
					&& JceUtil.equals(cellId, rvalue.cellId)
					&& JceUtil.equals(signalStrength, rvalue.signalStrength);
		}
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Tags 0 to 4 must stay in step with readFrom; for example, cellId is tag 3 on both sides.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(mobileCountryCode, 0);
		jceoutputstream.write(mobileNetworkCode, 1);
		jceoutputstream.write(locationAreaCode, 2);
		jceoutputstream.write(cellId, 3);
		jceoutputstream.write(signalStrength, 4);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Each read is passed the field's current value, which fixes the int type to decode, and
		// the result replaces the field.
		mobileCountryCode = jceinputstream.read(mobileCountryCode, 0, true);
		mobileNetworkCode = jceinputstream.read(mobileNetworkCode, 1, true);
		locationAreaCode = jceinputstream.read(locationAreaCode, 2, true);
		cellId = jceinputstream.read(cellId, 3, true);
		signalStrength = jceinputstream.read(signalStrength, 4, true);
	}

	/**
	 * The labels are the abbreviations as written ("mcc", "mnc", "lac", "rssi"), so they do not
	 * match the field names.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(mobileCountryCode, "mcc");
		jcedisplayer.display(mobileNetworkCode, "mnc");
		jcedisplayer.display(locationAreaCode, "lac");
		jcedisplayer.display(cellId, "cellId");
		jcedisplayer.display(signalStrength, "rssi");
	}

	/**
	 * The trailing boolean is true for every field but the last, signalStrength, so no separator
	 * follows the final value.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(mobileCountryCode, true);
		jcedisplayer.displaySimple(mobileNetworkCode, true);
		jcedisplayer.displaySimple(locationAreaCode, true);
		jcedisplayer.displaySimple(cellId, true);
		jcedisplayer.displaySimple(signalStrength, false);
	}
}
