/*
 * Shows one forum thread: a list header with the title, counts, author, vote buttons and a WebView
 * body, then a pull-up paged list of comments and a bottom reply bar. onCreate reads the thread id
 * from the intent, shows a loading dialog, and starts the article request and the first comment
 * load side by side; listener objects call back into showArticleInfo, setAgreeButton, setGagButton
 * and sendReply. Replies are typed in InputActivity (request 1201), and its text and image paths
 * are posted either directly or after an image upload. Returning from ReplayActivity (request
 * 1003) reloads the comments. The reply popup is kept in a field so Back can close it first.
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.common.Constants;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.loader.CommentLoader;
import com.jalnorix.bbs.http.response.ArticleInfoResponse;
import com.jalnorix.bbs.http.service.ArticleService;
import com.jalnorix.bbs.http.service.CommentCountService;
import com.jalnorix.bbs.http.service.ReplyService;
import com.jalnorix.bbs.http.service.VoteService;
import com.jalnorix.bbs.ui.adapter.CommentAdapter;
import com.jalnorix.bbs.ui.chat.InputActivity;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.share.ShareHelper;
import com.jalnorix.lib.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoActivity2 extends BaseActivity implements View.OnClickListener {

	private LinearLayout headView;// 列表头部
	private LinearLayout bottomLayout;// 评论输入框、回复等布局
	private WebView webView;
	private TextView titleText;// 帖子标题
	private TextView viewCountText;// 帖子浏览次数
	TextView replyCountText;// 帖子回复数量
	private TextView authorNameText;// 发帖用户名
	private TextView timeText;// 发布时间
	private ImageView userHeadImage;// 用户头像
	ImageView agreeImage;// 赞
	ImageView gagImage;// 踩
	TextView agreeText;
	TextView gagText;

	private Button postButton;// 发送按钮
	private ImageView photoImage;// 选择图片按钮
	private ImageView expressionImage;// 选择表情符按钮
	private TextView inputText;// 输入框
	private TextView homeTitleText;// 父级标题

	PopupWindow popupWindow;// 回复的popup
	private final int sourceType = 2;// 评论的来源

	String forumId;// 帖子的id
	List<Replay> replies;

	/**
	 * Matches case 1003 in onActivityResult, so a successful return from openReplay reloads the
	 * comments.
	 */
	private final int requestCode = 1003;// 回复的请求码
	int pageIndex = 0;
	int pageSize = 20;// 每页数量

	PullToRefreshListView listView;
	CommentAdapter adapter;

	/**
	 * Read from the "isFromUser" extra and false when the extra is absent.
	 */
	private boolean isFromUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_info2);

		// The same id drives the article request, the comment loads and every reply post.
		forumId = getIntent().getStringExtra("id");
		isFromUser = getIntent().getBooleanExtra("isFromUser", false);

		initViews();

		LoadingDialog.show(context);

		loadArticle();

		// 预先加载评论
		replyLoader = new CommentLoader(this);
		replyLoader.setServiceName("commentService");
		// onActivityResult reuses this loader with the same kind of listener to refresh comments
		// after a reply.
		replyLoader.load(forumId, new CommentLoadListener(this, 2));
	}

	CommentLoader replyLoader;
	ArticleInfoResponse articleInfo;
	private ArticleService articleService;

	/**
	 * The service is built once and then reused by the retries that showArticleInfo starts when a
	 * response comes back null.
	 */
	private void loadArticle() {
		if (articleService == null) {
			articleService = new ArticleService(context);
		}

		articleService.getArticle(forumId, new ArticleInfoListener(this));
	}

	private void initViews() {
		// The header is inflated without a parent and is only attached when it is added to the
		// list below.
		headView = (LinearLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.forum_info_head, null);// 头部

		titleText = (TextView) headView.findViewById(R.id.tv_titlename);
		viewCountText = (TextView) headView.findViewById(R.id.tv_viewCount);
		replyCountText = (TextView) headView.findViewById(R.id.tv_msgCount);
		authorNameText = (TextView) headView.findViewById(R.id.tv_auto_name);
		timeText = (TextView) headView.findViewById(R.id.tv_time);
		webView = (WebView) headView.findViewById(R.id.webview);
		agreeText = (TextView) headView.findViewById(R.id.tv_agree);
		gagText = (TextView) headView.findViewById(R.id.tv_gag);
		agreeImage = (ImageView) headView.findViewById(R.id.img_agree);
		gagImage = (ImageView) headView.findViewById(R.id.img_gag);
		userHeadImage = (ImageView) headView.findViewById(R.id.img_user_head);

		// JavaScript, DOM storage and network images stay on because the post body is raw HTML
		// that may reference remote images.
		WebSettings webSettings = webView.getSettings();

		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUserAgentString(Constants.USER_AGENT);
		webView.setWebViewClient(new ArticleWebViewClient(this));

		headView.findViewById(R.id.tv_replay).setOnClickListener(
				new ReplyTextClickListener(this));

		agreeImage.setOnClickListener(this);
		gagImage.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.rlayout_bottom);// 底部布局
		inputText = (TextView) findViewById(R.id.et_input);// 输入框
		homeTitleText = (TextView) findViewById(R.id.home_title);// 顶部板块名称

		photoImage = (ImageView) findViewById(R.id.img_photo);// 图片
		expressionImage = (ImageView) findViewById(R.id.img_expression);// 表情
		postButton = (Button) findViewById(R.id.btn_post);// 发帖按钮
		inputText.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		expressionImage.setOnClickListener(this);
		postButton.setOnClickListener(this);
		findViewById(R.id.home_head_back).setOnClickListener(this);// 结束activity
		findViewById(R.id.home_share).setOnClickListener(this);// 分享

		replies = new ArrayList<Replay>();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// PULL_FROM_END means only pulling up at the bottom of the list fires the refresh
		// listener, so it loads more comments rather than reloading.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		((ListView)listView.getRefreshableView()).setCacheColorHint(0);
		((ListView)listView.getRefreshableView()).addHeaderView(headView);
		// 上拉加载
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		
	}

	VoteService voteService;

	/**
	 * 点击，赞某帖子
	 * 
	 * @param id
	 *            帖子id
	 * @param isGood
	 *            当前用户是否已经赞
	 * @param btnAgree
	 * @param agreeListener
	 */
	public void setAgreeButton(String id, boolean isGood, View btnAgree,
			OnVoteListener agreeListener) {
		// A single VoteService is shared by the agree and gag buttons.
		if (voteService == null) {
			voteService = new VoteService(context);
		}

		btnAgree.setBackgroundResource(isGood ? R.drawable.icon_is_agree
				: R.drawable.icon_agree);

		// This replaces the activity's own listener, which was set in initViews. After the first
		// tap, later taps on the image go to AgreeClickListener instead of onClick.
		btnAgree.setOnClickListener(new AgreeClickListener(this, isGood, id, agreeListener));
	}

	/**
	 * 获取帖子相关评论数量
	 * 
	 * @param articleId
	 */
	public void requestComment(String articleId) {
		// A new count service is created on every call, unlike the cached vote and reply services.
		CommentCountService countService = new CommentCountService(getApplicationContext());
		countService.getCommentCount(articleId, new CommentCountListener(this));
	}

	/**
	 * 点击，踩某帖子
	 * 
	 * @param id
	 *            帖子id
	 * @param isBad
	 *            当前用户是否已经踩
	 * @param btnGag
	 */
	public void setGagButton(String id, boolean isBad, View btnGag,
			OnVoteListener agreeListener) {
		if (voteService == null) {
			voteService = new VoteService(context);
		}

		btnGag.setBackgroundResource(isBad ? R.drawable.icon_is_down
				: R.drawable.icon_down);

		// As with agree, this replaces onClick as the button's handler from now on.
		btnGag.setOnClickListener(new GagClickListener(this, isBad, id, agreeListener));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		AppUtils.log("回帖 --- " + requestCode);
		// Cancelled or failed returns fall through untouched, for both request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1003:// 回复帖子的返回结果
				replyLoader.load(forumId, new CommentLoadListener(this, 2));
				break;
			case 1201:// 输入页面返回的回帖内容
				if (data != null) {
					sendReply(data.getStringExtra("content"),
							data.getStringArrayListExtra("images"));
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交回复内容
	 * 
	 * @param content
	 *            回复内容
	 * @param images
	 *            回复中添加的图片
	 */
	private void sendReply(final String content, ArrayList<String> images) {
		if (replyService == null) {
			replyService = new ReplyService(
					getApplicationContext());
		}

		LoadingDialog.show(context);

		// The path list is copied into an array for Tools.uploadImages.
		String[] ids = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			ids[i] = images.get(i);
		}

		// With images, they are uploaded first and ReplyImagesListener carries the text on to the
		// post. Without images, the reply goes out at once with an empty image field.
		if (images.size() > 0)
			Tools.uploadImages(ids, new ReplyImagesListener(this, content));
		else
			replyService.reply(forumId, content, "", new ReplyResultListener(this));

		AppUtils.log("回复");
	}

	void openReplay(Replay replay) {
		Intent intent = new Intent(this, ReplayActivity.class);
		intent.putExtra("comment", replay);
		startActivityForResult(intent, requestCode);
	}

	ReplyService replyService;

	@Override
	public void onBackPressed() {
		// When the reply popup is open, Back only closes it and leaves the activity on screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * 显示出回复相关的option（回复，举报）
	 * 
	 * @param v
	 *            回复view
	 * @param replay
	 *            回复内容
	 */
	public void showReplyPopup(View v, final Replay replay) {
		View pop = View.inflate(context, R.layout.pop_comment_view, null);

		pop.findViewById(R.id.layout_report).setOnClickListener(
				new CommentReportClickListener(this, replay));
		pop.findViewById(R.id.layout_replay).setOnClickListener(
				new CommentReplyClickListener(this, replay));

		// The popup is built without focus and made focusable before it is shown. The empty
		// ColorDrawable background lets touches outside close it.
		popupWindow = new PopupWindow(pop, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);

		int[] location = new int[2];
		v.getLocationInWindow(location);
		// The x offset is measured from the right edge because of Gravity.RIGHT, and y is the
		// anchor's top in the window plus 2 dp. For example, an anchor at y=500 px on a 2x screen
		// gives 504 px.
		int dxLeft = AppUtils.dip2px(context, 40);

		popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, dxLeft,
				location[1] + AppUtils.dip2px(context, 2));

		// The popup fades from half to full opacity over 200 ms while sliding in by its own width
		// from the right over 100 ms. AnimationSet(false) keeps each animation's own interpolator.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setDuration(200);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(100);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);

		pop.startAnimation(animationSet);
	}

	void showArticleInfo(ArticleInfoResponse articleInfo) {
		if (articleInfo == null) {
			// A null response reloads the article while retryCount is 0 to 3, so up to four
			// retries. The fifth null shows the "deleted by admin" toast and closes the screen.
			if (retryCount < 4) {
				loadArticle();
				retryCount++;
			} else {
				AppUtils.showToast(context, "该帖子已经被管理员删除！");
				finish();
			}

			return;
		}

		// The reply bar is shown only when the server says replies are allowed.
		if (articleInfo.CanReply) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

		titleText.setText(articleInfo.Title);
		viewCountText.setText(articleInfo.ViewCount + "");
		replyCountText.setText("" + articleInfo.ReplyCount);

		AppUtils.log("null == " + (articleInfo.CreatedBy == null));

		ImageLoader.getInstance().displayImage(articleInfo.MainPost.Author.Avatar, userHeadImage);
		authorNameText.setText(articleInfo.MainPost.Author.Nickname);
		timeText.setText(articleInfo.CreateTime.replace("T", "  "));// 将字符串中的T替换为两个空格
		agreeText.setText(articleInfo.MainPost.VoteGoodCount + "");
		gagText.setText(articleInfo.MainPost.VoteBadCount + "");

		userHeadImage.setOnClickListener(new AvatarClickListener(this, articleInfo));

	    // 内容区
		String post = "<html><head><link href=\"file:///android_asset/app.css\" rel=\"stylesheet\"></head><body class='htmlbody'>"
				+ this.articleInfo.MainPost.Body;
		// Separate Images entries are appended only when the body has no inline img tag, so
		// pictures already in the HTML are not shown twice. Each URL is HTML-encoded before it
		// goes into the src attribute.
		if (!this.articleInfo.MainPost.Body.contains("<img")) {
			String imgs = "";
			for (String img : this.articleInfo.MainPost.Images) {
				imgs += "<img src='" + TextUtils.htmlEncode(img) + "'/>";
			}
			post += imgs;
		}
		post += "</body></html>";
		webView.loadDataWithBaseURL(null, post, "text/html", "utf-8", null);
		
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * The types are 0 for the text box, 1 for photos and 2 for expressions. The 1201 result comes
	 * back to onActivityResult, and overridePendingTransition(0, 0) turns off the switch
	 * animation.
	 */
	void openInput(int type) {
		Intent intent = new Intent(this, InputActivity.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, 1201);
		overridePendingTransition(0, 0);
	}

	private int retryCount = 0;

	@Override
	public void onClick(View v) {
		// The post button only shows a toast; real text entry always goes through InputActivity.
		if (v.getId() == R.id.btn_post) {
			// 发帖按钮
			AppUtils.showToast(getApplicationContext(), "评论不能为空");
		} else if (v.getId() == R.id.img_photo) {
			// 图片选择按钮
			openInput(1);
		} else if (v.getId() == R.id.home_head_back) {
			// 顶部返回按钮
			finish();
		} else if (v.getId() == R.id.home_share) {
			// 顶部分享按钮
			if (articleInfo == null || articleInfo.ShareInfo == null) {
				return;
			}

			ShareHelper.share(ForumInfoActivity2.this,
					articleInfo.ShareInfo);
		} else if (v.getId() == R.id.et_input) {
			// 点击输入框
			openInput(0);
		} else if (v.getId() == R.id.img_expression) {
			// 点击表情按钮
			openInput(2);
		} else if (v.getId() == R.id.img_agree) {
			// 点击赞按钮
			if (articleInfo != null) {
				setAgreeButton(articleInfo.MainPost.Id,
						articleInfo.MainPost.UserVoteGood, agreeImage,
						new VoteResultListener(this));
			}
		} else if (v.getId() == R.id.img_gag) {
			// 点击踩按钮
			if (articleInfo != null) {
				setGagButton(articleInfo.MainPost.Id,
						articleInfo.MainPost.UserVoteBad, gagImage,
						new VoteResultListener(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 让webview加载空页面
		webView.loadUrl("");
		super.onDestroy();
	}
}
