/*
 * Static entry points that route game data, start SDK initialisation and show update dialogs.
 * submitGameData sorts a GameRoleInfo by its data-type string, then sends it to the fusion server,
 * shows it in a local tip dialog, reports it as BI data, or does both server and BI. init hands
 * the listener to an InitCallback, which later calls showUpdateDialog or the listener itself.
 * isNotLoggedIn reads an already_login flag out of a JSON state string.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.core.FusionSDKInterface;
import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.BiDataReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialog;

import java.util.Map;

public final class FusionHelper {
	  public static void submitGameData(Activity packActivity, GameRoleInfo gRoleInfo)
	  {
	    // When the role info says its params are empty, the call is logged and dropped, and
	    // nothing is reported.
	    if (gRoleInfo.getParamsIsEmpty())
	    {
	      MkLog.e("FusionSDK submitGameData 参数为空，发送失败");
	      return;
	    }
	    MkLog.i("FusionSDK submitGameData " + gRoleInfo.toString());
	    MkLog.i("FusionSDK MajorGameData " + gRoleInfo.printMajorGameRoleInfo());
	    String metric = gRoleInfo.getDataTypeStr();

	    // The four branches are tested in order, and a metric matching none of the types falls
	    // through without reporting anything.
	    if (GameDataType.getDataType(metric) == GameDataType.FUSION_TYPE) {
	      submitFusionData(packActivity, gRoleInfo);
	    }
	    else if (GameDataType.getDataType(metric) == GameDataType.ATTACH_TYPE)
	    {
	      MkLog.d("上报渠道额外数据, metric=" + gRoleInfo.getDataTypeStr());
	      String biMsg = MkUtil.getSubmitDataTipContent(gRoleInfo.getJsonData());
	      MkUtil.showSubmitDataTipDialog(packActivity, "AttachData", gRoleInfo
	        .getDataTypeStr(), biMsg, true);
	    }
	    else if (GameDataType.getDataType(metric) == GameDataType.BI_TYPE) {
	      BiDataReporter.getInstance().reportBiData(packActivity, gRoleInfo.getDataTypeStr(), gRoleInfo.getJsonData());
	    }
	    else if (GameDataType.getDataType(metric) == GameDataType.CONTAINS_TYPE) {
	      // The combined type is sent to the fusion server first, and then reported as BI data
	      // with the same JSON.
	      submitFusionData(packActivity, gRoleInfo);

	      BiDataReporter.getInstance().reportBiData(packActivity, gRoleInfo.getDataTypeStr(), gRoleInfo.getJsonData());
	    }
	  }

	  private static void submitFusionData(final Activity packActivity, final GameRoleInfo gRoleInfo) {
	    // data type 1 is only shown locally, everything else is sent to the fusion server
	    if (gRoleInfo.getDataType() == 1) {
	      String biMsg = MkUtil.getSubmitDataTipContent(gRoleInfo.getJsonData());
	      MkUtil.showSubmitDataTipDialog(packActivity, "Fusion", gRoleInfo
	        .getDataTypeStr(), biMsg, true);
	    }
	    else {
	      // The server's answer comes back through SubmitDataCallback, which shows the success or
	      // failure tip.
	      FusionSDKInterface.getInstance().submitGameData(packActivity, gRoleInfo, new SubmitDataCallback(gRoleInfo, packActivity));
	    }
	  }

	  
	  public static void init(final Activity activity, final FusionSDKListener listener) {
	    // Results arrive asynchronously through InitCallback, which wraps this activity and
	    // listener.
	    FusionSDKInterface.getInstance().init(activity, new InitCallback(activity, listener));
	  }

	 

	  /**
	   * Reads the String values downloadUrl, version_name and size from the map. Missing or empty
	   * version and size are shown as an empty string, while downloadUrl goes to the dialog
	   * listener unchanged.
	   */
	  static void showUpdateDialog(Activity activity, Map map) {
	    String downloadUrl = (String)map.get("downloadUrl");
	    String version_name = (String)map.get("version_name");
	    String size = (String)map.get("size");

	    UpdateDialog dialog = new UpdateDialog(activity, new UpdateDialogListener(downloadUrl, activity));

	    dialog.setTitle(MkUtil.getAppName(activity) + StringResources.getString("game_update_title_txt"));
	    dialog.setVersionName(TextUtils.isEmpty(version_name) ? "" : version_name);
	    dialog.setSize(TextUtils.isEmpty(size) ? "" : size);
	    dialog.show();
	  }

	 

	  /**
	   * Each call starts a new thread, and with a null listener no thread is created.
	   */
	  public static void notifyListenerAsync(Activity activity, boolean isSuccess, int code, String msg, FusionSDKListener listener) {
	    if (listener != null)
	      new Thread(new ListenerNotifyTask(activity, isSuccess, listener, code, msg))
	        .start();
	  }

	  /**
	   * Returns true only when already_login turns into the string "0". For example, an integer 0
	   * becomes "0" and gives true; a missing key makes String.valueOf give "null" and so false.
	   * Empty input or a parse error also gives false.
	   */
	  public static boolean isNotLoggedIn(String onSDKStateChangedDataStr)
	  {
	    boolean isNotLoggedIn = false;
	    String already_loginStr = "";
	    try {
	      if (!TextUtils.isEmpty(onSDKStateChangedDataStr)) {
	        Map map = MkUtil.getMap4RequestResponseJsonStr(onSDKStateChangedDataStr);
	        already_loginStr = String.valueOf(map.get("already_login"));
	        if ((!TextUtils.isEmpty(already_loginStr)) && (already_loginStr.equals("0")))
	          isNotLoggedIn = true;
	      }
	    }
	    catch (Exception e) {
	      MkLog.e(e.getMessage(), e);
	    }
	    return isNotLoggedIn;
	  }
}
