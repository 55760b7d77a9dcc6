/*
 * Non-focusable sign-in prompt popup whose image is chosen by setType. It reports a close or an
 * image tap through onCallBack. The constructor inflates dialog_sign_in_big and dims the host
 * Activity window to 0.7 alpha at once; the dismiss listener restores it. Callers set the type
 * first and then, if needed, call setTiming, because setType hides the timing text again.
 */
package com.app.ailebo.activity.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;

public class SigninDialog extends PopupWindow {

    private Context mContext;

    private Window mWindow;


    private onCallBack mOnCallBack;

    private ImageView iv_close;

    private ImageView img;


    private TextView time;

    private  int type=0;

    public interface onCallBack {
        void cancel();

        void etermine();

    }


    public SigninDialog(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Glide loads the image into img. Types 0 and 4 use the signin GIF, 1 uses the continiusignin
     * GIF, and 2 and 3 use static images. Any other value leaves the current image as it is. The
     * timing text is hidden on every call.
     */
    public void setType(int type) {
        this.type=type;
        time.setVisibility(View.GONE);

        if (type==0||type==4){

            Glide.with(mContext).load(R.mipmap.signin).asGif().into(img);
        }else if (type==1){
            Glide.with(mContext).load(R.mipmap.continiusignin).asGif().into(img);
        }else if (type==2){
            Glide.with(mContext).load(R.mipmap.img_qiandao_big).into(img);
        }else if (type==3){
            Glide.with(mContext).load(R.mipmap.img_lianxuqiandao_big).into(img);
        }
    }

    /**
     * Call after setType, because setType sets the timing view back to GONE.
     */
    public void setTiming(String timing) {
        time.setText(timing);
        time.setVisibility(View.VISIBLE);
    }



    public void setCallBack(onCallBack callBack) {
        this.mOnCallBack = callBack;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in_big, null);
        setContentView(view);
        time = view.findViewById(R.id.time);
        iv_close=view.findViewById(R.id.iv_close);
        img=view.findViewById(R.id.img);

        // The close icon always dismisses the popup; cancel is reported only if a listener is set.
        iv_close.setOnClickListener((v)->{
            dismiss();
            if (mOnCallBack!=null){
                mOnCallBack.cancel();
            }

        });
        // Without a listener, image taps are ignored entirely, so the popup cannot be closed by
        // tapping the image. Here etermine runs before dismiss, the reverse of the close handler.
        img.setOnClickListener((v)->{
            if (mOnCallBack!=null){
                mOnCallBack.etermine();
                dismiss();
            }
        });

        //设置可以获取焦点
        this.setFocusable(false);
        //设置点击弹窗外隐藏自身
        this.setOutsideTouchable(false);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch both turned off, only the close icon or the image can
        // dismiss the popup.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置监听
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mWindow != null) {
                    WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
                    layoutParams.alpha = 1.0f;
                    mWindow.setAttributes(layoutParams);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 半透明效果
        float alpha = 0.7f;
        // Requires an Activity Context; any other Context type fails this cast.
        Activity activity = (Activity) mContext;
        mWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes (layoutParams);
    }
}
