package com.app.ailebo.activity.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.bean.JsonDq;
import com.app.ailebo.activity.live.util.GetIp;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.activity.video.VideoActivity;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.timepicker.time.CustomDatePicker;
import com.app.ailebo.base.util.FileManager;
import com.app.ailebo.base.util.LuBanUtil;
import com.app.ailebo.base.util.StringUtil;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseWidthDialog;
import com.app.ailebo.base.view.PhotoChooseDialog;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.util.LogUtilsnew;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.example.liangmutian.mypicker.DataPickerDialog_two;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dortania.common.luban.OnCompressListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.http.ServiceManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLevelListPostApi;
import com.dortania.netdata.postapi.GetLiveClassifyPostApi;
import com.dortania.netdata.postapi.GetLiveUrlPostApi;
import com.dortania.netdata.postapi.ReserveLivePostApi;
import com.dortania.netdata.postapi.UpdatePreLivePostApi;
import com.dortania.netdata.responsedata.GetLevelListResponse;
import com.dortania.netdata.responsedata.GetLiveClassifyResponseData;
import com.dortania.netdata.responsedata.GetPreLiveResponseData;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.LiveUrlResponseData;
import com.dortania.netdata.responsedata.ReserveLiveResponseData;
import com.dortania.netdata.responsedata.model.LevelList;
import com.dortania.netdata.responsedata.model.LiveClassifyModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建直播间
 *
 */

public class NewLiveRoomActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener, View.OnClickListener {
    @BindView(R.id.new_live_img_rela)
    LinearLayout newLiveImgRela;//选择图片
    @BindView(R.id.new_live_img)
    SimpleDraweeView newLiveImg;//封面图
    @BindView(R.id.new_live_title)
    EditText newLiveTitle;//直播标题
    @BindView(R.id.new_live_type)
    TextView newLiveType;//直播类型
    @BindView(R.id.new_live_rule)
    TextView newLiveRule;//观众等级
    @BindView(R.id.new_live_room)
    TextView newLiveRoom;
    @BindView(R.id.new_live_room_rela)
    LinearLayout newLiveRoomRela;//直播房间
    @BindView(R.id.new_live_btn)
    Button newLiveBtn;//开启直播
    @BindView(R.id.New_Live_stream_type)
    LinearLayout NewLiveStreamType;//直播类型选择
    @BindView(R.id.New_Audience_rating)
    LinearLayout NewAudienceRating;//观众等级选择
    @BindView(R.id.new_live_close)
    ImageView newLiveClose;//close
    @BindView(R.id.tv_select_area_name)
    TextView tvSelectAreaName;
    @BindView(R.id.ll_reserve_area)
    LinearLayout llReserveArea;        //选择区域
    /**
     * Tapping this image switches between portrait and landscape for an immediate broadcast, and
     * its background swaps between two drawables to show the current state.
     */
    @BindView(R.id.ll_reserve_signin)
    ImageView llReserveSignin;        //横竖屏切换
    /**
     * Holds the reservation time text, which is either the layout placeholder, a picked value
     * ending in ":00", or the stored start time in edit mode; the reserve path checks it against
     * the placeholder text and against empty.
     */
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;            //显示选择时间
    /**
     * In edit mode this button sends the changes, because initViews makes it visible and hides
     * newLiveBtn.
     */
    @BindView(R.id.reserve_live_btn)
    Button btnReserveLive;            //进行预约直播
    private LinearLayout Li_live_Live_now, Li_live_Schedulealivebroadcast;
    private LinearLayout Li_live_yuyue, Li_live_tiao_one, Li_live_tiao_two;
    private TextView Tv_Livenow, Tv_Schedulealivebroadcast;
    private TakePhoto takePhoto;
    private UploadManager uploadManager;//七牛上传
    /**
     * Either the absolute path of the compressed local image from takeSuccess or, in edit mode,
     * the stored remote cover URL. editPreLive and reserveLiveListener compare it with the stored
     * URL to tell whether the user picked a new cover.
     */
    private String imgLocationPath;//本地路径
    private Dialog chooseDialog;//选择弹框
    private EditTextDialog mPwdDialog;
    private int mSelectSharePosition = -1;
    private PhotoChooseDialog mPhotoChooseDialog;
    /**
     * liveRule has the form "lowRuleId,highRuleId"; an empty roomPassword means no password and is
     * sent as ""; liveCustomId is the category id the server returned for the chosen type.
     */
    private String liveRule, roomPassword, liveCustomId;//liveRule观众等级
    private boolean isEditPreLive = false;        //是否是编辑预约直播
    /**
     * Position 0 must stay "无密码" (no password), because showSupervisorDialogs treats position 0 as
     * clearing the password.
     */
    private List<String> list = new ArrayList<>();//房间选择
    /**
     * Filled in server order by getLiveClassifyListener, so an index here is also an index into
     * getLiveClassifyResponseData's data list.
     */
    private List<String> listleix = new ArrayList<>();//直播类型
    /**
     * Filled in server order by getRuleListener, so an index here is also an index into
     * getLevelListResponse's data list.
     */
    private List<String> listgz = new ArrayList<>();//atr观众等级
    private List<String> Livetype = new ArrayList<>(); //签到类型
    /**
     * Index 0 is portrait and index 1 is landscape; onCreate stores index 0 as the default.
     */
    private List<String> listHSping = new ArrayList<>(); //横屏选择
    /**
     * Picker data built by initJsonData: province names, then a city-name list per province, then
     * a district-name list per city per province. Outer indices match giftHxResponse's province
     * list.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * 0 for portrait and 1 for landscape; getLiveUrl sends it as landscapeFlag.
     */
    private int Horizontalandverticalscreen=0;   //横竖屏判断
    private FanService fanService;
    private String locationCode;
    private String locationLabel;
    private LiveRoomInfoData info;
    /**
     * Becomes true once an area has been chosen, either in the picker or by the default in
     * initJsonData. Only the immediate-start path checks it.
     */
    private boolean mArea = false;
    private GetLevelListResponse getLevelListResponse;//观众等级
    private Thread thread;
    /**
     * Area tree taken from the server response, or parsed from the bundled asset file when the
     * server sends no row; the picker and the location codes read from it.
     */
    private JsonDq giftHxResponse;

