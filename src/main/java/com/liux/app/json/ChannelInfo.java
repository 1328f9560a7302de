/*
 * Plain holder for one channel, with public fields that are never validated.
 */
package com.liux.app.json;

/**
 * A list of topics: its id, names and the url of its pages.
 */
public class ChannelInfo {

	public int id;

	public String name;

	public String title;

	public String url;
}
