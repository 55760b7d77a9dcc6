/*
 * Shows a full-width input popup for posting a comment on a video or a reply under one. setData
 * stores the ids that send reads later. Tapping the send button validates the text, builds a post
 * request from the login token, those ids and the text, and hands it to HttpManager. sendListener
 * handles the response: on success it clears the box, closes the popup and notifies the callback;
 * otherwise it shows a toast.
 */
package com.app.ailebo.activity.video.pinglun;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.SendPingLunPostApi;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The box at the bottom of the screen to write a comment on a video, or a reply under a comment
 * (setData with the comment's father_id and its writer's nickname). An empty text is not sent; once
 * the server has it, the box closes and the callback's sendSuccess runs. The context must be the
 * activity (RxAppCompatActivity) that shows it.
 */
public class SendPingLunPop extends PopupWindow {

    /**
     * Used for toasts and cast to RxAppCompatActivity in send, so a context that is not one fails
     * with ClassCastException only at the first send, not when the popup is built.
     */
    private Context mContext;
    private EditText etPingLun;
    private String videoId;
    private String fatherId;
    private CallBack callBack;

    public interface CallBack {
        void sendSuccess();
    }

    public SendPingLunPop(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_send_pinglun, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText inside the popup take keyboard input; together with
        // outside-touchable and a non-null (here transparent) background, a tap outside closes the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // The window resizes when the soft keyboard opens, which keeps the input row visible above
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        etPingLun = view.findViewById(R.id.et_pinglun);
        TextView tvSend = view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** The video, the comment replied to (none for a new comment) and its writer's nickname. */
    public void setData(String videoId, String fatherId, String nickname) {
        this.videoId = videoId;
        this.fatherId = fatherId;
        // An empty or null nickname leaves the current hint unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            etPingLun.setHint("回复 " + nickname);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void send() {
        // Trimming makes a text of only spaces count as empty, so no request is made for it.
        String contents = etPingLun.getText().toString().trim();
        if (TextUtils.isEmpty(contents)) {
            ToastUtil.showToast(mContext, "请输入评论内容");
            return;
        }
        // sendListener is a field initializer, so it already exists here even though it is
        // declared below.
        SendPingLunPostApi postEntity = new SendPingLunPostApi(sendListener, (RxAppCompatActivity) mContext);
        SendPingLunPostApi.Params params = new SendPingLunPostApi.Params.Builder()
                .command("vcomment")
                .token(SaveCache.getToken())
                .video_id(videoId)
                .father_id(fatherId)
                .contents(contents)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        // The request runs asynchronously; its result arrives later in sendListener, not in this
        // method.
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener sendListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // Success needs both the outer code 1 and an inner result whose code is the string
            // "1"; otherwise the inner message is shown if there is a result, else the outer one.
            if (resultEntity.getCode() == 1 && resultEntity.getResult() != null && "1".equals(resultEntity.getResult().getCode())) {
                // The text is cleared only on success, so after a failure it stays in the box for
                // another try.
                etPingLun.setText("");
                dismiss();
                if (callBack != null) {
                    callBack.sendSuccess();
                }
            } else {
                ToastUtil.showToast(mContext, resultEntity.getResult() != null ? resultEntity.getResult().getMessage() : resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // The parent handling runs first, then the exception's message is shown as a toast.
            super.onError(code, e);
            ToastUtil.showToast(mContext, e.getMessage());
        }
    };
}
