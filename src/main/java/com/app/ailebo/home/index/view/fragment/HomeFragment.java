package com.app.ailebo.home.index.view.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5Activity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.StringUtil;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeAdapter;
import com.app.ailebo.home.index.view.dialog.SignInDialog;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog;
import com.app.ailebo.home.message.view.activity.MessageActivity;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.search.SearchActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.tablayout.TabEntity;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetMessageNumPostApi;
import com.dortania.netdata.postapi.GetQDListPostApi;
import com.dortania.netdata.responsedata.MessageNumData;
import com.dortania.netdata.responsedata.model.QianDaoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_sign_in)
    TextView iv_sign_in;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_head)
    SimpleDraweeView iv_head;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_tab_layout)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.iv_dot)
    TextView iv_dot;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;

    private Unbinder unbinder;

    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

    private int[] mIconUnselectIds = {
            R.drawable.ic_white_arrow_up,
            R.drawable.ic_white_arrow_up
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private SignInDialog signInDialog;
    private SignInSuccessDialog signInSuccessDialog = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void changeTab(int i) {
        homeViewpager.setCurrentItem(i);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (SaveCache.isIsLogin()) {
            iv_head.setImageURI(Uri.parse(SaveCache.getHead_url()));
            iv_sign_in.setVisibility(View.VISIBLE);
            flMessage.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            getAllMessage();

        } else {
            tv_login.setVisibility(View.VISIBLE);
            Resources r = getContext().getResources();
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + r.getResourcePackageName(R.drawable.icon)
                    + "/" + r.getResourceTypeName(R.drawable.icon) + "/"
                    + r.getResourceEntryName(R.drawable.icon));
            iv_head.setImageURI(uri);
            tv_login.setVisibility(View.VISIBLE);
            iv_sign_in.setVisibility(View.VISIBLE);
            flMessage.setVisibility(View.GONE);

        }
    }

    HttpOnNextListener getqdListListener = new HttpOnNextListener<BaseResultEntity<List<QianDaoModel>>>() {
        @Override
        public void onNext(BaseResultEntity<List<QianDaoModel>> resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null) {
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        month += 1;
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        String time = year + "-" + StringUtil.formatTimeUnit(month) + "-" + StringUtil.formatTimeUnit(day);
                        Logger.d("当前时间:" + time);
                        for (int i = 0; i < resultEntity.getRow().size(); i++) {
                            if (resultEntity.getRow().get(i).getDate().equals(time)
                                    && resultEntity.getRow().get(i).getPunch_flag().equals("0")) {
                                //可以签到
                                break;
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };
    HttpOnNextListener getAllCountListener = new HttpOnNextListener<BaseResultEntity<MessageNumData>>() {
        @Override
        public void onNext(BaseResultEntity<MessageNumData> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    LogUtilsnew.e("消息数量", resultEntity.getRow().getTotal() + "");
                    if (resultEntity.getRow().getTotal() == 0) {
                        if (iv_dot != null) {
                            iv_dot.setVisibility(View.GONE);
                        }

                    } else {
                        if (iv_dot != null) {
                            iv_dot.setText(resultEntity.getRow().getTotal() + "");
                            iv_dot.setVisibility(View.VISIBLE);
                        }


                    }
                } else {
                    if (iv_dot != null) {
                        iv_dot.setVisibility(View.GONE);
                    }
                }

            } else {
                if (iv_dot != null) {
                    iv_dot.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    //获取签到列表
    private void getQianDaoList() {
        GetQDListPostApi postEntity = new GetQDListPostApi(getqdListListener, (RxAppCompatActivity) getContext());
        GetQDListPostApi.Params params = new GetQDListPostApi.Params.Builder()
                .command("punchcalendar")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //获取all消息数量
    private void getAllMessage() {
        GetMessageNumPostApi postEntity = new GetMessageNumPostApi(getAllCountListener, (RxAppCompatActivity) getContext());
        GetMessageNumPostApi.Params params = new GetMessageNumPostApi.Params.Builder()
                .command("message_num")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void initView() {
        String[] mTitles;
        mTitles = new String[]{getString(R.string.home_video), getString(R.string.home_live)};
        if (mFragmentList.isEmpty()) {
            HomeVideoFragment video = new HomeVideoFragment();
            mFragmentList.add(video);
            HomeLiveFragment live = new HomeLiveFragment();
            mFragmentList.add(live);
        }
        homeViewpager.setOffscreenPageLimit(2);
        HomeAdapter adapter = new HomeAdapter(getChildFragmentManager());
        adapter.setList(mFragmentList);
        homeViewpager.setAdapter(adapter);

        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], 0));
        }
        homeTabLayout.setTabData(mTabEntities);
        homeTabLayout.setCurrentTab(0);
        homeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d("dianjideshi", "onTabSelect: " + position);
                Log.d("dianjideshi", "是否未登录" + !SaveCache.isIsLogin());
                if (!SaveCache.isIsLogin() && !SaveCache.getIsVisitor() && position == 1) {
                    startActivity(new Intent(getContext(), LoginWithCodeActivity.class));
                    homeTabLayout.setCurrentTab(0);
                } else {
                    homeViewpager.setCurrentItem(position);
                    for (int i = 0; i < mTabEntities.size(); i++) {
                        if (i == position) {
                            homeTabLayout.getTitleView(i).setTextSize(20);
                        } else {
                            homeTabLayout.getTitleView(i).setTextSize(20);
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("dianjideshi", "onPageSelected" + "是否未登录" + !SaveCache.isIsLogin() + position);
                if (!SaveCache.isIsLogin() && !SaveCache.getIsVisitor() && position == 1) {
                    startActivity(new Intent(getContext(), LoginWithCodeActivity.class));
                    homeViewpager.setCurrentItem(0);
                } else {
                    homeTabLayout.setCurrentTab(position);
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        if (i == position) {
                            homeTabLayout.getTitleView(i).setTextSize(20);
                        } else {
                            homeTabLayout.getTitleView(i).setTextSize(20);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeTabLayout.getTitleView(0).setTextSize(20);
    }

    @OnClick({R.id.iv_sign_in, R.id.fl_message, R.id.iv_head, R.id.tv_login})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_sign_in:
                intent = new Intent();
                if (!SaveCache.isIsLogin()) {//当前是未登录状态
                    //需要H5路径地址
                    intent.setClass(getActivity(), H5Activity.class);
                    LogUtilsnew.e("web", "https://mall.example/");
                    intent.putExtra("url", "https://mall.example/");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), H5Activity.class);//显示这个页面
                    LogUtilsnew.e("web", "https://mall.example/?token=");
                    intent.putExtra("url", "https://mall.example/?token=" + SaveCache.getToken());
                    startActivity(intent);
                }
                break;
            case R.id.fl_message:
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_head://跳转到主播页面或者游客登陆页面
                intent = new Intent();
                if (!SaveCache.isIsLogin()) {
                    Log.d("dianjideshi", "onClick: iv_head");
                    intent.setClass(getActivity(), LoginWithCodeActivity.class);
                    startActivity(intent);
                    break;
                }
                intent.setClass(getActivity(), HomePageActivity.class);

                LogUtilsnew.e("web", "https://mall.example/?token=");
                intent.putExtra("url", "https://mall.example/?token=" + SaveCache.getToken());
                startActivity(intent);
                break;
            case R.id.tv_login:
                Log.d("dianjideshi", "onClick: tv_login");
                intent.setClass(getActivity(), LoginWithCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void refresh() {
        try {
            if (mFragmentList != null) {
                mFragmentList.get(0).refresh();//点击tab要刷新
                mFragmentList.get(1).refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_search, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_head:
                break;
        }
    }

}
