/*
 * Base of every forum answer type, holding the result code and the server's text.
 */
package com.jalnorix.bbs.http.response;

/**
 * What every forum answer carries: ResultCode 0 is success, ResultDescripts the server's text.
 */
public class GeneralResponse {

	public int ResultCode;

	public String ResultDescripts;
}
