// Stand-in for the GDT (Tencent ads) error (com.qq.e.comm.util.AdError); not served.
package com.qq.e.comm.util;

public class AdError {
    private final String errorMsg;

    /**
     * Unlike the SDK's AdError, there is no error code.
     */
    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
