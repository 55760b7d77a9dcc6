package com.app.ailebo.hx.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Callback_initialization;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.model.LiveRoomMessage_new;
import com.app.ailebo.activity.live.model.LiveRoomMessage_new_pinglun;
import com.app.ailebo.activity.live.model.LiveRoomMessages;
import com.app.ailebo.activity.live.util.VerticalImageSpan;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.FileManager;
import com.app.ailebo.hx.common.DemoHelper;
import com.app.ailebo.hx.common.DemoMsgHelper;
import com.app.ailebo.hx.model.GiftBean;
import com.app.ailebo.hx.util.EaseCommonUtils;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.util.LogUtilsnew;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.AppKeyBoardMgr;
import com.dortania.common.util.SoftKeyBoardListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetSilenceCheckPostApi;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Construct with any constructor, which only inflates and looks up children. Then call
 * setMessageViewListener and one of init or init_one; until init or init_one runs, both adapters
 * are null and the refresh methods return without doing anything.
 */
public class RoomMessagesView extends RelativeLayout {


    /**
     * Comment-list adapter, created by init or init_one; the refresh methods null-check it because
     * it does not exist right after construction.
     */
    ListAdapter adapter;
    ListAdapter_xitong adapter_xitong;
    EditText editview;
    /**
     * listview shows chat comments under a fixed first row; listview_xitong shows event lines and
     * is set GONE again by the countdown handler after each event refresh.
     */
    RecyclerView listview, listview_xitong;
    TextView sendBtn;
    View sendContainer;
    public LinearLayout Li_Quickreply;
    private boolean isHost; // 是否是主播
    /**
     * Boxed so it can be null: outgoing messages send false for null, while onQuick_Reply compares
     * it to booleans directly and so unboxes it.
     */
    public Boolean assistantFlag;
    /**
     * Copied unchanged into every outgoing message this view builds, both comments and the arrival
     * notice.
     */
    public String fanFlag;
    private RelativeLayout Rela_Hideshowbarrage;//隐藏显示弹幕
    public boolean isBarrageShow=false;//弹幕是否显示
    private Context mContext;
    private String liveKey;
    /**
     * bitmap holds the crown icon last decoded by ListAdapter.showText; bitmaps and bitmaps_new
     * hold the level badge last decoded by the event and comment adapters, so a level string with
     * no matching drawable shows the badge left over from an earlier row.
     */
    private Bitmap bitmap;
    private Bitmap bitmaps;
    private Bitmap bitmaps_new;
    private String Quick;
    private String MsgTemplateId;
    private MessageViewListener messageViewListener;
    private List<String> stringList;
    private List<LiveRoomMessage_new_pinglun> lists;
    /**
     * Both fields receive the same chat room conversation in init; the two adapters read all of
     * its messages and split them by message type.
     */
    private EMConversation conversations;//评论消息
    private EMConversation conversation;//系统消息
    private int emmssageage=0;
    /**
     * Rows of the event list and, below, of the comment list. Each is only ever replaced as a
     * whole by its adapter's refresh on the UI thread, never edited in place, so bind code always
     * sees a complete list.
     */
    private List<LiveRoomMessage_new> liveRoomMessage_news = new ArrayList<>();
    private List<LiveRoomMessage_new_pinglun> liveRoomMessage_news_pinglun = new ArrayList<>();
    private String Clionname;
    /**
     * Quick-reply templates. init and Update keep the caller's list object itself rather than a
     * copy, and the row listeners read it when tapped.
     */
    private List<ListMsgResponse> mList = new ArrayList<>();
    private boolean mXiaoxi = true;

    public RoomMessagesView(Context context) {
        super(context);
        init(context, null);
    }

    public RoomMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    public RoomMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates widget_room_messages into this view and looks up the children; attrs is not read.
     * The layout managers set here are replaced with fresh ones by init and init_one.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_room_messages, this);
        listview_xitong = (RecyclerView) findViewById(R.id.listview_xitong);
        listview = (RecyclerView) findViewById(R.id.listview);
        Rela_Hideshowbarrage= (RelativeLayout) findViewById(R.id.Rela_Hideshowbarrage);
        listview.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        listview_xitong.setLayoutManager(new WrapContentLinearLayoutManagers(getContext(),LinearLayoutManager.VERTICAL,false));
        editview = (EditText) findViewById(R.id.edit_text);
        sendBtn = (TextView) findViewById(R.id.btn_send);
        sendContainer = findViewById(R.id.container_send);
        Li_Quickreply= (LinearLayout) findViewById(R.id.Li_Quickreply);
    }

    /***
     * 获取输入框
     *
     * @return
     */
    public EditText getInputView() {
        return editview;
    }
    /**
     * Text that getSilenceCheckPostListener puts into the outgoing message; bannedCheck and its
     * wrapper listener set it per request.
     */
    private String SendContent;
