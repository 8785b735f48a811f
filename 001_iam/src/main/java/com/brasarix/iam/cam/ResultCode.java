/*
 * Pairs a numeric result code with a message, filling in a default message when none is given.
 */
package com.brasarix.iam.cam;

/**
 * 操作结果：100000001 成功，其余为失败原因
 */
public class ResultCode {

	private static final int SUCCESS = 100000001;

	private int code;

	private String msg;

	public ResultCode(int code) {
		this(code, defaultMsg(code));
	}

	public ResultCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Codes that are not listed give their own digits as the message, e.g. 100000004 gives
	 * "100000004".
	 */
	private static String defaultMsg(int code) {
		switch (code) {
		case SUCCESS:
			return "success";
		case 100000002:
			return "operation failed";
		case 100000003:
			return "data already exists";
		case 100000005:
			return "data not found";
		case 100000008:
			return "illegal operation";
		default:
			return String.valueOf(code);
		}
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Only the exact success code counts; every other code is a failure.
	 */
	public boolean getSuccess() {
		return code == SUCCESS;
	}
}
