// Stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge); no JS engine here.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    /** Prints the script the game would evaluate, one line per call. */
    public static void evalString(String js) {
        System.out.println("JS <- " + js);
    }
}
