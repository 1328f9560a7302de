/*
 * Carries a third-party sign-in's four fields, which UserApi.openLogin posts as they are.
 */
package com.jalnorix.bbs.db.entity;

/**
 * A third-party sign-in: the channel, the user's id there and the channel's token.
 */
public class OpenLogin {

	public String Channel;

	public String ChannelId;

	public String Token1;

	public String ExpireTime;
}
