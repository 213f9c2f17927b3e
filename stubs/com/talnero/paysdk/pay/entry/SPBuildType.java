// Plain stand-in for the billing SDK (not rebuilt here): its build types.
package com.talnero.paysdk.pay.entry;

public enum SPBuildType {
    Test,
    Prod
}
