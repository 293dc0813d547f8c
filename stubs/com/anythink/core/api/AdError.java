// Stand-in for the TopOn (AnyThink) ad error (com.anythink.core.api.AdError); not served.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformMSG() {
        return desc;
    }
}
