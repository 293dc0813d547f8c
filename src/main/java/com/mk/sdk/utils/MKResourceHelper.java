/*
 * Resolves resource ids by name at run time inside the host app's package, so layouts and ids are
 * found without compile-time R references.
 */
package com.mk.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class MKResourceHelper {

    public enum ResourceType {
        /**
         * Each constant holds the resource type string that is passed to getIdentifier.
         */
        LAYOUT("layout"), ID("id");

        private final String typeName;

        ResourceType(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * 找不到时返回 0
     */
    public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
        return context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
    }
}
