/*
 * The reply input screen. It collects text and gallery photo paths, and the "type" extra picks the
 * starting state. Photos go out through MemoryCache "album" and come back through "photos_return",
 * and every pick appends to images. Sending needs text or at least one image, and returns both to
 * the caller with RESULT_OK.
 */
package com.jalnorix.bbs.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.common.Constants;
import com.jalnorix.bbs.ui.Album;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.PhotoInfo;
import com.jalnorix.bbs.widget.ExpressionLayout;
import com.jalnorix.lib.util.MemoryCache;
import com.jalnorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply input: text (extra "type" 0), with photos picked first (1) or the expressions open (2).
 * Sending returns RESULT_OK with "content" and the photos' paths in "images".
 */
public class InputActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that lets onActivityResult recognise the gallery's answer.
	 */
	static final int PICK_PHOTOS = 1;

	private EditText contentEdit;
	private TextView imagesText;
	private ExpressionLayout expressionLayout;
	/**
	 * Paths gathered from every gallery return in this screen, in the order they were picked.
	 */
	final ArrayList<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		contentEdit = (EditText) findView(R.id.et_content);
		imagesText = (TextView) findView(R.id.tv_images);
		expressionLayout = (ExpressionLayout) findView(R.id.myexpression);
		expressionLayout.setInputEditText(contentEdit);
		findView(R.id.img_photo).setOnClickListener(this);
		findView(R.id.img_expression).setOnClickListener(this);
		findView(R.id.btn_post).setOnClickListener(this);
		int type = getIntent().getIntExtra("type", 0);
		// Type 2 starts with the expressions shown; any other value hides them.
		expressionLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		if (type == 1) {
			// Type 1 goes straight to the gallery, before the user types anything.
			pickPhotos();
		}
	}

	private void pickPhotos() {
		MemoryCache.put("album", Album.load(context));
		Intent intent = new Intent(context, com.jalnorix.bbs.ui.GalleryActivity.class);
		// The gallery's limit is the room left. For example, if imageLimit were 9 with 2 paths
		// already held, it would get 7.
		intent.putExtra("limit", Constants.imageLimit - images.size());
		startActivityForResult(intent, PICK_PHOTOS);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_photo) {
			pickPhotos();
		} else if (v.getId() == R.id.img_expression) {
			expressionLayout.setVisibility(expressionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (StringUtils.isEmpty(contentEdit.getText().toString()) && images.isEmpty()) {
			AppUtils.showToast(context, "评论不能为空");
		} else {
			Intent result = new Intent();
			result.putExtra("content", contentEdit.getText().toString());
			result.putStringArrayListExtra("images", images);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTOS && resultCode == RESULT_OK) {
			// The picks are read from MemoryCache, not from data, and appended, so repeated picks
			// add up.
			for (PhotoInfo photo : (List<PhotoInfo>) MemoryCache.get("photos_return")) {
				images.add(photo.path);
			}
			imagesText.setText("已选择" + images.size() + "张图片");
		}
	}
}
