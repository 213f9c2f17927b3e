// Stand-in for the analytics SDK: its collector factory. The stand-in has one collector, the
// EventStore, so the factory has nothing to configure.
package com.talnero.analytics;

public class AnalyticsCollectorsFactory {
}
