package com.app.ailebo.activity.live;

import com.app.ailebo.base.BaseWebActivity;

/**
 * A product's page in the live room: the shop's web page given in the "url" extra.
 */
public class GoodsDetailActivity extends BaseWebActivity {
}
