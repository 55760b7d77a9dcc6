package com.app.ailebo.base.view;

/**
 * A page of a column list: its title, the column's id, and the kind of list.
 */
public abstract class BaseVideoFragment extends BaseFragment {
    public String name;
    public String custom_id;
    public String type;
}
