/*
 * Bundles a location fix with lists of cell and Wi-Fi readings as a JCE struct: location at tag 0,
 * cells at tag 1 and wifis at tag 2. readFrom needs a sample object for each tag so the stream
 * knows what to decode. It keeps those samples in static fields that are built on first use and
 * shared by every instance. The setters only assign the reference, so the caller's own list is
 * what writeTo later emits.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LbsData extends JceStruct implements Cloneable {
	/**
	 * These static templates are used only by readFrom to tell the stream the expected types; the
	 * decoded values go to the instance fields below.
	 */
	static LbsLocation __cache_location;
	static ArrayList __cache_cells;
	static ArrayList __cache_wifis;
	public LbsLocation location = null;
	public ArrayList cells = null;
	public ArrayList wifis = null;

	public void setLocation(LbsLocation location) {
		this.location = location;
	}

	public void setCells(ArrayList cells) {
		this.cells = cells;
	}

	public void setWifis(ArrayList wifis) {
		this.wifis = wifis;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			LbsData rvalue = (LbsData) obj;
			return JceUtil.equals(location, rvalue.location)
					&& JceUtil.equals(cells, rvalue.cells)
					&& JceUtil.equals(wifis, rvalue.wifis);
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
		jceoutputstream.write(location, 0);
		jceoutputstream.write(cells, 1);
		jceoutputstream.write(wifis, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The null checks run on every readFrom, but each template is built once and then reused
		// for all later reads.
		if (__cache_location == null) {
			__cache_location = new LbsLocation();
		}
		location = (LbsLocation) jceinputstream.read(__cache_location, 0, true);
		if (__cache_cells == null) {

			// The list template carries one LbsCell so the stream knows which struct each element
			// of tag 1 decodes into.
			__cache_cells = new ArrayList();
			LbsCell lbscell = new LbsCell();
			__cache_cells.add(lbscell);
		}
		cells = (ArrayList) jceinputstream.read(__cache_cells, 1, true);
		if (__cache_wifis == null) {

			// Tag 2 follows the same pattern, with an LbsWifiMac sample as the element type.
			__cache_wifis = new ArrayList();
			LbsWifiMac lbswifimac = new LbsWifiMac();
			__cache_wifis.add(lbswifimac);
		}
		wifis = (ArrayList) jceinputstream.read(__cache_wifis, 2, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(location, "location");
		jcedisplayer.display(cells, "cells");
		jcedisplayer.display(wifis, "wifis");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(location, true);
		jcedisplayer.displaySimple(cells, true);
		jcedisplayer.displaySimple(wifis, false);
	}
}
