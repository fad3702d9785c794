package tsou.notification;

public final class R {

    public static final class drawable {
        public static final int bg = 2130837521;
        public static final int btn = 2130837631;
        public static final int close = 2130837658;
        public static final int dialog_line = 2130837696;
        public static final int notification = 2130837959;
        public static final int notification_bg = 2130837960;
        public static final int notification_btn_enter_app = 2130837961;
        public static final int notification_exit = 2130837962;
        public static final int notification_msg_bg = 2130837964;
        public static final int notification_text_bg = 2130837965;
    }

    public static final class id {
        public static final int AppText = 2131361815;
        public static final int btnEnterApp = 2131361818;
        public static final int btnExit = 2131361816;
        public static final int message = 2131361817;
    }

    public static final class layout {
        public static final int activity_notification = 2130903041;
        public static final int activity_notification_temp = 2130903042;
    }
}
