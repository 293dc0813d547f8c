// Stand-in for the Cocos2d-x engine's Java helper (org.cocos2dx.lib.Cocos2dxHelper); no engine here.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /** There is no GL thread: the runnable runs at once on the calling thread. */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
