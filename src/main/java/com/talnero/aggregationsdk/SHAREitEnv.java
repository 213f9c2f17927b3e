/*
 * Names the two environments that SHAREitAggregation.setEnv switches the SDK services between.
 */
package com.talnero.aggregationsdk;

/**
 * The SDK environment: Test turns on ad test mode, the pay Test build and debug logging.
 */
public enum SHAREitEnv {
  Test,
  Prod
}
