/*
 * Gson target for one portal ad, with field names matching the JSON keys.
 */
package com.liux.app.json;

/**
 * An ad of the portal: its image and what a tap opens (type 1: an article in the app, else a page).
 */
public class AdInfo {

	public String image;

	public int type;

	public String url;
}
