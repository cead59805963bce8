/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): how the car locator is drawn by day and by night, kept as given.
 */
package com.tencent.navix.api.config;

public class LocatorStyleConfig {
    private final LocatorStyle dayLocatorStyle;
    private final LocatorStyle nightLocatorStyle;
    private final boolean compassEnable;
    private final boolean gravityLineEnable;

    private LocatorStyleConfig(Builder builder) {
        dayLocatorStyle = builder.dayLocatorStyle;
        nightLocatorStyle = builder.nightLocatorStyle;
        compassEnable = builder.compassEnable;
        gravityLineEnable = builder.gravityLineEnable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private LocatorStyle dayLocatorStyle, nightLocatorStyle;
        private boolean compassEnable, gravityLineEnable;

        public Builder setDayLocatorStyle(LocatorStyle style) {
            dayLocatorStyle = style;
            return this;
        }

        public Builder setNightLocatorStyle(LocatorStyle style) {
            nightLocatorStyle = style;
            return this;
        }

        public Builder setCompassEnable(boolean enable) {
            compassEnable = enable;
            return this;
        }

        public Builder setGravityLineEnable(boolean enable) {
            gravityLineEnable = enable;
            return this;
        }

        public LocatorStyleConfig build() {
            return new LocatorStyleConfig(this);
        }
    }

    public static class LocatorStyle {
        private final BitmapCreator locator;
        private final BitmapCreator locatorForWeakGps;

        private LocatorStyle(BitmapCreator locator, BitmapCreator locatorForWeakGps) {
            this.locator = locator;
            this.locatorForWeakGps = locatorForWeakGps;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private BitmapCreator locator, locatorForWeakGps;

            public Builder setLocator(BitmapCreator creator) {
                locator = creator;
                return this;
            }

            public Builder setLocatorForWeakGps(BitmapCreator creator) {
                locatorForWeakGps = creator;
                return this;
            }

            public LocatorStyle build() {
                return new LocatorStyle(locator, locatorForWeakGps);
            }
        }
    }
}
