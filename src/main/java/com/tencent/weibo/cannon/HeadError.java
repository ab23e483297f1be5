/*
 * Defines a fixed set of named header result values as a typesafe enumeration. Each constant
 * carries a slot index, a numeric code and a display name, and registers itself in a static array
 * at its index. Slot indexes run from 0 to 20 in declaration order. The codes run from 20 down to
 * -999 and are not contiguous; for example, REQ_OK sits in slot 9 with code 0. toString returns
 * the name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class HeadError implements Serializable {
	// Declared before the constants so it exists when their constructors run
	private static HeadError[] registry = new HeadError[21];
	public static final HeadError REQ_PWD_CHANGE = new HeadError(0, 20,
			"ReqPwdChange");
	public static final HeadError REQ_INVALID_REQUEST_ID = new HeadError(1, 15,
			"ReqInvalidRequestId");
	public static final HeadError REQ_FORCE_TO_UPGRADE = new HeadError(2, 10,
			"ReqForceToUpgrade");
	public static final HeadError REQ_INVALID_CLIENT = new HeadError(3, 6,
			"ReqInvalidClient");
	public static final HeadError REQ_SERVICE_NOT_AVAILABLE = new HeadError(4,
			5, "ReqServiceNotAvailable");
	public static final HeadError REQ_DISALLOWED = new HeadError(5, 4,
			"ReqDisallowed");
	public static final HeadError REQ_NEED_VERIFICATION_CODE = new HeadError(6,
			3, "ReqNeedVerificationCode");
	public static final HeadError REQ_ACCOUNT_NOT_REGISTERED = new HeadError(7,
			2, "ReqAccountNotRegistered");
	public static final HeadError REQ_NEED_RELOGIN = new HeadError(8, 1,
			"ReqNeedRelogin");
	public static final HeadError REQ_OK = new HeadError(9, 0, "ReqOK");
	public static final HeadError REQ_INVALID_VERSION = new HeadError(10, -1,
			"ReqInvalidVersion");
	public static final HeadError REQ_INVALID_LICENCE = new HeadError(11, -2,
			"ReqInvalidLicence");
	public static final HeadError REQ_WUP_PACKAGE_ERROR = new HeadError(12, -3,
			"ReqWupPackageError");
	public static final HeadError REQ_JCE_DECODE_ERROR = new HeadError(13, -4,
			"ReqJceDecodeError");
	public static final HeadError REQ_SERVER_ABNORMAL = new HeadError(14, -5,
			"ReqServerAbnormal");
	public static final HeadError REQ_SID_EMPTY_ERROR = new HeadError(15, -7,
			"ReqSidEmptyError");
	public static final HeadError REQ_NEED_LOGIN_ERROR = new HeadError(16, -8,
			"ReqNeedLoginError");
	public static final HeadError REQ_BODY_JCE_DECODE_ERROR = new HeadError(17,
			-12, "ReqBodyJceDecodeError");
	public static final HeadError REQ_CMD_ID_ERROR = new HeadError(18, -13,
			"ReqCmdIdError");
	public static final HeadError REQ_JCE_VERSION_ERROR = new HeadError(19,
			-14, "ReqJceVersionError");
	public static final HeadError REQ_NOTICE = new HeadError(20, -999,
			"ReqNotice");

	public String toString() {
		return this.name;
	}

	/**
	 * The constructor is private, so only the declared constants exist. Each index must be below
	 * the array length of 21, or the class fails to initialize with an exception.
	 */
	private HeadError(int index, int code, String name) {
		this.name = name;
		this.code = code;
		registry[index] = this;
	}

	/**
	 * The constructor body runs after this initializer, so every constant ends up with the name
	 * passed in.
	 */
	private String name = new String();
	private int code;
}
