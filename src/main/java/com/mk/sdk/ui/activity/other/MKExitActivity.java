/*
 * Shows an exit confirmation screen with two buttons. Choosing exit closes the screen and then
 * sends exit(true) through the exit callback held by the MkSDK singleton. Choosing stay only
 * closes the screen.
 */
package com.mk.sdk.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mk.sdk.MkSDK;
import com.mk.sdk.ui.activity.MKBaseActivity;

/**
 * 退出确认：退出游戏通过 MkSDK 保存的退出回调通知游戏；继续游戏只关闭本界面。
 */
public class MKExitActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_exit_layout"));

        // get
        Button _exitBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_exit_btn"));
        Button _stayBtn = (Button) findViewById(getResourcesByIdentifier4View("mk_stay_btn"));

        // set
        _exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MKExitActivity.this.finish();
                // This runs after finish() has been requested, so the screen is already closing
                // when the game receives the exit signal.
                MkSDK.getInstance().getSdkExitCallback().exit(true);
            }
        });

        _stayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MKExitActivity.this.finish();
            }
        });
    }
}
