/*
 * Compose screen for a new thread, with title and content fields, an expression panel, a post-type
 * chooser and a grid of picked images. The board id and a serialized UserStatu come from the
 * intent. The UserStatu's TypesCanPost fills the chooser, and the chosen index lives in typeText's
 * tag, with -1 meaning there is no type to post under. The listener objects run the submit path:
 * validateTitle, then an upload through startUploadThread or uploadImages, then publish with the
 * returned ids. Picked photos arrive through the MemoryCache key "photos_return", which
 * GalleryActivity.onCompleteClick writes.
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.Constants;
import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.db.entity.PostType;
import com.jalnorix.bbs.db.entity.UserStatu;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.service.PublishService;
import com.jalnorix.bbs.http.service.UploadFileService;
import com.jalnorix.bbs.ui.adapter.PublishImageAdapter;
import com.jalnorix.bbs.widget.ExpressionLayout;
import com.jalnorix.bbs.widget.MyHeaderLayout;
import com.jalnorix.lib.util.MemoryCache;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ForumPublishActivity extends BaseActivity {
    private MyHeaderLayout headerLayout;
    List<PostType> postTypes;
    private EditText contentEdit;
    EditText titleEdit;
    private Button submitButton;
    private String forumId;
    String[] imagePaths;
    ExpressionLayout expressionLayout;
    ImageView expressionButton;
    GridView imageGrid;//图片
    TextView typeText;//选择类型
    private UserStatu userStatus;

    private final String TAG = "ForumPublishActivity";

    /**
     * 选择图片
     */
    public final int requestCode = 11113;

    // 已选择的图片
    List<ImageInfo> selectedImages = new ArrayList<ImageInfo>();
    boolean isSubmitting = false;
    PublishImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        forumId = getIntent().getStringExtra("id");
        // When "data" is missing, initContent falls back to an empty UserStatu.
        userStatus = (UserStatu) getIntent().getExtras().getSerializable(
                "data");

        // Views must be bound before listeners are attached and content is filled in.
        bindViews();
        bindListeners();
        initContent();
    }

    private void bindViews() {
        contentEdit = (EditText) findViewById(R.id.et_publish_content);
        titleEdit = (EditText) findViewById(R.id.et_publish_title);//标题

        submitButton = (Button) findViewById(R.id.btn_publish_submit);//发布

        headerLayout = (MyHeaderLayout) findViewById(R.id.myheader);

        imageGrid = (GridView) findViewById(R.id.gv_publish_images);//展示图片

        typeText = (TextView) findViewById(R.id.tv_publish_type);//选择类型框
        expressionLayout = (ExpressionLayout) findViewById(R.id.myexpression);
        expressionButton = (ImageView) findViewById(R.id.img_expression);

    }

    private void bindListeners() {
        headerLayout.setBtnBackOnClickListener(backClickListener);//返回键的监听
        submitButton.setOnClickListener(submitClickListener);//发布的监听
        imageGrid.setOnItemClickListener(imageItemClickListener);//选择图片的监听
        typeText.setOnClickListener(typeClickListener);//类型版块的监听
        contentEdit.setOnFocusChangeListener(contentFocusListener);//内容框焦点的监听
        expressionButton.setOnClickListener(expressionClickListener);//表情按键的监听
        contentEdit.setOnClickListener(contentClickListener);//内容框点击的监听
    }

    private void initContent() {
        expressionLayout.setInputEditText(contentEdit);
        expressionButton.setVisibility(View.GONE);

        if (userStatus == null)
            userStatus = new UserStatu();
        // Tag 0 selects the first type. Tag -1 marks that posting is not allowed, and
        // validateTitle rejects it.
        postTypes = userStatus.TypesCanPost;
        if(postTypes!=null && postTypes.size()>0){
        	typeText.setText(postTypes.get(0).Name);
        	typeText.setTag(0);
        }else{
        	typeText.setTag(-1);
        }
        headerLayout.setTitleText("发帖");
        headerLayout.hideRightButton();
        headerLayout.hideRightText();
        // The adapter starts with no images; onActivityResult supplies the list later.
        imageAdapter = new PublishImageAdapter(this, null);//图片选择板块
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * These listeners are created when the object is constructed, before onCreate, and each holds
     * this activity.
     */
    private View.OnClickListener typeClickListener = new PublishTypeClickListener(this);
    private View.OnClickListener backClickListener = new PublishBackClickListener(this);
    private View.OnClickListener submitClickListener = new PublishSubmitClickListener(this);
    private View.OnClickListener expressionClickListener = new PublishExpressionClickListener(this);
    private View.OnFocusChangeListener contentFocusListener = new PublishContentFocusListener(this);
    private View.OnClickListener contentClickListener = new PublishContentClickListener(this);

    private ResultListener uploadListener = new PublishResultListener(this);

    /**
     * 启动上传线程
     */
    void startUploadThread(Handler handler) {
        new PublishUploadThread(this, handler).start();
    }

    /**
     * 发布新帖
     *
     * @param ids 图片id
     */
    void publish(int[] ids) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Precondition: validateTitle has already passed, so the tag is an index into postTypes
        // and not -1.
        int typeIndex = Integer.parseInt(typeText.getTag().toString());
        PostType postType = postTypes.get(typeIndex);

        Tools.log(
                TAG,
                "title:"
                        + title
                        + "\ncontent:"
                        + content
                        + "\n选择："
                        + postType.Name
                        + "\n图片："
                        + (ids != null ? ids.length : 0)
                        + "张");

        PublishService publishService = new PublishService(context);
        // The type id is sent as a string. ids may be null, which the log above allows for.
        publishService.publish(forumId, "" + postType.Id, title, content, ids,
                uploadListener);
    }

    void uploadImages(String[] images) {
        UploadFileService uploadService = new UploadFileService(context);
        uploadService.upload(forumId, images, new PublishFileIdsListener(this));
    }

    /**
     * 图片的点击事件
     */
    private AdapterView.OnItemClickListener imageItemClickListener = new PublishImageItemClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared image limit that GalleryActivity uses when no "limit" extra is given.
        Constants.imageLimit = 8;
        Tools.dismissProgress();
    }

    /**
     * 验证帖子标题及发帖权限
     *
     * @return true标题无错且有权限，否则false
     */
    final boolean validateTitle(String title) {
        // Checks run in order and only the first failure's toast is shown. A 4-character title
        // such as "abcd" fails the length check, while "abcde" passes.
        boolean result = false;

        if (StringUtils.isEmpty(title)) {
            Tools.showToast(context, "请输入标题");
        } else if (Integer.parseInt(typeText.getTag().toString()) == -1) {
            Tools.showToast(context, "您没有权限在此板块发帖");
        } else if (title.length() < 5) {
            Tools.showToast(context, "标题太短，不要少于5个字");
        } else {
            result = true;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // New picks are appended to selectedImages, so choices build up across gallery visits
            // and duplicates are not filtered out.
            LinkedList<PhotoInfo> ret = (LinkedList<PhotoInfo>) MemoryCache.get("photos_return");
            if (ret != null && ret.size() > 0) {
                Tools.debug("选择有：" + ret.size() + "张图片！");

                for (int i = 0; i < ret.size(); i++) {
                    ImageInfo img = new ImageInfo();
                    // Only ThumbnailUrl is filled in, with the local file path of the picked
                    // photo.
                    img.ThumbnailUrl = ret.get(i).path;
                    selectedImages.add(img);
                }
                imageAdapter.setImages(selectedImages);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
