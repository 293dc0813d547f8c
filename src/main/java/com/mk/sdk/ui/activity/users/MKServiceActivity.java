/*
 * Shows the signed-in account name on a customer-service screen. The name comes from a JSON user
 * record passed as the usersResponse intent extra and parsed with Gson into MKUsersResponse. Back
 * returns to the user center.
 */
package com.mk.sdk.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.MKBaseActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * 客服界面：显示当前账号和客服说明。
 */
public class MKServiceActivity extends MKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesByIdentifier4Layout("mk_service_layout"));

        // get
        LinearLayout _backBtn = (LinearLayout) findViewById(getResourcesByIdentifier4View("mk_title_back_ly"));
        TextView _usernameTv = (TextView) findViewById(getResourcesByIdentifier4View("mk_username_tv"));

        // set
        String jsonStr = getIntent().getStringExtra("usersResponse");
        // The extra must hold JSON whose keys match MKUsersResponse's fields; only the username is
        // used here.
        MKUsersResponse usersResponse = new Gson().fromJson(jsonStr, MKUsersResponse.class);
        _usernameTv.setText(usersResponse.getUsername());

        _backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back opens a fresh user center screen rather than just finishing, and then
                // closes this one.
                Intent intent = new Intent(MKServiceActivity.this, MKUserCenterActivity.class);
                MKServiceActivity.this.startActivity(intent);
                MKServiceActivity.this.finish();
                MKUIUtils.backViewAnim(MKServiceActivity.this);
            }
        });
    }
}
