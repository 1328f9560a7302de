/*
 * Parsed from the elements of the portal answer's banners list.
 */
package com.liux.app.json;

/**
 * A banner of the home carousel: an ad with a title.
 */
public class BannerInfo extends AdInfo {

	public String title;
}
