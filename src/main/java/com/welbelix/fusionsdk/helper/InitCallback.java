/*
 * Receives the fusion server's init response and turns it into one of three outcomes: an update
 * dialog, a stored channel setup with onInitSuccess, or onInitFailed. The update dialog comes from
 * the adapter when the adapter asks to draw it itself, and otherwise from
 * FusionHelper.showUpdateDialog.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterLoader;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

final class InitCallback implements IFusionRequestCallback
{
  final Activity activity;
  final FusionSDKListener listener;

  InitCallback(Activity activity, FusionSDKListener listener)
  {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void onFusionSDKRequestCallback(int code, String msg, Map map){
      IAdapter adapter;
      if (code == 0) {
        int versionStatus = 0;
        if (map.get("versionStatus") != null) {
          // A missing versionStatus counts as 0, which means success. A present value must be an
          // Integer, or the cast will throw.
          versionStatus = (Integer)map.get("versionStatus");
        }
        // 1: show the update dialog, 0: init succeeded, anything else: failure
        if (versionStatus == 1) {
          // On the update path the listener is not called at all. If the adapter call throws, the
          // generic dialog is shown as a fallback.
          adapter = AdapterLoader.getAdapter();
          try {
            if ((adapter != null) && (adapter.isUseAdapterUpdataDialog()))
            	adapter.showUpdataDialog(this.activity, MkUtil.getJsonObject4Map(map));
            else
              FusionHelper.showUpdateDialog(this.activity, map);
          } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            FusionHelper.showUpdateDialog(this.activity, map);
          }
        } else if (versionStatus == 0) {
          String biCreative = (String)map.get("creative");
          String channelName = (String)map.get("channelName");
          int isReview = 0;
          if (map.get("isReview") != null) {
            isReview = (Integer)map.get("isReview");
          }
          // The channel values are saved before the listener hears of success, so they are already
          // in UsLocalSaveHelper when onInitSuccess runs.
          UsLocalSaveHelper.getInstance().setBiCreative(biCreative);
          UsLocalSaveHelper.getInstance().setChannelName(channelName);
          UsLocalSaveHelper.getInstance().setReview(isReview);

          // The listener gets a JSON string holding only channelName and creative, and either one
          // may be null when the server leaves it out.
          Map channelInfo = new HashMap();
          channelInfo.put("channelName", channelName);
          channelInfo.put("creative", biCreative);

          MkUtil.showTip(this.activity, StringResources.getString("fs_init_success"));
          this.listener.onInitSuccess(MkUtil.getJsonStr4Map(channelInfo));
        } else {
          MkLog.i("fusioninit failed, code=" + code + ", msg=" + msg);
          MkUtil.showTip(this.activity, StringResources.getString("fs_init_filed") + " " + msg);
          // A non-zero code and an unknown versionStatus both report the same onInitFailed(3,
          // 11002, msg).
          this.listener.onInitFailed(3, 11002, msg);
        }
      } else {
        MkLog.i("fusioninit failed, code=" + code + ", msg=" + msg);
        MkUtil.showTip(this.activity, StringResources.getString("fs_init_filed") + " " + msg);
        this.listener.onInitFailed(3, 11002, msg);
      }

  }
}
