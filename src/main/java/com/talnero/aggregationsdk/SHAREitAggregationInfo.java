/*
 * Constants exposing the build's version name and code, plus a commit hash and a build timestamp
 * string.
 */
package com.talnero.aggregationsdk;

public class SHAREitAggregationInfo {
  public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
  public static final int VERSION_CODE = BuildConfig.VERSION_CODE;
  public static final String GIT_VERSION = "7cb5cb9fc6b5892f242a0abc6250da47a51f9604";
  public static final String BUILD_TIME = "Tue Feb 11 13:28:46 CST 2020";
}
