package com.bralador.tencent_flutter_location;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_logo = 2131165316;

        private drawable() {}
    }

    public static final class raw {
        public static int ms01 = 2131558400;

        private raw() {}
    }
}
