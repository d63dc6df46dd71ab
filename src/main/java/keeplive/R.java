package keeplive;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099943;
        public static final int notification_icon_bg_color = 2131099944;
        public static final int notification_material_background_media_default_color = 2131099945;
        public static final int primary_text_default_material_dark = 2131099970;
        public static final int ripple_material_light = 2131100030;
        public static final int secondary_text_default_material_dark = 2131100038;
        public static final int secondary_text_default_material_light = 2131100039;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int notification_action_icon_size = 2131165511;
        public static final int notification_action_text_size = 2131165512;
        public static final int notification_big_circle_margin = 2131165513;
        public static final int notification_content_margin_start = 2131165514;
        public static final int notification_large_icon_height = 2131165515;
        public static final int notification_large_icon_width = 2131165516;
        public static final int notification_main_column_padding_top = 2131165517;
        public static final int notification_media_narrow_margin = 2131165518;
        public static final int notification_right_icon_size = 2131165519;
        public static final int notification_right_side_padding_top = 2131165520;
        public static final int notification_small_icon_background_padding = 2131165521;
        public static final int notification_small_icon_size_as_large = 2131165522;
        public static final int notification_subtext_size = 2131165523;
        public static final int notification_top_pad = 2131165524;
        public static final int notification_top_pad_large_text = 2131165525;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int keep_live_account_icon = 2131232055;
        public static final int notification_action_background = 2131232396;
        public static final int notification_bg = 2131232397;
        public static final int notification_bg_low = 2131232398;
        public static final int notification_bg_low_normal = 2131232399;
        public static final int notification_bg_low_pressed = 2131232400;
        public static final int notification_bg_normal = 2131232401;
        public static final int notification_bg_normal_pressed = 2131232402;
        public static final int notification_icon_background = 2131232403;
        public static final int notification_template_icon_bg = 2131232404;
        public static final int notification_template_icon_low_bg = 2131232405;
        public static final int notification_tile_bg = 2131232406;
        public static final int notify_panel_notification_icon_bg = 2131232407;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296279;
        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296290;
        public static final int action_image = 2131296291;
        public static final int action_text = 2131296305;
        public static final int actions = 2131296307;
        public static final int async = 2131296362;
        public static final int blocking = 2131296427;
        public static final int bottom = 2131296450;
        public static final int cancel_action = 2131296582;
        public static final int chronometer = 2131296679;
        public static final int end = 2131297025;
        public static final int end_padder = 2131297026;
        public static final int forever = 2131297284;
        public static final int icon = 2131297515;
        public static final int icon_group = 2131297522;
        public static final int info = 2131297687;
        public static final int italic = 2131297707;
        public static final int left = 2131298287;
        public static final int line1 = 2131298313;
        public static final int line3 = 2131298315;
        public static final int media_actions = 2131298824;
        public static final int none = 2131299049;
        public static final int normal = 2131299050;
        public static final int notification_background = 2131299057;
        public static final int notification_main_column = 2131299058;
        public static final int notification_main_column_container = 2131299059;
        public static final int right = 2131299619;
        public static final int right_icon = 2131299620;
        public static final int right_side = 2131299627;
        public static final int start = 2131300092;
        public static final int status_bar_latest_event_content = 2131300104;
        public static final int tag_transition_group = 2131300144;
        public static final int text = 2131300173;
        public static final int text2 = 2131300175;
        public static final int time = 2131300219;
        public static final int title = 2131300266;
        public static final int top = 2131300306;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361812;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131428341;
        public static final int notification_action_tombstone = 2131428342;
        public static final int notification_media_action = 2131428343;
        public static final int notification_media_cancel_action = 2131428344;
        public static final int notification_template_big_media = 2131428345;
        public static final int notification_template_big_media_custom = 2131428346;
        public static final int notification_template_big_media_narrow = 2131428347;
        public static final int notification_template_big_media_narrow_custom = 2131428348;
        public static final int notification_template_custom_big = 2131428349;
        public static final int notification_template_icon_group = 2131428350;
        public static final int notification_template_lines_media = 2131428351;
        public static final int notification_template_media = 2131428352;
        public static final int notification_template_media_custom = 2131428353;
        public static final int notification_template_part_chronometer = 2131428354;
        public static final int notification_template_part_time = 2131428355;

        private layout() {
        }
    }

    public static final class raw {
        public static final int blank;

        static {
            blank = 2131623939;
        }

        private raw() {
        }
    }

    public static final class string {
        public static final int keep_live_account_authority;
        public static final int keep_live_account_name;
        public static final int keep_live_account_type;
        public static final int status_bar_notification_info_overflow = 2131693266;

        static {
            keep_live_account_authority = 2131691181;
            keep_live_account_name = 2131691182;
            keep_live_account_type = 2131691183;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755287;
        public static final int TextAppearance_Compat_Notification_Info = 2131755288;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755289;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755290;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755291;
        public static final int TextAppearance_Compat_Notification_Media = 2131755292;
        public static final int TextAppearance_Compat_Notification_Time = 2131755293;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755294;
        public static final int TextAppearance_Compat_Notification_Title = 2131755295;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755296;
        public static final int Widget_Compat_NotificationActionContainer = 2131755426;
        public static final int Widget_Compat_NotificationActionText = 2131755427;
        public static final int Widget_Support_CoordinatorLayout = 2131755439;

        private style() {
        }
    }

    public static final class xml {
        public static final int authenticator = 2131886080;
        public static final int syncadapter = 2131886082;

        private xml() {
        }
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968792;
        public static final int font = 2130968852;
        public static final int fontProviderAuthority = 2130968854;
        public static final int fontProviderCerts = 2130968855;
        public static final int fontProviderFetchStrategy = 2130968856;
        public static final int fontProviderFetchTimeout = 2130968857;
        public static final int fontProviderPackage = 2130968858;
        public static final int fontProviderQuery = 2130968859;
        public static final int fontStyle = 2130968860;
        public static final int fontWeight = 2130968861;
        public static final int keylines = 2130968916;
        public static final int layout_anchor = 2130968927;
        public static final int layout_anchorGravity = 2130968928;
        public static final int layout_behavior = 2130968929;
        public static final int layout_dodgeInsetEdges = 2130968973;
        public static final int layout_insetEdge = 2130968985;
        public static final int layout_keyline = 2130968986;
        public static final int statusBarBackground = 2130969254;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
        public static final int[] CoordinatorLayout_Layout = {16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};

        private styleable() {
        }
    }
}
