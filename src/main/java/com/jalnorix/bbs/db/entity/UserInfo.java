/*
 * A user's id and profile; Profile starts non-null, so its fields can be set at once.
 */
package com.jalnorix.bbs.db.entity;

/**
 * A forum user's profile.
 */
public class UserInfo {

	public int Id;

	public Profile Profile = new Profile();

	public static class Profile {

		public String Nickname;

		public int Gender;

		public String Avatar;

		public String Email;
	}
}
