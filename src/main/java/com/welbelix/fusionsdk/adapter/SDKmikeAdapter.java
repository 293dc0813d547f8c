/*
 * Connects the MkSDK library to the adapter contract defined by BaseAdapter. initSDK starts MkSDK
 * and registers its init, logout, login and pay-result callbacks, and each callback forwards its
 * outcome to the matching after* method of the base class. The login, logout, pay, exit,
 * role-submit and float-view calls only turn the fusion layer's entities into MkSDK models and
 * invoke the SDK. Lifecycle hooks run the base-class work first and then notify MkSDK.
 */
package com.welbelix.fusionsdk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.mk.sdk.MkSDK;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SDKmikeAdapter extends BaseAdapter {

    @Override
    public void initSDK(Activity activity) {
        // All six values come from the fusion SDK config through getSdkParam; gameId and subGameId
        // must be numeric, because Integer.valueOf throws NumberFormatException before mkInit or
        // any callback below is reached.
        final String gameId = getSdkParam("gameId");
        final String subGameId = getSdkParam("subGameId");
        final String apiKey = getSdkParam("apiKey");
        final String ryAppId = getSdkParam("ryAppId");
        final String ryKey = getSdkParam("ryKey");
        final String ryChannelID = getSdkParam("ryChannelID");


        // Init only reports its outcome through this callback: success goes to afterInitSDK, and
        // failure goes to afterInitSDKFailed with code 31001 and the SDK's error text.
        MkSDK.getInstance().mkInit(activity, Integer.valueOf(gameId), Integer.valueOf(subGameId), apiKey, ryAppId, ryKey, ryChannelID, new MkSDK.IMKSDKInitCallback() {
            @Override
            public void initSuccess() {
                MkLog.i("初始化SDK成功");
                afterInitSDK();
            }

            @Override
            public void initFail(String errorString) {
                MkLog.i("初始化SDK失败" + errorString);
                afterInitSDKFailed(31001, errorString);
            }
        });
        // The logout, login and pay-result listeners are registered on the MkSDK singleton, so
        // results from the later mkLogin, mkLogout and mkPay calls are delivered here rather than
        // to those calls.
        MkSDK.getInstance().setSdkLogoutCallback(new MkSDK.IMKSDKLogoutCallback() {
            @Override
            public void logout() {
                MkLog.i("MkSDK 注销成功");
                afterLogoutSDK();
            }
        });

        MkSDK.getInstance().setSdkLoginCallback(new MkSDK.IMKSDKLoginCallback() {
            @Override
            public void loginSuccess(MKUser user) {
                // Copies the MkSDK user fields under fixed keys, and the server-side login check
                // reads them from the resulting ApiLoginAccount; renaming a key changes what is
                // sent for verification.
                HashMap<String, String> accountHashMap = new HashMap();
                accountHashMap.put("accessToken", user.getAccessToken());
                accountHashMap.put("username", user.getUsername());
                accountHashMap.put("userId", user.getUserId());
                accountHashMap.put("token", user.getToken());
                ApiLoginAccount account = getApiLoginAccount(accountHashMap);
                afterLoginSDK(account);
            }

            @Override
            public void loginFail(String errorString) {
                afterLoginSDKFailed(32002, errorString);
            }
        });

        MkSDK.getInstance().setIMKSDKPayResultCallback(new MkSDK.IMKSDKPayResultCallback() {
            @Override
            public void onPaySuccess(MKOrderIdStatusModel orderModel) {
                // totalFee is divided by 100.0, so 600 becomes 6.0. The product name fills both
                // the name and description slots, and the other fields are placeholders because
                // only the success path needs a stored order before afterPaySDK runs.
                FsOrderInfo usOrderInfo = new FsOrderInfo(orderModel.getTotalFee() /100.0,orderModel.getProductName(),orderModel.getProductName(),"",1,"","","",0,0,"",0);
                UsLocalSaveHelper.getInstance().setUsOrderInfo(usOrderInfo);
                afterPaySDK();
            }

            @Override
            public void onPayFailed() {

            }
        });

    }

    @Override
    public void login(Activity activity, String s) {
        // The extension string is ignored, and the login result arrives later through the login
        // callback registered in initSDK.
        MkSDK.getInstance().mkLogin();
    }



    @Override
    public void logout(Activity activity) {
        MkSDK.getInstance().mkLogout();
    }


    @Override
    public void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsonObject) {
        // Maps the order the server already created onto MkSDK's model; the fusion bill number is
        // used both as the order id and as the custom info echoed back by the channel.
        MKOrder orderModel = new MKOrder();
        orderModel.setProductId(fsOrderInfo.getGoodsId());
        orderModel.setServerId(String.valueOf(gameRoleInfo.getServerID()));
        orderModel.setServerName(gameRoleInfo.getServerName());
        // The long amount is narrowed to int, so a value above Integer.MAX_VALUE would wrap.
        orderModel.setTotalFee((int)fsOrderInfo.getPayMoneyLong());
        orderModel.setRoleId(gameRoleInfo.getRoleID());
        orderModel.setRoleName(gameRoleInfo.getRoleName());
        orderModel.setProductName(fsOrderInfo.getGoodsName());
        orderModel.setProductDescription(fsOrderInfo.getGoodsDesc());
        orderModel.setOrderId(fsOrderInfo.getUsBillNo());
        orderModel.setCustomInfo(fsOrderInfo.getUsBillNo());

        MkSDK.getInstance().mkPay(orderModel);
    }

    @Override
    public void exit(Activity activity) {
        // afterExitSDK runs only when MkSDK reports isExit as true; a cancelled exit leaves the
        // game running and reports nothing.
        MkSDK.getInstance().mkExit(new MkSDK.IMKSDKExitCallback() {
            @Override
            public void exit(boolean isExit) {
                if(isExit){
                    afterExitSDK();
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // The base call always runs first, so the fusion-level reporting happens for every data
        // type and not only the one MkSDK receives.
        super.submitGameRoleInfo(activity, gameRoleInfo);

        // Only data type 3 saves the role to MkSDK, stamped with the local device time in
        // yyyy-MM-dd HH:mm:ss form.
        if (gameRoleInfo.getDataType() == 3) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String loginTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

            MKRole mKRole = new MKRole();
            mKRole.setRoleId(gameRoleInfo.getRoleID());
            mKRole.setRoleName(gameRoleInfo.getRoleName());
            mKRole.setServerId(String.valueOf(gameRoleInfo.getServerID()));
            mKRole.setServerName(gameRoleInfo.getServerName());
            mKRole.setRoleLevel(gameRoleInfo.getRoleLevel());
            mKRole.setLoginTime(loginTime);
            MkSDK.getInstance().mkSaveRole(mKRole);
        }


    }

    @Override
    public boolean isShowExitDialog() {
        // Returns true so the caller treats an exit confirmation as part of this adapter's exit
        // flow.
        return true;
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {
        // isShow picks between MkSDK's show and hide calls for the floating view on this activity.
        if(isShow){
            MkSDK.getInstance().showGameFloatView(activity);
        }else{
            MkSDK.getInstance().hideGameFloatView(activity);
        }

    }



    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base call passes the result to the permission helper first, and MkSDK then sees the
        // same request and result codes.
        super.onActivityResult(activity, requestCode, resultCode, data);
        MkSDK.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }


    @Override
    public void onPause(Activity activity) {
        // The super call keeps the third-party component pause and resume hooks running in
        // addition to MkSDK's.
        super.onPause(activity);
        MkSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        MkSDK.getInstance().onResume(activity);
    }
}
