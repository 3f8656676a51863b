// Stand-in for the JPush core SDK's CoreGlobals: the shared core state, unset until the core starts.
package cn.jiguang.core;

public class CoreGlobals {
    public static Object sharedState;
}
