package com.mk.sdk;

/**
 * Exit callback that ignores the result.
 */
class MKSDK$5 implements MKSDK.IMKSDKExitCallback {
    final MKSDK sdk;

    MKSDK$5(MKSDK sdk) {
        this.sdk = sdk;
    }

    public void exit(boolean isExit) {
    }
}
