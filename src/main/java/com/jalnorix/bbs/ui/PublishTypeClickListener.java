/*
 * Lists the names of the activity's postTypes in a dialog and records the choice on typeText.
 */
package com.jalnorix.bbs.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Chooses the post type among those the user may post in this board.
 */
class PublishTypeClickListener implements View.OnClickListener {

	final ForumPublishActivity activity;

	PublishTypeClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no types loaded, or an empty list, the tap does nothing.
		if (activity.postTypes == null || activity.postTypes.isEmpty()) {
			return;
		}
		String[] names = new String[activity.postTypes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = activity.postTypes.get(i).Name;
		}
		new AlertDialog.Builder(activity).setTitle("选择类型").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.typeText.setText(activity.postTypes.get(which).Name);
				// The tag stores the chosen index, not the name, and that index points into
				// postTypes.
				activity.typeText.setTag(which);
			}
		}).show();
	}
}
