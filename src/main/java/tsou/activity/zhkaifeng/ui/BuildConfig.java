package tsou.activity.zhkaifeng.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
