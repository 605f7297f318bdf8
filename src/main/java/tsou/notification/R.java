package tsou.notification;

public final class R {
    public static final class drawable {
        public static final int notification = 2130837906;
        public static final int notification_bg = 2130837907;
        public static final int notification_btn_enter_app = 2130837908;
        public static final int notification_exit = 2130837909;
        public static final int notification_msg_bg = 2130837911;
        public static final int notification_text_bg = 2130837912;
    }

    public static final class id {
        public static final int btnEnterApp = 2131361813;
        public static final int btnExit = 2131361812;
        public static final int message = 2131361814;
    }

    public static final class layout {
        public static final int activity_notification = 2130903041;
    }
}
