package org.cocos2dx.javascript.sdk;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * java -> js
 */
public class SDKUtils {
    /**
     * Runs "<jsObjectName>.<methodName>(<json>)" on the GL thread; a null json gives an empty
     * argument list.
     */
    public static void runJsOnGLThread(String jsObjectName, String methodName, JSONObject json) {
        // A JSONObject's text is a valid JS object literal, so it needs no quoting. For example
        // "SDKListener", "onLoginSuccess" and {"a":1} give SDKListener.onLoginSuccess({"a":1}).
        final String js = jsObjectName + "." + methodName + "(" + (json == null ? "" : json.toString()) + ")";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
