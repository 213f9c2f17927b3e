/*
 * Maps action names to action objects that are made once in the constructor, each given this
 * helper. Calls to execute are then sent on to the matching action.
 */
package com.talnero.paysdk.web;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the web page's actions and runs one by name for a host. An unknown name returns null.
 */
public class HybridServiceHelper {
    /**
     * Keys are the exact names the page sends, so matching is case-sensitive.
     */
    private final Map<String, HybridAction> actions = new HashMap<>();

    public HybridServiceHelper() {
        actions.put("openContacts", new OpenContactsAction(this));
        actions.put("openUpiApps", new OpenUpiAppsAction(this));
    }

    public String execute(HybridHost host, String actionName, String callbackId, String params) {
        HybridAction action = actions.get(actionName);
        // Null tells the caller that no action is registered under that name.
        return action == null ? null : action.execute(host, actionName, callbackId, params);
    }
}
