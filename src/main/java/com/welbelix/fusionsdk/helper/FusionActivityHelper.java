/*
 * Passes the host activity's lifecycle events to a channel adapter, choosing what to call by the
 * channel name read once from FusionConfigParamsHelper when the helper is built. onCreate loads a
 * fresh adapter and makes channel-specific calls, and onNewIntent forwards intents to the adapter
 * that the latest onCreate stored. onResume runs ThirdComponentsUtil's resume hook and then
 * reports init success to the registered callback. The remaining lifecycle hooks have empty
 * bodies.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.AdapterLoader;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

public final class FusionActivityHelper
  implements IFusionActivitySDK
{
  /**
   * Set through setHelperCallback, which also hands the same callback to UsLocalSaveHelper, so
   * both hold one instance.
   */
  private IAdapterHelperCallback helperCallback;
  private String sdkName = "";

  /**
   * Read and updated only for the yingyongbao channel, so that a later onCreate can tell whether a
   * different activity arrived.
   */
  private Activity currentActivity = null;
  private IAdapter adapter;
  private static FusionActivityHelper instance;

  public FusionActivityHelper()
  {
    // The name is read once here, so a channel name set in the config after construction is never
    // seen by this helper.
    this.sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
  }

  public static FusionActivityHelper getInstance()
  {
    if (instance == null) {
      instance = new FusionActivityHelper();
    }
    return instance;
  }

  public final void setHelperCallback(IAdapterHelperCallback callback)
  {
    UsLocalSaveHelper.getInstance().setAdapterHelperCallback(callback);

    this.helperCallback = callback;
  }
  
  @Override
  public final void onCreate(Activity activity, Bundle savedInstanceState)
  {
  	// The adapter is replaced on every onCreate and is null before the first one, which is why
  	// onNewIntent checks it for null.
  	this.adapter = AdapterLoader.createAdapter(activity);
    try {
      // Trace: first onCreate with A gives onExtend(1); a second onCreate with a different B gives
      // onExtend(0); a repeated onCreate with B gives onExtend(1).
      if (this.sdkName.equals("yingyongbao") && (this.adapter != null)) {
        // 0 when a different activity is created again, 1 otherwise
        if ((this.currentActivity != null) && (!this.currentActivity.equals(activity)))
          this.adapter.onExtend(0, activity);
        else {
        	this.adapter.onExtend(1, activity);
        }
        // Stored after the extend call, so the comparison above always sees the activity from the
        // previous onCreate.
        this.currentActivity = activity;
      }
      // This test is separate from the yingyongbao branch above rather than chained to it with
      // else.
      if (this.sdkName.equals("baidu")) {
        if (this.adapter != null)
        	this.adapter.initSDK(activity);
      }
      else if ((this.sdkName.equals("uc")) && 
        (this.adapter != null))
    	  this.adapter.onExtend(0, activity);
    }
    catch (Exception e)
    {
      // Exceptions from the adapter calls are logged and swallowed, so activity creation carries
      // on.
      MkLog.e(e.getMessage(), e);
    }
  }

  @Override
  public final void onStart(Activity activity)
  {
  }

  @Override
  public final void onRestart(Activity activity)
  {
  }

  @Override
  public final void onResume(Activity activity)
  {
    ThirdComponentsUtil.getInstance().onResume4LaunchAct(activity);
    // This fires on every resume, not just the first, so the callback can receive init success
    // more than once.
    if (this.helperCallback != null) {
      this.helperCallback.onInitSuccess(StringResources.getString("fs_init_success"));
    } else
      MkLog.e("SDKAdapterHelper, helperCallback is null");
  }

  @Override
  public final void onPause(Activity activity)
  {
  }

  @Override
  public final void onStop(Activity activity)
  {
  }

  @Override
  public final void onDestroy(Activity activity)
  {
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
  }

  @Override
  public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
  }

  @Override
  public final void onNewIntent(Intent intent)
  {
    // Only the yingyongbao and tt channels get the intent; all other channels ignore it.
    if ("yingyongbao".equals(this.sdkName)) {
      if (this.adapter != null) {
        this.adapter.onNewIntent(intent);
      }
    }
    if ("tt".equals(this.sdkName)) {
      if (this.adapter != null) {
        this.adapter.onNewIntent(intent);
      }
    }
  }

  @Override
  public final void onBackPressed()
  {
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
  }

  @Override
  public final void onWindowFocusChanged(Activity activity, boolean hasFocus)
  {
  }

  @Override
  public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
  {
  }
}
