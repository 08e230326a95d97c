package cn.dorridex.huanyubrowser;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
