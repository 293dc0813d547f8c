package com.mk.sdk;

import android.content.DialogInterface;

/**
 * Click handler for the second update-dialog button; delegates to an MKSDK accessor.
 */
class MKSDK$2$2 implements DialogInterface.OnClickListener {
    final MKSDK$2 parent;

    MKSDK$2$2(MKSDK$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MKSDK._access$200(this.parent.this$0);
    }
}
