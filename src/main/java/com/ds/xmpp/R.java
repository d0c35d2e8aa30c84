package com.ds.xmpp;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070001;
        public static final int activity_vertical_margin = 0x7f070002;
    }
    public static final class id {
        public static final int btn_join = 0x7f0d012e;
        public static final int btn_leave = 0x7f0d012f;
        public static final int btn_login = 0x7f0d012d;
        public static final int edt = 0x7f0d0131;
        public static final int lv_msg_list = 0x7f0d0130;
        public static final int send_msg = 0x7f0d0132;
    }
    public static final class layout {
        public static final int activity_chat = 0x7f030011;
    }
    public static final class string {
        public static final int app_name = 0x7f090074;
    }
}
