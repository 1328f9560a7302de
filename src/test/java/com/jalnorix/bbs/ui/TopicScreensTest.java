/*
 * Robolectric tests of the board, topic, publish, gallery and input screens, signing up a fresh
 * user where needed. Screens are driven by clicks and by faked results passed to receiveResult.
 * Navigation is checked through the shadow's next started intent, and asynchronous effects by
 * awaiting toasts or adapter counts.
 */
package com.jalnorix.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.bbs.ForumTestSupport;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.UserStatu;
import com.jalnorix.bbs.ui.chat.InputActivity;
import com.jalnorix.bbs.ui.user.UserArticlesActivity;
import com.jalnorix.lib.util.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The board, the topic with its comments, votes and replies, publishing and the photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest extends ForumTestSupport {

	/**
	 * Runs the topic screen through its full create-start-resume cycle, with the id as a string
	 * extra the way the board passes it.
	 */
	ForumInfoActivity2 openTopic(String id) {
		Intent intent = new Intent(app, ForumInfoActivity2.class).putExtra("id", id);
		return Robolectric.buildActivity(ForumInfoActivity2.class, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Writes a small file into the app cache so that the upload code has a real path to read.
	 */
	File photo(String name) throws Exception {
		File file = new File(app.getCacheDir(), name);
		Files.write(file.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		return file;
	}

	@Test
	public void boardListsTopicsOpensOneAndOffersPublishing() throws Exception {
		signUp(unique("board"), "abc123");
		ForumListActivity board = openBoard();
		ListView topics = board.findViewById(android.R.id.list);
		// Waits for the board's asynchronous load; tapping earlier would hit an empty list.
		await(() -> topics.getCount() >= 2);
		topics.performItemClick(null, 0, 0);
		Intent topic = shadowOf(board).getNextStartedActivity();
		assertEquals(ForumInfoActivity2.class.getName(), topic.getComponent().getClassName());
		// The id extra must be the string form of the tapped row's numeric Id.
		assertEquals(String.valueOf(((com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo) topics
				.getItemAtPosition(0)).Id), topic.getStringExtra("id"));

		board.findViewById(R.id.btn_board_post).performClick();
		Intent publish = shadowOf(board).getNextStartedActivity();
		assertEquals(ForumPublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("8807", publish.getStringExtra("id"));
		// The publish screen receives the user status from the board, allowing this user three
		// post types.
		assertEquals(3, ((UserStatu) publish.getSerializableExtra("data")).TypesCanPost.size());
	}

	@Test
	public void topicShowsArticleCommentsAndVotesOnce() throws Exception {
		signUp(unique("vote"), "abc123");
		ForumInfoActivity2 screen = openTopic("2");
		// A non-null articleInfo marks the topic response as loaded, so the header views are
		// checked only after it.
		await(() -> screen.articleInfo != null);
		View head = screen.listView.getRefreshableView();
		assertEquals("剑豪加点心得", text(head, R.id.tv_titlename));
		assertEquals("侠客", text(head, R.id.tv_auto_name));
		assertTrue(shown(screen, R.id.rlayout_bottom));
		android.webkit.WebView web = head.findViewById(R.id.webview);
		// The article body reaches the WebView through loadDataWithBaseURL, which the shadow
		// records.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("剑豪优先加力量"));

		// The expected count is computed before the tap: 12 votes must read 13 after agreeing.
		String agreed = String.valueOf(screen.articleInfo.MainPost.VoteGoodCount + 1);
		String gagged = screen.gagText.getText().toString();
		screen.agreeImage.performClick();
		await(() -> agreed.equals(screen.agreeText.getText().toString()));
		assertEquals(R.drawable.icon_is_agree, shadowOf(screen.agreeImage.getBackground()).getCreatedFromResId());
		// The second agree is refused synchronously with a toast, so no await is needed.
		screen.agreeImage.performClick();
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		screen.gagImage.performClick();
		// Unlike the second agree, this refusal arrives asynchronously, and the gag count must
		// stay as it was before.
		await(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(gagged, screen.gagText.getText().toString());

		screen.findViewById(R.id.home_share).performClick();
		// Sharing starts a chooser; the real send intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("剑豪加点心得"));
		// Calls the comment refresh listener directly; with every comment already loaded it must
		// toast that there are no more.
		new CommentRefreshListener(screen).onRefresh(screen.listView);
		await(() -> "没有更多评论了".equals(ShadowToast.getTextOfLatestToast()));

		head.findViewById(R.id.img_user_head).performClick();
		Intent user = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserArticlesActivity.class.getName(), user.getComponent().getClassName());
		// The author's id travels as an int extra, so the default 0 would expose a missing extra.
		assertEquals(1, user.getIntExtra("userid", 0));
	}

	@Test
	public void replyUploadsImagesFirstThenReloadsComments() throws Exception {
		signUp(unique("reply"), "abc123");
		ForumInfoActivity2 screen = openTopic("1");
		await(() -> screen.articleInfo != null);
		// The reply count before posting; the new reply is expected at this adapter index.
		int before = screen.articleInfo.ReplyCount;

		screen.findViewById(R.id.img_photo).performClick();
		Intent input = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
		assertEquals(1, input.getIntExtra("type", -1));
		ArrayList<String> images = new ArrayList<>();
		images.add(photo("reply.png").getPath());
		Intent typed = new Intent().putExtra("content", "我的回复").putStringArrayListExtra("images", images);
		// RESULT_OK with content and image paths runs the screen's upload-then-reply path, and the
		// list must grow by exactly one.
		shadowOf(screen).receiveResult(input, Activity.RESULT_OK, typed);
		await(() -> screen.adapter != null && screen.adapter.getCount() == before + 1);
		assertEquals("我的回复 [图片1]", screen.adapter.getItem(before).Body + " [图片" + screen.adapter.getItem(before).Images.size() + "]");
		await(() -> String.valueOf(before + 1).equals(screen.replyCountText.getText().toString()));

		screen.showReplyPopup(screen.listView, screen.adapter.getItem(before));
		screen.popupWindow.getContentView().findViewById(R.id.layout_report).performClick();
		await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		screen.showReplyPopup(screen.listView, screen.adapter.getItem(before));
		screen.popupWindow.getContentView().findViewById(R.id.layout_replay).performClick();
		Intent replay = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The reply-to-reply screen is built from the intent the topic screen started, so it gets
		// exactly those extras.
		ReplayActivity answer = Robolectric.buildActivity(ReplayActivity.class, replay).setup().get();
		type(answer, R.id.et_input, "回复楼上");
		answer.findViewById(R.id.btn_post).performClick();
		await(answer::isFinishing);
		// RESULT_OK with no data must still make the topic reload, which brings in the nested
		// reply as a second new row.
		shadowOf(screen).receiveResult(replay, Activity.RESULT_OK, null);
		await(() -> screen.adapter.getCount() == before + 2);
	}

	@Test
	public void missingTopicRetriesThenCloses() throws Exception {
		// With no sign-up, the load fails for an unknown id, and the screen must finish by itself
		// with the deleted-topic toast.
		ForumInfoActivity2 screen = openTopic("99999");
		await(screen::isFinishing);
		assertEquals("该帖子已经被管理员删除！", ShadowToast.getTextOfLatestToast());
	}

	ForumPublishActivity openPublish(UserStatu status) {
		// The status may be null, which the screen treats as having no right to post.
		Intent intent = new Intent(app, ForumPublishActivity.class).putExtra("id", "8807").putExtra("data", status);
		return Robolectric.buildActivity(ForumPublishActivity.class, intent).setup().get();
	}

	@Test
	public void publishChecksTheTitleUploadsImagesThenPosts() throws Exception {
		signUp(unique("pub"), "abc123");
		// The permission check comes before the title rules, so even a long title fails without a
		// status.
		assertFalse(openPublish(null).validateTitle("一个足够长的标题"));
		assertEquals("您没有权限在此板块发帖", ShadowToast.getTextOfLatestToast());

		ForumListActivity board = openBoard();
		await(() -> ((ListView) board.findViewById(android.R.id.list)).getCount() > 0);
		board.findViewById(R.id.btn_board_post).performClick();
		// Takes the real status the board hands over, so the permission check passes and the title
		// rules are reached.
		UserStatu status = (UserStatu) shadowOf(board).getNextStartedActivity().getSerializableExtra("data");
		ForumPublishActivity screen = openPublish(status);
		assertFalse(screen.validateTitle(""));
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.validateTitle("短标题"));
		// A three-character title is under the five-character minimum.
		assertEquals("标题太短，不要少于5个字", ShadowToast.getTextOfLatestToast());

		screen.imageGrid.performItemClick(null, 0, 0);
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		PhotoInfo picked = new PhotoInfo();
		picked.path = photo("post.png").getPath();
		// The gallery returns its picks through MemoryCache under photos_return rather than in the
		// result intent, so the list is placed there before the result.
		MemoryCache.put("photos_return", new LinkedList<>(java.util.List.of(picked)));
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, null);
		assertEquals(1, screen.selectedImages.size());
		// A cancelled pick must leave the earlier selection untouched.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		assertEquals(1, screen.selectedImages.size());

		String title = unique("新帖标题");
		type(screen, R.id.et_publish_title, title);
		type(screen, R.id.et_publish_content, "正文");
		screen.findViewById(R.id.btn_publish_submit).performClick();
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ListView topics = board.findViewById(android.R.id.list);
		// The board is refreshed by hand, and the new topic, whose toString is its title, must
		// come first.
		board.refresh();
		await(() -> topics.getCount() > 0 && topics.getItemAtPosition(0).toString().equals(title));
	}

	@Test
	public void galleryPicksUpToTheLimitAndReturnsThePicks() throws Exception {
		// Three fake photos go into MemoryCache as the album the gallery reads.
		Album album = new Album();
		for (int i = 1; i <= 3; i++) {
			PhotoInfo photo = new PhotoInfo();
			photo.id = i;
			photo.path = "/sdcard/DCIM/" + i + ".jpg";
			album.photos.add(photo);
		}
		MemoryCache.put("album", album);
		Intent intent = new Intent(app, GalleryActivity.class).putExtra("limit", 2);
		GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		android.widget.GridView grid = screen.findViewById(R.id.list);
		android.widget.ListAdapter cells = grid.getAdapter();
		View first = cells.getView(0, null, grid);
		// The first cell's view is kept so that it can be clicked again to unpick the photo.
		first.performClick();
		cells.getView(1, null, grid).performClick();
		assertEquals("2", screen.badgeView.getText().toString());
		cells.getView(2, null, grid).performClick();
		// A third pick is refused because the limit is 2.
		assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
		first.performClick();
		// Unpicking the first photo leaves one thumbnail, so the third photo now fits under the
		// limit.
		assertEquals(1, screen.wrapper.getChildCount());
		cells.getView(2, null, grid).performClick();

		screen.findViewById(R.id.btn_complete).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		@SuppressWarnings("unchecked")
		java.util.List<PhotoInfo> picks = (java.util.List<PhotoInfo>) MemoryCache.get("photos_return");
		// Picks come back in the order they were made: the second photo, then the third.
		assertEquals(java.util.List.of(album.photos.get(1), album.photos.get(2)), picks);
	}

	@Test
	public void inputReturnsTextWithAnExpression() {
		Intent intent = new Intent(app, InputActivity.class).putExtra("type", 2);
		InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
		input.findViewById(R.id.btn_post).performClick();
		// Posting empty content is refused before any result is set.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		type(input, R.id.et_content, "好帖");
		((android.view.ViewGroup) input.findViewById(R.id.myexpression)).getChildAt(0).performClick();
		input.findViewById(R.id.btn_post).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		// The expression's tag must come before the typed text.
		assertEquals("[微笑]好帖", shadowOf(input).getResultIntent().getStringExtra("content"));
	}
}
