/*
 * The contract for one named page action; HybridServiceHelper hands it the name it was dispatched
 * under.
 */
package com.talnero.paysdk.web;

/**
 * One action that the pay web page can ask for by name. The page gets its answer either as the
 * return value or later through HybridHost.invokeCallback.
 */
interface HybridAction {
    String execute(HybridHost host, String actionName, String callbackId, String params);
}
