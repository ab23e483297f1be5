/*
 * Holds one Wi-Fi reading as a JCE struct, a MAC string at tag 0 and a signal value at tag 1.
 * LbsData decodes its wifis list into instances of this type. Both fields are required on read,
 * and display labels them "mac" and "rssi".
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsWifiMac extends JceStruct implements Cloneable {
	public String mac = "";
	public int rssi = 0;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LbsWifiMac rvalue = (LbsWifiMac) obj;
			return JceUtil.equals(mac, rvalue.mac)
					&& JceUtil.equals(rssi, rvalue.rssi);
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

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(mac, 0);
		jceoutputstream.write(rssi, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The string uses readString with only a tag, unlike the int read below, which is passed
		// the current value as its type sample.
		mac = jceinputstream.readString(0, true);
		rssi = jceinputstream.read(rssi, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(mac, "mac");
		jcedisplayer.display(rssi, "rssi");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(mac, true);
		jcedisplayer.displaySimple(rssi, false);
	}
}
