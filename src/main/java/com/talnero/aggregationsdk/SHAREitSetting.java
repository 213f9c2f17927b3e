/*
 * Holds a fixed snapshot of the host's settings, built once through the nested Builder. The
 * private constructor copies each builder field, so callers set only the values they have and then
 * call build. The EU consent flag is the only field that isn't final, and nothing here ever sets
 * it.
 */
package com.talnero.aggregationsdk;

/**
 * Settings read from the host's manifest by InitializeProvider. Fields the builder leaves unset stay
 * null (env, channel, host class) or false.
 */
public class SHAREitSetting {
  private final String channel;
  private final SHAREitEnv env;
  private final Class<?> mainHostClass;
  private final boolean isMainProcess;
  /** The manifest carries no EU consent, so it stays false. */
  private boolean euAgreed;

  /**
   * Copies the values, so builder calls made after build never change a setting that already
   * exists.
   */
  private SHAREitSetting(Builder builder) {
    this.channel = builder.channel;
    this.env = builder.env;
    this.mainHostClass = builder.mainHostClass;
    this.isMainProcess = builder.isMainProcess;
  }

  public String getChannel() {
    return channel;
  }

  public SHAREitEnv getEnv() {
    return env;
  }

  public Class<?> getMainHostClass() {
    return mainHostClass;
  }

  /**
   * Returns the isMainProcess flag despite its name; it is false whenever the builder never set
   * it.
   */
  public boolean getMainProcess() {
    return isMainProcess;
  }

  public boolean isEUAgreed() {
    return euAgreed;
  }

  public static class Builder {
    private String channel;
    private SHAREitEnv env;
    private Class<?> mainHostClass;
    private boolean isMainProcess;

    public Builder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder setEnv(SHAREitEnv env) {
      this.env = env;
      return this;
    }

    public Builder setMainHostClass(Class<?> mainHostClass) {
      this.mainHostClass = mainHostClass;
      return this;
    }

    public Builder setIsMainProcess(boolean isMainProcess) {
      this.isMainProcess = isMainProcess;
      return this;
    }

    /**
     * Each call makes a new setting from the builder's current values, so one builder can produce
     * several settings.
     */
    public SHAREitSetting build() {
      return new SHAREitSetting(this);
    }
  }
}
