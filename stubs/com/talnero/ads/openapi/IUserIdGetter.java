// Stand-in for the ad SDK (not rebuilt here): how the ad SDK asks the host for the user id.
package com.talnero.ads.openapi;

public interface IUserIdGetter {
    String getUserId();
}