    /**
     * 开播方式  1 表示立即开播，2表示预约开播
     */
    private int LiveJudgment=1;
    /**
     * Tracks the landscape toggle; mHsString is the matching text passed to AnchorLiveActivity as
     * the "hs" extra.
     */
    private boolean mIsChecked=false;
    private String mHsString="竖屏";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the base class onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to false when the extra is missing.
        isEditPreLive = intent.getBooleanExtra("isEditPreLive", isEditPreLive);
        // In edit mode a missing payload ends the activity at once, before any layout is set.
        preLiveResponseData = (GetPreLiveResponseData) intent.getSerializableExtra("editData");

        // Fixed picker lists; the order of each pair sets what positions 0 and 1 mean in the
        // dialogs that use them.
        list.add("无密码");
        list.add("有密码");
        Livetype.add("签到");
        Livetype.add("非签到");
        listHSping.add("竖屏");
        listHSping.add("横屏");


        // Calls finish without setContentView, so none of the setup below runs for an edit request
        // that has no data.
        if (isEditPreLive && preLiveResponseData == null) {
            finish();
        } else {
            setContentView(R.layout.activity_new_live_room_new);
            ButterKnife.bind(this);
            // Must run before initQiniu, since getAreaJson calls through fanService.
            initService();
            // 是否是编辑预约直播
            if (isEditPreLive) {
                // initViews runs later in this method and reverses these visibility changes, so in
                // edit mode the reserve button is the one left visible.
                initEditPreLiveButton();
            }
            // Portrait is stored as the default orientation in SaveCache and under the "hs" key of
            // the "home" preferences every time the screen opens, replacing any earlier choice.
            SaveCache.seths(listHSping.get(0).toString());
            getSharedPreferences("home", MODE_PRIVATE).edit().putString("hs", listHSping.get(0).toString()).apply();
            Horizontalandverticalscreen=0;
            initState();
            // Needs the views bound by ButterKnife, because it sets the room label and starts the
            // three network lookups.
            initQiniu();
            // These tab views are found by hand rather than bound by ButterKnife; initViews uses
            // them, so they must be assigned before it runs.
            Li_live_Live_now = (LinearLayout) findViewById(R.id.Li_live_Live_now);
            Li_live_Live_now.setOnClickListener(this);
            Li_live_Schedulealivebroadcast = (LinearLayout) findViewById(R.id.Li_live_Schedulealivebroadcast);
            Li_live_Schedulealivebroadcast.setOnClickListener(this);
            Li_live_yuyue = (LinearLayout) findViewById(R.id.Li_live_yuyue);
            Li_live_tiao_one = (LinearLayout) findViewById(R.id.Li_live_tiao_one);
            Li_live_tiao_two = (LinearLayout) findViewById(R.id.Li_live_tiao_two);
            Tv_Schedulealivebroadcast = (TextView) findViewById(R.id.Tv_Schedulealivebroadcast);
            Tv_Livenow = (TextView) findViewById(R.id.Tv_Livenow);
            // Runs after initQiniu, so the stored password label, type, rule and area it sets
            // overwrite the defaults set during that setup.
            if (isEditPreLive) {
                initViews();
            }
            /**
             * 获取外网IP
             */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mIp = GetIp.getNetIp();
                    LogUtilsnew.e("ip---", mIp);
                }
            }).start();
        }
    }

    private void initService() {
        // Retrofit service for the app-api base URL, used by getAreaJson.
        fanService = ServiceManager.createService(FanService.class, "https://live.example/vn4.6/app-api/");
    }

    private String mIp;
    /**
     * Shows a two-level province and city picker. It expects initJsonData to have filled
     * giftHxResponse and the option lists first, because the callback indexes into both.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mArea = true;
                // The code is the province zipcode followed by the city zipcode as strings, so
                // province "44" with city "03" gives "4403"; the district is not part of it.
                locationCode = giftHxResponse.getRoot().getProvince().get(options1).getZipcode() + giftHxResponse.getRoot().getProvince().get(options1).getCity().get(options2).getZipcode();
                // Logs the district zipcode only when options3 is a valid index into that city's
                // districts, otherwise an empty string.
                Log.e("地区编码", giftHxResponse.getRoot().getProvince().get(options1).getZipcode() + "--" + giftHxResponse.getRoot().getProvince().get(options1).getCity().get(options2).getZipcode() + "-" + (giftHxResponse.getRoot().getProvince().get(options1).getCity().get(options2).getDistrict().size() > options3 ? giftHxResponse.getRoot().getProvince().get(options1).getCity().get(options2).getDistrict().get(options3).getZipcode() : ""));
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1) : "";
                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                // The label and the displayed text hold only the province and city names; the
                // district text opt3tx is worked out but not used here.
                locationLabel = opt1tx + opt2tx ;
                String tx = opt1tx + opt2tx ;
                tvSelectAreaName.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .setSubCalSize(14)
                .setSubmitColor(getResources().getColor(R.color.text_green_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))//取消按钮文字颜色
                .setTitleSize(15)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();

    }

    /**
     * Turns the area tree into the picker lists. row == 1 first loads "provincese.json" from
     * assets with GetJsonDataUtil and parses it with Gson into giftHxResponse; any other value
     * uses the tree that getAreaJson has already stored.
     */
    private void initJsonData(int row) {//解析数据
        if (row == 1) {
            GetJsonDataUtil mGetJsonDataUtil = new GetJsonDataUtil();
            String JsonDatas = mGetJsonDataUtil.getJson(this, "provincese.json");//获取assets目录下的json文件数据
            Gson gson = new Gson();
            giftHxResponse = gson.fromJson(JsonDatas, JsonDq.class);
        }
        /**
         * 添加省份数据
         */
        ArrayList<String> detail = new ArrayList<>();
        for (int o = 0; o < giftHxResponse.getRoot().getProvince().size(); o++) {
            detail.add(giftHxResponse.getRoot().getProvince().get(o).getName());
        }
        // options1Items is replaced as a whole, while options2Items and options3Items are appended
        // to, one entry per province, in the same order.
        options1Items = detail;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < giftHxResponse.getRoot().getProvince().size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // For each city its name goes into cityList, and its district names go into a list
            // placed at the same index in province_AreaList.
            for (int c = 0; c < giftHxResponse.getRoot().getProvince().get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = giftHxResponse.getRoot().getProvince().get(i).getCity().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                for (int k = 0; k < giftHxResponse.getRoot().getProvince().get(i).getCity().get(c).getDistrict().size(); k++) {
                    city_AreaList.add(giftHxResponse.getRoot().getProvince().get(i).getCity().get(c).getDistrict().get(k).getName());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            // Appended at index i, so options2Items.get(i) and options3Items.get(i) belong to
            // province i of options1Items.
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
            // The default selection is the first city of the first province, and it counts as a
            // chosen area. That province must have at least one city. An edit keeps its stored area.
            if (!isEditPreLive) {
                mArea = true;
                locationLabel = options1Items.get(0).toString() + options2Items.get(0).get(0).toString();
                // Uses the same province-plus-city zipcode concatenation as the picker callback.
                locationCode = giftHxResponse.getRoot().getProvince().get(0).getZipcode() + giftHxResponse.getRoot().getProvince().get(0).getCity().get(0).getZipcode() ;
                tvSelectAreaName.setText(options1Items.get(0).toString()
                        + options2Items.get(0).get(0).toString());
            }
        }
    }

    /**
     * Puts the screen into reservation mode, as the reserve tab does in onClick, and copies the
     * stored reservation into the fields the submit methods read.
     */
    private void initViews() {
        LiveJudgment=2;
        Tv_Schedulealivebroadcast.setTextColor(Color.parseColor("#FFFFFF"));//预约直播开播
        Tv_Livenow.setTextColor(Color.parseColor("#CDCDCD"));//立即开播
        Li_live_tiao_one.setVisibility(View.INVISIBLE);//直线
        Li_live_tiao_two.setVisibility(View.VISIBLE);//直线
        Li_live_yuyue.setVisibility(View.VISIBLE);//预约时间
        btnReserveLive.setVisibility(View.VISIBLE);
        newLiveBtn.setVisibility(View.GONE);
        llReserveSignin.setVisibility(View.GONE);
        Horizontalandverticalscreen=0;

        // Keeping the stored cover URL here lets editPreLive and reserveLiveListener find an
        // unchanged cover by comparing it with getCoverUrl.
        imgLocationPath = preLiveResponseData.getCoverUrl();
        roomPassword = preLiveResponseData.getPassword();
        liveCustomId = preLiveResponseData.getColumnId();
        liveRule = preLiveResponseData.getRule();
        newLiveTitle.setText(preLiveResponseData.getTitle());
        tvSelectTime.setText(preLiveResponseData.getStartTime());
        // The label comes from isSign being "1", while roomPassword holds the stored password, so
        // editPreLive sends isSign again based on whether that password is empty.
        newLiveRoom.setText("1".equals(preLiveResponseData.getIsSign()) ? "有密码" : "无密码");
        if (!TextUtils.isEmpty(imgLocationPath)) {
            try {
                // The stored value is a URL string, so the image loads from the network; any
                // exception is printed and the picker area stays blank.
                newLiveImg.setImageURI(imgLocationPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        newLiveType.setText(preLiveResponseData.getColumnName());
        String ruleName = preLiveResponseData.getRuleName();
        // Setting mLiveRulenew here keeps the stored rule label, since getRuleListener changes it
        // only when not editing.
        mLiveRulenew=preLiveResponseData.getRuleName();
        if (ruleName != null) {
            newLiveRule.setText(ruleName);
        }
        // The stored location is reused; mArea stays false, but the reservation path does not
        // check it.
        locationCode = preLiveResponseData.getLocationCode();
        locationLabel = preLiveResponseData.getLocationLabel();
        tvSelectAreaName.setText(preLiveResponseData.getLocationLabel());
    }

    /**
     * Relabels the start button for editing and hides the reserve button, though initViews later
     * reverses both visibilities.
     */
    private void initEditPreLiveButton() {
        newLiveBtn.setText("确认修改");
        btnReserveLive.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both onSaveInstanceState overloads pass the bundle to TakePhoto so that a capture in
        // progress can be restored in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles camera and gallery results here and reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lazily builds one TakePhoto, wrapped by TakePhotoInvocationHandler with this activity as
     * InvokeListener, so each TakePhoto call first passes the permission check in invoke. Later
     * calls return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void initState() {
        // API 19 and 20 get a translucent status bar; API 21 and up draw their own transparent
        // status bar and lay content out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int mUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(mUIVisibility);
        }
        // On API 23 and up this replaces the system UI flags set just above with LAYOUT_FULLSCREEN
        // plus LIGHT_STATUS_BAR, which drops LAYOUT_STABLE.
        setStatusBarLightMode(this, true);//透明状态栏 状态栏字体设置为暗色
    }

    /**
     * 更改状态栏图标、文字颜色的方案是否是浅色模式，是否符合Android原生风格
     * 适配　android6.0以上版本
     */
    public void setStatusBarLightMode(Activity activity, boolean dark) {
        // true asks for a light status bar with dark icons; both branches do nothing below API 23.
        if (dark) {    //状态栏亮色且黑色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {    //状态栏暗色且白色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clearing all flags also removes LAYOUT_FULLSCREEN, so content no longer lays out
                // beneath the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }


    /**
     * 横竖屏选择弹框
     * list
     */
    private void LivestreamtypeDialog(List<String> mlist) {
        // Orientation picker over mlist: the chosen position becomes Horizontalandverticalscreen,
        // and the chosen text is written to SaveCache and to the "hs" key of the "home"
        // preferences, the same places onCreate writes the default.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist).setSelection(0).setTitle("取消").setChoose_list_title("请选择横竖屏直播")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        Horizontalandverticalscreen = position;
                        Log.e("开始横竖屏", mlist.get(position));
                        SaveCache.seths(mlist.get(position));
                        getSharedPreferences("home", MODE_PRIVATE).edit().putString("hs",mlist.get(position)).apply();

                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create();
        chooseDialog.show();
    }

    /**
     * Room-type picker. Position 0 clears the password; any other position opens a text dialog,
     * and only its right button keeps a password, so cancelling that dialog also leaves the room
     * open.
     */
    private void showSupervisorDialogs(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist).setSelection(0).setTitle("取消").setChoose_list_title("请选择房间类型")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        //直播房间
                        if (position == 0) {
                            roomPassword = "";
                            newLiveRoom.setText("无密码");
                        } else {
                            mPwdDialog = new EditTextDialog.Builder().
                                    setTitle("设置直播间密码").
                                    setCallBack(new EditTextDialog.OnClickCallBack() {
                                        @Override
                                        public void onLeftClick() {
                                            mPwdDialog.dismiss();
                                            roomPassword = "";
                                            newLiveRoom.setText("无密码");
                                        }

                                        @Override
                                        public void onRightClick(String content) {
                                            // The entered text becomes roomPassword; the submit
                                            // methods send a password only when it is non-empty.
                                            roomPassword = content;
                                            newLiveRoom.setText("有密码");
                                            mPwdDialog.dismiss();
                                        }
                                    })
                                    .build(getContext());
                            mPwdDialog.show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create();
        chooseDialog.show();
    }

    /**
     * Set by getLiveClassifyListener on success; the type picker indexes into it with the position
     * chosen from listleix.
     */
    private BaseResultEntity<GetLiveClassifyResponseData> getLiveClassifyResponseData;

    /**
     * Handles the ButterKnife-bound clicks; the two mode tabs use the separate onClick below.
     */
    @OnClick({R.id.new_live_img_rela, R.id.new_live_type, R.id.New_Live_stream_type, R.id.new_live_rule, R.id.New_Audience_rating,
            R.id.new_live_room, R.id.new_live_room_rela, R.id.reserve_live_btn, R.id.new_live_btn, R.id.new_live_close, R.id.ll_reserve_area,
            R.id.ll_reserve_signin, R.id.ll_reserve_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_live_img_rela://选择图片
                // A new chooser is built on each tap with cropping turned on. It is kept in a
                // field so doCamera can reach it after the camera permission is granted, and the
                // picked image comes back through takeSuccess.
                mPhotoChooseDialog = new PhotoChooseDialog(getContext());
                mPhotoChooseDialog.isCut(true);
                mPhotoChooseDialog.init(getTakePhoto(), 1);
                mPhotoChooseDialog.show();
                break;
            case R.id.new_live_type://直播类型
            case R.id.New_Live_stream_type://直播类型
                DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getContext());
                // The picker always opens on the first entry; the chosen position is applied to
                // the classify response, whose order matches listleix.
                chooseDialog = builder.setData(listleix).setSelection(0).setTitle("取消").setChoose_list_title("请选择直播内容")
                        .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String itemValue, int position) {
                                liveCustomId = getLiveClassifyResponseData.getRow().getData().get(position).getCustom_id();
                                newLiveType.setText(getLiveClassifyResponseData.getRow().getData().get(position).getName());
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .create();
                chooseDialog.show();
                break;
            case R.id.New_Audience_rating://观众等级
            case R.id.new_live_rule://观众等级
                DataPickerDialog_two.Builder builders = new DataPickerDialog_two.Builder(getContext());
                // Both wheels show the same level list. The two rule ids are parsed as integers
                // and put in ascending order, so picking levels with ids 5 and 2 gives liveRule
                // "2,5" and a label of the lower name, a dash, then the higher name. Equal ids
                // take the second branch and give "id,id". Rule ids must be numeric strings.
                chooseDialog = builders.setData(listgz, listgz).setSelection(0).setTitle("取消").setChoose_list_title("请选择观众等级")
                        .setOnDataSelectedListener(new DataPickerDialog_two.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String itemValue, int position, int Twoposition) {
                                if (Integer.parseInt(getLevelListResponse.getData().get(position).getRule_id()) < Integer.parseInt(getLevelListResponse.getData().get(Twoposition).getRule_id())) {
                                    String mliveRules = getLevelListResponse.getData().get(position).getRule_id() + "," + getLevelListResponse.getData().get(Twoposition).getRule_id();
                                    liveRule = mliveRules;
                                    LogUtilsnew.e("下标",position+"");
                                    mLiveRulenew=listgz.get(position).toString()+"-"+listgz.get(Twoposition).toString();
                                    newLiveRule.setText(listgz.get(position)+"-"+listgz.get(Twoposition));
                                } else {
                                    String mliveRules = getLevelListResponse.getData().get(Twoposition).getRule_id() + "," + getLevelListResponse.getData().get(position).getRule_id();
                                    liveRule = mliveRules;
                                    mLiveRulenew=listgz.get(Twoposition).toString()+"-"+listgz.get(position).toString();
                                    newLiveRule.setText(listgz.get(Twoposition)+"-"+listgz.get(position));
                                }


                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .create();
                chooseDialog.show();
                break;
            case R.id.new_live_room://直播房间
            case R.id.new_live_room_rela:
                showSupervisorDialogs(list);
                break;
            case R.id.new_live_btn://开启直播
                // Checks run in this order and the first one that fails shows its toast and stops;
                // the area check applies only to this immediate-start path.
                if (TextUtils.isEmpty(imgLocationPath)) {
                    ToastUtil.showToast(getContext(), "请选择直播封面");
                    break;
                }
                if (TextUtils.isEmpty(newLiveTitle.getText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入直播标题");
                    break;
                }
                if (TextUtils.isEmpty(liveCustomId)) {
                    ToastUtil.showToast(getContext(), "请选择直播类型");
                    break;
                }
                if (TextUtils.isEmpty(liveRule)) {
                    ToastUtil.showToast(getContext(), "请选择直播规则");
                    break;
                }
                if (!mArea) {
                    ToastUtil.showToast(getContext(), "请选择直播区域");
                    break;
                }
                //开启直播
                getLiveUrl();
                break;
            case R.id.new_live_close://关闭
                finish();
                break;
            case R.id.ll_reserve_area:
                showPickerView();
                break;
            case R.id.ll_reserve_signin:
                // Horizontalandverticalscreen, mIsChecked, mHsString and the icon change together,
                // so the flag sent to the server and the "hs" extra stay in step.
                if (!mIsChecked){
                    Horizontalandverticalscreen=1;
                    mIsChecked=true;
                    mHsString="横屏";
                    llReserveSignin.setBackgroundResource(R.mipmap.live_start_hengping);
                }else {
                    Horizontalandverticalscreen=0;
                    mIsChecked=false;
                    mHsString="竖屏";
                    llReserveSignin.setBackgroundResource(R.drawable.live_start_hengshuping);
                }
                break;
            case R.id.reserve_live_btn:/*预约直播*/
                // Same checks as the immediate path, except that the area is not checked and a
                // reservation time is required instead.
                if (TextUtils.isEmpty(imgLocationPath)) {
                    ToastUtil.showToast(getContext(), "请选择直播封面");
                    break;
                }
                if (TextUtils.isEmpty(newLiveTitle.getText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入直播标题");
                    break;
                }
                if (TextUtils.isEmpty(liveCustomId)) {
                    ToastUtil.showToast(getContext(), "请选择直播类型");
                    break;
                }
                if (TextUtils.isEmpty(liveRule)) {
                    ToastUtil.showToast(getContext(), "请选择直播规则");
                    break;
                }
                // The time counts as missing when it still shows the placeholder text or is empty.
                if (tvSelectTime.getText().toString().trim().equals("预约时间")) {
                    ToastUtil.showToast(getContext(), "请选择预约时间");
                    break;
                }
                if (TextUtils.isEmpty(tvSelectTime.getText())) {
                    ToastUtil.showToast(getContext(), "请选择预约时间");
                    break;
                }
                // Editing sends UpdatePreLivePostApi and a new reservation sends
                // ReserveLivePostApi; both replies go to reserveLiveListener.
                if (isEditPreLive) {
                    if (TextUtils.isEmpty(tvSelectTime.getText())) {
                        ToastUtil.showToast(getContext(), "请选择预约时间");
                        break;
                    }
                    editPreLive();
                } else {
                    reserveLive();
                }
                break;
            case R.id.ll_reserve_time:
                selectTime();
                break;
        }
    }

    /**
     * Opens a date-time picker limited to the span from today at 00:00 to seven days ahead at
     * 00:00, starting on the current minute. The picked "yyyy-MM-dd HH:mm" text gets ":00"
     * appended, so "Y-M-D 14:30" is shown and later sent as "Y-M-D 14:30:00".
     */
    private void selectTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String mTime = year + "-" + StringUtil.formatTimeUnit(month) + "-" + StringUtil.formatTimeUnit(day) + " " +
                StringUtil.formatTimeUnit(hour) + ":" + StringUtil.formatTimeUnit(minute);
        CustomDatePicker datePicker = new CustomDatePicker(NewLiveRoomActivity.this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tvSelectTime.setText(time + ":00");
            }
        }, getSevenDat(0) + " 00:00", getSevenDat(7) + " 00:00");
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.showSpecificTime(true);
        datePicker.show(mTime);
    }

    /**
     * Returns the date amount days from today as year-month-day text; Calendar.add carries over
     * month and year ends, so day 28 of a 30-day month plus 7 becomes day 5 of the next month.
     */
    private String getSevenDat(int amount) {
        String currentTime;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, amount);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        currentTime = year + "-" + StringUtil.formatTimeUnit(month) + "-" + StringUtil.formatTimeUnit(day);
        currentTime = (currentTime.split(" "))[0];
        return currentTime;
    }

    //拍照回调
    @Override
    public void takeSuccess(TResult result) {
        // Gathers each picked image's original path and compresses them with LuBanUtil into
        // FileManager's compress folder. Each onSuccess shows that file and stores its path, so
        // the last compressed file becomes the cover; onError leaves the previous cover as it was.
        if (result.getImages() != null) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < result.getImages().size(); i++) {
                urls.add(result.getImages().get(i).getOriginalPath());
            }
            //添加照片
            if (urls.size() > 0) {
                new LuBanUtil().Compress(getContext(), urls, FileManager.getImageCompressPath(), new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Uri uri = Uri.fromFile(file);
                        newLiveImg.setImageURI(uri);
                        imgLocationPath = file.getAbsolutePath();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    /**
     * Only a failure whose source type is named "OTHER" shows the invalid-format toast; other
     * failures show nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        if (result.getImage().getFromType().name().equals("OTHER")) {
            ToastUtil.showToast(getContext(), "图片格式不合法");
        }
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the TakePhoto call that asked for it.
     */
    private InvokeParam invokeParam;


    //检查权限
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the system permission prompt is showing; the call is saved and the type is
        // returned so TakePhoto waits instead of going on.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // PermissionGen dispatches its annotated methods such as doCamera for request code 103,
        // then TakePhoto's manager works out the result and resumes the saved invokeParam.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Called by PermissionGen once request 103 is granted; it continues the camera action of the
     * open chooser, or does nothing if no chooser has been created.
     */
    @PermissionSuccess(requestCode = 103)
    public void doCamera() {
        if (mPhotoChooseDialog != null) {
            mPhotoChooseDialog.doCamera();
        }
    }

    /**
     * Set from the "editData" extra; non-null whenever the activity runs in edit mode, because
     * onCreate finishes otherwise.
     */
    private GetPreLiveResponseData preLiveResponseData;

    /**
     * 初始化图片上传
     * 获取分类
     */
    private void initQiniu() {
        //构建配置构造器
        Configuration config = new Configuration.Builder()
                // 设置http连接超时时间
                .connectTimeout(10)
                // 设置是否使用https上传域名
                .useHttps(true)
                // 设置响应超时时间
                .responseTimeout(60)
                // 设置上传区域
                .zone(FixedZone.zone1)
                .urlConverter(ApiBase.uploadUrls()).build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        // The served SDK (7.3.15) takes no thread count: it sends a large file's blocks one by one.
        uploadManager = new UploadManager(config);
        //房间密码默认
        newLiveRoom.setText(list.get(0).toString());
        // The three lookups run independently and their replies can arrive in any order; only
        // getRule shows the loading indicator, and getRuleListener hides it.
        getLiveClass();//直播分类
        getRule();//观众等级
        /**
         * 获取城市列表
         */
        getAreaJson();
    }

    private void getAreaJson() {
        // Loads the area tree with the saved token. A successful reply with code 1 and a row uses
        // the server tree; a successful reply with code 1 but no row falls back to the bundled
        // asset. Any other reply or a failure leaves the area lists empty.
        Call<BaseResultEntity<JsonDq>> fanInfoCall =fanService.areaJson(SaveCache.getToken());
        fanInfoCall.enqueue(new Callback<BaseResultEntity<JsonDq>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<JsonDq>> call, Response<BaseResultEntity<JsonDq>> response) {
                // isSuccessful is checked first, so body() is read only for a 2xx response.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    if (response.body().getRow() != null) {
                        giftHxResponse = response.body().getRow();
                        initJsonData(0);
                    } else {
                        initJsonData(1);
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<JsonDq>> call, Throwable t) {
            }
        });

    }

    /**
     * 直播分类
     */
    HttpOnNextListener getLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<GetLiveClassifyResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetLiveClassifyResponseData> resultEntity) {
            // A result code of "1" means success; otherwise the server message is shown as a
            // toast.
            if (resultEntity.getResult().getCode().equals("1")) {
                // Names are appended in server order, so picker positions match
                // getRow().getData(). The first entry becomes the default type; an edit keeps its stored one.
                for (int i = 0; i < resultEntity.getRow().getData().size(); i++) {
                    listleix.add(resultEntity.getRow().getData().get(i).getName());
                }
                // Outside edit mode the first category becomes the default, so the type check
                // passes without opening the picker.
                if (!isEditPreLive) {
                    liveCustomId = resultEntity.getRow().getData().get(0).getCustom_id();
                    newLiveType.setText(resultEntity.getRow().getData().get(0).getName());
                }
                getLiveClassifyResponseData = resultEntity;
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * 观众等级
     */
    HttpOnNextListener getRuleListener = new HttpOnNextListener<BaseResultEntity<GetLevelListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetLevelListResponse> resultEntity) {
            // Hides the indicator that getRule showed, whatever the outcome.
            hideLoading();
            // Both the entity code and the result code must signal success; if either does not,
            // control falls through to the toast with the server message.
            if (resultEntity.getCode() == 1) {

                getLevelListResponse = resultEntity.getRow();
                if (resultEntity.getResult().getCode().equals("1")) {
                    for (int i = 0; i < resultEntity.getRow().getData().size(); i++) {
                        listgz.add(resultEntity.getRow().getData().get(i).getName());
                    }
                     // The default range spans the first and last levels in server order, so rule
                     // ids 1 to 6 give "1,6" and a label of the first name, a dash, then the last
                     // name.
                     String mliveRule=resultEntity.getRow().getData().get(0).getRule_id()+","+resultEntity.getRow().getData().get(resultEntity.getRow().getData().size()-1).getRule_id();
                    // In edit mode the rule and its label keep the stored ones that initViews set.
                    if(!isEditPreLive){
                        liveRule = mliveRule ;
                        mLiveRulenew=resultEntity.getRow().getData().get(0).getName()+"-"+resultEntity.getRow().getData().get(resultEntity.getRow().getData().size()-1).getName();
                        newLiveRule.setText(resultEntity.getRow().getData().get(0).getName()+"-"+resultEntity.getRow().getData().get(resultEntity.getRow().getData().size()-1).getName());
                    }

                    // Returning here skips the error toast below.
                    return;
                }
            }
            ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };
    /**
     * Display label for the chosen level range, sent as ruleName by all three submit methods.
     */
    private String mLiveRulenew;

    /**
     * 预约直播
     */
    HttpOnNextListener reserveLiveListener = new HttpOnNextListener<BaseResultEntity<ReserveLiveResponseData>>() {
        @Override
        public void onNext(final BaseResultEntity<ReserveLiveResponseData> liveUrlResponseDataBaseResultEntity) {
            // Handles replies for both a new and an edited reservation. An edit with an unchanged
            // cover either shows the dialog directly, when there is no cover, or downloads the
            // stored cover and uploads it again under the returned cover_name and update_cert. Any
            // other case uploads the local cover file.
            if (liveUrlResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                if (isEditPreLive && TextUtils.equals(imgLocationPath, preLiveResponseData.getCoverUrl())) {//编辑直播
                    if (imgLocationPath == null) {
                        hideLoading();
                        showPreLiveSuccessDialog(liveUrlResponseDataBaseResultEntity.getRow().getTitle(), liveUrlResponseDataBaseResultEntity.getRow().getStartTime());
                    } else {
                        Observable.create(new ObservableOnSubscribe<File>() {
                            @Override
                            public void subscribe(ObservableEmitter<File> e) throws Exception {
                                // Glide's blocking get downloads the stored cover to a local file,
                                // which is why this runs on the io scheduler and not the main
                                // thread.
                                e.onNext(Glide.with(NewLiveRoomActivity.this)
                                        .load(imgLocationPath)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get());
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                try {
                                    // UploadManager.put takes the file, the storage key, the
                                    // upload token and a completion handler; null means default
                                    // upload options.
                                    uploadManager.put(file, liveUrlResponseDataBaseResultEntity.getRow().getCover_name(), liveUrlResponseDataBaseResultEntity.getRow().getUpdate_cert(), new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                            // hideLoading is posted through a view so it runs on
                                            // the main thread whatever thread the completion
                                            // handler runs on.
                                            newLiveClose.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                }
                                            });
                                            // Only HTTP 200 from the upload counts as success.
                                            if (rinfo.statusCode == 200) {
                                                showPreLiveSuccessDialog(liveUrlResponseDataBaseResultEntity.getRow().getTitle(), liveUrlResponseDataBaseResultEntity.getRow().getStartTime());
                                                Logger.e("修改预约直播失败");
                                            } else {
                                                ToastUtil.showToast(getContext(), "修改预约直播失败");
                                            }
                                        }
                                    }, null);
                                } catch (Exception e) {
                                    newLiveClose.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            ToastUtil.showToast(getContext(), "修改预约直播失败");
                                        }
                                    });
                                    Logger.e(e.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                newLiveClose.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        ToastUtil.showToast(getContext(), "修改预约直播失败");
                                    }
                                });
                            }
                        });
                    }
                } else if (uploadManager != null && imgLocationPath != null) {
                    try {
                        uploadManager.put(new File(imgLocationPath), liveUrlResponseDataBaseResultEntity.getRow().getCover_name(), liveUrlResponseDataBaseResultEntity.getRow().getUpdate_cert(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                newLiveClose.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                });
                                // The success dialog is shown only after the cover upload returns
                                // 200; any other status shows the failure toast.
                                if (rinfo.statusCode == 200) {
                                    //封面图片上传成功
                                    showPreLiveSuccessDialog(liveUrlResponseDataBaseResultEntity.getRow().getTitle(), liveUrlResponseDataBaseResultEntity.getRow().getStartTime());
                                    Logger.e("预约直播成功");
                                } else {
                                    ToastUtil.showToast(getContext(), "预约直播失败");
                                }
                            }
                        }, null);
                    } catch (Exception e) {
                        hideLoading();
                        ToastUtil.showToast(getContext(), "预约直播失败");
                        Logger.e(e.getMessage());
                    }
                }
            } else {
                hideLoading();
                Logger.e("预约直播失败:" + liveUrlResponseDataBaseResultEntity.getResult().getMessage());
                ToastUtil.showToast(getContext(), liveUrlResponseDataBaseResultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            Logger.e("预约直播失败:" + e.getMessage());
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * 获取推流地址
     */
    HttpOnNextListener getLiveUrlNextListener = new HttpOnNextListener<BaseResultEntity<LiveUrlResponseData>>() {
        @Override
        public void onNext(final BaseResultEntity<LiveUrlResponseData> liveUrlResponseDataBaseResultEntity) {
            // On a successful create-room reply the cover is uploaded first, and the broadcast
            // screen opens only after a 200 upload, using the returned live URL, chat room id,
            // live key and upload token.
            if (liveUrlResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                if (uploadManager != null && imgLocationPath != null) {
                    try {
                        uploadManager.put(new File(imgLocationPath), liveUrlResponseDataBaseResultEntity.getRow().getCover_name(), liveUrlResponseDataBaseResultEntity.getRow().getUpdate_cert(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                newLiveClose.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                });
                                if (rinfo.statusCode == 200) {
                                    //封面图片上传成功
                                    Logger.e("封面图片上传成功");
                                    Logger.e("推流地址:" + liveUrlResponseDataBaseResultEntity.getRow().getLive_url());
                                    goLiveActivity(liveUrlResponseDataBaseResultEntity.getRow().getLive_url(), liveUrlResponseDataBaseResultEntity.getRow().getHx_chatroom_id(), liveUrlResponseDataBaseResultEntity.getRow().getLive_key(), liveUrlResponseDataBaseResultEntity.getRow().getUpdate_cert());
                                } else {
                                    ToastUtil.showToast(getContext(), "创建直播间失败");
                                }
                            }
                        }, null);
                    } catch (Exception e) {
                        // A put call that throws synchronously is handled here, so the indicator
                        // is hidden and a toast is shown without waiting for the completion
                        // handler.
                        hideLoading();
                        ToastUtil.showToast(getContext(), "创建直播间失败");
                        Logger.e(e.getMessage());
                    }
                }
            } else {
                hideLoading();
                Logger.e("创建直播间失败:" + liveUrlResponseDataBaseResultEntity.getResult().getMessage());
                ToastUtil.showToast(getContext(), liveUrlResponseDataBaseResultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            Logger.e("创建直播间失败:" + e.getMessage());
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    //查询观众等级
    public void getRule() {
        // Shows its own loading indicator while setShowProgress(false) turns off HttpManager's
        // progress, so getRuleListener must hide it on both success and error.
        showLoading();
        GetLevelListPostApi postEntity = new GetLevelListPostApi(getRuleListener, this);
        GetLevelListPostApi.Params params = new GetLevelListPostApi.Params.Builder().command("rulelist")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //分类
    private void getLiveClass() {
        // Asks for the category list with type "2" against the apis base URL; its listener fills
        // listleix.
        GetLiveClassifyPostApi postEntity = new GetLiveClassifyPostApi(getLiveClassifyListener, this);
        GetLiveClassifyPostApi.Params params = new GetLiveClassifyPostApi.Params.Builder().command("getcolumn")
                .token(SaveCache.getToken())
                .type("2")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Sends the edited reservation, with the area code taken from the stored reservation instead
     * of SaveCache.
     */
    private void editPreLive() {
        showLoading("正在修改预约直播");
        UpdatePreLivePostApi postApi = new UpdatePreLivePostApi(reserveLiveListener, this);
        UpdatePreLivePostApi.Params.Builder params = new UpdatePreLivePostApi.Params.Builder();
        params.token(SaveCache.getToken())
                .title(newLiveTitle.getText().toString())
                .areacode(preLiveResponseData.getAreacode())
                .columnId(liveCustomId)
                .userId(SaveCache.getUserId())
                .locationCode(locationCode)
                .locationLabel(locationLabel);
        // An unchanged cover is sent back as coverUrl with coverUploadFlag "1"; a newly picked
        // image gets "0", and the listener uploads the file once the reply arrives.
        if (TextUtils.equals(imgLocationPath, preLiveResponseData.getCoverUrl())) {
            params.coverUrl(imgLocationPath);
            params.coverUploadFlag("1");
        } else {
            params.coverUploadFlag("0");
        }
        // isSign is "1" only when a password is set, matching how initViews chose the room label
        // from isSign.
        if (!TextUtils.isEmpty(roomPassword)) {
            params.password(roomPassword);
            params.isSign("1");
        } else {
            params.password("");
            params.isSign("0");
        }
        if (!TextUtils.isEmpty(liveRule)) {
            params.rule(liveRule);
        } else {
            params.rule("");
        }
        params.ruleName(mLiveRulenew);
        // The stored id tells the server which reservation to update; startTime is the raw text of
        // tvSelectTime.
        params.id(preLiveResponseData.getId());
        params.startTime(tvSelectTime.getText().toString());

        postApi.setBuild(params.build());
        postApi.setShowProgress(false);
        postApi.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postApi);
    }

    /**
     * 预约直播
     */
    private void reserveLive() {
        showLoading("正在预约直播");
        ReserveLivePostApi postEntity = new ReserveLivePostApi(reserveLiveListener, this);
        ReserveLivePostApi.Params.Builder params = new ReserveLivePostApi.Params.Builder();
        params.token(SaveCache.getToken())
                .title(newLiveTitle.getText().toString())
                .areacode(SaveCache.getAreacode())
                .columnId(liveCustomId)
                .userId(SaveCache.getUserId())
                .locationCode(locationCode)
                .locationLabel(locationLabel);
        if (!TextUtils.isEmpty(roomPassword)) {
            params.password(roomPassword);
        } else {
            params.password("");
        }
        if (!TextUtils.isEmpty(liveRule)) {
            params.rule(liveRule);
        } else {
            params.rule("");
        }
        params.ruleName(mLiveRulenew);
        params.startTime(tvSelectTime.getText().toString());
        postEntity.setBuild(params.build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 获取推流地址
     */
    private void getLiveUrl() {
        // Requests a new live room; the cover upload and navigation wait for
        // getLiveUrlNextListener.
        showLoading("正在开启直播");
        GetLiveUrlPostApi postEntity = new GetLiveUrlPostApi(getLiveUrlNextListener, this);
        GetLiveUrlPostApi.Params.Builder params = new GetLiveUrlPostApi.Params.Builder();
        params.command("createliveroom")
                .token(SaveCache.getToken())
                .title_name(newLiveTitle.getText().toString())
                .areacode(SaveCache.getAreacode())
                .column_id(liveCustomId)
                .locationCode(locationCode)
                .locationLabel(locationLabel)
                .landscapeFlag(Horizontalandverticalscreen)
                .clientIp(mIp);
        if (!TextUtils.isEmpty(roomPassword)) {
            params.room_password(roomPassword);
        } else {
            params.room_password("");
        }
        if (!TextUtils.isEmpty(liveRule)) {
            params.rule(liveRule);
        } else {
            params.rule("");
        }
        params.ruleName(mLiveRulenew);
        postEntity.setBuild(params.build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Confirms the reservation; the left button closes this screen, and the right one opens
     * VideoActivity and then closes this screen.
     */
    private void showPreLiveSuccessDialog(String title, String startTime) {
        new BaseWidthDialog.Builder().setTitle("你已成功预约一场直播")
                .setSubTitle("标题: " + title + "\n\n开播时间: " + startTime)
                .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), VideoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setLeftButton("稍后录制")
                .setRightButton("去录制相关短视频")
                .build(getContext())
                .show();
    }

    /**
     * Passes the stream address, chat room id, live key, upload token, orientation text and room
     * password to AnchorLiveActivity, then finishes so this setup screen leaves the back stack.
     */
    private void goLiveActivity(String url, String roomId, String roomKey, String update_cert) {
        Intent intent = new Intent();
        intent.setClass(getContext(), AnchorLiveActivity.class);
        intent.putExtra("live_url", url);
        intent.putExtra("room_id", roomId);
        intent.putExtra("live_key", roomKey);
        intent.putExtra("update_cert", update_cert);
        //切换横竖屏的信息传递
        intent.putExtra("hs",mHsString);
        intent.putExtra("roomPassword",roomPassword);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The immediate tab shows the start button and the orientation toggle and resets the
            // orientation to portrait, together with the toggle state, text and icon.
            case R.id.Li_live_Live_now://立即开播
                LiveJudgment=1;
                Li_live_tiao_one.setVisibility(View.VISIBLE);//直线
                Li_live_tiao_two.setVisibility(View.INVISIBLE);//直线
                Li_live_yuyue.setVisibility(View.INVISIBLE);//预约时间
                btnReserveLive.setVisibility(View.GONE);
                newLiveBtn.setVisibility(View.VISIBLE);
                llReserveSignin.setVisibility(View.VISIBLE);
                Tv_Schedulealivebroadcast.setTextColor(Color.parseColor("#CDCDCD"));//预约直播开播
                Tv_Livenow.setTextColor(Color.parseColor("#FFFFFF"));//立即开播
                llReserveSignin.setBackgroundResource(R.drawable.live_start_hengshuping);
                Horizontalandverticalscreen=0;
                mIsChecked=false;
                mHsString="竖屏";
                break;
            // The reservation tab hides the toggle and sets the flag to portrait but leaves
            // mIsChecked and mHsString unchanged; reservation requests do not send the
            // orientation.
            case R.id.Li_live_Schedulealivebroadcast://预约开播
                LiveJudgment=2;
                Tv_Schedulealivebroadcast.setTextColor(Color.parseColor("#FFFFFF"));//预约直播开播
                Tv_Livenow.setTextColor(Color.parseColor("#CDCDCD"));//立即开播
                Li_live_tiao_one.setVisibility(View.INVISIBLE);//直线
                Li_live_tiao_two.setVisibility(View.VISIBLE);//直线
                Li_live_yuyue.setVisibility(View.VISIBLE);//预约时间
                btnReserveLive.setVisibility(View.VISIBLE);
                newLiveBtn.setVisibility(View.GONE);
                llReserveSignin.setVisibility(View.GONE);
                Horizontalandverticalscreen=0;
                break;
        }
    }
}
