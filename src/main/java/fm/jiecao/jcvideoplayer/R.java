package fm.jiecao.jcvideoplayer;

public final class R {
    private R() {}

    public static final class id {
        /**
         * 初始container
         */
        public final static int surface_container = 2131300121;
        public final static int layout_top = 2131298261;
        public final static int layout_bottom = 2131298186;
        /**
         * 全屏的标识
         */
        public final static int fullscreen = 2131297331;
        /**
         * 当前数据
         */
        public final static int current = 2131296829;
        /**
         * 总数据
         */
        public final static int total = 2131300325;
        /**
         * 进度条
         */
        public final static int progress = 2131299236;
        /**
         * 底部进度条
         */
        public final static int bottom_progressbar = 2131296458;
        /**
         * 开始按钮
         */
        public final static int start = 2131300092;
        /**
         * loading的过度View
         */
        public final static int loading = 2131298595;
        public final static int thumb = 2131300216;

        /**
         * 打开播放器的Title
         */
        public final static int title = 2131300266;

        /**
         * 返回键
         */
        public final static int back = 2131296369;

        /**
         * 迷你状态下的返回键
         */
        public final static int back_tiny = 2131296372;
        public final static int volume_progressbar = 2131301824;

        /**
         * 时间
         */
        public final static int tv_duration = 2131300771;
        /**
         * 当前时间
         */
        public final static int tv_current = 2131300727;
        /**
         * 进度条
         */
        public final static int duration_progressbar = 2131296987;
        /**
         * 图片
         */
        public final static int duration_image_tip = 2131296986;

        /**
         * 缓冲流量
         */
        public final static int data_size = 2131296850;

        public final static int cache = 2131296547;
        public final static int content = 2131296779;
        /**
         * 数据提示
         */
        public final static int data_flow_tip = 2131296848;
        /**
         * 缓冲流量
         */
        public final static int data_size_wrapper = 2131296851;

        public final static int cover = 2131296812;


        public static final int play_icon = 2131299208;
        public static final int data_tips = 2131296855;
        public static final int iv_logo = 2131297937;
        public static final int iv_logo_left = 2131297938;

        private id() {}
    }


    public static final class layout {
        public static final int jc_layout_base = 2131428069;
        public static final int jc_layout_standard = 2131428070;
        public static final int jc_layout_standard2 = 2131428071;
        public static final int jc_progress_dialog = 2131428072;
        public static final int jc_volume_dialog = 2131428073;

        private layout() {}
    }

    public static final class color {

        public static final int jc_good_body_data_flow_tips_text_size = 2131099844;
        public static final int jc_skin_high_light = 2131099845;

        private color() {}
    }

    public static final class anim {
        public static final int quit_fullscreen = 2130772038;
        public static final int start_fullscreen = 2130772042;

        private anim() {}
    }


    public static final class dimen {
        public final static int jc_progress_dialog_margin_top = 2131165498;
        public final static int jc_volume_dialog_margin_left = 2131165499;

        public final static int jc_control_view_padding_left = 2131165497;

        private dimen() {}
    }


    public static final class style {
        public final static int jc_style_dialog_progress = 2131755498;

        public final static int jc_vertical_progressBar = 2131755499;

        public final static int jc_popup_toast_anim = 2131755497;

        private style() {}
    }

    public static final class string {
        public final static int ijkplayer_dummy = 2131691089;
        public final static int play_video_first = 2131692021;
        public final static int no_url = 2131691842;
        public final static int tips_no_connection = 2131693357;
        public final static int tips_not_wifi = 2131693359;
        public final static int tips_no_connection_confirm = 2131693358;
        public final static int tips_not_wifi_cancel = 2131693360;
        public final static int tips_not_wifi_confirm = 2131693361;
        public final static int tips_not_wifi_type_2 = 2131693362;

        private string() {}
    }


    public static final class drawable {
        public static final int jc_backward_icon = 2131232017;
        public static final int jc_back = 2131232014;
        public static final int jc_back_tiny_normal = 2131232015;

        public static final int jc_back_tiny_pressed = 2131232016;

        public static final int jc_click_back_tiny_selector = 2131232018;

        public static final int jc_click_error_selector = 2131232019;

        public static final int jc_click_pause_selector = 2131232020;

        public static final int jc_click_play_selector = 2131232021;

        public static final int jc_data_flow_tips_bg = 2131232022;

        /**
         * 加载
         */
        public static final int jc_dialog_progress = 2131232023;


        /**
         * 加载背景
         */
        public static final int jc_dialog_progress_bg = 2131232024;
        /**
         * 全屏播放
         */
        public static final int jc_enlarge = 2131232025;
        /**
         * 播放错误
         */
        public static final int jc_error_normal = 2131232026;
        /**
         * 播放错误
         */
        public static final int jc_error_pressed = 2131232027;
        /**
         * 前进
         */
        public static final int jc_forward_icon = 2131232028;

        /**
         * 加载
         */
        public static final int jc_loading = 2131232029;
        /**
         * 加载
         */
        public static final int jc_loading_bg = 2131232030;
        /**
         * 暂停
         */
        public static final int jc_pause_normal = 2131232031;
        /**
         * 暂停
         */
        public static final int jc_pause_pressed = 2131232032;
        /**
         * 开始
         */
        public static final int jc_play_normal = 2131232033;
        /**
         * 开始
         */
        public static final int jc_play_pressed = 2131232034;
        /**
         * 进度条
         */
        public static final int jc_progress = 2131232035;
        /**
         * 进度条
         */
        public static final int jc_seek_progress = 2131232036;

        /**
         * 进度条
         */
        public static final int jc_seek_thumb = 2131232037;


        /**
         * 进度条
         */
        public static final int jc_seek_thumb_normal = 2131232038;
        /**
         * 进度条
         */
        public static final int jc_seek_thumb_pressed = 2131232039;
        /**
         * 收缩
         */
        public static final int jc_shrink = 2131232040;

        public static final int jc_title_bg = 2131232041;

        public static final int jc_training_play_portrait = 2131232042;

        /**
         * 音量声音的控制
         */
        public static final int jc_volume_icon = 2131232043;
        public static final int jc_volume_progress_bg = 2131232044;


        public static final int migu_logo = 2131232283;
        public static final int migu_shanpao = 2131232284;
        public static final int migu_video = 2131232285;

        public static final int fit_play_but = 2131231335;

        public static final int logo_video_migu_icon = 2131232136;
        public static final int logo_shanpao_migu_icon = 2131232134;

        private drawable() {}
    }

}
