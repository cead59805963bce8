package com.bralador.tencent_flutter_map;

public final class R {
    private R() {}

    public static final class drawable {
        public static int car1 = 2131165276;
        public static int car_icon = 2131165278;
        public static int car_1_icon = 2131165277;
        public static int car_taxi_icon = 2131165280;
        public static int car_kc_icon = 2131165279;
        public static int car = 2131165275;
        public static int logo = 2131165356;
        public static int marker_2x = 2131165363;
        public static int location = 2131165355;
        public static int gps_map_2x = 2131165298;
        public static int begin = 2131165266;
        public static int end = 2131165297;
        public static int mark_begin = 2131165361;
        public static int mark_end = 2131165362;
        public static int arr1_r_black = 2131165264;
        public static int arr1_r_white = 2131165265;
        public static int people = 2131165677;
        public static int user_loc = 2131165687;
        public static int ap00 = 2131165263;
        public static int color_arrow_texture = 2131165281;

        private drawable() {}
    }
}
