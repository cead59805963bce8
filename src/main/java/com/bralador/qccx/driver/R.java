package com.bralador.qccx.driver;

public final class R {
    private R() {}

    public static final class drawable {
        public static int launch_background = 2131165343;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int launch_image = 2131492865;

        private mipmap() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131689638;
        public static int NormalTheme = 2131689639;

        private style() {}
    }
}
