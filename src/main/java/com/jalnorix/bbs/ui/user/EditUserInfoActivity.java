/*
 * Loads the signed-in user's profile into the form, lets the user pick a new avatar, and saves
 * through EditUserInfoClickListener. The loaded profile is the baseline: updateUserInfo sends only
 * the fields that differ from it. A picked avatar is copied into the cache dir, with its path in
 * avatarPath and avatarChanged set, for the save to upload.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.ToastUtils;
import com.jalnorix.lib.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑资料: nickname, email, gender and avatar of the signed-in user.
 */
public class EditUserInfoActivity extends BaseActivity {

	/**
	 * Request code that links the system picker's answer to onActivityResult.
	 */
	static final int PICK_AVATAR = 1;

	EditText nicknameEdit;
	EditText emailEdit;
	RadioGroup genderGroup;
	ImageView avatarView;

	/** The profile as the server last gave it; the save compares the inputs with it. */
	UserInfo.Profile profile = new UserInfo.Profile();

	boolean infoChanged;
	boolean avatarChanged;
	/**
	 * Path of the cached copy of the last picked avatar; null until a pick succeeds.
	 */
	String avatarPath;
	boolean edited;

	/**
	 * The UserApi through which updateUserInfo sends the changed fields.
	 */
	UserApi avatarUploader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_edit);
		avatarUploader = new UserApi(context);
		nicknameEdit = (EditText) findView(R.id.edit_et_nickname);
		emailEdit = (EditText) findView(R.id.edit_et_email);
		genderGroup = (RadioGroup) findView(R.id.edit_rg_gender);
		avatarView = (ImageView) findView(R.id.edit_iv_avatar);
		((MyHeaderChildLayout) findView(R.id.header)).setBtnBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		avatarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any image type through the system content picker; the answer arrives in
				// onActivityResult.
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
				startActivityForResult(pick, PICK_AVATAR);
			}
		});
		findView(R.id.edit_btn_submit).setOnClickListener(new EditUserInfoClickListener(this));

		// When the load finishes, the callback takes the profile from AppData.userInfo, fills the
		// form, and makes it the baseline for updateUserInfo.
		new UserInfoRequest(context).loadUserInfo(new Runnable() {
			@Override
			public void run() {
				profile = AppData.userInfo.Profile;
				nicknameEdit.setText(profile.Nickname);
				emailEdit.setText(profile.Email);
				// Gender 1 checks the men button; any other value checks the women button.
				genderGroup.check(profile.Gender == 1 ? R.id.edit_rb_men : R.id.edit_rb_women);
			}
		});
	}

	/** The picked image is copied into the cache; the save uploads it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or missing data leaves everything as it was.
		if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// The file name never changes, so each pick overwrites the previous copy.
			File avatar = new File(getCacheDir(), "avatar");
			OutputStream out = new FileOutputStream(avatar);
			// The picked URI is read through the content resolver, since it need not be a plain
			// file, and the whole image is held in memory.
			out.write(Tools.readAll(getContentResolver().openInputStream(data.getData())));
			out.close();
			avatarPath = avatar.getPath();
			avatarChanged = true;
			avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
		} catch (Exception e) {
			ToastUtils.showError(context);
		}
	}

	boolean checkInput(String nickname, String email) {
		if (StringUtils.isEmpty(nickname)) {
			ToastUtils.show(context, "请输入昵称");
			return false;
		}
		if (!StringUtils.isEmpty(email) && !email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
			ToastUtils.show(context, "邮箱格式不正确");
			return false;
		}
		return true;
	}

	/** Sends the fields that differ from the profile. */
	void updateUserInfo(String nickname, String email, int gender) {
		Map<String, String> fields = new HashMap<String, String>();
		// Each field is compared with the baseline. For example, if only the gender changed, the
		// map holds just Gender.
		if (!nickname.equals(profile.Nickname)) {
			fields.put("Nickname", nickname);
		}
		if (!email.equals(profile.Email)) {
			fields.put("Email", email);
		}
		if (gender != profile.Gender) {
			fields.put("Gender", String.valueOf(gender));
		}
		// The map is sent even when it is empty.
		avatarUploader.updateUserInfo(fields, new EditUserInfoUpdateCallback(this));
	}
}
