package com.evrotia.goscreenlock.theme.redheart;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alarm=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int box=0x7f020002;
        public static final int cross_tip=0x7f020003;
        public static final int cross_tip_light=0x7f020004;
        public static final int cross_tip_mask=0x7f020005;
        public static final int down_tip=0x7f020006;
        public static final int down_tip_light=0x7f020007;
        public static final int down_tip_mask=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int lock=0x7f02000a;
        public static final int lock_light=0x7f02000b;
        public static final int phone=0x7f02000c;
        public static final int phone_light=0x7f02000d;
        public static final int redheart=0x7f02000e;
        public static final int redheart_tip=0x7f02000f;
        public static final int redheart_tip_light=0x7f020010;
        public static final int redheart_tip_mask=0x7f020011;
        public static final int sms=0x7f020012;
        public static final int sms_light=0x7f020013;
        public static final int time_0=0x7f020014;
        public static final int time_1=0x7f020015;
        public static final int time_2=0x7f020016;
        public static final int time_3=0x7f020017;
        public static final int time_4=0x7f020018;
        public static final int time_5=0x7f020019;
        public static final int time_6=0x7f02001a;
        public static final int time_7=0x7f02001b;
        public static final int time_8=0x7f02001c;
        public static final int time_9=0x7f02001d;
        public static final int time_am=0x7f02001e;
        public static final int time_am_cn=0x7f02001f;
        public static final int time_dot=0x7f020020;
        public static final int time_pm=0x7f020021;
        public static final int time_pm_cn=0x7f020022;
    }
    public static final class layout {
        public static final int report=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int ok=0x7f040001;
        public static final int dialog_title=0x7f040002;
        public static final int dialog_message=0x7f040003;
        public static final int theme_name=0x7f040004;
        public static final int author=0x7f040005;
        public static final int email=0x7f040006;
        public static final int homepage=0x7f040007;
        public static final int architecture=0x7f040008;
        public static final int unlock=0x7f040009;
        public static final int unreadsms=0x7f04000a;
        public static final int missedphone=0x7f04000b;
    }
}
