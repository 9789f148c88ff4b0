/*
 * Lists the optional init steps; FRESCO matches the string that TaoKeSDK.initTK checks.
 */
package com.zx.taokesdk;

public enum TaoKeINIT {
    FRESCO
}
