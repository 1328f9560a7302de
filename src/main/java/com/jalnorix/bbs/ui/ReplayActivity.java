/*
 * Shows the comment being answered as nickname and body, takes the reply text and sends it with
 * ReplyService. The comment's Id is sent along with its TopicId. The loading dialog stays up from
 * the send until onResponse, which closes it and either reports an error or returns RESULT_OK.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.http.service.ReplyService;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.StringUtils;

/**
 * 回复评论: a reply to the comment given in the extra "comment"; RESULT_OK once it is sent.
 */
public class ReplayActivity extends BaseActivity implements View.OnClickListener, ResultListener {

	private Replay comment;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replay);
		// The caller must put a Replay under "comment"; the next line reads its fields without a
		// check.
		comment = (Replay) getIntent().getSerializableExtra("comment");
		((TextView) findView(R.id.tv_comment)).setText(comment.Author.Nickname + "：" + comment.Body);
		input = (EditText) findView(R.id.et_input);
		findView(R.id.btn_post).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = input.getText().toString();
		// Empty text is refused before any request is made.
		if (StringUtils.isEmpty(content)) {
			AppUtils.showToast(context, "回复不能为空");
			return;
		}
		LoadingDialog.show(context);
		// Unlike the topic reply in ReplyImagesListener, this call also passes the comment's Id.
		new ReplyService(context).reply(comment.TopicId, content, "", comment.Id, this);
	}

	@Override
	public void onResponse(Object result) {
		LoadingDialog.dismiss();
		GeneralResponse response = (GeneralResponse) result;
		// Null means no answer arrived. A non-zero ResultCode shows the server's text and leaves
		// the screen open, so the user can try again.
		if (response == null) {
			AppUtils.showRequestFailed(context);
		} else if (response.ResultCode != 0) {
			AppUtils.showToast(context, response.ResultDescripts);
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
}
