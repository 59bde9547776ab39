/*
 * Unchecked business error whose message Result.returnCustomError passes back as errMsg.
 */
package com.norvotra.hrs.commons.exception;

/**
 * 业务异常
 */
public class CustomException extends RuntimeException {

	public CustomException(String message) {
		super(message);
	}
}
