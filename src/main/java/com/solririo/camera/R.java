package com.solririo.camera;

public final class R {
  public static final class attr {
    public static final int adSize=0x7f010000;
    public static final int adSizes=0x7f010001;
    public static final int adUnitId=0x7f010002;
    public static final int buyButtonAppearance=0x7f010018;
    public static final int buyButtonHeight=0x7f010015;
    public static final int buyButtonText=0x7f010017;
    public static final int buyButtonWidth=0x7f010016;
    public static final int cameraBearing=0x7f010004;
    public static final int cameraTargetLat=0x7f010005;
    public static final int cameraTargetLng=0x7f010006;
    public static final int cameraTilt=0x7f010007;
    public static final int cameraZoom=0x7f010008;
    public static final int confirm_logout=0x7f01002c;
    public static final int desc=0x7f010033;
    public static final int done_button_background=0x7f010026;
    public static final int done_button_text=0x7f010024;
    public static final int environment=0x7f010012;
    public static final int extra_fields=0x7f010021;
    public static final int fetch_user_info=0x7f01002d;
    public static final int fragmentMode=0x7f010014;
    public static final int fragmentStyle=0x7f010013;
    public static final int icon=0x7f010034;
    public static final int id=0x7f010032;
    public static final int is_cropped=0x7f010031;
    public static final int login_text=0x7f01002e;
    public static final int logout_text=0x7f01002f;
    public static final int mapType=0x7f010003;
    public static final int maskedWalletDetailsBackground=0x7f01001b;
    public static final int maskedWalletDetailsButtonBackground=0x7f01001d;
    public static final int maskedWalletDetailsButtonTextAppearance=0x7f01001c;
    public static final int maskedWalletDetailsHeaderTextAppearance=0x7f01001a;
    public static final int maskedWalletDetailsLogoImageType=0x7f01001f;
    public static final int maskedWalletDetailsLogoTextColor=0x7f01001e;
    public static final int maskedWalletDetailsTextAppearance=0x7f010019;
    public static final int multi_select=0x7f010027;
    public static final int preset_size=0x7f010030;
    public static final int radius_in_meters=0x7f010028;
    public static final int results_limit=0x7f010029;
    public static final int search_text=0x7f01002a;
    public static final int show_pictures=0x7f010020;
    public static final int show_search_box=0x7f01002b;
    public static final int show_title_bar=0x7f010022;
    public static final int space=0x7f010035;
    public static final int theme=0x7f010011;
    public static final int title_bar_background=0x7f010025;
    public static final int title_text=0x7f010023;
    public static final int uiCompass=0x7f010009;
    public static final int uiRotateGestures=0x7f01000a;
    public static final int uiScrollGestures=0x7f01000b;
    public static final int uiTiltGestures=0x7f01000c;
    public static final int uiZoomControls=0x7f01000d;
    public static final int uiZoomGestures=0x7f01000e;
    public static final int useViewLifecycle=0x7f01000f;
    public static final int zOrderOnTop=0x7f010010;
  }
  public static final class color {
    public static final int actionbar_title=0x7f0a0037;
    public static final int adjust_bar_bg_color=0x7f0a0029;
    public static final int adjust_bar_border_color=0x7f0a0024;
    public static final int adjust_bar_gradiant_center_color=0x7f0a0026;
    public static final int adjust_bar_gradiant_left_color=0x7f0a0025;
    public static final int adjust_bar_gradiant_right_color=0x7f0a0027;
    public static final int adjust_bar_left_color=0x7f0a0022;
    public static final int adjust_bar_right_color=0x7f0a0023;
    public static final int adjust_bar_text_color=0x7f0a0028;
    public static final int adlayout_bg_color=0x7f0a002b;
    public static final int album_selected_msg_bg=0x7f0a003b;
    public static final int album_selected_pic_bg=0x7f0a003e;
    public static final int app_start_tv=0x7f0a0032;
    public static final int beauty_photo_adjust_area_color=0x7f0a001d;
    public static final int black_overlay=0x7f0a002c;
    public static final int blue=0x7f0a0041;
    public static final int bule_overlay=0x7f0a002e;
    public static final int camera_preview_gallery_bg_color=0x7f0a002a;
    public static final int chartlet_tab_checked=0x7f0a003c;
    public static final int chartlet_tabbar=0x7f0a003d;
    public static final int common_action_bar_splitter=0x7f0a0009;
    public static final int common_signin_btn_dark_text_default=0x7f0a0000;
    public static final int common_signin_btn_dark_text_disabled=0x7f0a0002;
    public static final int common_signin_btn_dark_text_focused=0x7f0a0003;
    public static final int common_signin_btn_dark_text_pressed=0x7f0a0001;
    public static final int common_signin_btn_default_background=0x7f0a0008;
    public static final int common_signin_btn_light_text_default=0x7f0a0004;
    public static final int common_signin_btn_light_text_disabled=0x7f0a0006;
    public static final int common_signin_btn_light_text_focused=0x7f0a0007;
    public static final int common_signin_btn_light_text_pressed=0x7f0a0005;
    public static final int common_signin_btn_text_dark=0x7f0a0043;
    public static final int common_signin_btn_text_light=0x7f0a0044;
    public static final int crop_image_view_out_rect_color=0x7f0a001a;
    public static final int crop_view_gray_mask_color=0x7f0a001b;
    public static final int crop_view_out_rect_color=0x7f0a003a;
    public static final int dialog_title_blue=0x7f0a0019;
    public static final int edit_photo_adjust_word_color=0x7f0a0035;
    public static final int edit_photo_background=0x7f0a0034;
    public static final int edit_photo_top_bar_word=0x7f0a0039;
    public static final int frame_base_bg=0x7f0a0042;
    public static final int green=0x7f0a0036;
    public static final int main_text_color_normal=0x7f0a0021;
    public static final int main_text_color_pressed=0x7f0a0020;
    public static final int none_color=0x7f0a002d;
    public static final int photo_edit_sub_menu_background=0x7f0a0033;
    public static final int popup_text_colors=0x7f0a0045;
    public static final int preview_nine_square_line=0x7f0a0031;
    public static final int preview_writting_choose=0x7f0a0030;
    public static final int preview_writting_unchoose=0x7f0a002f;
    public static final int save_share_hint_color=0x7f0a001f;
    public static final int save_share_out_rect_color=0x7f0a001e;
    public static final int seprate_line_color=0x7f0a001c;
    public static final int setting_item_name=0x7f0a0038;
    public static final int tab_text_colors=0x7f0a0046;
    public static final int text_num_gray=0x7f0a0018;
    public static final int thumb_list_adapter_item_color_notselected=0x7f0a0040;
    public static final int thumb_list_adapter_item_color_selected=0x7f0a003f;
    public static final int transparent=0x7f0a0017;
    public static final int wallet_bright_foreground_disabled_holo_light=0x7f0a000f;
    public static final int wallet_bright_foreground_holo_dark=0x7f0a000a;
    public static final int wallet_bright_foreground_holo_light=0x7f0a0010;
    public static final int wallet_dim_foreground_disabled_holo_dark=0x7f0a000c;
    public static final int wallet_dim_foreground_holo_dark=0x7f0a000b;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f0a000e;
    public static final int wallet_dim_foreground_inverse_holo_dark=0x7f0a000d;
    public static final int wallet_highlighted_text_holo_dark=0x7f0a0014;
    public static final int wallet_highlighted_text_holo_light=0x7f0a0013;
    public static final int wallet_hint_foreground_holo_dark=0x7f0a0012;
    public static final int wallet_hint_foreground_holo_light=0x7f0a0011;
    public static final int wallet_holo_blue_light=0x7f0a0015;
    public static final int wallet_link_text_light=0x7f0a0016;
    public static final int wallet_primary_text_holo_light=0x7f0a0047;
    public static final int wallet_secondary_text_holo_dark=0x7f0a0048;
  }
  public static final class dimen {
    public static final int actionbar_btn_margin=0x7f060065;
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    public static final int adjust_bar_bg_height=0x7f06003c;
    public static final int adjust_bar_corner_smooth=0x7f060039;
    public static final int adjust_bar_edge_thick=0x7f06003a;
    public static final int adjust_bar_height=0x7f06003b;
    public static final int adlayout_height=0x7f060038;
    public static final int album_grid_margin_hor=0x7f060068;
    public static final int album_item_width=0x7f060067;
    public static final int album_selected_height=0x7f06006c;
    public static final int album_selected_msg_height=0x7f06006b;
    public static final int album_selected_msg_text=0x7f06006d;
    public static final int album_start_jigsaw_btn_width=0x7f06006e;
    public static final int app_icon_width=0x7f060004;
    public static final int app_item_width=0x7f060005;
    public static final int app_list_margin=0x7f060002;
    public static final int app_list_vertical_spacing=0x7f060003;
    public static final int app_name=0x7f060006;
    public static final int autofocus_hint_margin_top=0x7f060043;
    public static final int beauty_photo_adjust_area_padding=0x7f06001a;
    public static final int beauty_photo_adjust_area_padding_top=0x7f06001b;
    public static final int beauty_photo_contrast_margin_right=0x7f060019;
    public static final int beauty_photo_contrast_margin_top=0x7f060018;
    public static final int beauty_photo_crop_image_view_margin_bottom=0x7f060017;
    public static final int beauty_photo_crop_image_view_padding=0x7f060016;
    public static final int button_top=0x7f060048;
    public static final int camera_preview_autofocus_margin_right=0x7f06002f;
    public static final int camera_preview_control_layout_margin_right=0x7f060033;
    public static final int camera_preview_operation_layotu_margin_bottom=0x7f060032;
    public static final int camera_preview_return_layout_margin_left=0x7f060034;
    public static final int camera_preview_setting_margin_right=0x7f06002d;
    public static final int camera_preview_setting_margin_top=0x7f06002e;
    public static final int camera_preview_thumb_gallery_padding=0x7f060030;
    public static final int camera_preview_thumb_gallery_spacing=0x7f060031;
    public static final int chartlet_tab_height=0x7f060064;
    public static final int chartlet_tab_text=0x7f060093;
    public static final int chartlet_tabbar_padding_hor=0x7f060091;
    public static final int chartlet_tabbar_padding_ver=0x7f060092;
    public static final int chartlet_width=0x7f060063;
    public static final int color_height=0x7f06004f;
    public static final int color_popup_right_gap=0x7f060052;
    public static final int color_popup_top_gap=0x7f060051;
    public static final int color_rx_ry=0x7f060050;
    public static final int crop_image_view_out_rect_thick=0x7f06000b;
    public static final int crop_view_icon_control_size=0x7f06000d;
    public static final int crop_view_out_rect_thick=0x7f06000c;
    public static final int del_all_frame_height=0x7f060059;
    public static final int del_all_frame_width=0x7f060058;
    public static final int edit_photo_adjust_layout_height=0x7f06008b;
    public static final int edit_photo_adjust_word_size=0x7f06008a;
    public static final int edit_photo_adjust_word_width=0x7f060089;
    public static final int edit_photo_back_button_left_margin=0x7f06006f;
    public static final int edit_photo_blur_range_word_margin_left=0x7f060088;
    public static final int edit_photo_blur_range_word_size=0x7f060087;
    public static final int edit_photo_crop_image_view_padding=0x7f06000e;
    public static final int edit_photo_decorate_radio_left_padding=0x7f06008f;
    public static final int edit_photo_filter_radio_word_size=0x7f06008c;
    public static final int edit_photo_function_choose_padding_top=0x7f06000f;
    public static final int edit_photo_function_divider_padding=0x7f060010;
    public static final int edit_photo_mainmenu_bottom_margin=0x7f060078;
    public static final int edit_photo_mainmenu_left_margin=0x7f060077;
    public static final int edit_photo_mainmenu_top_margin=0x7f060076;
    public static final int edit_photo_mainmenu_word_size=0x7f060079;
    public static final int edit_photo_preview_photo_height=0x7f06007b;
    public static final int edit_photo_preview_photo_margin_top=0x7f060080;
    public static final int edit_photo_preview_photo_width=0x7f06007a;
    public static final int edit_photo_save_button_right_margin=0x7f060071;
    public static final int edit_photo_seekbar_margin_right=0x7f060085;
    public static final int edit_photo_seekbar_max_height=0x7f060081;
    public static final int edit_photo_seekbar_min_height=0x7f060082;
    public static final int edit_photo_seekbar_padding_left=0x7f060083;
    public static final int edit_photo_seekbar_padding_right=0x7f060084;
    public static final int edit_photo_seekbar_width=0x7f060086;
    public static final int edit_photo_setting_button_right_margin=0x7f060070;
    public static final int edit_photo_sub_menu_crop_scale_bottom_margin=0x7f06007f;
    public static final int edit_photo_sub_menu_crop_scale_top_margin=0x7f06007e;
    public static final int edit_photo_sub_menu_crop_scale_word_size=0x7f06007d;
    public static final int edit_photo_submenu_edit_bottom_margin=0x7f060074;
    public static final int edit_photo_submenu_edit_left_margin=0x7f060073;
    public static final int edit_photo_submenu_edit_top_margin=0x7f060072;
    public static final int edit_photo_submenu_edit_word_size=0x7f060075;
    public static final int edit_photo_top_bar_word_size=0x7f06007c;
    public static final int edit_photo_word_size_seekbar_margin_top=0x7f06008e;
    public static final int edit_photo_word_size_seekbar_width=0x7f06008d;
    public static final int filter_photo_contrast_margin_right=0x7f06001e;
    public static final int filter_photo_contrast_margin_top=0x7f06001d;
    public static final int filter_photo_crop_image_view_padding=0x7f06001c;
    public static final int filter_photo_thumb_gallery_padding=0x7f06001f;
    public static final int filter_photo_thumb_gallery_spacing=0x7f060020;
    public static final int foreground_height=0x7f060057;
    public static final int foreground_height_offset=0x7f060061;
    public static final int foreground_margin=0x7f06004e;
    public static final int foreground_width_offset=0x7f060060;
    public static final int frame_height=0x7f060056;
    public static final int frame_margin=0x7f06004d;
    public static final int frame_popup_position_y=0x7f060090;
    public static final int frame_width=0x7f060055;
    public static final int image_dir_image_width=0x7f0600b8;
    public static final int image_dir_item_width=0x7f0600b6;
    public static final int image_dir_ver_spacing=0x7f0600b7;
    public static final int init_edit_photo_crop_image_view_padding=0x7f060012;
    public static final int init_edit_photo_function_choose_padding_top=0x7f060013;
    public static final int init_edit_photo_function_padding_bottom=0x7f060015;
    public static final int init_edit_photo_function_proportion_margin_left=0x7f060014;
    public static final int main_beauty_camera_margin_bottom=0x7f060037;
    public static final int main_beauty_photo_margin_bottom=0x7f060036;
    public static final int main_text_padding_left=0x7f060035;
    public static final int main_text_size=0x7f06003d;
    public static final int max_foreground_width=0x7f06005f;
    public static final int menu_paster_bottom_left_right_margin=0x7f06005b;
    public static final int menu_paster_bottom_middle_left_right_margin=0x7f06005c;
    public static final int operate_menu_icon_height=0x7f060062;
    public static final int padding_large=0x7f06004c;
    public static final int padding_medium=0x7f06004b;
    public static final int padding_small=0x7f06004a;
    public static final int paster_background_gap=0x7f060053;
    public static final int paster_menu_height=0x7f060054;
    public static final int preview_btn_album_bottom=0x7f0600a1;
    public static final int preview_btn_album_height=0x7f060095;
    public static final int preview_btn_album_left=0x7f0600a2;
    public static final int preview_btn_album_width=0x7f060094;
    public static final int preview_btn_camera_more_bottom=0x7f0600a4;
    public static final int preview_btn_camera_more_right=0x7f0600a3;
    public static final int preview_btn_camrea_more_height=0x7f060097;
    public static final int preview_btn_camrea_more_width=0x7f060096;
    public static final int preview_btn_change_camera_top=0x7f06009c;
    public static final int preview_btn_flashlight_left=0x7f060098;
    public static final int preview_btn_flashlight_top=0x7f060099;
    public static final int preview_btn_screen_take_right=0x7f06009e;
    public static final int preview_btn_screen_take_top=0x7f06009d;
    public static final int preview_btn_setting_right=0x7f0600a0;
    public static final int preview_btn_setting_top=0x7f06009f;
    public static final int preview_btn_timer_left=0x7f06009a;
    public static final int preview_btn_timer_top=0x7f06009b;
    public static final int preview_camera_more_writting_size=0x7f0600ac;
    public static final int preview_camrea_1_margin_bottom=0x7f0600a8;
    public static final int preview_camrea_1_margin_right=0x7f0600a9;
    public static final int preview_camrea_2_margin_left=0x7f0600aa;
    public static final int preview_camrea_2_margin_top=0x7f0600ab;
    public static final int preview_camrea_3_margin_right=0x7f0600b2;
    public static final int preview_camrea_3_margin_top=0x7f0600b1;
    public static final int preview_camrea_4_margin_left=0x7f0600b3;
    public static final int preview_camrea_4_margin_top=0x7f0600b4;
    public static final int preview_camrea_drawable_padding=0x7f0600a7;
    public static final int preview_camrea_more_back_top=0x7f0600ad;
    public static final int preview_radiogroup_camrea_more_padding=0x7f0600a5;
    public static final int preview_radiogroup_camrea_more_padding_writting=0x7f0600a6;
    public static final int preview_vertical_seek_bar_height=0x7f0600b5;
    public static final int preview_zoom_margin_bottom=0x7f0600b0;
    public static final int preview_zoom_margin_right=0x7f0600ae;
    public static final int preview_zoom_margin_top=0x7f0600af;
    public static final int save_share_continue_beauty_margin_top=0x7f060027;
    public static final int save_share_out_rect_margin=0x7f060023;
    public static final int save_share_out_rect_padding=0x7f060022;
    public static final int save_share_out_rect_thick=0x7f060021;
    public static final int save_share_photo_save_margin_top=0x7f060026;
    public static final int save_share_share_to_margin_top=0x7f060028;
    public static final int save_share_table_column_margin_right=0x7f060024;
    public static final int save_share_table_row_margin_top=0x7f060025;
    public static final int saveshare_savehint_margin_left=0x7f060046;
    public static final int saveshare_savehint_margin_top=0x7f060044;
    public static final int saveshare_savepath_margin_horizontal=0x7f060047;
    public static final int saveshare_savepath_margin_top=0x7f060045;
    public static final int selected_image_padding=0x7f060069;
    public static final int seprate_line_height=0x7f060011;
    public static final int setting_content_array_margin_right=0x7f06002b;
    public static final int setting_content_desc_margin_left=0x7f06002a;
    public static final int setting_item_height=0x7f060049;
    public static final int setting_margin=0x7f06006a;
    public static final int setting_text=0x7f060066;
    public static final int setting_title_margin_left=0x7f060029;
    public static final int setting_title_padding=0x7f06002c;
    public static final int share_bind_padding_left=0x7f06003e;
    public static final int share_column_margin_right=0x7f060041;
    public static final int share_out_rect_padding=0x7f060040;
    public static final int share_shareto_margin_top=0x7f06003f;
    public static final int thumb_list_adapter_item_padding=0x7f060042;
    public static final int weibosdk_dialog_bottom_margin=0x7f06000a;
    public static final int weibosdk_dialog_left_margin=0x7f060007;
    public static final int weibosdk_dialog_right_margin=0x7f060009;
    public static final int weibosdk_dialog_top_margin=0x7f060008;
    public static final int word_menu_top_left_right_margin=0x7f06005d;
    public static final int word_menu_top_middle_left_right_margin=0x7f06005e;
    public static final int word_popup_position_y=0x7f06005a;
  }
  public static final class drawable {
    public static final int abao=0x7f020000;
    public static final int about_icon=0x7f020001;
    public static final int action_arrow_bottom=0x7f020002;
    public static final int action_arrow_left=0x7f020003;
    public static final int action_arrow_right=0x7f020004;
    public static final int action_arrow_up=0x7f020005;
    public static final int action_base=0x7f020006;
    public static final int action_item_btn=0x7f020007;
    public static final int action_item_selected=0x7f020008;
    public static final int action_layout=0x7f020009;
    public static final int actionbar_bg=0x7f02000a;
    public static final int album_dir_bg=0x7f02000b;
    public static final int album_selected_boarder=0x7f02000c;
    public static final int amaro=0x7f02000d;
    public static final int app_start_iv=0x7f02000e;
    public static final int background_default=0x7f02000f;
    public static final int btn_album_delete=0x7f020010;
    public static final int btn_album_delete_n=0x7f020011;
    public static final int btn_back=0x7f020012;
    public static final int btn_back_n=0x7f020013;
    public static final int btn_back_p=0x7f020014;
    public static final int btn_jigsaw=0x7f020015;
    public static final int btn_more_app=0x7f020016;
    public static final int btn_more_n=0x7f020017;
    public static final int btn_more_p=0x7f020018;
    public static final int btn_photo_edit_setting=0x7f020019;
    public static final int btn_photo_save=0x7f02001a;
    public static final int btn_photo_share=0x7f02001b;
    public static final int bubble=0x7f02001c;
    public static final int bw=0x7f02001d;
    public static final int camera_crop_image_view_out_rect=0x7f02001e;
    public static final int camera_crop_view_gray_mask=0x7f02001f;
    public static final int camera_crop_view_out_rect=0x7f020020;
    public static final int camera_default=0x7f020021;
    public static final int cancel=0x7f020022;
    public static final int cb_c=0x7f020023;
    public static final int cb_n=0x7f020024;
    public static final int chartlet_item=0x7f020025;
    public static final int chartlet_p=0x7f020026;
    public static final int chartlet_rb=0x7f020027;
    public static final int chartlet_tab_selected=0x7f020028;
    public static final int checkbox=0x7f020029;
    public static final int color_picker_normal=0x7f02002a;
    public static final int color_picker_press=0x7f02002b;
    public static final int color_picker_selector=0x7f02002c;
    public static final int colorful=0x7f02002d;
    public static final int com_nordetix_moreapp_ic_new=0x7f02002e;
    public static final int com_nordetix_moreapp_sdk_actionbar_bg=0x7f02002f;
    public static final int com_nordetix_moreapp_sdk_back=0x7f020030;
    public static final int com_nordetix_moreapp_sdk_bg=0x7f020031;
    public static final int com_nordetix_moreapp_sdk_btn_back_n=0x7f020032;
    public static final int com_nordetix_moreapp_sdk_btn_back_p=0x7f020033;
    public static final int com_nordetix_moreapp_sdk_desc_bg=0x7f020034;
    public static final int com_nordetix_moreapp_sdk_pat_logo=0x7f020035;
    public static final int common_signin_btn_icon_dark=0x7f020036;
    public static final int common_signin_btn_icon_disabled_dark=0x7f020037;
    public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020038;
    public static final int common_signin_btn_icon_disabled_focus_light=0x7f020039;
    public static final int common_signin_btn_icon_disabled_light=0x7f02003a;
    public static final int common_signin_btn_icon_focus_dark=0x7f02003b;
    public static final int common_signin_btn_icon_focus_light=0x7f02003c;
    public static final int common_signin_btn_icon_light=0x7f02003d;
    public static final int common_signin_btn_icon_normal_dark=0x7f02003e;
    public static final int common_signin_btn_icon_normal_light=0x7f02003f;
    public static final int common_signin_btn_icon_pressed_dark=0x7f020040;
    public static final int common_signin_btn_icon_pressed_light=0x7f020041;
    public static final int common_signin_btn_text_dark=0x7f020042;
    public static final int common_signin_btn_text_disabled_dark=0x7f020043;
    public static final int common_signin_btn_text_disabled_focus_dark=0x7f020044;
    public static final int common_signin_btn_text_disabled_focus_light=0x7f020045;
    public static final int common_signin_btn_text_disabled_light=0x7f020046;
    public static final int common_signin_btn_text_focus_dark=0x7f020047;
    public static final int common_signin_btn_text_focus_light=0x7f020048;
    public static final int common_signin_btn_text_light=0x7f020049;
    public static final int common_signin_btn_text_normal_dark=0x7f02004a;
    public static final int common_signin_btn_text_normal_light=0x7f02004b;
    public static final int common_signin_btn_text_pressed_dark=0x7f02004c;
    public static final int common_signin_btn_text_pressed_light=0x7f02004d;
    public static final int cool=0x7f02004e;
    public static final int custom_dialog_bg=0x7f02004f;
    public static final int earlybird=0x7f020050;
    public static final int edit_photo_adjust_bottom_background=0x7f020051;
    public static final int edit_photo_crop_preview_radio=0x7f020052;
    public static final int edit_photo_crop_reset_radio=0x7f020053;
    public static final int edit_photo_crop_scale_normal=0x7f020054;
    public static final int edit_photo_crop_scale_press=0x7f020055;
    public static final int edit_photo_crop_scale_radio=0x7f020056;
    public static final int edit_photo_decorate_frame_normal=0x7f020057;
    public static final int edit_photo_decorate_frame_press=0x7f020058;
    public static final int edit_photo_decorate_frame_radio=0x7f020059;
    public static final int edit_photo_decorate_off=0x7f02005a;
    public static final int edit_photo_decorate_on=0x7f02005b;
    public static final int edit_photo_decorate_sticker_normal=0x7f02005c;
    public static final int edit_photo_decorate_sticker_press=0x7f02005d;
    public static final int edit_photo_decorate_sticker_radio=0x7f02005e;
    public static final int edit_photo_decorate_sticker_radio_background=0x7f02005f;
    public static final int edit_photo_decorate_text_normal=0x7f020060;
    public static final int edit_photo_decorate_text_press=0x7f020061;
    public static final int edit_photo_decorate_text_radio=0x7f020062;
    public static final int edit_photo_edit_crop_preview_normal=0x7f020063;
    public static final int edit_photo_edit_crop_preview_press=0x7f020064;
    public static final int edit_photo_edit_crop_reset_normal=0x7f020065;
    public static final int edit_photo_edit_crop_reset_press=0x7f020066;
    public static final int edit_photo_edit_off=0x7f020067;
    public static final int edit_photo_edit_on=0x7f020068;
    public static final int edit_photo_filter_off=0x7f020069;
    public static final int edit_photo_filter_on=0x7f02006a;
    public static final int edit_photo_filter_radio_background=0x7f02006b;
    public static final int edit_photo_filter_radio_background_press=0x7f02006c;
    public static final int edit_photo_filter_radio_word_color=0x7f02006d;
    public static final int edit_photo_main_decorate_radio=0x7f02006e;
    public static final int edit_photo_main_edit_radio=0x7f02006f;
    public static final int edit_photo_main_filter_radio=0x7f020070;
    public static final int edit_photo_main_menu_word=0x7f020071;
    public static final int edit_photo_main_portrait_radio=0x7f020072;
    public static final int edit_photo_portrait_off=0x7f020073;
    public static final int edit_photo_portrait_on=0x7f020074;
    public static final int edit_photo_rotate_left_normal=0x7f020075;
    public static final int edit_photo_rotate_left_press=0x7f020076;
    public static final int edit_photo_rotate_left_radio=0x7f020077;
    public static final int edit_photo_rotate_left_right_normal=0x7f020078;
    public static final int edit_photo_rotate_left_right_press=0x7f020079;
    public static final int edit_photo_rotate_left_right_radio=0x7f02007a;
    public static final int edit_photo_rotate_right_normal=0x7f02007b;
    public static final int edit_photo_rotate_right_press=0x7f02007c;
    public static final int edit_photo_rotate_right_radio=0x7f02007d;
    public static final int edit_photo_rotate_up_down_normal=0x7f02007e;
    public static final int edit_photo_rotate_up_down_press=0x7f02007f;
    public static final int edit_photo_rotate_up_down_radio=0x7f020080;
    public static final int edit_photo_seekbar_background=0x7f020081;
    public static final int edit_photo_seekbar_progress=0x7f020082;
    public static final int edit_photo_seekbar_progress_background=0x7f020083;
    public static final int edit_photo_seekbar_thumb=0x7f020084;
    public static final int edit_photo_setting_n=0x7f020085;
    public static final int edit_photo_setting_p=0x7f020086;
    public static final int edit_photo_sub_menu_bottom_background=0x7f020087;
    public static final int edit_photo_sub_menu_word=0x7f020088;
    public static final int edit_photo_submenu_edit_adjust_normal=0x7f020089;
    public static final int edit_photo_submenu_edit_adjust_press=0x7f02008a;
    public static final int edit_photo_submenu_edit_adjust_radio=0x7f02008b;
    public static final int edit_photo_submenu_edit_blur_normal=0x7f02008c;
    public static final int edit_photo_submenu_edit_blur_press=0x7f02008d;
    public static final int edit_photo_submenu_edit_blur_radio=0x7f02008e;
    public static final int edit_photo_submenu_edit_crop_normal=0x7f02008f;
    public static final int edit_photo_submenu_edit_crop_press=0x7f020090;
    public static final int edit_photo_submenu_edit_crop_radio=0x7f020091;
    public static final int edit_photo_submenu_edit_rotate_normal=0x7f020092;
    public static final int edit_photo_submenu_edit_rotate_press=0x7f020093;
    public static final int edit_photo_submenu_edit_rotate_radio=0x7f020094;
    public static final int effect=0x7f020095;
    public static final int filter_background=0x7f020096;
    public static final int frame_2_1_normal=0x7f020097;
    public static final int frame_2_1_press=0x7f020098;
    public static final int frame_2_2_normal=0x7f020099;
    public static final int frame_2_2_press=0x7f02009a;
    public static final int frame_2_3_normal=0x7f02009b;
    public static final int frame_2_3_press=0x7f02009c;
    public static final int frame_2_4_normal=0x7f02009d;
    public static final int frame_2_4_press=0x7f02009e;
    public static final int frame_3_10_normal=0x7f02009f;
    public static final int frame_3_10_press=0x7f0200a0;
    public static final int frame_3_11_normal=0x7f0200a1;
    public static final int frame_3_11_press=0x7f0200a2;
    public static final int frame_3_12_normal=0x7f0200a3;
    public static final int frame_3_12_press=0x7f0200a4;
    public static final int frame_3_1_normal=0x7f0200a5;
    public static final int frame_3_1_press=0x7f0200a6;
    public static final int frame_3_2_normal=0x7f0200a7;
    public static final int frame_3_2_press=0x7f0200a8;
    public static final int frame_3_3_normal=0x7f0200a9;
    public static final int frame_3_3_press=0x7f0200aa;
    public static final int frame_3_4_normal=0x7f0200ab;
    public static final int frame_3_4_press=0x7f0200ac;
    public static final int frame_3_5_normal=0x7f0200ad;
    public static final int frame_3_5_press=0x7f0200ae;
    public static final int frame_3_6_normal=0x7f0200af;
    public static final int frame_3_6_press=0x7f0200b0;
    public static final int frame_3_7_normal=0x7f0200b1;
    public static final int frame_3_7_press=0x7f0200b2;
    public static final int frame_3_8_normal=0x7f0200b3;
    public static final int frame_3_8_press=0x7f0200b4;
    public static final int frame_3_9_normal=0x7f0200b5;
    public static final int frame_3_9_press=0x7f0200b6;
    public static final int frame_4_10_normal=0x7f0200b7;
    public static final int frame_4_10_press=0x7f0200b8;
    public static final int frame_4_1_normal=0x7f0200b9;
    public static final int frame_4_1_press=0x7f0200ba;
    public static final int frame_4_2_normal=0x7f0200bb;
    public static final int frame_4_2_press=0x7f0200bc;
    public static final int frame_4_3_normal=0x7f0200bd;
    public static final int frame_4_3_press=0x7f0200be;
    public static final int frame_4_4_normal=0x7f0200bf;
    public static final int frame_4_4_press=0x7f0200c0;
    public static final int frame_4_5_normal=0x7f0200c1;
    public static final int frame_4_5_press=0x7f0200c2;
    public static final int frame_4_6_normal=0x7f0200c3;
    public static final int frame_4_6_press=0x7f0200c4;
    public static final int frame_4_7_normal=0x7f0200c5;
    public static final int frame_4_7_press=0x7f0200c6;
    public static final int frame_4_8_normal=0x7f0200c7;
    public static final int frame_4_8_press=0x7f0200c8;
    public static final int frame_4_9_normal=0x7f0200c9;
    public static final int frame_4_9_press=0x7f0200ca;
    public static final int frame_5_10_normal=0x7f0200cb;
    public static final int frame_5_10_press=0x7f0200cc;
    public static final int frame_5_11_normal=0x7f0200cd;
    public static final int frame_5_11_press=0x7f0200ce;
    public static final int frame_5_12_normal=0x7f0200cf;
    public static final int frame_5_12_press=0x7f0200d0;
    public static final int frame_5_1_normal=0x7f0200d1;
    public static final int frame_5_1_press=0x7f0200d2;
    public static final int frame_5_2_normal=0x7f0200d3;
    public static final int frame_5_2_press=0x7f0200d4;
    public static final int frame_5_3_normal=0x7f0200d5;
    public static final int frame_5_3_press=0x7f0200d6;
    public static final int frame_5_4_normal=0x7f0200d7;
    public static final int frame_5_4_press=0x7f0200d8;
    public static final int frame_5_5_normal=0x7f0200d9;
    public static final int frame_5_5_press=0x7f0200da;
    public static final int frame_5_6_normal=0x7f0200db;
    public static final int frame_5_6_press=0x7f0200dc;
    public static final int frame_5_7_normal=0x7f0200dd;
    public static final int frame_5_7_press=0x7f0200de;
    public static final int frame_5_8_normal=0x7f0200df;
    public static final int frame_5_8_press=0x7f0200e0;
    public static final int frame_5_9_normal=0x7f0200e1;
    public static final int frame_5_9_press=0x7f0200e2;
    public static final int frame_6_10_normal=0x7f0200e3;
    public static final int frame_6_10_press=0x7f0200e4;
    public static final int frame_6_11_normal=0x7f0200e5;
    public static final int frame_6_11_press=0x7f0200e6;
    public static final int frame_6_1_normal=0x7f0200e7;
    public static final int frame_6_1_press=0x7f0200e8;
    public static final int frame_6_2_normal=0x7f0200e9;
    public static final int frame_6_2_press=0x7f0200ea;
    public static final int frame_6_3_normal=0x7f0200eb;
    public static final int frame_6_3_press=0x7f0200ec;
    public static final int frame_6_4_normal=0x7f0200ed;
    public static final int frame_6_4_press=0x7f0200ee;
    public static final int frame_6_5_normal=0x7f0200ef;
    public static final int frame_6_5_press=0x7f0200f0;
    public static final int frame_6_6_normal=0x7f0200f1;
    public static final int frame_6_6_press=0x7f0200f2;
    public static final int frame_6_7_normal=0x7f0200f3;
    public static final int frame_6_7_press=0x7f0200f4;
    public static final int frame_6_8_normal=0x7f0200f5;
    public static final int frame_6_8_press=0x7f0200f6;
    public static final int frame_6_9_normal=0x7f0200f7;
    public static final int frame_6_9_press=0x7f0200f8;
    public static final int frame_7_10_normal=0x7f0200f9;
    public static final int frame_7_10_press=0x7f0200fa;
    public static final int frame_7_11_normal=0x7f0200fb;
    public static final int frame_7_11_press=0x7f0200fc;
    public static final int frame_7_1_normal=0x7f0200fd;
    public static final int frame_7_1_press=0x7f0200fe;
    public static final int frame_7_2_normal=0x7f0200ff;
    public static final int frame_7_2_press=0x7f020100;
    public static final int frame_7_3_normal=0x7f020101;
    public static final int frame_7_3_press=0x7f020102;
    public static final int frame_7_4_normal=0x7f020103;
    public static final int frame_7_4_press=0x7f020104;
    public static final int frame_7_5_normal=0x7f020105;
    public static final int frame_7_5_press=0x7f020106;
    public static final int frame_7_6_normal=0x7f020107;
    public static final int frame_7_6_press=0x7f020108;
    public static final int frame_7_7_normal=0x7f020109;
    public static final int frame_7_7_press=0x7f02010a;
    public static final int frame_7_8_normal=0x7f02010b;
    public static final int frame_7_8_press=0x7f02010c;
    public static final int frame_7_9_normal=0x7f02010d;
    public static final int frame_7_9_press=0x7f02010e;
    public static final int frame_8_10_normal=0x7f02010f;
    public static final int frame_8_10_press=0x7f020110;
    public static final int frame_8_1_normal=0x7f020111;
    public static final int frame_8_1_press=0x7f020112;
    public static final int frame_8_2_normal=0x7f020113;
    public static final int frame_8_2_press=0x7f020114;
    public static final int frame_8_3_normal=0x7f020115;
    public static final int frame_8_3_press=0x7f020116;
    public static final int frame_8_4_normal=0x7f020117;
    public static final int frame_8_4_press=0x7f020118;
    public static final int frame_8_5_normal=0x7f020119;
    public static final int frame_8_5_press=0x7f02011a;
    public static final int frame_8_6_normal=0x7f02011b;
    public static final int frame_8_6_press=0x7f02011c;
    public static final int frame_8_7_normal=0x7f02011d;
    public static final int frame_8_7_press=0x7f02011e;
    public static final int frame_8_8_normal=0x7f02011f;
    public static final int frame_8_8_press=0x7f020120;
    public static final int frame_8_9_normal=0x7f020121;
    public static final int frame_8_9_press=0x7f020122;
    public static final int frame_9_1_normal=0x7f020123;
    public static final int frame_9_1_press=0x7f020124;
    public static final int frame_9_2_normal=0x7f020125;
    public static final int frame_9_2_press=0x7f020126;
    public static final int frame_9_3_normal=0x7f020127;
    public static final int frame_9_3_press=0x7f020128;
    public static final int frame_9_4_normal=0x7f020129;
    public static final int frame_9_4_press=0x7f02012a;
    public static final int frame_9_5_normal=0x7f02012b;
    public static final int frame_9_5_press=0x7f02012c;
    public static final int frame_9_6_normal=0x7f02012d;
    public static final int frame_9_6_press=0x7f02012e;
    public static final int frame_9_7_normal=0x7f02012f;
    public static final int frame_9_7_press=0x7f020130;
    public static final int frame_9_8_normal=0x7f020131;
    public static final int frame_9_8_press=0x7f020132;
    public static final int frame_add_del_choose=0x7f020133;
    public static final int frame_add_del_normal=0x7f020134;
    public static final int frame_add_del_selector=0x7f020135;
    public static final int frame_free_puzzle_choose=0x7f020136;
    public static final int frame_free_puzzle_normal=0x7f020137;
    public static final int frame_free_puzzle_selector=0x7f020138;
    public static final int frame_image_stitching_choose=0x7f020139;
    public static final int frame_image_stitching_normal=0x7f02013a;
    public static final int frame_image_stitching_selector=0x7f02013b;
    public static final int frame_small_1=0x7f02013c;
    public static final int frame_small_2=0x7f02013d;
    public static final int frame_small_3=0x7f02013e;
    public static final int frame_small_4=0x7f02013f;
    public static final int frame_small_5=0x7f020140;
    public static final int frame_small_6=0x7f020141;
    public static final int frame_small_7=0x7f020142;
    public static final int frame_template_jigsaw_choose=0x7f020143;
    public static final int frame_template_jigsaw_normal=0x7f020144;
    public static final int frame_template_jigsaw_selector=0x7f020145;
    public static final int frame_wihte_background=0x7f020146;
    public static final int free_frame_bg=0x7f020147;
    public static final int halo=0x7f020148;
    public static final int heart=0x7f020149;
    public static final int hudson=0x7f02014a;
    public static final int ic_launcher=0x7f02014b;
    public static final int ic_plusone_medium_off_client=0x7f02014c;
    public static final int ic_plusone_small_off_client=0x7f02014d;
    public static final int ic_plusone_standard_off_client=0x7f02014e;
    public static final int ic_plusone_tall_off_client=0x7f02014f;
    public static final int ic_stat_gcm=0x7f020150;
    public static final int inkwell=0x7f020151;
    public static final int item_normal_bg=0x7f020152;
    public static final int item_press_bg=0x7f020153;
    public static final int jigsaw_n=0x7f020154;
    public static final int lofi=0x7f020155;
    public static final int lomo=0x7f020156;
    public static final int neon=0x7f020157;
    public static final int p_abo=0x7f020158;
    public static final int p_bubble=0x7f020159;
    public static final int p_cool=0x7f02015a;
    public static final int p_hudson=0x7f02015b;
    public static final int p_milk=0x7f02015c;
    public static final int p_mono=0x7f02015d;
    public static final int p_none=0x7f02015e;
    public static final int p_xp=0x7f02015f;
    public static final int penciling=0x7f020160;
    public static final int photo_edit_filter_radio_word_normal=0x7f02020e;
    public static final int photo_edit_filter_radio_word_press=0x7f02020d;
    public static final int photo_edit_main_menu_word_normal=0x7f02020a;
    public static final int photo_edit_main_menu_word_press=0x7f020209;
    public static final int photo_edit_sub_menu_word_normal=0x7f02020c;
    public static final int photo_edit_sub_menu_word_press=0x7f02020b;
    public static final int photo_edit_top_back=0x7f020161;
    public static final int photo_edit_top_ok=0x7f020162;
    public static final int photo_share_normal=0x7f020163;
    public static final int photo_share_press=0x7f020164;
    public static final int pic_choose_selector=0x7f020165;
    public static final int pin_change_normal=0x7f020166;
    public static final int pin_change_pressed=0x7f020167;
    public static final int pin_change_selector=0x7f020168;
    public static final int pin_rotate_normal=0x7f020169;
    public static final int pin_rotate_pressed=0x7f02016a;
    public static final int pin_rotate_selector=0x7f02016b;
    public static final int pin_swap_horizontal_normal=0x7f02016c;
    public static final int pin_swap_horizontal_pressed=0x7f02016d;
    public static final int pin_swap_selector=0x7f02016e;
    public static final int pin_swap_vertical_normal=0x7f02016f;
    public static final int powered_by_google_dark=0x7f020170;
    public static final int powered_by_google_light=0x7f020171;
    public static final int preview_camera_grid_1_0=0x7f020172;
    public static final int preview_camera_grid_1_1=0x7f020173;
    public static final int preview_camera_grid_1_2=0x7f020174;
    public static final int preview_camera_grid_2_0=0x7f020175;
    public static final int preview_camera_grid_2_1=0x7f020176;
    public static final int preview_camera_grid_2_2=0x7f020177;
    public static final int preview_camera_grid_2_3=0x7f020178;
    public static final int preview_camera_grid_2_4=0x7f020179;
    public static final int preview_camera_grid_3_0=0x7f02017a;
    public static final int preview_camera_grid_3_1=0x7f02017b;
    public static final int preview_camera_grid_3_2=0x7f02017c;
    public static final int preview_camera_grid_4_0=0x7f02017d;
    public static final int preview_camera_grid_4_1=0x7f02017e;
    public static final int preview_camera_grid_4_2=0x7f02017f;
    public static final int preview_camera_grid_4_3=0x7f020180;
    public static final int preview_camera_grid_4_4=0x7f020181;
    public static final int preview_camrea_more=0x7f020182;
    public static final int preview_camrea_more_continuous_shoot_selector=0x7f020183;
    public static final int preview_camrea_more_multi_grid_selector=0x7f020184;
    public static final int preview_change_camera_button_selector=0x7f020185;
    public static final int preview_change_camera_normal=0x7f020186;
    public static final int preview_change_camera_press=0x7f020187;
    public static final int preview_change_camera_unusable=0x7f020188;
    public static final int preview_continuous_shoot_normal=0x7f020189;
    public static final int preview_continuous_shoot_number_1=0x7f02018a;
    public static final int preview_continuous_shoot_number_2=0x7f02018b;
    public static final int preview_continuous_shoot_number_3=0x7f02018c;
    public static final int preview_continuous_shoot_number_4=0x7f02018d;
    public static final int preview_continuous_shoot_number_5=0x7f02018e;
    public static final int preview_continuous_shoot_number_6=0x7f02018f;
    public static final int preview_continuous_shoot_number_7=0x7f020190;
    public static final int preview_continuous_shoot_number_8=0x7f020191;
    public static final int preview_continuous_shoot_press=0x7f020192;
    public static final int preview_flashlight_normal=0x7f020193;
    public static final int preview_flashlight_press=0x7f020194;
    public static final int preview_multi_grid_normal=0x7f020195;
    public static final int preview_multi_grid_press=0x7f020196;
    public static final int preview_open_flash_light_button_selector=0x7f020197;
    public static final int preview_photo_album=0x7f020198;
    public static final int preview_radio_camrea_more_back_normal=0x7f020199;
    public static final int preview_radio_camrea_more_back_press=0x7f02019a;
    public static final int preview_radio_camrea_more_back_selector=0x7f02019b;
    public static final int preview_radio_camrea_more_continuous_shoot=0x7f02019c;
    public static final int preview_radio_camrea_more_grid_1=0x7f02019d;
    public static final int preview_radio_camrea_more_grid_1_normal=0x7f02019e;
    public static final int preview_radio_camrea_more_grid_1_press=0x7f02019f;
    public static final int preview_radio_camrea_more_grid_1_selector=0x7f0201a0;
    public static final int preview_radio_camrea_more_grid_2=0x7f0201a1;
    public static final int preview_radio_camrea_more_grid_2_normal=0x7f0201a2;
    public static final int preview_radio_camrea_more_grid_2_press=0x7f0201a3;
    public static final int preview_radio_camrea_more_grid_2_selector=0x7f0201a4;
    public static final int preview_radio_camrea_more_grid_3=0x7f0201a5;
    public static final int preview_radio_camrea_more_grid_3_normal=0x7f0201a6;
    public static final int preview_radio_camrea_more_grid_3_press=0x7f0201a7;
    public static final int preview_radio_camrea_more_grid_3_selector=0x7f0201a8;
    public static final int preview_radio_camrea_more_grid_4=0x7f0201a9;
    public static final int preview_radio_camrea_more_grid_4_normal=0x7f0201aa;
    public static final int preview_radio_camrea_more_grid_4_press=0x7f0201ab;
    public static final int preview_radio_camrea_more_grid_4_selector=0x7f0201ac;
    public static final int preview_radio_camrea_more_shoot_2_normal=0x7f0201ad;
    public static final int preview_radio_camrea_more_shoot_2_press=0x7f0201ae;
    public static final int preview_radio_camrea_more_shoot_2_selector=0x7f0201af;
    public static final int preview_radio_camrea_more_shoot_4_normal=0x7f0201b0;
    public static final int preview_radio_camrea_more_shoot_4_press=0x7f0201b1;
    public static final int preview_radio_camrea_more_shoot_4_selector=0x7f0201b2;
    public static final int preview_radio_camrea_more_shoot_6_normal=0x7f0201b3;
    public static final int preview_radio_camrea_more_shoot_6_press=0x7f0201b4;
    public static final int preview_radio_camrea_more_shoot_6_selector=0x7f0201b5;
    public static final int preview_radio_camrea_more_shoot_8_normal=0x7f0201b6;
    public static final int preview_radio_camrea_more_shoot_8_press=0x7f0201b7;
    public static final int preview_radio_camrea_more_shoot_8_selector=0x7f0201b8;
    public static final int preview_screen_take_off=0x7f0201b9;
    public static final int preview_screen_take_on=0x7f0201ba;
    public static final int preview_scrubber=0x7f0201bb;
    public static final int preview_scrubber_control_n=0x7f0201bc;
    public static final int preview_scrubber_progress=0x7f0201bd;
    public static final int preview_scrubber_track=0x7f0201be;
    public static final int preview_setting_button_selector=0x7f0201bf;
    public static final int preview_setting_normal=0x7f0201c0;
    public static final int preview_setting_press=0x7f0201c1;
    public static final int preview_take_photo_btn_normal=0x7f0201c2;
    public static final int preview_timer_3_off=0x7f0201c3;
    public static final int preview_timer_3_on=0x7f0201c4;
    public static final int preview_timer_5_off=0x7f0201c5;
    public static final int preview_timer_5_on=0x7f0201c6;
    public static final int preview_timer_8_off=0x7f0201c7;
    public static final int preview_timer_8_on=0x7f0201c8;
    public static final int preview_timer_off=0x7f0201c9;
    public static final int preview_timer_on=0x7f0201ca;
    public static final int quick_action_bg=0x7f0201cb;
    public static final int retro=0x7f0201cc;
    public static final int rise=0x7f0201cd;
    public static final int rolling_over_normal=0x7f0201ce;
    public static final int rolling_over_press=0x7f0201cf;
    public static final int rolling_over_selector=0x7f0201d0;
    public static final int rotate=0x7f0201d1;
    public static final int save_photo_n=0x7f0201d2;
    public static final int save_photo_p=0x7f0201d3;
    public static final int scale_left_bottom=0x7f0201d4;
    public static final int scale_left_top=0x7f0201d5;
    public static final int scale_right_bottom=0x7f0201d6;
    public static final int scale_right_top=0x7f0201d7;
    public static final int setting_item=0x7f0201d8;
    public static final int setting_item_green=0x7f0201d9;
    public static final int setting_item_more=0x7f0201da;
    public static final int setting_item_normal=0x7f0201db;
    public static final int sieera=0x7f0201dc;
    public static final int small_frame_background=0x7f0201dd;
    public static final int sunset=0x7f0201de;
    public static final int sutro=0x7f0201df;
    public static final int tab_bg_selected=0x7f0201e0;
    public static final int tab_bg_selector=0x7f0201e1;
    public static final int tab_bg_unselected=0x7f0201e2;
    public static final int text_selected_tick=0x7f0201e3;
    public static final int thumb_list_adapter_item_background=0x7f0201e4;
    public static final int thumb_list_adapter_item_color=0x7f0201e5;
    public static final int thumb_list_adapter_item_notselected_shape=0x7f0201e6;
    public static final int thumb_list_adapter_item_selected_shape=0x7f0201e7;
    public static final int to_bottom_grey=0x7f0201e8;
    public static final int to_right_green=0x7f0201e9;
    public static final int to_right_grey=0x7f0201ea;
    public static final int top_bar_background=0x7f0201eb;
    public static final int warm=0x7f0201ec;
    public static final int word_background=0x7f0201ed;
    public static final int word_bg=0x7f0201ee;
    public static final int word_bubble_0=0x7f0201ef;
    public static final int word_bubble_1=0x7f0201f0;
    public static final int word_bubble_2=0x7f0201f1;
    public static final int word_bubble_3=0x7f0201f2;
    public static final int word_bubble_4=0x7f0201f3;
    public static final int word_bubble_5=0x7f0201f4;
    public static final int word_bubble_6=0x7f0201f5;
    public static final int word_bubble_7=0x7f0201f6;
    public static final int word_bubble_8=0x7f0201f7;
    public static final int word_bubble_null=0x7f0201f8;
    public static final int word_bubble_small_0=0x7f0201f9;
    public static final int word_bubble_small_1=0x7f0201fa;
    public static final int word_bubble_small_2=0x7f0201fb;
    public static final int word_bubble_small_3=0x7f0201fc;
    public static final int word_bubble_small_4=0x7f0201fd;
    public static final int word_bubble_small_5=0x7f0201fe;
    public static final int word_bubble_small_6=0x7f0201ff;
    public static final int word_bubble_small_7=0x7f020200;
    public static final int word_bubble_small_8=0x7f020201;
    public static final int word_color_progress=0x7f020202;
    public static final int word_frame_background=0x7f020203;
    public static final int word_size_normal=0x7f020204;
    public static final int word_size_press=0x7f020205;
    public static final int word_size_progress=0x7f020206;
    public static final int word_size_selector=0x7f020207;
    public static final int xp=0x7f020208;
  }
  public static final class id {
    public static final int action_settings=0x7f0700e6;
    public static final int actionbar=0x7f070024;
    public static final int arrow_bottom=0x7f0700cc;
    public static final int arrow_left=0x7f0700cd;
    public static final int arrow_right=0x7f0700ce;
    public static final int arrow_top=0x7f0700cb;
    public static final int boarder=0x7f070030;
    public static final int book_now=0x7f070017;
    public static final int bottom_layout=0x7f070025;
    public static final int bottom_menu_layout=0x7f070053;
    public static final int btnCancel=0x7f0700b0;
    public static final int btnDone=0x7f0700af;
    public static final int btn_album=0x7f07008a;
    public static final int btn_camrea_more=0x7f07008c;
    public static final int btn_change_camera=0x7f070087;
    public static final int btn_flashlight=0x7f070085;
    public static final int btn_page_title_left=0x7f070022;
    public static final int btn_page_title_right=0x7f070023;
    public static final int btn_page_title_second_right=0x7f0700b1;
    public static final int btn_screen_take=0x7f070088;
    public static final int btn_setting=0x7f070089;
    public static final int btn_shutter=0x7f07008b;
    public static final int btn_timer=0x7f070086;
    public static final int button_corp_preview=0x7f07006b;
    public static final int button_corp_reset=0x7f07006c;
    public static final int button_corp_scale=0x7f07006a;
    public static final int button_decorate_frame=0x7f070078;
    public static final int button_decorate_sticker=0x7f070077;
    public static final int button_decorate_text=0x7f070079;
    public static final int button_edit_adjust=0x7f070057;
    public static final int button_edit_blur=0x7f070056;
    public static final int button_edit_crop=0x7f070054;
    public static final int button_edit_rotate=0x7f070055;
    public static final int button_main_back=0x7f070032;
    public static final int button_main_save=0x7f070033;
    public static final int button_main_share=0x7f070034;
    public static final int button_rc_comment_cancel=0x7f070005;
    public static final int button_rc_comment_later=0x7f070006;
    public static final int button_rc_comment_rightnow=0x7f070004;
    public static final int button_rc_update_nexttime=0x7f070003;
    public static final int button_rc_update_rightnow=0x7f070002;
    public static final int button_rotate_left=0x7f070059;
    public static final int button_rotate_mirror_left=0x7f07005c;
    public static final int button_rotate_mirror_up=0x7f07005b;
    public static final int button_rotate_right=0x7f07005a;
    public static final int button_top_adjust_back=0x7f07004d;
    public static final int button_top_adjust_ok=0x7f07004e;
    public static final int button_top_blur_back=0x7f070050;
    public static final int button_top_blur_ok=0x7f070051;
    public static final int button_top_crop_back=0x7f070036;
    public static final int button_top_crop_ok=0x7f070037;
    public static final int button_top_decorate_back=0x7f07003f;
    public static final int button_top_decorate_ok=0x7f070040;
    public static final int button_top_filter_back=0x7f07003c;
    public static final int button_top_filter_ok=0x7f07003d;
    public static final int button_top_portrait_filter_back=0x7f07004a;
    public static final int button_top_portrait_filter_ok=0x7f07004b;
    public static final int button_top_rotate_back=0x7f070039;
    public static final int button_top_rotate_ok=0x7f07003a;
    public static final int buyButton=0x7f070011;
    public static final int buy_now=0x7f070016;
    public static final int buy_with_google=0x7f070015;
    public static final int camera_preview=0x7f070081;
    public static final int camrea_grid_layout=0x7f070095;
    public static final int camrea_more_layout=0x7f070091;
    public static final int cb_camera_help=0x7f0700d8;
    public static final int cb_image_autosave=0x7f0700da;
    public static final int change=0x7f0700cf;
    public static final int change_frame_gridview=0x7f0700ae;
    public static final int chartlet_fragment=0x7f0700a5;
    public static final int classic=0x7f070018;
    public static final int continuous_shoot_layout=0x7f07009b;
    public static final int cropimageview=0x7f07002e;
    public static final int drawboard_view=0x7f07002f;
    public static final int filtergallery=0x7f07006f;
    public static final int fragment_image_dirs=0x7f0700a1;
    public static final int fragment_images=0x7f0700a3;
    public static final int fragment_selected_photos=0x7f0700a2;
    public static final int frame_board=0x7f0700b6;
    public static final int frame_free_tv=0x7f0700b8;
    public static final int frame_free_view=0x7f0700be;
    public static final int frame_joint_anchor=0x7f0700c6;
    public static final int frame_joint_view=0x7f0700c7;
    public static final int frame_template_change_gridview=0x7f0700e3;
    public static final int frame_template_scroll_view=0x7f0700e2;
    public static final int frame_template_tv=0x7f0700b7;
    public static final int frame_template_view=0x7f0700e1;
    public static final int frame_view_parent=0x7f0700b2;
    public static final int free_frame_layout=0x7f0700b4;
    public static final int gcm_decs=0x7f0700c1;
    public static final int gcm_image=0x7f0700bf;
    public static final int gcm_title=0x7f0700c0;
    public static final int grayscale=0x7f070019;
    public static final int gv_apps=0x7f0700ab;
    public static final int gv_image_dirs=0x7f0700c4;
    public static final int holo_dark=0x7f07000c;
    public static final int holo_light=0x7f07000d;
    public static final int hybrid=0x7f07000b;
    public static final int ib_back=0x7f0700aa;
    public static final int ib_delete=0x7f0700a7;
    public static final int icon=0x7f0700e4;
    public static final int imageView_center=0x7f07008e;
    public static final int imageView_center_1=0x7f07008f;
    public static final int imageView_center_layout=0x7f07008d;
    public static final int image_view=0x7f0700d2;
    public static final int item=0x7f0700e5;
    public static final int iv_app_icon=0x7f0700a8;
    public static final int iv_icon=0x7f07001d;
    public static final int iv_image_dir_item=0x7f0700c2;
    public static final int iv_selected=0x7f0700a6;
    public static final int joint_frame_layout=0x7f0700b3;
    public static final int large=0x7f07001c;
    public static final int layout=0x7f07002d;
    public static final int layout_quickaction=0x7f0700ca;
    public static final int match_parent=0x7f070013;
    public static final int modify_frame_tv=0x7f0700bb;
    public static final int monochrome=0x7f07001a;
    public static final int myGrid=0x7f07002b;
    public static final int my_scrollview=0x7f0700c5;
    public static final int none=0x7f070007;
    public static final int normal=0x7f070008;
    public static final int ok_button=0x7f070028;
    public static final int photo_frame_layout=0x7f0700c8;
    public static final int pic_border_tv=0x7f0700ba;
    public static final int pic_join_tv=0x7f0700b9;
    public static final int portrait_filtergallery=0x7f070075;
    public static final int portrait_thumb_list=0x7f070074;
    public static final int preview_background_view=0x7f070090;
    public static final int preview_layout=0x7f070080;
    public static final int preview_nine_square_view=0x7f070082;
    public static final int production=0x7f07000e;
    public static final int progressbar=0x7f07002c;
    public static final int radio_camrea_more_continuous_shoot=0x7f070093;
    public static final int radio_camrea_more_grid=0x7f070094;
    public static final int radio_camrea_more_grid_1=0x7f070096;
    public static final int radio_camrea_more_grid_2=0x7f070097;
    public static final int radio_camrea_more_grid_3=0x7f070099;
    public static final int radio_camrea_more_grid_4=0x7f07009a;
    public static final int radio_camrea_more_grid_back=0x7f070098;
    public static final int radio_camrea_more_shoot_2=0x7f07009c;
    public static final int radio_camrea_more_shoot_4=0x7f07009d;
    public static final int radio_camrea_more_shoot_6=0x7f07009f;
    public static final int radio_camrea_more_shoot_8=0x7f0700a0;
    public static final int radio_camrea_more_shoot_back=0x7f07009e;
    public static final int radio_crop_16x9=0x7f070068;
    public static final int radio_crop_1x1=0x7f070066;
    public static final int radio_crop_4x3=0x7f070067;
    public static final int radio_crop_free=0x7f070069;
    public static final int radio_filter_art=0x7f070072;
    public static final int radio_filter_classic=0x7f070070;
    public static final int radio_filter_scene=0x7f070071;
    public static final int radio_menu_cosmetology=0x7f07007d;
    public static final int radio_menu_decorate=0x7f07007e;
    public static final int radio_menu_edit=0x7f07007b;
    public static final int radio_menu_filter=0x7f07007c;
    public static final int radiogroup_camrea_more=0x7f070092;
    public static final int radiogroup_crop_scale=0x7f070065;
    public static final int radiogroup_main_menu=0x7f07007a;
    public static final int realtabcontent=0x7f07007f;
    public static final int rela_msg=0x7f070026;
    public static final int rg_chartlet=0x7f0700a4;
    public static final int rotate=0x7f0700d0;
    public static final int sandbox=0x7f07000f;
    public static final int satellite=0x7f070009;
    public static final int scrollview=0x7f070029;
    public static final int seekbar_adjust_brightness=0x7f070060;
    public static final int seekbar_adjust_contrast=0x7f070061;
    public static final int seekbar_adjust_smooth=0x7f070063;
    public static final int seekbar_adjust_tone=0x7f070062;
    public static final int seekbar_blur_range=0x7f07005e;
    public static final int selected_image_layout=0x7f07002a;
    public static final int selectionDetails=0x7f070012;
    public static final int small=0x7f07001b;
    public static final int strict_sandbox=0x7f070010;
    public static final int submenu_adjust_layout=0x7f07005f;
    public static final int submenu_blur_layout=0x7f07005d;
    public static final int submenu_corp_layout=0x7f070064;
    public static final int submenu_decorate_layout=0x7f070076;
    public static final int submenu_edit_layout=0x7f070052;
    public static final int submenu_filter_layout=0x7f07006d;
    public static final int submenu_portrait_layout=0x7f070073;
    public static final int submenu_rotate_layout=0x7f070058;
    public static final int swap=0x7f0700d1;
    public static final int tab_iv=0x7f0700bc;
    public static final int tab_tv=0x7f0700bd;
    public static final int template_frame_layout=0x7f0700b5;
    public static final int terrain=0x7f07000a;
    public static final int textview_rc_update_desc=0x7f070001;
    public static final int textview_rc_update_title=0x7f070000;
    public static final int thumb_list=0x7f07006e;
    public static final int title_bar_layout=0x7f070020;
    public static final int toggle_button=0x7f0700d3;
    public static final int top_adjust_layout=0x7f07004c;
    public static final int top_blur_layout=0x7f07004f;
    public static final int top_crop_layout=0x7f070035;
    public static final int top_decorate_layout=0x7f07003e;
    public static final int top_filter_layout=0x7f07003b;
    public static final int top_main_layout=0x7f070031;
    public static final int top_portrait_filter_layout=0x7f070049;
    public static final int top_rotate_layout=0x7f070038;
    public static final int tv_app_name=0x7f0700a9;
    public static final int tv_image_dir_name=0x7f0700c3;
    public static final int tv_name=0x7f0700d5;
    public static final int tv_page_title=0x7f070021;
    public static final int tv_quality=0x7f0700d6;
    public static final int tv_selected=0x7f070027;
    public static final int tv_title=0x7f07001f;
    public static final int tv_version_code=0x7f07001e;
    public static final int txtTitle=0x7f0700ad;
    public static final int vg_about_us=0x7f0700de;
    public static final int vg_camera_help=0x7f0700d7;
    public static final int vg_feedback=0x7f0700e0;
    public static final int vg_good_comment=0x7f0700df;
    public static final int vg_icons=0x7f0700dc;
    public static final int vg_image_autosave=0x7f0700d9;
    public static final int vg_image_quality=0x7f0700d4;
    public static final int vg_more_apps=0x7f0700db;
    public static final int vg_version_check=0x7f0700dd;
    public static final int wb_moreapp=0x7f0700ac;
    public static final int word_edittext_layout=0x7f070042;
    public static final int word_size_seekbar=0x7f0700c9;
    public static final int wrap_content=0x7f070014;
    public static final int write_cancel_imageview=0x7f070044;
    public static final int write_color_imageview=0x7f070045;
    public static final int write_complete_imageview=0x7f070048;
    public static final int write_menu_layout=0x7f070041;
    public static final int write_over_imageview=0x7f070046;
    public static final int write_size_imageview=0x7f070047;
    public static final int write_top_menu_layout=0x7f070043;
    public static final int zoom=0x7f070083;
    public static final int zoom_seekbar=0x7f070084;
  }
  public static final class integer {
    public static final int google_play_services_version=0x7f0b0000;
  }
  public static final class layout {
    public static final int about=0x7f030000;
    public static final int action_item_horizontal=0x7f030001;
    public static final int actionbar=0x7f030002;
    public static final int activity_album=0x7f030003;
    public static final int activity_edit_photo=0x7f030004;
    public static final int activity_frame_layout2=0x7f030005;
    public static final int activity_frame_layout3=0x7f030006;
    public static final int activity_preview=0x7f030007;
    public static final int album_photos_pick=0x7f030008;
    public static final int app_start=0x7f030009;
    public static final int chartlet=0x7f03000a;
    public static final int choose_imageview=0x7f03000b;
    public static final int com_nordetix_sdk_app_item=0x7f03000c;
    public static final int com_nordetix_sdk_loading_dialog=0x7f03000d;
    public static final int com_nordetix_sdk_more_apps=0x7f03000e;
    public static final int com_nordetix_sdk_more_apps_html=0x7f03000f;
    public static final int dialog_change_frame=0x7f030010;
    public static final int frame_action_bar=0x7f030011;
    public static final int frame_layout=0x7f030012;
    public static final int frame_tab=0x7f030013;
    public static final int free_frame=0x7f030014;
    public static final int gcm_notification=0x7f030015;
    public static final int image_dir_item=0x7f030016;
    public static final int images_pick=0x7f030017;
    public static final int join_frame=0x7f030018;
    public static final int layout_word_background=0x7f030019;
    public static final int layout_word_size_popup=0x7f03001a;
    public static final int operation_loading=0x7f03001b;
    public static final int progress=0x7f03001c;
    public static final int quickaction_horizontal=0x7f03001d;
    public static final int quickaction_horizontal2=0x7f03001e;
    public static final int select_imageview=0x7f03001f;
    public static final int selected_photos=0x7f030020;
    public static final int setting=0x7f030021;
    public static final int spin_progress_bar_layout=0x7f030022;
    public static final int template_frame=0x7f030023;
    public static final int template_frame2=0x7f030024;
    public static final int template_frame3=0x7f030025;
    public static final int thumb_list_item=0x7f030026;
  }
  public static final class menu {
    public static final int main=0x7f0c0000;
    public static final int preview=0x7f0c0001;
  }
  public static final class raw {
    public static final int word=0x7f050000;
  }
  public static final class string {
    public static final int abo=0x7f08006f;
    public static final int about=0x7f0800da;
    public static final int about_desc=0x7f080099;
    public static final int about_us=0x7f0800dd;
    public static final int accessory=0x7f0800d0;
    public static final int action_settings=0x7f080001;
    public static final int album=0x7f08009b;
    public static final int amaro=0x7f08007f;
    public static final int app_name=0x7f080000;
    public static final int attention_later=0x7f08000a;
    public static final int auth_client_needs_enabling_title=0x7f080018;
    public static final int auth_client_needs_installation_title=0x7f080019;
    public static final int auth_client_needs_update_title=0x7f08001a;
    public static final int auth_client_play_services_err_notification_msg=0x7f08001b;
    public static final int auth_client_requested_by_msg=0x7f08001c;
    public static final int auth_client_using_bad_version_title=0x7f080017;
    public static final int bubble=0x7f080077;
    public static final int camera_filter_bar_id=0x7f080067;
    public static final int camera_filter_blackandwhite_id=0x7f080061;
    public static final int camera_filter_cool_id=0x7f080066;
    public static final int camera_filter_lomo_id=0x7f080062;
    public static final int camera_filter_origin_id=0x7f080060;
    public static final int camera_filter_pink_id=0x7f080065;
    public static final int camera_filter_sunset_id=0x7f080063;
    public static final int camera_filter_warm_id=0x7f080064;
    public static final int camera_help=0x7f0800d8;
    public static final int camera_preview_effect_name_Bar=0x7f08004e;
    public static final int camera_preview_effect_name_Cool=0x7f08004b;
    public static final int camera_preview_effect_name_Lomo=0x7f080048;
    public static final int camera_preview_effect_name_Pink=0x7f08004d;
    public static final int camera_preview_effect_name_Sunset=0x7f08004c;
    public static final int camera_preview_effect_name_Warm=0x7f08004a;
    public static final int camera_preview_effect_name_WhiteAndBlack=0x7f080049;
    public static final int camera_preview_effect_name_none=0x7f080047;
    public static final int camera_setting=0x7f0800d4;
    public static final int cancel=0x7f080007;
    public static final int chartlet=0x7f0800ce;
    public static final int colorful=0x7f08007a;
    public static final int comment_later=0x7f08000d;
    public static final int comment_message=0x7f080003;
    public static final int comment_message_default=0x7f08000e;
    public static final int comment_title=0x7f080005;
    public static final int common_google_play_services_enable_button=0x7f080028;
    public static final int common_google_play_services_enable_text=0x7f080027;
    public static final int common_google_play_services_enable_title=0x7f080026;
    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f080021;
    public static final int common_google_play_services_install_button=0x7f080025;
    public static final int common_google_play_services_install_text_phone=0x7f080023;
    public static final int common_google_play_services_install_text_tablet=0x7f080024;
    public static final int common_google_play_services_install_title=0x7f080022;
    public static final int common_google_play_services_invalid_account_text=0x7f08002e;
    public static final int common_google_play_services_invalid_account_title=0x7f08002d;
    public static final int common_google_play_services_needs_enabling_title=0x7f080020;
    public static final int common_google_play_services_network_error_text=0x7f08002c;
    public static final int common_google_play_services_network_error_title=0x7f08002b;
    public static final int common_google_play_services_notification_needs_installation_title=0x7f08001e;
    public static final int common_google_play_services_notification_needs_update_title=0x7f08001f;
    public static final int common_google_play_services_notification_ticker=0x7f08001d;
    public static final int common_google_play_services_unknown_issue=0x7f08002f;
    public static final int common_google_play_services_unsupported_date_text=0x7f080032;
    public static final int common_google_play_services_unsupported_text=0x7f080031;
    public static final int common_google_play_services_unsupported_title=0x7f080030;
    public static final int common_google_play_services_update_button=0x7f080033;
    public static final int common_google_play_services_update_text=0x7f08002a;
    public static final int common_google_play_services_update_title=0x7f080029;
    public static final int common_signin_button_text=0x7f080034;
    public static final int common_signin_button_text_long=0x7f080035;
    public static final int cool=0x7f08006e;
    public static final int current_version=0x7f080098;
    public static final int desc=0x7f080008;
    public static final int earlybird=0x7f080082;
    public static final int edit_photo_back=0x7f0800e4;
    public static final int edit_photo_decorate=0x7f0800bf;
    public static final int edit_photo_decorate_edit_frame=0x7f0800cc;
    public static final int edit_photo_decorate_edit_sticker=0x7f0800e0;
    public static final int edit_photo_decorate_edit_text=0x7f0800cd;
    public static final int edit_photo_edit=0x7f0800bc;
    public static final int edit_photo_edit_adjust_brightness=0x7f0800b4;
    public static final int edit_photo_edit_adjust_contrast=0x7f0800b5;
    public static final int edit_photo_edit_adjust_smooth=0x7f0800b7;
    public static final int edit_photo_edit_adjust_tone=0x7f0800b6;
    public static final int edit_photo_edit_blur_range=0x7f0800c6;
    public static final int edit_photo_edit_crop_preview=0x7f0800c3;
    public static final int edit_photo_edit_crop_reset=0x7f0800c4;
    public static final int edit_photo_edit_crop_scale=0x7f0800e5;
    public static final int edit_photo_edit_crop_scale_16_9=0x7f080097;
    public static final int edit_photo_edit_crop_scale_1_1=0x7f080095;
    public static final int edit_photo_edit_crop_scale_4_3=0x7f080096;
    public static final int edit_photo_edit_crop_scale_free=0x7f0800c2;
    public static final int edit_photo_edit_rotate_left=0x7f0800c9;
    public static final int edit_photo_edit_rotate_right=0x7f0800c8;
    public static final int edit_photo_edit_rotate_right_left=0x7f0800ca;
    public static final int edit_photo_edit_rotate_up_down=0x7f0800cb;
    public static final int edit_photo_edit_top=0x7f0800bb;
    public static final int edit_photo_filter=0x7f0800bd;
    public static final int edit_photo_filter_art=0x7f0800ba;
    public static final int edit_photo_filter_classic=0x7f0800b8;
    public static final int edit_photo_filter_scenes=0x7f0800b9;
    public static final int edit_photo_portrait=0x7f0800be;
    public static final int edit_photo_submenu_edit_adjust=0x7f0800b3;
    public static final int edit_photo_submenu_edit_blur=0x7f0800c5;
    public static final int edit_photo_submenu_edit_crop=0x7f0800c1;
    public static final int edit_photo_submenu_edit_rotate=0x7f0800c7;
    public static final int feedback=0x7f0800df;
    public static final int filter_photo_effect_name_ABao=0x7f08003e;
    public static final int filter_photo_effect_name_Bubble=0x7f08003c;
    public static final int filter_photo_effect_name_Cool=0x7f080041;
    public static final int filter_photo_effect_name_Halo=0x7f08003b;
    public static final int filter_photo_effect_name_Lomo=0x7f080039;
    public static final int filter_photo_effect_name_Neon=0x7f08003d;
    public static final int filter_photo_effect_name_Pink=0x7f080042;
    public static final int filter_photo_effect_name_Retro=0x7f08003f;
    public static final int filter_photo_effect_name_Softlight=0x7f080043;
    public static final int filter_photo_effect_name_Warm=0x7f080040;
    public static final int filter_photo_effect_name_WhiteAndBlack=0x7f08003a;
    public static final int filter_photo_effect_name_colourful=0x7f080045;
    public static final int filter_photo_effect_name_heart=0x7f080046;
    public static final int filter_photo_effect_name_none=0x7f080038;
    public static final int filter_photo_effect_name_rainbow=0x7f080044;
    public static final int frame_free_pin=0x7f0800b0;
    public static final int frame_pic_border=0x7f08009a;
    public static final int frame_pic_join=0x7f0800b1;
    public static final int frame_pic_modify=0x7f0800b2;
    public static final int frame_template_pin=0x7f0800af;
    public static final int gcm_deleted=0x7f080037;
    public static final int good_comment=0x7f0800de;
    public static final int halo=0x7f080075;
    public static final int havenot_choose_photo=0x7f0800e7;
    public static final int heart=0x7f08007b;
    public static final int hello_world=0x7f080002;
    public static final int hudson=0x7f08007c;
    public static final int image_quality=0x7f0800d5;
    public static final int inkwell=0x7f080084;
    public static final int is_newset_version=0x7f0800dc;
    public static final int jigsaw=0x7f0800ad;
    public static final int jigsaw_complete=0x7f0800e1;
    public static final int jigsawo_max=0x7f0800e2;
    public static final int load_failed=0x7f0800e9;
    public static final int loading_image=0x7f08009e;
    public static final int lofi=0x7f08007e;
    public static final int lomo=0x7f08006c;
    public static final int loom=0x7f080073;
    public static final int menu_feed_add=0x7f080094;
    public static final int menu_feed_message=0x7f080092;
    public static final int menu_feed_positive=0x7f080093;
    public static final int menu_feed_title=0x7f080091;
    public static final int moer_apps=0x7f080016;
    public static final int monochrome=0x7f080071;
    public static final int mood=0x7f0800d1;
    public static final int more_apps=0x7f080009;
    public static final int neon=0x7f080078;
    public static final int no_sd=0x7f0800eb;
    public static final int no_update=0x7f08009c;
    public static final int nostalgic=0x7f080072;
    public static final int notsave=0x7f080069;
    public static final int ok=0x7f080004;
    public static final int operation_failed=0x7f0800ea;
    public static final int original=0x7f08006b;
    public static final int penciling=0x7f080085;
    public static final int photo_autosave=0x7f0800d9;
    public static final int photo_fileter_heart_id=0x7f08005f;
    public static final int photo_filter_abao_id=0x7f080055;
    public static final int photo_filter_amaro_id=0x7f080089;
    public static final int photo_filter_bar_id=0x7f08005c;
    public static final int photo_filter_blackandwhite_id=0x7f080050;
    public static final int photo_filter_bubble_id=0x7f080053;
    public static final int photo_filter_colorful_id=0x7f08005e;
    public static final int photo_filter_cool_id=0x7f080057;
    public static final int photo_filter_earlybird_id=0x7f08008c;
    public static final int photo_filter_halo_id=0x7f080052;
    public static final int photo_filter_hudson_id=0x7f080086;
    public static final int photo_filter_inkwell_id=0x7f08008e;
    public static final int photo_filter_lofi_id=0x7f080088;
    public static final int photo_filter_lomo_id=0x7f080051;
    public static final int photo_filter_neon_id=0x7f080054;
    public static final int photo_filter_origin_id=0x7f08004f;
    public static final int photo_filter_penciling_id=0x7f08008f;
    public static final int photo_filter_pink_id=0x7f080058;
    public static final int photo_filter_rainbow=0x7f08005d;
    public static final int photo_filter_retro_id=0x7f080059;
    public static final int photo_filter_rise_id=0x7f08008a;
    public static final int photo_filter_sieera_id=0x7f08008b;
    public static final int photo_filter_softlight_id=0x7f08005a;
    public static final int photo_filter_sunset_id=0x7f08005b;
    public static final int photo_filter_sutro_id=0x7f08008d;
    public static final int photo_filter_warm_id=0x7f080056;
    public static final int photo_filter_xp_id=0x7f080087;
    public static final int pick_photos=0x7f0800ac;
    public static final int pinktender=0x7f08006d;
    public static final int preview_exit=0x7f0800e3;
    public static final int preview_radio_camrea_more_continuous_shoot=0x7f0800a2;
    public static final int preview_radio_camrea_more_grid=0x7f0800a3;
    public static final int preview_radio_camrea_more_grid_1=0x7f0800a4;
    public static final int preview_radio_camrea_more_grid_2=0x7f0800a5;
    public static final int preview_radio_camrea_more_grid_3=0x7f0800a6;
    public static final int preview_radio_camrea_more_grid_4=0x7f0800a7;
    public static final int preview_radio_camrea_more_shoot_2=0x7f0800a8;
    public static final int preview_radio_camrea_more_shoot_4=0x7f0800a9;
    public static final int preview_radio_camrea_more_shoot_6=0x7f0800aa;
    public static final int preview_radio_camrea_more_shoot_8=0x7f0800ab;
    public static final int pub=0x7f080074;
    public static final int quality_high=0x7f0800d6;
    public static final int quality_normal=0x7f0800d7;
    public static final int rainbow=0x7f080079;
    public static final int rate_desc=0x7f0800a1;
    public static final int rate_now=0x7f080006;
    public static final int rc_app_dialog_cancel=0x7f080011;
    public static final int rc_app_dialog_confirm=0x7f080010;
    public static final int rc_apps_dialog_create_shortcut_cancel=0x7f080015;
    public static final int rc_apps_dialog_create_shortcut_confirm=0x7f080014;
    public static final int rc_apps_dialog_create_shortcut_msg=0x7f080013;
    public static final int rc_apps_more_app_load_fail=0x7f080012;
    public static final int rc_apps_no_email_client=0x7f08000f;
    public static final int recently_userd=0x7f0800cf;
    public static final int rise=0x7f080080;
    public static final int save=0x7f080090;
    public static final int save_failed=0x7f0800e8;
    public static final int save_success=0x7f0800c0;
    public static final int save_successful=0x7f08009d;
    public static final int save_waitting_image=0x7f0800a0;
    public static final int savephotoornot=0x7f080068;
    public static final int saving_image=0x7f08009f;
    public static final int setting=0x7f0800d3;
    public static final int sieera=0x7f080081;
    public static final int smooth=0x7f08006a;
    public static final int start_jigsaw=0x7f0800ae;
    public static final int sunset=0x7f080076;
    public static final int sutro=0x7f080083;
    public static final int theme=0x7f0800d2;
    public static final int unsupport_image=0x7f0800e6;
    public static final int update_dialog_title=0x7f08000b;
    public static final int update_now=0x7f08000c;
    public static final int version_check=0x7f0800db;
    public static final int wallet_buy_button_place_holder=0x7f080036;
    public static final int warm=0x7f080070;
    public static final int xp=0x7f08007d;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
    public static final int Theme_Dialog_Custom=0x7f090002;
    public static final int Theme_Dialog_Update=0x7f090003;
    public static final int Theme_IAPTheme=0x7f090004;
    public static final int WalletFragmentDefaultButtonTextAppearance=0x7f090007;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f090006;
    public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f090005;
    public static final int WalletFragmentDefaultStyle=0x7f090008;
    public static final int adapter_view_base=0x7f090010;
    public static final int chartlet_button=0x7f09000e;
    public static final int frame_board_item_style=0x7f09000f;
    public static final int manager_popupwindow_item_up_style=0x7f090011;
    public static final int setting_item=0x7f09000a;
    public static final int setting_item_name=0x7f09000b;
    public static final int setting_item_operation=0x7f09000d;
    public static final int setting_title=0x7f09000c;
    public static final int transparentdialog=0x7f090009;
  }
  public static final class styleable {
    /**
     * Attributes that can be used with a AdsAttrs.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #AdsAttrs_adSize com.solririo.camera:adSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #AdsAttrs_adSizes com.solririo.camera:adSizes}</code></td><td></td></tr>
     * <tr><td><code>{@link #AdsAttrs_adUnitId com.solririo.camera:adUnitId}</code></td><td></td></tr>
     * </table>
     * @see #AdsAttrs_adSize
     * @see #AdsAttrs_adSizes
     * @see #AdsAttrs_adUnitId
     */
    public static final int[] AdsAttrs={
      0x7f010000, 0x7f010001, 0x7f010002
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#adSize}
     * attribute's value can be found in the {@link #AdsAttrs} array.
     *
     * @attr name com.solririo.camera:adSize
     */
    public static final int AdsAttrs_adSize=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#adSizes}
     * attribute's value can be found in the {@link #AdsAttrs} array.
     *
     * @attr name com.solririo.camera:adSizes
     */
    public static final int AdsAttrs_adSizes=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#adUnitId}
     * attribute's value can be found in the {@link #AdsAttrs} array.
     *
     * @attr name com.solririo.camera:adUnitId
     */
    public static final int AdsAttrs_adUnitId=2;
    /**
     * Attributes that can be used with a CompoundButton.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CompoundButton_android_button android:button}</code></td><td></td></tr>
     * </table>
     * @see #CompoundButton_android_button
     */
    public static final int[] CompoundButton={
      0x01010107
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#button}
     * attribute's value can be found in the {@link #CompoundButton} array.
     *
     * @attr name android:button
     */
    public static final int CompoundButton_android_button=0;
    /**
     * Attributes that can be used with a MapAttrs.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #MapAttrs_cameraBearing com.solririo.camera:cameraBearing}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_cameraTargetLat com.solririo.camera:cameraTargetLat}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_cameraTargetLng com.solririo.camera:cameraTargetLng}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_cameraTilt com.solririo.camera:cameraTilt}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_cameraZoom com.solririo.camera:cameraZoom}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_mapType com.solririo.camera:mapType}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiCompass com.solririo.camera:uiCompass}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiRotateGestures com.solririo.camera:uiRotateGestures}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiScrollGestures com.solririo.camera:uiScrollGestures}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiTiltGestures com.solririo.camera:uiTiltGestures}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiZoomControls com.solririo.camera:uiZoomControls}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_uiZoomGestures com.solririo.camera:uiZoomGestures}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_useViewLifecycle com.solririo.camera:useViewLifecycle}</code></td><td></td></tr>
     * <tr><td><code>{@link #MapAttrs_zOrderOnTop com.solririo.camera:zOrderOnTop}</code></td><td></td></tr>
     * </table>
     * @see #MapAttrs_cameraBearing
     * @see #MapAttrs_cameraTargetLat
     * @see #MapAttrs_cameraTargetLng
     * @see #MapAttrs_cameraTilt
     * @see #MapAttrs_cameraZoom
     * @see #MapAttrs_mapType
     * @see #MapAttrs_uiCompass
     * @see #MapAttrs_uiRotateGestures
     * @see #MapAttrs_uiScrollGestures
     * @see #MapAttrs_uiTiltGestures
     * @see #MapAttrs_uiZoomControls
     * @see #MapAttrs_uiZoomGestures
     * @see #MapAttrs_useViewLifecycle
     * @see #MapAttrs_zOrderOnTop
     */
    public static final int[] MapAttrs={
      0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
      0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
      0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
      0x7f01000f, 0x7f010010
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#cameraBearing}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:cameraBearing
     */
    public static final int MapAttrs_cameraBearing=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#cameraTargetLat}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:cameraTargetLat
     */
    public static final int MapAttrs_cameraTargetLat=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#cameraTargetLng}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:cameraTargetLng
     */
    public static final int MapAttrs_cameraTargetLng=3;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#cameraTilt}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:cameraTilt
     */
    public static final int MapAttrs_cameraTilt=4;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#cameraZoom}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:cameraZoom
     */
    public static final int MapAttrs_cameraZoom=5;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#mapType}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:mapType
     */
    public static final int MapAttrs_mapType=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiCompass}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiCompass
     */
    public static final int MapAttrs_uiCompass=6;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiRotateGestures}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiRotateGestures
     */
    public static final int MapAttrs_uiRotateGestures=7;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiScrollGestures}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiScrollGestures
     */
    public static final int MapAttrs_uiScrollGestures=8;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiTiltGestures}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiTiltGestures
     */
    public static final int MapAttrs_uiTiltGestures=9;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiZoomControls}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiZoomControls
     */
    public static final int MapAttrs_uiZoomControls=10;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#uiZoomGestures}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:uiZoomGestures
     */
    public static final int MapAttrs_uiZoomGestures=11;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#useViewLifecycle}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:useViewLifecycle
     */
    public static final int MapAttrs_useViewLifecycle=12;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#zOrderOnTop}
     * attribute's value can be found in the {@link #MapAttrs} array.
     *
     * @attr name com.solririo.camera:zOrderOnTop
     */
    public static final int MapAttrs_zOrderOnTop=13;
    /**
     * Attributes that can be used with a SpaceLayout.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #SpaceLayout_space com.solririo.camera:space}</code></td><td></td></tr>
     * </table>
     * @see #SpaceLayout_space
     */
    public static final int[] SpaceLayout={
      0x7f010035
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#space}
     * attribute's value can be found in the {@link #SpaceLayout} array.
     *
     * @attr name com.solririo.camera:space
     */
    public static final int SpaceLayout_space=0;
    /**
     * Attributes that can be used with a ThumbItem.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #ThumbItem_desc com.solririo.camera:desc}</code></td><td></td></tr>
     * <tr><td><code>{@link #ThumbItem_icon com.solririo.camera:icon}</code></td><td></td></tr>
     * <tr><td><code>{@link #ThumbItem_id com.solririo.camera:id}</code></td><td></td></tr>
     * </table>
     * @see #ThumbItem_desc
     * @see #ThumbItem_icon
     * @see #ThumbItem_id
     */
    public static final int[] ThumbItem={
      0x7f010032, 0x7f010033, 0x7f010034
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#desc}
     * attribute's value can be found in the {@link #ThumbItem} array.
     *
     * @attr name com.solririo.camera:desc
     */
    public static final int ThumbItem_desc=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#icon}
     * attribute's value can be found in the {@link #ThumbItem} array.
     *
     * @attr name com.solririo.camera:icon
     */
    public static final int ThumbItem_icon=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#id}
     * attribute's value can be found in the {@link #ThumbItem} array.
     *
     * @attr name com.solririo.camera:id
     */
    public static final int ThumbItem_id=0;
    /**
     * Attributes that can be used with a WalletFragmentOptions.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #WalletFragmentOptions_environment com.solririo.camera:environment}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentOptions_fragmentMode com.solririo.camera:fragmentMode}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentOptions_fragmentStyle com.solririo.camera:fragmentStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentOptions_theme com.solririo.camera:theme}</code></td><td></td></tr>
     * </table>
     * @see #WalletFragmentOptions_environment
     * @see #WalletFragmentOptions_fragmentMode
     * @see #WalletFragmentOptions_fragmentStyle
     * @see #WalletFragmentOptions_theme
     */
    public static final int[] WalletFragmentOptions={
      0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#environment}
     * attribute's value can be found in the {@link #WalletFragmentOptions} array.
     *
     * @attr name com.solririo.camera:environment
     */
    public static final int WalletFragmentOptions_environment=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#fragmentMode}
     * attribute's value can be found in the {@link #WalletFragmentOptions} array.
     *
     * @attr name com.solririo.camera:fragmentMode
     */
    public static final int WalletFragmentOptions_fragmentMode=3;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#fragmentStyle}
     * attribute's value can be found in the {@link #WalletFragmentOptions} array.
     *
     * @attr name com.solririo.camera:fragmentStyle
     */
    public static final int WalletFragmentOptions_fragmentStyle=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#theme}
     * attribute's value can be found in the {@link #WalletFragmentOptions} array.
     *
     * @attr name com.solririo.camera:theme
     */
    public static final int WalletFragmentOptions_theme=0;
    /**
     * Attributes that can be used with a WalletFragmentStyle.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_buyButtonAppearance com.solririo.camera:buyButtonAppearance}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_buyButtonHeight com.solririo.camera:buyButtonHeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_buyButtonText com.solririo.camera:buyButtonText}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_buyButtonWidth com.solririo.camera:buyButtonWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsBackground com.solririo.camera:maskedWalletDetailsBackground}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsButtonBackground com.solririo.camera:maskedWalletDetailsButtonBackground}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance com.solririo.camera:maskedWalletDetailsButtonTextAppearance}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance com.solririo.camera:maskedWalletDetailsHeaderTextAppearance}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsLogoImageType com.solririo.camera:maskedWalletDetailsLogoImageType}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsLogoTextColor com.solririo.camera:maskedWalletDetailsLogoTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsTextAppearance com.solririo.camera:maskedWalletDetailsTextAppearance}</code></td><td></td></tr>
     * </table>
     * @see #WalletFragmentStyle_buyButtonAppearance
     * @see #WalletFragmentStyle_buyButtonHeight
     * @see #WalletFragmentStyle_buyButtonText
     * @see #WalletFragmentStyle_buyButtonWidth
     * @see #WalletFragmentStyle_maskedWalletDetailsBackground
     * @see #WalletFragmentStyle_maskedWalletDetailsButtonBackground
     * @see #WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance
     * @see #WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance
     * @see #WalletFragmentStyle_maskedWalletDetailsLogoImageType
     * @see #WalletFragmentStyle_maskedWalletDetailsLogoTextColor
     * @see #WalletFragmentStyle_maskedWalletDetailsTextAppearance
     */
    public static final int[] WalletFragmentStyle={
      0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
      0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
      0x7f01001d, 0x7f01001e, 0x7f01001f
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#buyButtonAppearance}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:buyButtonAppearance
     */
    public static final int WalletFragmentStyle_buyButtonAppearance=3;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#buyButtonHeight}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:buyButtonHeight
     */
    public static final int WalletFragmentStyle_buyButtonHeight=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#buyButtonText}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:buyButtonText
     */
    public static final int WalletFragmentStyle_buyButtonText=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#buyButtonWidth}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:buyButtonWidth
     */
    public static final int WalletFragmentStyle_buyButtonWidth=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsBackground}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsBackground
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsButtonBackground}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsButtonBackground
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsButtonTextAppearance}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsButtonTextAppearance
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsHeaderTextAppearance}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsHeaderTextAppearance
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsLogoImageType}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsLogoImageType
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsLogoTextColor}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsLogoTextColor
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#maskedWalletDetailsTextAppearance}
     * attribute's value can be found in the {@link #WalletFragmentStyle} array.
     *
     * @attr name com.solririo.camera:maskedWalletDetailsTextAppearance
     */
    public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;
    /**
     * Attributes that can be used with a com_facebook_friend_picker_fragment.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select com.solririo.camera:multi_select}</code></td><td></td></tr>
     * </table>
     * @see #com_facebook_friend_picker_fragment_multi_select
     */
    public static final int[] com_facebook_friend_picker_fragment={
      0x7f010027
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#multi_select}
     * attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
     *
     * @attr name com.solririo.camera:multi_select
     */
    public static final int com_facebook_friend_picker_fragment_multi_select=0;
    /**
     * Attributes that can be used with a com_facebook_login_view.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_facebook_login_view_confirm_logout com.solririo.camera:confirm_logout}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_login_view_fetch_user_info com.solririo.camera:fetch_user_info}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_login_view_login_text com.solririo.camera:login_text}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_login_view_logout_text com.solririo.camera:logout_text}</code></td><td></td></tr>
     * </table>
     * @see #com_facebook_login_view_confirm_logout
     * @see #com_facebook_login_view_fetch_user_info
     * @see #com_facebook_login_view_login_text
     * @see #com_facebook_login_view_logout_text
     */
    public static final int[] com_facebook_login_view={
      0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#confirm_logout}
     * attribute's value can be found in the {@link #com_facebook_login_view} array.
     *
     * @attr name com.solririo.camera:confirm_logout
     */
    public static final int com_facebook_login_view_confirm_logout=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#fetch_user_info}
     * attribute's value can be found in the {@link #com_facebook_login_view} array.
     *
     * @attr name com.solririo.camera:fetch_user_info
     */
    public static final int com_facebook_login_view_fetch_user_info=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#login_text}
     * attribute's value can be found in the {@link #com_facebook_login_view} array.
     *
     * @attr name com.solririo.camera:login_text
     */
    public static final int com_facebook_login_view_login_text=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#logout_text}
     * attribute's value can be found in the {@link #com_facebook_login_view} array.
     *
     * @attr name com.solririo.camera:logout_text
     */
    public static final int com_facebook_login_view_logout_text=3;
    /**
     * Attributes that can be used with a com_facebook_picker_fragment.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background com.solririo.camera:done_button_background}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text com.solririo.camera:done_button_text}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields com.solririo.camera:extra_fields}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures com.solririo.camera:show_pictures}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar com.solririo.camera:show_title_bar}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background com.solririo.camera:title_bar_background}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_picker_fragment_title_text com.solririo.camera:title_text}</code></td><td></td></tr>
     * </table>
     * @see #com_facebook_picker_fragment_done_button_background
     * @see #com_facebook_picker_fragment_done_button_text
     * @see #com_facebook_picker_fragment_extra_fields
     * @see #com_facebook_picker_fragment_show_pictures
     * @see #com_facebook_picker_fragment_show_title_bar
     * @see #com_facebook_picker_fragment_title_bar_background
     * @see #com_facebook_picker_fragment_title_text
     */
    public static final int[] com_facebook_picker_fragment={
      0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
      0x7f010024, 0x7f010025, 0x7f010026
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#done_button_background}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:done_button_background
     */
    public static final int com_facebook_picker_fragment_done_button_background=6;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#done_button_text}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:done_button_text
     */
    public static final int com_facebook_picker_fragment_done_button_text=4;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#extra_fields}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:extra_fields
     */
    public static final int com_facebook_picker_fragment_extra_fields=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#show_pictures}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:show_pictures
     */
    public static final int com_facebook_picker_fragment_show_pictures=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#show_title_bar}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:show_title_bar
     */
    public static final int com_facebook_picker_fragment_show_title_bar=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#title_bar_background}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:title_bar_background
     */
    public static final int com_facebook_picker_fragment_title_bar_background=5;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#title_text}
     * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
     *
     * @attr name com.solririo.camera:title_text
     */
    public static final int com_facebook_picker_fragment_title_text=3;
    /**
     * Attributes that can be used with a com_facebook_place_picker_fragment.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters com.solririo.camera:radius_in_meters}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit com.solririo.camera:results_limit}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text com.solririo.camera:search_text}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box com.solririo.camera:show_search_box}</code></td><td></td></tr>
     * </table>
     * @see #com_facebook_place_picker_fragment_radius_in_meters
     * @see #com_facebook_place_picker_fragment_results_limit
     * @see #com_facebook_place_picker_fragment_search_text
     * @see #com_facebook_place_picker_fragment_show_search_box
     */
    public static final int[] com_facebook_place_picker_fragment={
      0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#radius_in_meters}
     * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
     *
     * @attr name com.solririo.camera:radius_in_meters
     */
    public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#results_limit}
     * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
     *
     * @attr name com.solririo.camera:results_limit
     */
    public static final int com_facebook_place_picker_fragment_results_limit=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#search_text}
     * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
     *
     * @attr name com.solririo.camera:search_text
     */
    public static final int com_facebook_place_picker_fragment_search_text=2;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#show_search_box}
     * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
     *
     * @attr name com.solririo.camera:show_search_box
     */
    public static final int com_facebook_place_picker_fragment_show_search_box=3;
    /**
     * Attributes that can be used with a com_facebook_profile_picture_view.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped com.solririo.camera:is_cropped}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size com.solririo.camera:preset_size}</code></td><td></td></tr>
     * </table>
     * @see #com_facebook_profile_picture_view_is_cropped
     * @see #com_facebook_profile_picture_view_preset_size
     */
    public static final int[] com_facebook_profile_picture_view={
      0x7f010030, 0x7f010031
    };
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#is_cropped}
     * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
     *
     * @attr name com.solririo.camera:is_cropped
     */
    public static final int com_facebook_profile_picture_view_is_cropped=1;
    /**
     * <p>This symbol is the offset where the {@link com.solririo.camera.R.attr#preset_size}
     * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
     *
     * @attr name com.solririo.camera:preset_size
     */
    public static final int com_facebook_profile_picture_view_preset_size=0;
  }
  public static final class xml {
    public static final int art_filter_list=0x7f040000;
    public static final int classic_filter_list=0x7f040001;
    public static final int portrait_filter_list=0x7f040002;
    public static final int scene_filter_list=0x7f040003;
  }
}
