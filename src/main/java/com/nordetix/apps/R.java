package com.nordetix.apps;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int app_icon_width=0x7f060004;
        public static final int app_item_width=0x7f060005;
        public static final int app_list_margin=0x7f060002;
        public static final int app_list_vertical_spacing=0x7f060003;
        public static final int app_name=0x7f060006;
    }
    public static final class drawable {
        public static final int com_nordetix_moreapp_ic_new=0x7f02002e;
        public static final int com_nordetix_moreapp_sdk_actionbar_bg=0x7f02002f;
        public static final int com_nordetix_moreapp_sdk_back=0x7f020030;
        public static final int com_nordetix_moreapp_sdk_bg=0x7f020031;
        public static final int com_nordetix_moreapp_sdk_btn_back_n=0x7f020032;
        public static final int com_nordetix_moreapp_sdk_btn_back_p=0x7f020033;
        public static final int com_nordetix_moreapp_sdk_desc_bg=0x7f020034;
        public static final int com_nordetix_moreapp_sdk_pat_logo=0x7f020035;
        public static final int custom_dialog_bg=0x7f02004f;
        public static final int ic_launcher=0x7f02014b;
    }
    public static final class id {
        public static final int action_settings=0x7f0700e6;
        public static final int button_rc_comment_cancel=0x7f070005;
        public static final int button_rc_comment_later=0x7f070006;
        public static final int button_rc_comment_rightnow=0x7f070004;
        public static final int button_rc_update_nexttime=0x7f070003;
        public static final int button_rc_update_rightnow=0x7f070002;
        public static final int gv_apps=0x7f0700ab;
        public static final int ib_back=0x7f0700aa;
        public static final int iv_app_icon=0x7f0700a8;
        public static final int textview_rc_update_desc=0x7f070001;
        public static final int textview_rc_update_title=0x7f070000;
        public static final int tv_app_name=0x7f0700a9;
        public static final int wb_moreapp=0x7f0700ac;
    }
    public static final class layout {
        public static final int com_nordetix_sdk_app_item=0x7f03000c;
        public static final int com_nordetix_sdk_loading_dialog=0x7f03000d;
        public static final int com_nordetix_sdk_more_apps=0x7f03000e;
        public static final int com_nordetix_sdk_more_apps_html=0x7f03000f;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int attention_later=0x7f08000a;
        public static final int cancel=0x7f080007;
        public static final int comment_later=0x7f08000d;
        public static final int comment_message=0x7f080003;
        public static final int comment_message_default=0x7f08000e;
        public static final int comment_title=0x7f080005;
        public static final int desc=0x7f080008;
        public static final int hello_world=0x7f080002;
        public static final int more_apps=0x7f080009;
        public static final int moer_apps=0x7f080016;
        public static final int ok=0x7f080004;
        public static final int rate_now=0x7f080006;
        public static final int rc_app_dialog_cancel=0x7f080011;
        public static final int rc_app_dialog_confirm=0x7f080010;
        public static final int rc_apps_dialog_create_shortcut_cancel=0x7f080015;
        public static final int rc_apps_dialog_create_shortcut_confirm=0x7f080014;
        public static final int rc_apps_dialog_create_shortcut_msg=0x7f080013;
        public static final int rc_apps_more_app_load_fail=0x7f080012;
        public static final int rc_apps_no_email_client=0x7f08000f;
        public static final int update_dialog_title=0x7f08000b;
        public static final int update_now=0x7f08000c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int Theme_Dialog_Custom=0x7f090002;
        public static final int Theme_Dialog_Update=0x7f090003;
    }
}
