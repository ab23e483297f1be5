/*
 * Holds one reported operation record as integer fields. It converts the record to and from a
 * single semicolon-separated line ending in CRLF, which is the format BossLogManager appends to
 * its log file and reads back. Only the first five fields go into that line, so bak1 and bak2 come
 * back as 0 after parsing.
 */
package com.tencent.meitusiyu.logreport;

import com.tencent.common.util.StringUtil;

import java.io.Serializable;

/**
 * Boss日志类
 */
public class BossLog implements Serializable {
	//操作
	public int op = 0;
	//操作对象
	public int objectId = 0;
	//操作时间
	public int opTime = 0;
	//操作结果
	public int ret = 0;
	//场景
	public int sceneId = 0;
	//预留
	public int bak1 = 0;
	//预留
	public int bak2 = 0;

	/**
	 * Writes op;objectId;opTime;ret;sceneId followed by CRLF, e.g. op 3, objectId 17, opTime 1000,
	 * ret 0, sceneId 2 gives 3;17;1000;0;2\r\n.
	 */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		// op
		sb.append(op).append(";");
		// object id
		sb.append(objectId).append(";");
		sb.append(opTime).append(";").append(ret).append(";").append(sceneId).append("\r\n");

		return sb.toString();
	}

	public static BossLog parse(String bossLogString) {
		BossLog bossLog = null;

		// Null or empty input returns null instead of a record.
		if (bossLogString != null && bossLogString.length() > 0) {
			String logFields[] = StringUtil.split(bossLogString, ";");

			// Fewer than five fields gives null, and extra fields are ignored. Each field is
			// converted with 0 as the fallback, so "3;x;1000;0;2" yields objectId 0.
			if (StringUtil.isArrayNotEmpty(logFields) && logFields.length >= 5) {
				bossLog = new BossLog();
				bossLog.op = StringUtil.toInt(logFields[0], 0);
				bossLog.objectId = StringUtil.toInt(logFields[1], 0);
				bossLog.opTime = StringUtil.toInt(logFields[2], 0);
				bossLog.ret = StringUtil.toInt(logFields[3], 0);
				bossLog.sceneId = StringUtil.toInt(logFields[4], 0);
			}
		}

		return bossLog;
	}

	@Override
	public String toString() {
		return "BossLog [iOp=" + op + ", iObjectId=" + objectId + ", iOpTime=" + opTime + ", iRet=" + ret + ", iSceneId=" + sceneId + ", iBak1=" + bak1 + ", iBak2=" + bak2
				+ "]";
	}
}
