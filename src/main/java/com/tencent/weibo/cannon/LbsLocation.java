/*
 * Holds a position fix as a JCE struct, used by LbsData at its tag 0. writeTo emits all seven
 * fields under tags 0 through 6. readFrom requires only latitude and longitude and reads the other
 * five as optional, so a sender may leave them out. display and displaySimple print the same
 * fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsLocation extends JceStruct implements Cloneable {
	/**
	 * Latitude, longitude and time are longs and the rest are ints; each read and write call picks
	 * the matching overload from the field's own type.
	 */
	public long latitude = 0L;
	public long longitude = 0L;
	public int altitude = 0;
	public int accuracy = 0;
	public int bearing = 0;
	public int speed = 0;
	public long time = 0L;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LbsLocation rvalue = (LbsLocation) obj;
			return JceUtil.equals(latitude, rvalue.latitude)
					&& JceUtil.equals(longitude, rvalue.longitude)
					&& JceUtil.equals(altitude, rvalue.altitude)
					&& JceUtil.equals(accuracy, rvalue.accuracy)
					&& JceUtil.equals(bearing, rvalue.bearing)
					&& JceUtil.equals(speed, rvalue.speed)
					&& JceUtil.equals(time, rvalue.time);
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
		jceoutputstream.write(latitude, 0);
		jceoutputstream.write(longitude, 1);
		jceoutputstream.write(altitude, 2);
		jceoutputstream.write(accuracy, 3);
		jceoutputstream.write(bearing, 4);
		jceoutputstream.write(speed, 5);
		jceoutputstream.write(time, 6);
	}

	/**
	 * Each optional read is handed the field's current value, so an absent tag leaves that value
	 * in place. Decoding a stream with only tags 0 and 1 into a fresh object gives altitude,
	 * accuracy, bearing, speed and time all 0. A reused object keeps whatever it held before.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		latitude = jceinputstream.read(latitude, 0, true);
		longitude = jceinputstream.read(longitude, 1, true);
		altitude = jceinputstream.read(altitude, 2, false);
		accuracy = jceinputstream.read(accuracy, 3, false);
		bearing = jceinputstream.read(bearing, 4, false);
		speed = jceinputstream.read(speed, 5, false);
		time = jceinputstream.read(time, 6, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(latitude, "latitude");
		jcedisplayer.display(longitude, "longitude");
		jcedisplayer.display(altitude, "altitude");
		jcedisplayer.display(accuracy, "accuracy");
		jcedisplayer.display(bearing, "bearing");
		jcedisplayer.display(speed, "speed");
		jcedisplayer.display(time, "time");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(latitude, true);
		jcedisplayer.displaySimple(longitude, true);
		jcedisplayer.displaySimple(altitude, true);
		jcedisplayer.displaySimple(accuracy, true);
		jcedisplayer.displaySimple(bearing, true);
		jcedisplayer.displaySimple(speed, true);
		jcedisplayer.displaySimple(time, false);
	}
}
