package com.app.ailebo.activity.live;

import com.app.ailebo.base.BaseWebActivity;

/**
 * A web page (the "url" extra): the mall, check-in and other H5 pages.
 */
public class H5Activity extends BaseWebActivity {
}
