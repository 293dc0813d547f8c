// Stand-in for the ReYun (TrackingIO) SDK's constants class (com.reyun.common.ReYunConst); not served by any registry.
package com.reyun.common;

public class ReYunConst {
    public static boolean DebugMode = false;
}