//禁言验证

    private void bannedCheck(String userid,String SendContents) {
        // The silence check answers asynchronously, so each request keeps its own text and puts
        // it into SendContent just before the shared listener reads it.
        SendContent=SendContents;
        SendContent=SendContents;
        final String text = SendContents;
        // The wrapper forwards both outcomes to the shared getSilenceCheckPostListener. The cast
        // of mContext below means the view's Context must be an RxAppCompatActivity, otherwise a
        // ClassCastException is thrown at send time.
        GetSilenceCheckPostApi postEntity = new GetSilenceCheckPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity resultEntity) {
                SendContent = text;
                getSilenceCheckPostListener.onNext(resultEntity);
            }

            @Override
            public void onError(int code, Throwable e) {
                getSilenceCheckPostListener.onError(code, e);
            }
        }, (RxAppCompatActivity) mContext);
        // The request carries the sender's id as silenceUserId, the current liveKey and the saved
        // token; liveKey is null until init or init_one has stored it.
        GetSilenceCheckPostApi.Params params = new GetSilenceCheckPostApi.Params.Builder()
                .command("fanslist")
                .silenceUserId(userid)
                .liveKey(liveKey)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        // No progress dialog is shown while the check runs, so the input box stays usable
        // meanwhile.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    /**
     * A message is sent only when the outer code is 1 and the result code is "1"; any other
     * response does nothing at all, so no toast appears and the text stays in the input box.
     */
    HttpOnNextListener getSilenceCheckPostListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    // The row is turned into text and parsed: only "true" in any letter case means
                    // the user is muted. A null row becomes "null", which parses to false, so the
                    // message goes out.
                    boolean falg = Boolean.parseBoolean("" + resultEntity.getRow());
                    if (falg == false) {
                        // Builds a type "1" message from SaveCache profile fields and the flags
                        // given to init; ListAdapter.refresh later parses this same JSON back as
                        // LiveRoomMessages and places type "1" in the comment list.
                        LiveRoomMessage msg = new LiveRoomMessage();
                        msg.setHead_url(SaveCache.getHead_url());
                        msg.setLevel(SaveCache.getLevel());
                        msg.setNickname("" + SaveCache.getNickname());
                        msg.setUser_id(SaveCache.getUserId());
                        msg.setFanFlag(fanFlag);
                        msg.setMsg(SendContent);
                        msg.setIsHost(isHost ? 1 : 0);
                        msg.setAssistantFlag(assistantFlag == null ? false : assistantFlag);
                        msg.setType("1");
                        messageViewListener.onMessageSend(new Gson().toJson(msg), false);
                        // The input is cleared only after the message was handed to the listener;
                        // when muted, the text stays so the user keeps it.
                        editview.setText("");
                    }else{
                        ToastUtil.showToast(mContext, "您已被禁言");
                    }
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // Failures go only to the base listener, so the input keeps its text and nothing is
            // sent.
            super.onError(code, e);
        }
    };
    /**
     * 放要发送的消息
     *
     * @param liveKey 当前直播key
     * @param isHost  当前是否是主播
     */
    public void init_one(final String chatroomId, final String liveKey, final String fanFlag, boolean isHost, Boolean assistantFlag,String Quick,boolean mRedenvelope) {
        // Same setup as init but without quick replies: it stores the sender flags, hooks the soft
        // keyboard, and binds both adapters to the room conversation. The flags must be stored
        // first because the send path reads them when a reply arrives.
        this.isHost = isHost;
        this.assistantFlag = assistantFlag;
        this.liveKey = liveKey;
        this.fanFlag = fanFlag;
        this.Quick=Quick;
        // Registers a new keyboard listener on every call, and only when the Context is an
        // Activity.
        addSoftKeyboardListener();
        // Passing true asks the chat SDK to create a local conversation for this room when none
        // exists yet.
        conversations = EMClient.getInstance().chatManager().getConversation(chatroomId, EMConversation.EMConversationType.ChatRoom, true);
        listview.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        listview_xitong.setLayoutManager(new WrapContentLinearLayoutManagers(getContext(),LinearLayoutManager.VERTICAL,false));
        // The adapter constructor reads the conversation's messages at once, so conversations must
        // be assigned before this line.
        adapter = new ListAdapter(getContext(), conversations);
        listview.setAdapter(adapter);
        conversation = EMClient.getInstance().chatManager().getConversation(chatroomId, EMConversation.EMConversationType.ChatRoom, true);
        adapter_xitong = new ListAdapter_xitong(getContext(), conversation);
        listview_xitong.setAdapter(adapter_xitong);
        // The divider is an unfilled GradientDrawable 4dp tall, giving a blank 4dp gap between
        // rows. Each call adds one more decoration to each list, so calling init more than once
        // stacks the gaps.
        if (mRedenvelope){
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            GradientDrawable lineDrawable = new GradientDrawable();
            lineDrawable.setSize(0, (int) EaseCommonUtils.dip2px(getContext(),4));
            itemDecoration.setDrawable(lineDrawable);
            listview.addItemDecoration(itemDecoration);
            DividerItemDecoration itemDecorations = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            GradientDrawable lineDrawables = new GradientDrawable();
            lineDrawables.setSize(0, (int) EaseCommonUtils.dip2px(getContext(),4));
            itemDecorations.setDrawable(lineDrawables);
            listview_xitong.addItemDecoration(itemDecorations);
        }
        // Taps do nothing until setMessageViewListener has been called; empty text shows a toast,
        // and other text is sent only after the asynchronous mute check answers.
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageViewListener != null) {
                    if (TextUtils.isEmpty(editview.getText())) {
                        Toast.makeText(getContext(), "文字内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bannedCheck(SaveCache.getUserId(),editview.getText().toString());
                }
            }
        });
        // Touching the comment list hides the keyboard and the input bar; returning false leaves
        // the event to the RecyclerView so scrolling still works.
        listview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyBoard();
                return false;
            }
        });
    }
    /**
     * Same setup as init_one, plus quick replies: list becomes mList and onQuick_Reply builds the
     * template row before the adapters are bound. onQuick_Reply unboxes assistantFlag, so passing
     * null here leaves the reply row without any templates.
     */
    public void init(final String chatroomId, final String liveKey, final String fanFlag, boolean isHost, Boolean assistantFlag,String Quick,List<ListMsgResponse> list,boolean mRedenvelope) {
        this.isHost = isHost;
        this.assistantFlag = assistantFlag;
        this.liveKey = liveKey;
        this.fanFlag = fanFlag;
        this.Quick=Quick;
        addSoftKeyboardListener();
        mList=list;
        onQuick_Reply();
        conversations = EMClient.getInstance().chatManager().getConversation(chatroomId, EMConversation.EMConversationType.ChatRoom, true);
        listview.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        listview_xitong.setLayoutManager(new WrapContentLinearLayoutManagers(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new ListAdapter(getContext(), conversations);
        listview.setAdapter(adapter);
        conversation = EMClient.getInstance().chatManager().getConversation(chatroomId, EMConversation.EMConversationType.ChatRoom, true);
        adapter_xitong = new ListAdapter_xitong(getContext(), conversation);
        listview_xitong.setAdapter(adapter_xitong);
        if (mRedenvelope){
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            GradientDrawable lineDrawable = new GradientDrawable();
            lineDrawable.setSize(0, (int) EaseCommonUtils.dip2px(getContext(),4));
            itemDecoration.setDrawable(lineDrawable);
            listview.addItemDecoration(itemDecoration);
            DividerItemDecoration itemDecorations = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            GradientDrawable lineDrawables = new GradientDrawable();
            lineDrawables.setSize(0, (int) EaseCommonUtils.dip2px(getContext(),4));
            itemDecorations.setDrawable(lineDrawables);
            listview_xitong.addItemDecoration(itemDecorations);
        }

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageViewListener != null) {
                    if (TextUtils.isEmpty(editview.getText())) {
                        Toast.makeText(getContext(), "文字内容不能为空！", Toast.LENGTH_SHORT).show();
                      return;
                    }
                    Log.e("发送的聊天内容", "" + editview.getText().toString());
                    bannedCheck(SaveCache.getUserId(),editview.getText().toString());
                }
            }
        });
        listview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyBoard();
                return false;
            }
        });
    }
    /**
     * 发送系统消息
     *
     */
    public void sendRoomAddMessage() {
        // Builds the arrival notice, type "2" with fixed text, and hands it straight to
        // onMessageSend with no mute check; refresh_Xitong shows type "2" in the event list.
        // Nothing happens if no listener is set yet.
        if (messageViewListener != null) {
            LiveRoomMessage msg = new LiveRoomMessage();
            msg.setHead_url(SaveCache.getHead_url());
            msg.setLevel(SaveCache.getLevel());
            msg.setNickname("" + SaveCache.getNickname());
            msg.setUser_id(SaveCache.getUserId());
            msg.setMsg("来了");
            msg.setIsHost(isHost ? 1 : 0);
            msg.setAssistantFlag(assistantFlag == null ? false : assistantFlag);
            msg.setType("2");
            msg.setFanFlag(fanFlag);
            messageViewListener.onMessageSend(new Gson().toJson(msg), false);
        }

    }

    /**
     * GONE lets siblings take the freed space. The countdown handler can set listview_xitong GONE
     * on its own, and display shows it again even if the countdown had hidden it.
     */
    public void hide() {
        Li_Quickreply.setVisibility(GONE);
        listview.setVisibility(GONE);
        listview_xitong.setVisibility(GONE);
    }

    public void display() {
        Li_Quickreply.setVisibility(VISIBLE);
        listview.setVisibility(VISIBLE);
        listview_xitong.setVisibility(VISIBLE);
    }

    /**
     * listview适配器
     */
    private class ListAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private final Context context;
        EMMessage[] messages;
        public ListAdapter(Context context, EMConversation conversation) {
            messages=conversation.getAllMessages().toArray(new EMMessage[0]);
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_room_msgs_item, parent, false));
        }

        /**
         * Position 0 always shows the em_live_warn string, so position p binds list entry p-1.
         * Example: with three comments getItemCount is 4, and position 3 binds entry 2.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            if (position == 0) {
                holder.name.setText(mContext.getString(R.string.em_live_warn));
            } else {
                // A null entry skips binding, so a recycled row keeps the text it showed before.
                if (liveRoomMessage_news_pinglun.get(position-1) != null) {
                    Log.e("发送的聊天内容", "" + editview.getText().toString());
                    showText(holder.name,liveRoomMessage_news_pinglun.get(position-1).getNickname()+"",liveRoomMessage_news_pinglun.get(position-1).getHead_url(),liveRoomMessage_news_pinglun.get(position-1).getLevel(),liveRoomMessage_news_pinglun.get(position-1).getMsg()
                            ,liveRoomMessage_news_pinglun.get(position-1).getIsHost(),liveRoomMessage_news_pinglun.get(position-1).getType(),liveRoomMessage_news_pinglun.get(position-1).getUser_id(),liveRoomMessage_news_pinglun.get(position-1).getSource(),liveRoomMessage_news_pinglun.get(position-1).getAssistantFlag(),liveRoomMessage_news_pinglun.get(position-1).getFanFlag(),"",holder.Li_Barragebackground);
                    // The click listener reads the list when tapped, not when bound, so it gets
                    // whatever entry sits at position-1 in the list refresh last swapped in.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //字体点击事件
                            Callback_initialization.doClickonsubtitles(liveRoomMessage_news_pinglun.get(position-1).getUser_id(),liveRoomMessage_news_pinglun.get(position-1).getNickname()+"", liveRoomMessage_news_pinglun.get(position-1).getHead_url(), liveRoomMessage_news_pinglun.get(position-1).getType(),liveRoomMessage_news_pinglun.get(position-1).getLevel());
                        }
                    });
                }
            }
        }

        /**
         * 显示系统消息样式
         */
        private void showMemberAddMsg(TextView name, String nickName, String content) {
            // Colours the nickname plus the following space white and the rest text_cancel_color.
            // Example: nickname "Amy" gives [0,4) white and [4,end) in the second colour; the
            // content argument is not read.
            StringBuilder builder = new StringBuilder();
            builder.append(nickName).append(" ").append(context.getString(R.string.em_live_msg_member_add));
            SpannableString span = new SpannableString(builder.toString());
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        /**
         * 判断是否是粉丝
         *
         * @param msg
         * @return
         */
        private boolean isFanFlag(LiveRoomMessage msg) {
            // Null-safe: only the exact string "1" returns true.
            if (msg.getFanFlag() != null && msg.getFanFlag().equals("1")) {
                return true;
            }
            return false;
        }
        /**
         * Lays out a row as level, two spaces, nickname, message. For level "3", nickname "Tom ："
         * and message "hi" the text is "3  Tom ：hi", 10 characters; index 0 is covered by a badge
         * image, index level.length()+1 by the crown for fans, and the message range is styled by
         * type. Any exception leaves the TextView untouched.
         */
        private void showText(TextView name,String nickname,String head_url,String level,String msg,int isHost,String type,String user_id,String source,String assistantFlag,String fanFlag,String content, LinearLayout Li_Barragebackground){
            try {
                // Turns the flag into text; a null flag becomes "null", which matches neither
                // "true" nor "1", so the user is treated as no assistant.
                String aFlag = assistantFlag + "";
                int mIsHost = isHost;
                LogUtilsnew.e("弹幕", assistantFlag + "----" + isHost);
                StringBuilder builder = new StringBuilder();
                builder.append(level).append("  ").append(nickname + "").append("").append(msg);
                SpannableString span = new SpannableString(builder.toString());
                SpannableString spanlength = new SpannableString(level + " ");
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 1.05);
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                RelativeSizeSpan relativeSizeSpans = new RelativeSizeSpan((float) 2);
                LogUtilsnew.e("弹幕------", "" + isHost + "---------------" + aFlag);
                // isHost 0 means a viewer, who gets the assistant image file or a level drawable;
                // any other value uses the assistant or host image file.
                if (mIsHost == 0) {
                    try {
                        if (aFlag.equals("true") || aFlag.equals("1")) {
                            // The image comes from a file path given by FileManager.getLevelImg;
                            // if the file is missing, the FileNotFoundException is caught below
                            // and the row is drawn without a badge.
                            FileInputStream fis = new FileInputStream(FileManager.getLevelImg(context, "assistant"));
                            bitmaps_new = BitmapFactory.decodeStream(fis);
                            closeQuietly(fis);
                        } else {
                            LogUtilsnew.e("等级-----:", level + "");
                            // Levels "1" to "11" each pick their own drawable. Any other level
                            // keeps the bitmap left in bitmaps_new from an earlier row, and a null
                            // level throws, which the outer catch turns into no update at all.
                            if (level.equals("1")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiling);
                            } else if (level.equals("2")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiyi);
                            } else if (level.equals("3")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjier);
                            } else if (level.equals("4")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjisan);
                            } else if (level.equals("5")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjisi);
                            } else if (level.equals("6")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiwu);
                            } else if (level.equals("7")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiliu);
                            } else if (level.equals("8")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiqi);
                            } else if (level.equals("9")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjiba);
                            } else if (level.equals("10")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjijiu);
                            } else if (level.equals("11")) {
                                bitmaps_new = decodeBitmapResource(getResources(), R.drawable.dengjishi);
                            }
                        }
                        // The double-size span and the image span share range [0,1), so the badge
                        // replaces the level's first character. spanlength gets the image span
                        // too, but only its length, level plus one space, is used later to place
                        // the crown.
                        VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmaps_new, 1);
                        span.setSpan(relativeSizeSpans, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanlength.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        FileInputStream fis;
                        if (aFlag.equals("true") || aFlag.equals("1")) {
                            fis = new FileInputStream(FileManager.getLevelImg(context, "assistant"));
                        } else {
                            fis = new FileInputStream(FileManager.getLevelImg(context, "host"));
                        }
                        // This local Bitmap hides the field of the same name; the host and
                        // assistant images are not kept between rows.
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        closeQuietly(fis);
                        VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanlength.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // A null type throws here and the row is not updated. Each case styles the range
                // from level.length()+nickname.length()+2, the first message character, to the end
                // of the text. For "3", "Tom ：" and "hi" that is [8,10); only the colour differs
                // between types.
                switch (type) {
                    case "text":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "gift":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_gift)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    // Here the bold span starts one character later than the size and colour
                    // spans, so the first message character keeps regular weight.
                    case "praise":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 2, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "shoping":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_shopping)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "redpacket":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_red)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "share":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_share)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
                // Unlike isFanFlag, this treats both "1" and "true" as a fan. A null fanFlag
                // counts as no fan.
                if ("1".equals(fanFlag) || "true".equals(fanFlag)) {
                    try {
                        // The SoftReference wraps the field's current value, which is then nulled.
                        // Both branches decode the crown again and place it at index
                        // level.length()+1, the second space after the level; for level "3" that
                        // is index 2.
                        SoftReference<Bitmap> mReference = new SoftReference<Bitmap>(bitmap);
                        bitmap = null;
                        if (mReference.get() == null) {
                            bitmap = decodeBitmapResource(getResources(), R.drawable.live_chat_king_icon);
                            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                            span.setSpan(imageSpan, spanlength.length(), spanlength.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            LogUtilsnew.e("eeeeeeeeeeeeeeeeeeeee", "eeeee");
                        } else {
                            bitmap = decodeBitmapResource(getResources(), R.drawable.live_chat_king_icon);
                            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                            span.setSpan(imageSpan, spanlength.length(), spanlength.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            LogUtilsnew.e("eeeeeeeeeeeeeeeeeeeee", "eeeee");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every path sets the same msg_tv_color; the per-range spans above still
                    // override it for the message part.
                    if (type.equals("2")) {
                        name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                    } else {
                        name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                    }

                } else {
                    name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                }
                // Reached only when nothing above threw, so a failed row shows its previous
                // content.
                name.setText(span);

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * 显示送礼消息样式
         */
        private void showGiftMessage(TextView name, String nickName, EMMessage message) {
            // The gift id and count are read from the message; when the id matches no known gift,
            // the fixed fallback name is used. The span offsets assume the formatted resource text
            // starts with the nickname: "Amy" gives [0,4) white, [4,7) text_cancel_color and
            // [7,end) a fixed ARGB colour.
            GiftBean bean = DemoHelper.getGiftById(DemoMsgHelper.getInstance().getMsgGiftId(message));
            int num = DemoMsgHelper.getInstance().getMsgGiftNum(message);
            String giftName = "礼物";
            if (bean != null) {
                giftName = bean.getName();
            }
            String content = context.getString(R.string.em_live_msg_gift, nickName, giftName, num);
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, nickName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff68ff95")), nickName.length() + 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        /**
         * 显示喜欢文字样式
         */
        private void showPraiseMessage(TextView name, String nickName, EMMessage message) {
            // Same scheme as showGiftMessage with a two-character middle part: "Amy" gives [0,4),
            // [4,6) and [6,end).
            int count = DemoMsgHelper.getInstance().getMsgPraiseNum(message);
            String content = context.getString(R.string.em_live_msg_like, nickName, count);
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, nickName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff68ff95")), nickName.length() + 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the warning row, so the count is 1 even before the first refresh.
            return liveRoomMessage_news_pinglun.size() + 1;
        }

        /**
         * Rebuilds the whole comment list from every message in the conversation on each call, so
         * the work grows with room history.
         */
        public void refresh() {
            final List<LiveRoomMessage_new_pinglun> lists=new ArrayList<>();
            for (int i = 0; i <conversations.getAllMessages().toArray(new EMMessage[0]).length; i++) {
                // Messages that are not JSON text with a type are skipped.
                LiveRoomMessages msg;
                try {
                    msg = new Gson().fromJson(((EMTextMessageBody)conversations.getAllMessages().toArray(new EMMessage[0])[i].getBody()).getMessage(), LiveRoomMessages.class);
                } catch (ClassCastException | JsonSyntaxException e) {
                    continue;
                }
                if (msg == null || msg.getType() == null) {
                    continue;
                }
                // Only "wx", "text" and "1", the type this view sends itself, become comment rows;
                // the event types are picked up by ListAdapter_xitong.refresh instead.
                if (msg.getType().equals("wx") || msg.getType().equals("text") || msg.getType().equals("1")) {
                        Log.e("后台发送的聊天内容", "" + editview.getText().toString());
                        // " ：" is appended to the nickname so it shows after the name, and it is
                        // counted in the nickname length that showText uses for its offsets. A
                        // null nickname becomes "null ：".
                        lists.add(new LiveRoomMessage_new_pinglun(msg.getNickname() +" ："+"", msg.getHead_url() , msg.getLevel(),  msg.getMsg(),
                                msg.getIsHost(), msg.getType(), msg.getUser_id(), msg.getSource(), msg.getAssistantFlag()+"", msg.getFanFlag()));

                }
            }
            // The list reference is swapped on the UI thread just before notifyDataSetChanged
            // runs. runOnUiThread requires the view's Context to be an Activity.
            ((Activity) (getContext())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveRoomMessage_news_pinglun=lists;
                    notifyDataSetChanged();
                }
            });
        }

    }
    /**
     * listview适配器
     */
    private class ListAdapter_xitong extends RecyclerView.Adapter<MyViewHolder_xitong> {
        private final Context context;
        EMMessage[] messages_xitong;
        public ListAdapter_xitong(Context context, EMConversation conversation) {
            this.context = context;
            messages_xitong=conversation.getAllMessages().toArray(new EMMessage[0]);
        }

        @Override
        public MyViewHolder_xitong onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder_xitong(LayoutInflater.from(context).inflate(R.layout.layout_room_msgs_item_new, parent, false));
        }

        /**
         * No header row here: position p binds liveRoomMessage_news entry p, and a null entry
         * leaves the recycled row unchanged.
         */
        @Override
        public void onBindViewHolder(MyViewHolder_xitong holder, final int position) {
            if (liveRoomMessage_news.get(position) != null) {
                    showText(holder.name_titong,liveRoomMessage_news.get(position).getNickname()+"",liveRoomMessage_news.get(position).getHead_url(),liveRoomMessage_news.get(position).getLevel(),liveRoomMessage_news.get(position).getMsg()
                          ,liveRoomMessage_news.get(position).getIsHost(),liveRoomMessage_news.get(position).getType(),liveRoomMessage_news.get(position).getUser_id(),liveRoomMessage_news.get(position).getSource(),liveRoomMessage_news.get(position).getAssistantFlag(),liveRoomMessage_news.get(position).getFanFlag(),"",holder.Li_Barragebackground);
            }
        }

        /**
         * 显示系统消息样式
         */
        private void showMemberAddMsg_Xitong(TextView name, String nickName, String content) {
            // Same colouring as ListAdapter.showMemberAddMsg: nickname plus one space white, the
            // rest text_cancel_color.
            StringBuilder builder = new StringBuilder();
            builder.append(nickName).append(" ").append(context.getString(R.string.em_live_msg_member_add));
            SpannableString span = new SpannableString(builder.toString());
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        private void showBarrageMessage(TextView name, String nickName, EMMessage message) {
        }

        /**
         * 判断是否是粉丝
         *
         * @param msg
         * @return
         */
        private boolean isFanFlag(LiveRoomMessage msg) {
            if (msg.getFanFlag() != null && msg.getFanFlag().equals("1")) {
                return true;
            }
            return false;
        }
        /**
         * Same text layout and badge rules as ListAdapter.showText, with the badge kept in the
         * field bitmaps. It adds two types: "fan" is coloured msg_FF4799 and "2", the arrival
         * notice, msg_40ffef. Here "praise" makes the whole message bold.
         */
        private void showText(TextView name,String nickname,String head_url,String level,String msg,int isHost,String type,String user_id,String source,String assistantFlag,String fanFlag,String content,LinearLayout Li_Barragebackground){
            try {
                String aFlag = assistantFlag + "";
                int mIsHost = isHost;
                LogUtilsnew.e("礼物弹幕1111", assistantFlag + "---" + mIsHost);
                StringBuilder builder = new StringBuilder();
                builder.append(level).append("  ").append(nickname + "").append("").append(msg);
                SpannableString span = new SpannableString(builder.toString());
                SpannableString spanlength = new SpannableString(level + " ");
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 1.05);
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                RelativeSizeSpan relativeSizeSpans = new RelativeSizeSpan((float) 2);
                LogUtilsnew.e("弹幕------", "" + mIsHost + "---------------" + aFlag);
                if (mIsHost == 0) {
                    try {
                        if (aFlag.equals("true") || aFlag.equals("1")) {
                            FileInputStream fis = new FileInputStream(FileManager.getLevelImg(context, "assistant"));
                            bitmaps = BitmapFactory.decodeStream(fis);
                            closeQuietly(fis);
                        } else {
                            LogUtilsnew.e("等级-----:", level + "");
                            if (level.equals("1")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiling);
                            } else if (level.equals("2")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiyi);
                            } else if (level.equals("3")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjier);
                            } else if (level.equals("4")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjisan);
                            } else if (level.equals("5")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjisi);
                            } else if (level.equals("6")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiwu);
                            } else if (level.equals("7")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiliu);
                            } else if (level.equals("8")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiqi);
                            } else if (level.equals("9")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjiba);
                            } else if (level.equals("10")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjijiu);
                            } else if (level.equals("11")) {
                                bitmaps = decodeBitmapResource(getResources(), R.drawable.dengjishi);
                            }
                        }
                        VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmaps, 1);
                        span.setSpan(relativeSizeSpans, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanlength.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        FileInputStream fis;
                        if (aFlag.equals("true") || aFlag.equals("1")) {
                            fis = new FileInputStream(FileManager.getLevelImg(context, "assistant"));
                        } else {
                            fis = new FileInputStream(FileManager.getLevelImg(context, "host"));
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        closeQuietly(fis);
                        VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanlength.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                LogUtilsnew.e("等级", level.length() + "");
                switch (type) {
                    case "gift":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_gift)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "praise":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "redpacket":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_red)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "text":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "shoping":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_shopping)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "share":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_share)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "fan":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_FF4799)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "2":
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.msg_40ffef)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        span.setSpan(boldSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(relativeSizeSpan, level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), level.length() + 1 + nickname.length() + 1, level.length() + 1 + nickname.length() + msg.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
                // The crown is decoded into a local first; both branches decode it again and place
                // it at index level.length()+1, the second space after the level.
                if ("1".equals(fanFlag) || "true".equals(fanFlag)) {
                    try {
                        Bitmap bitmap = decodeBitmapResource(getResources(), R.drawable.live_chat_king_icon);
                        SoftReference<Bitmap> mReference = new SoftReference<Bitmap>(bitmap);
                        if (mReference.get() == null) {
                            bitmap = decodeBitmapResource(getResources(), R.drawable.live_chat_king_icon);
                            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                            span.setSpan(imageSpan, spanlength.length(), spanlength.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            LogUtilsnew.e("eeeeeeeeeeeeeeeeeeeee", "eeeee");
                        } else {
                            bitmap = decodeBitmapResource(getResources(), R.drawable.live_chat_king_icon);
                            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bitmap, 1);
                            span.setSpan(imageSpan, spanlength.length(), spanlength.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            LogUtilsnew.e("eeeeeeeeeeeeeeeeeeeee", "eeeee");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (type.equals("2")) {
                        name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                    } else {
                        name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                    }

                } else {
                    name.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_tv_color));
                }
                name.setText(span);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 显示送礼消息样式
         */
        private void showGiftMessage(TextView name, String nickName, EMMessage message) {
            GiftBean bean = DemoHelper.getGiftById(DemoMsgHelper.getInstance().getMsgGiftId(message));
            int num = DemoMsgHelper.getInstance().getMsgGiftNum(message);
            String giftName = "礼物";
            if (bean != null) {
                giftName = bean.getName();
            }
            String content = context.getString(R.string.em_live_msg_gift, nickName, giftName, num);
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, nickName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff68ff95")), nickName.length() + 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        /**
         * 显示喜欢文字样式
         */
        private void showPraiseMessage(TextView name, String nickName, EMMessage message) {
            int count = DemoMsgHelper.getInstance().getMsgPraiseNum(message);
            String content = context.getString(R.string.em_live_msg_like, nickName, count);
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_cancel_color)), nickName.length() + 1, nickName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff68ff95")), nickName.length() + 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        }

        @Override
        public int getItemCount() {
            // No header row, so an empty list shows nothing.
            return liveRoomMessage_news.size();
        }

        /**
         * Rebuilds the event rows, swaps them in on the UI thread, makes the list visible and
         * starts or restarts the hide countdown.
         */
        public void refresh() {
            final List<LiveRoomMessage_new> list_xitong = new ArrayList<>();
            emmssageage= conversation.getAllMessages().toArray(new EMMessage[0]).length;
            LogUtilsnew.e("后台发过来的礼物弹幕cmd", "" + conversation.getAllMessages().toArray(new EMMessage[0]).toString());
            for (int i = 0; i < conversation.getAllMessages().toArray(new EMMessage[0]).length; i++) {
                LiveRoomMessages msg;
                try {
                    msg = new Gson().fromJson(((EMTextMessageBody)conversation.getAllMessages().toArray(new EMMessage[0])[i].getBody()).getMessage(), LiveRoomMessages.class);
                } catch (ClassCastException | JsonSyntaxException e) {
                    continue;
                }
                if (msg == null || msg.getType() == null) {
                    continue;
                }
                // Event types only; "2" is the arrival notice built by sendRoomAddMessage. Comment
                // types are left to ListAdapter.refresh.
                if (msg.getType().equals("fan") || msg.getType().equals("2") || msg.getType().equals("praise") || msg.getType().equals("shoping") || msg.getType().equals("share") || msg.getType().equals("gift") || msg.getType().equals("redpacket")) {
                    LogUtilsnew.e("后台发过来的礼物弹幕", msg.getAssistantFlag()+"---"+msg.getFanFlag());
                        Log.e("后台发送的聊天内容", "" + editview.getText().toString());
                        // Unlike comment rows, the nickname gets no separator suffix; "" + a null
                        // nickname gives "null".
                        list_xitong.add(new LiveRoomMessage_new("" + msg.getNickname(),  msg.getHead_url(), msg.getLevel(),  msg.getMsg(), msg.getIsHost(), msg.getType(), msg.getUser_id(), msg.getSource(), msg.getAssistantFlag()+"", msg.getFanFlag()));

                }
            }
            ((Activity) (getContext())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveRoomMessage_news=list_xitong;
                    notifyDataSetChanged();
                    listview_xitong .setVisibility(VISIBLE) ;
                    // No countdown running: a new timer ticks at once and then every second. Each
                    // tick lowers recLen from 5, so ticks at 0, 1, 2, 3 and 4 seconds reach 0 and
                    // hide the list about 4 seconds after this refresh.
                    if(curTime == 0){
                        initTimer();
                        try {
                            // Timer.schedule throws IllegalStateException if the timer or task was
                            // already cancelled or the task already scheduled. It is swallowed,
                            // which leaves the list visible with curTime still 0.
                            mTimer.schedule(mTimerTask, 0, 1000);
                        }catch (IllegalStateException e){
                        }
                    }else{
                        // Countdown already running: recLen goes back to 5, and the old timer and
                        // task are dropped and replaced. The first tick comes after 1 second, so
                        // the list hides 5 seconds after this refresh.
                        recLen = 5;
                        mTimer.cancel();
                        destroyTimer();
                        initTimer();
                        mTimer.schedule(mTimerTask,1000,1000);
                    }
                }
            });
        }

    }

    /**
     * 消息item
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;//昵称
        TextView content;//内容
        LinearLayout Li_Barragebackground;//弹幕框

        /**
         * Looks up name, content and Li_Barragebackground in layout_room_msgs_item; the adapters
         * set text only on name.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            Li_Barragebackground= (LinearLayout) itemView.findViewById(R.id.Li_Barragebackground);
        }
    }
/**
 * 消息item
 */
