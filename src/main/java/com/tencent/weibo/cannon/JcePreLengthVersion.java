/*
 * Fixed set of three length values, built like the command table: each constant stores a length
 * and a display name and registers itself by index in a static array.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JcePreLengthVersion  implements Serializable {
	private int length;
	private String name = new String();

	/**
	 * Declared before the constants so it already exists when their constructors write into slots
	 * 0–2.
	 */
	private static JcePreLengthVersion[] preLengthByIndex = new JcePreLengthVersion[3];
	private JcePreLengthVersion(int index, int length, String name){ 
		this.name = name; 
		this.length = length; 
		preLengthByIndex[index] = this; 
	}

	public String toString() { 
		return name; 
	}
	
	public static final JcePreLengthVersion preLengthErr = new JcePreLengthVersion(0, -1, "JCEPRELENGTHErr");
	public static final JcePreLengthVersion preLength12 = new JcePreLengthVersion(1, 12, "JCEPRELENGTH12");
	public static final JcePreLengthVersion preLength32 = new JcePreLengthVersion(2, 32, "JCEPRELENGTH32");
}
