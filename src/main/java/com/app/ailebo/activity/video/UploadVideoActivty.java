/*
 * Publishes a recorded or picked video. The screen gathers a title of at most 30 characters, a
 * category from the server's list, a visibility and an optional share target; the cover comes from
 * the cover_path extra or the gallery. Sending validates these, posts sendvideo, and on success
 * uploads the file and then the cover using the keys and tokens in the answer. Any failed step
 * ends in failed, which re-enables sending; full success ends in published, which shares if a
 * target is chosen and closes the screen.
 */
package com.app.ailebo.activity.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.ShareUtil;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLiveClassifyPostApi;
import com.dortania.netdata.postapi.SendVideoPostApi;
import com.dortania.netdata.responsedata.GetLiveClassifyResponseData;
import com.dortania.netdata.responsedata.SendVideoResponseData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Publishes a recorded video (video_path, its cover cover_path): a cover (the recorded one or one
 * from the gallery), a title, a category (getcolumn type 1) and who may see it. Sending publishes
 * it (sendvideo), uploads the file and the cover under the keys the answer names, and shares the
 * video to the target chosen, if any.
 */
public class UploadVideoActivty extends BaseActivity {

    /**
     * Titles are cut to this many characters as they are typed.
     */
    private static final int TITLE_MAX = 30;
    private static final int REQUEST_COVER = 102;

