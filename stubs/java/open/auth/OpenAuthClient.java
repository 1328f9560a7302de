/*
 * Stand-in for the third-party sign-in SDK that ShareManager drives (not rebuilt here): it answers
 * for its channel with the account this device is signed in with there, an id made once per channel
 * and kept in SharedPreferences, and a fresh token valid for 30 days.
 */
package open.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OpenAuthClient {

	public interface Listener {
		void onComplete(Account account);
	}

	public static class Account {
		public String uid;
		public String token;
		public String expireTime;
		public String nickname;
		public int gender;
		public String avatar;
	}

	private final Context context;
	private final String channel;

	public OpenAuthClient(Context context, String channel) {
		this.context = context;
		this.channel = channel;
	}

	public void authorize(final Listener listener) {
		SharedPreferences accounts = context.getSharedPreferences("open_auth_accounts", Context.MODE_PRIVATE);
		String uid = accounts.getString(channel, null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			accounts.edit().putString(channel, uid).commit();
		}
		final Account account = new Account();
		account.uid = uid;
		account.token = UUID.randomUUID().toString();
		account.expireTime = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
		account.nickname = channel + "_" + uid.substring(0, 6);
		account.gender = 1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(account);
			}
		});
	}
}
