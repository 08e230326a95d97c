/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.dorridex.huanyubrowser;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.dorridex.huanyubrowser.permission.JPUSH_MESSAGE";
    }
}
