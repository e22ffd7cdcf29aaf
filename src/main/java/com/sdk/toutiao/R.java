package com.sdk.toutiao;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int xd_shape_corners_3_color_red = 0x7f07006e;
        public static final int xd_shape_corners_3_color_white = 0x7f07006f;
        private drawable() {
        }
    }

    public static final class id {
        public static final int applog_tag_ignore = 0x7f08003d;
        public static final int applog_tag_view_id = 0x7f08003e;
        public static final int applog_tag_view_name = 0x7f08003f;
        public static final int text_tip = 0x7f0800a3;
        public static final int xd_textView_dialog_common_confirm = 0x7f0800b0;
        public static final int xd_textView_dialog_common_contend = 0x7f0800b1;
        public static final int xd_textView_dialog_common_title = 0x7f0800b2;
        private id() {
        }
    }

    public static final class layout {
        public static final int applog_activity_simulate = 0x7f0b001e;
        public static final int xd_dialog_common = 0x7f0b002a;
        private layout() {
        }

    }

    public static final class string {
        public static final int app_name = 0x7f0c001b;
        private string() {
        }

    }
}
