/*
 * Request carrying a list of BossCommon statistic records under JCE tag 0, with equality, cloning,
 * display and a setter. readFrom decodes the list through a class-wide template holding one
 * BossCommon, built on first read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportBossRequest extends JceStruct implements Cloneable{

	/**
	 * Shared prototype list whose single element tells the stream to decode each list entry as a
	 * BossCommon. It is created once and reused by every instance.
	 */
	static ArrayList _cache_stats;

	public ArrayList stats;

	public ReportBossRequest() {
		stats = null;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		ReportBossRequest other = (ReportBossRequest) obj;
		return JceUtil.equals(stats, other.stats);

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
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
		jceoutputstream.write(stats, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		if (_cache_stats == null) {
			_cache_stats = new ArrayList();
			BossCommon _tmp = new BossCommon();
			_cache_stats.add(_tmp);
		}
		stats = (ArrayList) jceinputstream.read(_cache_stats, 0, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(stats, "stats");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(stats, false);
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show up in
	 * what writeTo encodes.
	 */
	public void setStats(ArrayList stats) {
		this.stats = stats;
	}

}