    @BindView(R.id.upload_video_back)
    ImageView uploadVideoBack;
    @BindView(R.id.upload_video_send)
    TextView uploadVideoSend;
    @BindView(R.id.video_preview_img)
    SimpleDraweeView videoPreviewImg;
    @BindView(R.id.video_preview_add_img)
    TextView videoPreviewAddImg;
    @BindView(R.id.video_preview)
    RelativeLayout videoPreview;
    @BindView(R.id.upload_video_fenlei_tv)
    TextView uploadVideoFenleiTv;
    @BindView(R.id.upload_video_fenlei_lin)
    RelativeLayout uploadVideoFenleiLin;
    @BindView(R.id.upload_video_yinsi_tv)
    TextView uploadVideoYinsiTv;
    @BindView(R.id.upload_video_yinsi_lin)
    RelativeLayout uploadVideoYinsiLin;
    @BindView(R.id.share_wx)
    ImageView shareWx;
    @BindView(R.id.share_qq)
    ImageView shareQq;
    @BindView(R.id.share_pyq)
    ImageView sharePyq;
    @BindView(R.id.share_zone)
    ImageView shareZone;
    @BindView(R.id.upload_video_share_lin)
    RelativeLayout uploadVideoShareLin;
    @BindView(R.id.upload_video_content)
    EditText uploadVideoContent;
    @BindView(R.id.upload_video_title)
    View viewUploadVideoTitle;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_upload_video_title)
    TextView tvUploadVideoTitle;

    /**
     * The index of the chosen label is what send passes as secret, so the order here fixes the
     * values sent.
     */
    private static final String[] SECRETS = {"公开", "私密"};

    private String videoPath;
    /**
     * The cover's uri string, or null when there is no cover; null skips the cover upload.
     */
    private String coverUri;
    /**
     * Null until getcolumn answers with a non-empty list.
     */
    private GetLiveClassifyResponseData columns;
    /**
     * The custom_id sent as column_id; send refuses to run while it is null.
     */
    private String columnId;
    private int secret;
    /**
     * The one selected share button, or null for no sharing; published compares it by identity.
     */
    private View shareTarget;
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("video_path");
        // The extra is absent for a video picked from the album, so the cover then starts empty.
        showCover(getIntent().getStringExtra("cover_path"));
        uploadVideoYinsiTv.setText(SECRETS[secret]);
        tvUploadVideoTitle.setText("0/" + TITLE_MAX);
        uploadVideoContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged calls this watcher again, now at 30 characters,
                // so it settles after one more pass. Pasting 35 characters leaves 30 and shows
                // "30/30".
                if (s.length() > TITLE_MAX) {
                    s.delete(TITLE_MAX, s.length());
                }
                tvUploadVideoTitle.setText(s.length() + "/" + TITLE_MAX);
            }
        });
        // Built once here and reused for both uploads; the upload hosts come from
        // ApiBase.uploadUrls.
        uploadManager = new UploadManager(new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .urlConverter(ApiBase.uploadUrls()).build());
        getColumns();
    }

    /**
     * Keeps the uri and shows it; null clears the picture and switches the label back to adding a
     * cover.
     */
    private void showCover(String uri) {
        coverUri = uri;
        videoPreviewImg.setImageURI(uri == null ? null : Uri.parse(uri));
        videoPreviewAddImg.setText(uri == null ? "添加封面" : "更换封面");
    }

    @OnClick({R.id.upload_video_back, R.id.upload_video_send, R.id.video_preview_img, R.id.video_preview_add_img,
            R.id.video_preview, R.id.upload_video_fenlei_lin, R.id.upload_video_yinsi_lin, R.id.share_wx, R.id.share_qq,
            R.id.share_pyq, R.id.share_zone, R.id.upload_video_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_video_back:
                finish();
                break;
            case R.id.upload_video_send:
                send();
                break;
            case R.id.video_preview_img:
            case R.id.video_preview_add_img:
            case R.id.video_preview:
                // All three parts of the preview open the gallery, and the result comes back to
                // onActivityResult under REQUEST_COVER.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_COVER);
                break;
            case R.id.upload_video_fenlei_lin:
                chooseColumn();
                break;
            case R.id.upload_video_yinsi_lin:
                new AlertDialog.Builder(this).setTitle("谁可以看").setItems(SECRETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        secret = which;
                        uploadVideoYinsiTv.setText(SECRETS[which]);
                    }
                }).show();
                break;
            case R.id.share_wx:
            case R.id.share_qq:
            case R.id.share_pyq:
            case R.id.share_zone:
                // Tapping the selected target again clears it, and tapping another moves the
                // selection. With wx chosen, a tap on qq unselects wx and selects qq, and a second
                // tap on qq leaves nothing selected.
                if (shareTarget != null) {
                    shareTarget.setSelected(false);
                }
                shareTarget = shareTarget == view ? null : view;
                if (shareTarget != null) {
                    shareTarget.setSelected(true);
                }
                break;
            case R.id.upload_video_title:
                uploadVideoContent.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(uploadVideoContent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the current cover as it was.
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showCover(data.getData().toString());
        }
    }

    /** The video categories (getcolumn type 1); the first is chosen until the user picks another. */
    private void getColumns() {
        GetLiveClassifyPostApi postEntity = new GetLiveClassifyPostApi(new HttpOnNextListener<BaseResultEntity<GetLiveClassifyResponseData>>() {
            @Override
            public void onNext(BaseResultEntity<GetLiveClassifyResponseData> resultEntity) {
                // Only an answer with code 1, result code "1" and at least one category is kept.
                // Otherwise columns stays null, and the next tap on the category row asks again.
                if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")
                        && resultEntity.getRow().getData() != null && !resultEntity.getRow().getData().isEmpty()) {
                    columns = resultEntity.getRow();
                    // The first category is preselected, so send can go ahead without the user
                    // picking one.
                    columnId = columns.getData().get(0).getCustom_id();
                    uploadVideoFenleiTv.setText(columns.getData().get(0).getName());
                }
            }
        }, this);
        // Type 1 asks for the video categories, using the token from SaveCache.
        postEntity.setBuild(new GetLiveClassifyPostApi.Params.Builder().command("getcolumn")
                .token(SaveCache.getToken()).type("1").build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    private void chooseColumn() {
        // With no list yet, the tap only requests it again; showing the dialog takes a second tap
        // once the list has arrived.
        if (columns == null) {
            getColumns();
            return;
        }
        String[] names = new String[columns.getData().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.getData().get(i).getName();
        }
        // The dialog lists the names in the list's order, so which indexes the same entry for its
        // id.
        new AlertDialog.Builder(this).setTitle("选择分类").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                columnId = columns.getData().get(which).getCustom_id();
                uploadVideoFenleiTv.setText(columns.getData().get(which).getName());
            }
        }).show();
    }

    private void send() {
        final String title = uploadVideoContent.getText().toString().trim();
        // The checks run in the order title, category, file; the first that fails shows its toast
        // and stops.
        if (title.isEmpty()) {
            ToastUtil.showToast(getContext(), "请输入视频标题");
            return;
        }
        if (columnId == null) {
            ToastUtil.showToast(getContext(), "请选择视频分类");
            return;
        }
        if (videoPath == null || !new File(videoPath).exists()) {
            ToastUtil.showToast(getContext(), "视频文件不存在");
            return;
        }
        // The button stays disabled until failed re-enables it or published closes the screen, so
        // a second tap cannot post the video twice.
        uploadVideoSend.setEnabled(false);
        showLoading("正在发布...");
        SendVideoPostApi postEntity = new SendVideoPostApi(new HttpOnNextListener<BaseResultEntity<SendVideoResponseData>>() {
            @Override
            public void onNext(BaseResultEntity<SendVideoResponseData> resultEntity) {
                // Success here only means the server has named the keys and tokens; published runs
                // only after the uploads in upload succeed.
                if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                    upload(resultEntity.getRow(), title);
                } else {
                    failed(resultEntity.getResult().getMessage());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                failed("发布失败");
            }
        }, this);
        postEntity.setBuild(new SendVideoPostApi.Params.Builder()
                .command("sendvideo")
                .token(SaveCache.getToken())
                .title_name(title)
                .column_id(columnId)
                .secret(secret + "")
                .build());
        // Turning off the request's own progress leaves the waiting display to the loading shown
        // above.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    /** The file goes up under the key and token the answer names, then the cover (its own key and token), if there is one. */
    private void upload(final SendVideoResponseData row, final String title) {
        // The video goes up first, and the cover is read and sent only after the video succeeds. A
        // failure in either step ends at failed with its own message.
        uploadManager.put(new File(videoPath), row.getVideo_name(), row.getUpdate_cert(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!info.isOK()) {
                    failed("视频上传失败");
                } else if (coverUri == null) {
                    published(row, title);
                } else {
                    byte[] cover = read(Uri.parse(coverUri));
                    // A cover that cannot be read stops here with a toast, and the cover is not
                    // sent.
                    if (cover == null) {
                        failed("封面读取失败");
                        return;
                    }
                    uploadManager.put(cover, row.getCover_name(), row.getCover_cert(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                published(row, title);
                            } else {
                                failed("封面上传失败");
                            }
                        }
                    }, null);
                }
            }
        }, null);
    }

    /**
     * Reads the whole content into memory; an IOException, or a stream that cannot be opened,
     * gives null.
     */
    private byte[] read(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Undoes what send set up, so the user can try again with the same fields.
     */
    private void failed(String message) {
        hideLoading();
        uploadVideoSend.setEnabled(true);
        ToastUtil.showToast(getContext(), message);
    }

    private void published(SendVideoResponseData row, String title) {
        hideLoading();
        ToastUtil.showToast(getContext(), "发布成功");
        if (shareTarget != null) {
            // The link is the cached share url with the video's id appended, and the text is the
            // user's nickname after an "@".
            String url = SaveCache.getmShareUrl() + "&videoId=" + row.getVideo_id();
            String desc = "@" + SaveCache.getNickname();
            ShareUtil shareUtil = new ShareUtil();
            if (shareTarget == shareWx) {
                shareUtil.shareLinkToWx(url, title, desc, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            } else if (shareTarget == sharePyq) {
                shareUtil.shareLinkToPYQ(url, title, desc, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            } else {
                shareUtil.shareQQ(getContext(), url, title, desc, SaveCache.getHead_url());
            }
        }
        // The screen closes whether or not it shared.
        finish();
    }
}
