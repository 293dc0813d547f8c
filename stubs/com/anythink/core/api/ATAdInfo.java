// Stand-in for the TopOn (AnyThink) ad info passed to listeners (com.anythink.core.api.ATAdInfo); not served.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{unitId=" + unitId + "}";
    }
}
