package com.app.ailebo.activity.live;

import com.app.ailebo.base.BaseWebActivity;

/**
 * A web page (the "url" extra) opened from ads, messages and activities.
 */
public class H5CoinActivity extends BaseWebActivity {
}
