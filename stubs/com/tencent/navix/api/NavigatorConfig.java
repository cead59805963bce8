/*
 * Stand-in for the Tencent navigation SDK's configuration: keeps the privacy flag and developer
 * key it is given; the key is recorded, never checked.
 */
package com.tencent.navix.api;

public class NavigatorConfig {
    private final boolean userAgreedPrivacy;
    private final String developerKey;

    private NavigatorConfig(Builder builder) {
        userAgreedPrivacy = builder.userAgreedPrivacy;
        developerKey = builder.developerKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getDeveloperKey() {
        return developerKey;
    }

    public static class Builder {
        private boolean userAgreedPrivacy;
        private String developerKey;

        public Builder setUserAgreedPrivacy(boolean agreed) {
            userAgreedPrivacy = agreed;
            return this;
        }

        public Builder setDeveloperKey(String key) {
            developerKey = key;
            return this;
        }

        public NavigatorConfig build() {
            return new NavigatorConfig(this);
        }
    }
}
