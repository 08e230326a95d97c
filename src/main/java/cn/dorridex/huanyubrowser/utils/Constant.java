package cn.dorridex.huanyubrowser.utils;

import cn.dorridex.huanyubrowser.R;

/**
 * Shared values; UAsetActivity passes DEFAULT_LEFT_BACK as initTitleBar's leftRes.
 */
public class Constant {

	/** The title bar's back icon. */
	public static final int DEFAULT_LEFT_BACK = R.drawable.nav_icon_fh;
}
