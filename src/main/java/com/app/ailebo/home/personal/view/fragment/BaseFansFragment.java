package com.app.ailebo.home.personal.view.fragment;

import com.app.ailebo.base.view.BaseFragment;

/**
 * A page of the follows/fans and fan-group screens: which list (type) of which user (userId, empty
 * for the signed-in user) it shows, set by its screen before it is added.
 */
public abstract class BaseFansFragment extends BaseFragment {
    public String type;
    public String userId;
}
