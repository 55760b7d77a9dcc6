/*
 * Shows the mall tab as a plain inflated layout: onCreateView inflates fragment_home_mall and
 * binds it with ButterKnife, keeping the Unbinder. The lazy-load and refresh hooks that
 * BaseFragment requires are empty, so this fragment fetches no data.
 */
package com.app.ailebo.home.index.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.view.BaseFragment;

/**
 * 商城
 */
public class MallFragment extends BaseFragment {

    private WebView wView;
    private Intent intent;
    private Unbinder unbinder;
    private static final String APP_CACHE_DIRNAME = "/webcache";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "onCreateView: ");

        View view = inflater.inflate(R.layout.fragment_home_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Left empty, so showing this tab triggers no request and refresh has nothing to reload.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void refresh() {

    }

}
