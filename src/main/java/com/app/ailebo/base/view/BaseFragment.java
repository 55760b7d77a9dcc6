/*
 * Keeps a lazyLoaded flag and checks it again on resume, when the user-visible hint changes (as a
 * pager sets it) and on hide or show. onLazyLoad runs once the fragment is resumed, visible to the
 * user and not hidden. It does not run again until setLazyLoaded(false) is followed by another
 * such event.
 */
package com.app.ailebo.base.view;

import android.support.v4.app.Fragment;

import com.app.ailebo.base.BaseActivity;

/**
 * A fragment that loads its data the first time it is shown (onLazyLoad), as a tab or a page, and
 * again after setLazyLoaded(false). refresh() reloads it on demand.
 */
public abstract class BaseFragment extends Fragment {
    private boolean lazyLoaded;

    public abstract void onLazyLoad();

    public abstract void refresh();

    public void setLazyLoaded(boolean lazyLoaded) {
        this.lazyLoaded = lazyLoaded;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfShown();
    }

    private void lazyLoadIfShown() {
        // The flag is set before onLazyLoad, so a load that triggers one of these events does not
        // run a second time.
        if (!lazyLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Does nothing while the fragment is detached or when its activity is not a BaseActivity.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msg);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