private class MyViewHolder_xitong extends RecyclerView.ViewHolder {
    TextView name_titong;//昵称
    TextView content;//内容
    LinearLayout Li_Barragebackground;//弹幕框

    /**
     * Same lookups in layout_room_msgs_item_new, except that the background layout uses the id
     * Li_Barragebackgrounds.
     */
    public MyViewHolder_xitong(View itemView) {
        super(itemView);
        name_titong = (TextView) itemView.findViewById(R.id.name);
        content = (TextView) itemView.findViewById(R.id.content);
        Li_Barragebackground= (LinearLayout) itemView.findViewById(R.id.Li_Barragebackgrounds);
    }
}
    /**
     * 快捷回复
     * *
     */

    public void Update(List<ListMsgResponse> list){
        // Empties the previous list object in place, then adopts the new one and rebuilds the
        // rows. init stores the caller's list by reference, so that list object is emptied too.
        mList.clear();
        mList=list;
        onQuick_Reply();
    }
    /**
     * Static, so the throttle window is shared by every instance of this view.
     */
    private static final int MIN_DELAY_TIME= 1000;  // 两次点击间隔不能少于1000ms
    private static long lastClickTime;

    /**
     * Returns true when the previous call was less than 1000 ms ago, and every call updates
     * lastClickTime, rejected ones too. Example: taps at 0, 600 and 1200 ms: the first passes, and
     * the second and third are each 600 ms after the last tap, so both are rejected.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    public void onQuick_Reply() {

        // Rows are built from scratch on each call, so the old ones must go first or every
        // template would appear twice. The container is shown even when mList is empty.
        Li_Quickreply.removeAllViews(); //先移除，再添加
        Li_Quickreply.setVisibility(VISIBLE);
        try {
            try {
                LogUtilsnew.e("评论长度111",mList.toString()+"---"+mList.size());

                // One row per template: the close button removes the template by id, and tapping
                // the row sends the template by id through Callback_initialization, throttled by
                // isFastClick.
                for (int i = 0; i<mList.size() ; i++) {
                    // k is a final copy for the listeners; they read mList.get(k) at tap time.
                    final int k =i;
                    View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.item_add_integrals, null);
                    TextView test = viewItem.findViewById(R.id.test);
                    LinearLayout back = viewItem.findViewById(R.id.back);
                    ImageView Im_close=viewItem.findViewById(R.id.Im_close);
                    // Unboxes assistantFlag, so a null flag throws NullPointerException here. The
                    // catch below ends the loop, keeping only rows already added.
                    if(assistantFlag==false){
                        Im_close.setVisibility(GONE);
                    }else if(assistantFlag==true){
                        Im_close.setVisibility(VISIBLE);
                    }
                    Im_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除快捷回复模板
                            Callback_initialization.doRemoveMsgTemplate(mList.get(k).getMsgTemplateId() + "");
                        }
                    });
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //评论点击事件
                            if (isFastClick()) {
                                ToastUtil.showToast(getContext(), "评论发送频繁，请在10秒钟后重试");
                            }else{
                                //点击事件
                                Callback_initialization.doCallBackMesing("", mList.get(k).getMsgTemplateId() + "", "");
                                Clionname = mList.get(k).getMsgTemplateId();
                            }
                        }
                    });
                    test.setText(mList.get(k).getContent());

                    Li_Quickreply.addView(viewItem);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * 添加软件盘监听
     */
    private void addSoftKeyboardListener() {
        // Registered only when the Context is an Activity; otherwise the keyboard neither moves
        // content nor triggers onHiderBottomBar from here.
        if ((getContext() instanceof Activity)) {
            SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(final int height) {
                    final ViewGroup parent = (ViewGroup) getParent();
                    // 100 serves first as the duration in ms for the scroll below, then the
                    // variable is reused for the child count.
                    int childCount = 100;
                    // Scrolls the parent from 0 up to the keyboard height over 100 ms, lifting the
                    // room content above the keyboard.
                    startAnimation(height, childCount, new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            parent.scrollTo(0, value);
                        }
                    });

                    // The loop adjusts sibling views. Their layout params are cast to
                    // ConstraintLayout.LayoutParams, so the parent must be a ConstraintLayout
                    // whenever such siblings exist.
                    childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View child = parent.getChildAt(i);
                        if (child instanceof SingleBarrageView) {
                            child.setBackgroundColor(Color.parseColor("#01ffffff"));
                            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                            // The original margin goes into one shared field, read again on every
                            // animation frame and at keyboard hide. Example: height 800 and top
                            // margin 50 animate the value from 0 to 650, moving topMargin from 50
                            // to 700.
                            barrageOriginMarginTop = params.topMargin;
                            startAnimation(height - barrageOriginMarginTop * 3, 100, new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    params.topMargin = (int) animation.getAnimatedValue() + barrageOriginMarginTop;
                                    child.setLayoutParams(params);
                                }
                            });
                        }

                        if (child instanceof ShowGiveGiftView) {
                            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                            // bottomMargin moves from its original value down to 10: with an
                            // original 120 the value runs 0 to 110 and the margin from 120 to 10.
                            giftOiginMarginBottom = params.bottomMargin;
                            startAnimation(giftOiginMarginBottom - 10, 100, new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    params.bottomMargin = giftOiginMarginBottom - (int) animation.getAnimatedValue();
                                    child.setLayoutParams(params);
                                }
                            });
                        }
                    }
                }

                @Override
                public void keyBoardHide(final int height) {
                    final ViewGroup parent = (ViewGroup) getParent();
                    // Reverses the show scroll: the value runs 0 to height, so scrollY goes from
                    // height back to 0.
                    startAnimation(height, 100, new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            parent.scrollTo(0, height - value);
                        }
                    });

                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View child = parent.getChildAt(i);
                        if (child instanceof SingleBarrageView) {
                            child.setBackground(null);
                            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                            startAnimation(height - barrageOriginMarginTop * 3, 100, new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Relies on the margin recorded at keyboard show. With height
                                    // 800 and origin 50 the value runs 0 to 650 and topMargin goes
                                    // from 700 back to 50, the end point of the show animation.
                                    params.topMargin = height - barrageOriginMarginTop * 2 - (int) animation.getAnimatedValue();
                                    child.setLayoutParams(params);
                                }
                            });
                        }

                        if (child instanceof ShowGiveGiftView) {
                            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                            startAnimation(giftOiginMarginBottom - 10, 100, new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Restores the gift view: with an original 120 the value runs
                                    // 0 to 110 and bottomMargin goes from 10 back to 120.
                                    params.bottomMargin = (int) animation.getAnimatedValue() + 10;
                                    child.setLayoutParams(params);
                                }
                            });
                        }
                    }
                    // The keyboard closing also hides the input bar and lets the listener restore
                    // its bottom bar.
                    setShowInputView(false);
                    if (messageViewListener != null) {
                        messageViewListener.onHiderBottomBar();
                    }
                }
            });
        }
    }

    /**
     * Set during keyboard show and read during keyboard hide, so a hide without an earlier show
     * uses 0.
     */
    private int barrageOriginMarginTop;
    private int giftOiginMarginBottom;

    /**
     * ValueAnimator.ofInt with one value animates from 0 to that value; the duration is in
     * milliseconds.
     */
    private void startAnimation(int values, int duration, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.addUpdateListener(animatorUpdateListener);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 隐藏软键盘
     *
     */
    public void hideKeyboard() {
        // Casts mContext, so the Context must be an Activity.
        AppKeyBoardMgr.hideInputMethod((Activity) mContext);
    }

    /**
     * 是否显示输入框
     *
     * @param showInputView
     */
    public void setShowInputView(boolean showInputView) {
        // INVISIBLE instead of GONE keeps the input bar's space in the layout.
        if (showInputView) {
            sendContainer.setVisibility(View.VISIBLE);
        } else {
            sendContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏软键盘和输入框
     */
    public void hideSoftKeyBoard() {
        hideKeyboard();
        setShowInputView(false);
    }

    public void setMessageViewListener(MessageViewListener listener) {
        this.messageViewListener = listener;
    }
    /**
     * Guarded because adapters exist only after init or init_one; before that, calls do nothing.
     */
    public void refresh() {
        if(adapter!=null) {
            adapter.refresh();
        }

    }
    public void refresh_Xitong() {
        if(adapter_xitong!=null) {
            adapter_xitong.refresh();
        }

    }
    /**
     * Scrolls to the last event row; getItemCount counts the list current at this point.
     */
    public void refreshSelectLast() {
        if(adapter_xitong!=null) {
            adapter_xitong.refresh();
            listview_xitong.smoothScrollToPosition(adapter_xitong.getItemCount() - 1);
        }
    }
    public void refreshSelectLast_new() {
        if(adapter!=null) {
            adapter.refresh();
            // getItemCount includes the header row. runOnUiThread runs the swap at once when
            // already on the UI thread and posts it otherwise, so from another thread the count
            // here can still be the old list's.
            listview.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    /**
     * Implemented by the screen that hosts this view. Both send paths here pass false as isAdd,
     * the arrival notice included.
     */
    public interface MessageViewListener {
        /***
         * 发送消息
         *
         * @param message
         * @param isAdd   是否是来了
         */
        public void onMessageSend(String message, boolean isAdd);

        public void onItemClickListener(EMMessage message);

        public void onHiderBottomBar();
    }
    /**
     * Written and read on the UI thread. 0 means no countdown is running.
     */
    private long curTime = 0;  //计时器是否已启动
    /**
     * Counts down once per tick from 5; the handler hides the event list and resets it to 5 when
     * it reaches 0.
     */
    private int recLen = 5;   //系统消息列表剩余显示秒数
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Creates a fresh task on every call, since a TimerTask cannot be scheduled twice, and
     * replaces any old timer. It only prepares both; callers do the scheduling.
     */
    public void initTimer(){
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread. Views and counters are not touched here;
                // each tick is forwarded to the handler, tagged with the task that sent it.
                Message message = new Message();
                message.what = 1;
                message.obj = this;
                handler.sendMessage(message);
            }
        };
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
    }
    /**
     * Cancels and drops both timer and task; the next countdown needs initTimer again.
     */
    public void destroyTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Created on the thread that builds the view, normally the UI thread, so handleMessage can
     * touch views that the TimerTask thread must not.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ticks from a replaced task are ignored. curTime is used only as a
                    // "running" flag, and any non-zero value means started.
                    if (msg.obj != mTimerTask) {
                        break;
                    }
                    if(curTime == 0){
                        curTime = 1000;
                    }
                    // Example: on a fresh start the first tick arrives at once, so recLen reads 4,
                    // 3, 2, 1, 0 over five ticks and the fifth tick hides the list.
                    recLen--;
                    //倒计时结束后隐藏系统消息列表
                    if (recLen == 0) {
                        recLen = 5;
                        listview_xitong .setVisibility(GONE) ;
                        mTimer.cancel();
                        curTime = 0;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Decodes a drawable resource with RGB_565 as the preferred config, half the bytes per pixel
     * of ARGB_8888, which the decoder may still override for images that need alpha. The stream is
     * closed before the bitmap is returned.
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeBitmapResource(Resources res, int resId) {
        final InputStream stream = res.openRawResource(resId);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap image = BitmapFactory.decodeStream(stream, null, options);
        closeQuietly(stream);
        return image;
    }

    /**
     * Close failures are only printed, so callers go on with the bitmap they already decoded.
     */
    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
