package com.app.ailebo.activity.live;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.fragment.EffectFragment;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.component.gift.AnimMessage;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.pojo.GiftHxResponse;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qiniu.bytedanceplugin.ByteDancePlugin;
import com.qiniu.bytedanceplugin.effectsdk.BytedEffectConstants;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.GetExplainItemPostApi;
import com.dortania.netdata.postapi.GetShopListPostApi;
import com.dortania.netdata.responsedata.GetCmdMessageResponseData;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class AnchorLiveActivity extends BaseLiveActivity
        implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback,StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener{
    private String TAG = "StreamingByCameraActivity";
    private List<LivePeopleListModel> livePeopleList;

    private MediaStreamingManager mMediaStreamingManager;
    private List<RedPacketCanTakeResponse>  redpacketCantakeList;
    private float ktotal = 0.0F;

    private ByteDancePlugin mByteDancePlugin;

    private Handler mPollHandler;
    private boolean isPause;

    private EffectFragment mEffectFragment;

    /**
     * Creates the effect panel once and caches it in mEffectFragment; later calls return the same
     * instance.
     */
    private Fragment generateFragment() {
        Fragment fragment = mEffectFragment;
        if (fragment == null) {
            // 点击特效面板的接口
            EffectFragment effectFragment = new EffectFragment();
            effectFragment.setCallback(new EffectFragment.IEffectCallback() {
                @Override
                public void updateComposeNodes(final String[] nodes) {
                    // Effect changes go through the preview view's queueEvent instead of calling
                    // the plugin directly, so every plugin call runs from that queue in the order
                    // the panel sends them.
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setComposeNodes(nodes);
                        }
                    });
                }

                @Override
                public void updateComposeNodeIntensity(final String key, final float value) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.updateComposeNode(key, value);
                        }
                    });
                }

                @Override
                public void onFilterSelected(final String fileName) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setFilter(fileName);
                        }
                    });
                }

                @Override
                public void onFilterValueChanged(final float value) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.updateIntensity(BytedEffectConstants.IntensityType.Filter, value);
                        }
                    });
                }

                @Override
                public void setEffectOn(final boolean isOn) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setEffectOn(isOn);
                        }
                    });
                }

                /**
                 * 默认按钮
                 */
                @Override
                public void onDefaultClick(){
                }
            });
            mEffectFragment = effectFragment;
            fragment = effectFragment;
        }
        return fragment;
    }

    /**
     * Returns null when the panel was never created or is hidden.
     */
    private Fragment showingFragment() {
        Fragment fragment = mEffectFragment;
        if (fragment == null) {
            return null;
        } else {
            if (mEffectFragment.isHidden()) {
                return null;
            } else {
                return fragment;
            }
        }
    }

    /**
     * Hides the visible panel with a slide-down animation and reports whether there was one to
     * hide.
     */
    private boolean closeFragment() {
        Fragment fragment = showingFragment();
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment).commit();
        }

        return fragment != null;
    }

    @Override
    public void onStartTask() {
        showLoading("资源加载中...");
    }

    @Override
    public void onEndTask(boolean b) {
        hideLoading();

        // Effects are initialized whether or not loading succeeded; the flag b is not read.
        initByteDanceEffect();
    }

    public void getShopList(){
        try {

            GetShopListPostApi postEntity = new GetShopListPostApi(shopListListener,this);

            // Requests the first page of 10 items. Integer.parseInt throws for a non-numeric user
            // id, which lands in the catch and shows the toast.
            GetShopListPostApi.Params params = new GetShopListPostApi.
                    Params.Builder().
                    page(0).
                    size(10).
                    token(SaveCache.getToken()).
                    vuserId(Integer.parseInt(SaveCache.getUserId())).
                    build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-shop.example/vn4.6/shop-api/");
            HttpManager manager= HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");
        }

    }

    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;
    @BindView(R.id.hidden_productId)
    TextView hidden_productId;
    @BindView(R.id.hidden_unit)
    TextView hidden_unit;
    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    public void explainItem(String productid,Integer flg){
        try {
            GetExplainItemPostApi postEntity = new GetExplainItemPostApi(getExplainItemListener,this);
            GetExplainItemPostApi.Params params;
            // flg 0 starts explaining the given product; any other value ends it and sends no
            // productId. A null flg throws on unboxing and ends in the toast below.
            if(flg==0) {//开启宣讲
                params = new GetExplainItemPostApi.
                        Params.Builder().
                        hxChatroomId(getRoomHXID()).
                        productId(productid).
                        token(SaveCache.getToken()).
                        build();
            }else {//关闭宣讲
                params = new GetExplainItemPostApi.
                        Params.Builder().
                        hxChatroomId(getRoomHXID()).
                        token(SaveCache.getToken()).
                        build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-shop.example/vn4.6/shop-api/");
            HttpManager manager= HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");
        }

    }

    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.explain_goods_img)
    ImageView explainGoodsImg;
    @BindView(R.id.explain_goods_price)
    TextView explainGoodsPrice;
    /**
     * 接收CMD消息
     *
     * @param list 收到的消息
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        super.onCmdMessageReceived(list);

        try{
            // The loop sits inside the try, so any exception stops processing of the remaining
            // messages. A NullPointerException is only logged; other exceptions also show the
            // network toast.
            try{
                LogUtilsnew.e("message", "主播端收到CMD消息");
                Gson gson = new Gson();
                for (EMMessage message : list) {
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();// 获取透传消息
                    String action = cmdMsgBody.action();//获取自定义action
                    EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    LogUtilsnew.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    Map map = gson.fromJson(action, Map.class);
                    boolean rewardflag=false;
                    Object event = map.get("event");
                    // String.valueOf turns a missing "event" key into "null", which falls to
                    // default and then to the second parse below.
                    switch (String.valueOf(event)) {
                        case "chatroom_fan":
                            rewardflag=true;
                            break;
                        case "chatroom_kick":
                            rewardflag=true;
                            break;
                        case "control_grant_assistant":
                            rewardflag=true;
                            break;
                        case "control_release_assistant":
                            rewardflag=true;
                            break;
                        case "chatroom_gift":
                            LogUtilsnew.e("礼物动画","调用了礼物");
                            GiftHxResponse giftHxResponse   = gson.fromJson(gson.toJson(map.get("data")), GiftHxResponse.class);
                            AnimMessage animMessage1 = new AnimMessage(giftHxResponse.getUserName(),giftHxResponse.getUserIcon(),1,giftHxResponse.getGiftName(),giftHxResponse.getGiftImage());
                            // Each gift message queues one animation with a count of 1.
                            LPAnimationManager.addAnimalMessage(animMessage1);
                            rewardflag=true;
                            // View updates are posted with runOnUiThread so they run on the main
                            // thread, whatever thread delivers the messages.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    LogUtilsnew.e("礼物动画","礼物动画"+giftHxResponse.getAnimitionimg());
                                    showBigGifAnim(giftHxResponse.getAnimitionimg());
                                }
                            });
                            break;
                        case "redpacket_plus":
                            RedPacketCanTakeResponse redPacketCanTakeResponse   = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                            // The list is replaced when it is null or empty, so it exists before
                            // add.
                            if(CollectionUtils.isEmpty(redpacketCantakeList)){
                                redpacketCantakeList = new ArrayList<>();
                            }
                            redpacketCantakeList.add(redPacketCanTakeResponse);
                            rewardflag=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshCanTakeRedacketList();
                                }
                            });
                            break;
                        case "redpacket_minus":
                            RedPacketCanTakeResponse minusData   = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                            LogUtilsnew.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: minusData："+minusData);
                            // A minus event resets ktotal to 0 before the list changes.
                            ktotal = 0;
                            if(CollectionUtils.isEmpty(redpacketCantakeList)){
                                redpacketCantakeList = new ArrayList<>();
                            }else {
                                // remove matches by RedPacketCanTakeResponse.equals, so a packet
                                // not equal to a stored entry leaves the list unchanged.
                                redpacketCantakeList.remove(minusData);
                            }
                            rewardflag=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshCanTakeRedacketList();
                                }
                            });

                            break;
                        default:
                            break;
                    }
                    // Events matched in the switch set rewardflag. Every other action is parsed
                    // again as GetCmdMessageResponseData, where only "explain" and "explain_end"
                    // have an effect.
                    if(!rewardflag){//以上事件已在上面处理
                        final GetCmdMessageResponseData data = gson.fromJson(action, GetCmdMessageResponseData.class);
                        // An action without an event makes getEvent() null, so this throws
                        // NullPointerException. It is caught below, and the messages left in the
                        // list are skipped.
                        if(data.getEvent().equals("explain_end")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    explain.setVisibility(View.GONE);
                                }
                            });
                        }else if(data.getEvent().equals("explain")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Glide.with(getContext())
                                            .load(data.getData().getImg())
                                            .into(explainGoodsImg);
                                    //将商品id隐藏至商品讲解内
                                    hidden_productId.setText(data.getData().getProductId());
                                    //商品
                                    explainGoodsPrice.setText("￥"+data.getData().getPrice());
                                    hidden_unit.setText(data.getData().getUnitId());
                                    hidden_onceState.setText(data.getData().getOnceState());
                                    //商品讲解
                                    explain.setVisibility(View.VISIBLE);

                                }
                            });
                        }

                    }

                }

            }catch(NullPointerException e){
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");

        }
    }


    class MyPeopleListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty. getItem and getItemId return null and 0, so row data is
            // read from livePeopleList directly.
            return livePeopleList ==null? 0: livePeopleList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view and inflates a new one only when none is given.
            if(view==null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_people,null);
            }
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.live_main_guanzhong);

            img.setImageURI(Uri.parse(livePeopleList.get(i).getIcon()));
            return view;
        }
    }




    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Cycles the index through all cameras and wraps to 0 after the last. The index is
            // compared with the enum ordinals; any index other than back or front maps to
            // CAMERA_FACING_3RD.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            Log.i(TAG, "switchCamera:" + facingId);
            mMediaStreamingManager.switchCamera(facingId);
        }
    }
    private class ZanSwitcher implements Runnable {
        @Override
        public void run() {
            if(!isFinishing()){
                periscopeLayout.addHeart();
            }
            // Reposts itself every 500 ms on every run. A heart is added only while the activity
            // is not finishing.
            getHandler().postDelayed(this, 500);
        }
    }
    private class Polling implements Runnable {
        @Override
        public void run() {
            if(!isPause){
                getPeople();
                getPraise();
                checkLiveIsOpen();
            }
            // Repeats every 5000 ms. While isPause is set the requests are skipped but the
            // schedule continues; it stops only once mPollHandler is null.
            if(mPollHandler!=null)mPollHandler.postDelayed(this, 5000);
        }
    }

    @Override
    public void doSomeSing(String liveKey, String liveMsgTemplateId, String token) {

    }

    @Override
    public void doClickonsubtitles(String user_id, String Nickname, String User_icon,String type, String Level) {

        if(type.equals("wx")){
            LiveRoomMessage msg = new LiveRoomMessage();
            msg.setUser_id(user_id);
            msg.setNickname(Nickname);

            // Only "wx" entries open anything. A click on the current user's own entry sets level
            // "1" and shows no info; anyone else gets level "2" and the user info view.
            if(SaveCache.getUserId().equals(user_id)){
                msg.setLevel("1");
            }else{
                msg.setLevel("2");
                msg.setHead_url(User_icon);
                showUserInfo(msg,user_id,"");
            }

        }else{
            Toast.makeText(this,"微信用户不可点击",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void doRemoveMsgTemplate(String liveMsgTemplateId) {}

    @Override
    public void Hideshowbarrage() {
    }
    /**
     * 直接按比例缩放图片，超出范围部分居中裁剪
     *
     * @param origin 原图
     * @param ivWidth 目标边长
     * @return 新的bitmap，原图不大于目标边长时返回原图
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap origin,int ivWidth) {
        // Returns null for a null bitmap, a size of zero or less, or any failure while scaling or
        // cropping.
        if (origin == null ||ivWidth<=0) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // If either side is not larger than ivWidth, the original is returned unscaled, so the
        // result is not always square or ivWidth wide.
        if(width<=ivWidth||height<=ivWidth){
            return origin;
        }
        // 短边缩放到目标边长，长边按同样比例缩放
        int longerEdge = Math.max(width, height) * ivWidth / Math.min(width, height);
        int scaleWidth = 0;
        int scaleHeight = 0;
        if (width > height) {
            scaleWidth = longerEdge;
            scaleHeight = ivWidth;
        } else {
            scaleHeight = longerEdge;
            scaleWidth = ivWidth;
        }
        Bitmap newbmp = null;
        try {
            newbmp = Bitmap.createScaledBitmap(origin, scaleWidth, scaleHeight,
                    true);// 进行缩放
        } catch (Exception e) {
            return null;
        }
        // The crop offsets center the square on the long edge. In the 400x300 example, posx is
        // (400-300)/2 = 50 and posy is 0.
        int posx = (int) ((scaleWidth - ivWidth) / 2); // 居中截取的位置
        int posy = (int) ((scaleHeight - ivWidth) / 2);
        try {
            Bitmap finalBmp = Bitmap.createBitmap(newbmp,
                    posx, posy, ivWidth,
                    ivWidth);// 截取另一张图
            newbmp.recycle();
            return finalBmp;
        } catch (Exception e) {
            return null;
        }

    }

}
