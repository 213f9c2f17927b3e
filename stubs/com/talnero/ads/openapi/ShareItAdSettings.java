// Stand-in for the ad SDK (not rebuilt here): the settings the host builds for it.
package com.talnero.ads.openapi;

public class ShareItAdSettings {
    private final Class<?> mainActivityClass;
    private final String channel;
    private final IUserIdGetter userIdGetter;
    private final boolean euAgreed;
    private final boolean isMainProcess;
    private final IStats stats;

    private ShareItAdSettings(Builder b) {
        mainActivityClass = b.mainActivityClass;
        channel = b.channel;
        userIdGetter = b.userIdGetter;
        euAgreed = b.euAgreed;
        isMainProcess = b.isMainProcess;
        stats = b.stats;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public String getChannel() {
        return channel;
    }

    public IUserIdGetter getUserIdGetter() {
        return userIdGetter;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    public IStats getStats() {
        return stats;
    }

    public static class Builder {
        private Class<?> mainActivityClass;
        private String channel;
        private IUserIdGetter userIdGetter;
        private boolean euAgreed;
        private boolean isMainProcess;
        private IStats stats;

        public Builder setMainActivityClass(Class<?> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUserIdGetter(IUserIdGetter userIdGetter) {
            this.userIdGetter = userIdGetter;
            return this;
        }

        public Builder setEUAgreed(boolean euAgreed) {
            this.euAgreed = euAgreed;
            return this;
        }

        public Builder setIsMainProcess(boolean isMainProcess) {
            this.isMainProcess = isMainProcess;
            return this;
        }

        public Builder setStatsImpl(IStats stats) {
            this.stats = stats;
            return this;
        }

        public ShareItAdSettings build() {
            return new ShareItAdSettings(this);
        }
    }
}
