/*
 * Answer to an upload: the stored file's id and where it is served.
 */
package com.jalnorix.bbs.http.response;

/**
 * A stored upload: its id and where it is served.
 */
public class UploadResponse extends GeneralResponse {

	public int Id;

	public String Url;
}
