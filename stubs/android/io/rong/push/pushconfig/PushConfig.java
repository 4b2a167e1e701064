package io.rong.push.pushconfig;

/** Stand-in for RongCloud's third-party push settings (which vendor channels are on, with their keys). */
public class PushConfig {
    private boolean hwPush;
    private String miAppId;
    private String miAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableHWPush(boolean enable) {
            config.hwPush = enable;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        /**
         * Here the keys are only stored; the SDK uses them to register vendor push channels.
         */
        public PushConfig build() {
            return config;
        }
    }
}
