/*
 * Shows the outcome of a fusion data submission in a tip dialog. A zero code shows the submitted
 * JSON content, and any other code shows the server's code and message. The final dialog argument
 * passes the success flag.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

final class SubmitDataCallback implements IFusionRequestCallback
{
  final GameRoleInfo info;
  final Activity activity;

  SubmitDataCallback(GameRoleInfo info, Activity activity)
  {
    this.info = info;
    this.activity = activity;
  }

  @Override
  public final void onFusionSDKRequestCallback(int code, String msg, Map map){
      String metric = this.info.getDataTypeStr();
      if (code == 0) {
        MkLog.d("调用聚合数据报送接口, isSuccess=true, metric=" + metric + ", code=" + code + ", msg=" + msg);
        
        // The tip content comes from the info's own JSON rather than from the response map, which
        // this callback never reads.
        String biMsg = MkUtil.getSubmitDataTipContent(this.info.getJsonData());
        MkUtil.showSubmitDataTipDialog(this.activity, "Fusion", metric, biMsg, true);
      } else {
        MkLog.d("调用聚合数据报送接口, isSuccess=false, metric=" + metric + ", code=" + code + ", msg=" + msg);
        MkUtil.showSubmitDataTipDialog(this.activity, "Fusion", metric, "code:" + code + ", msg：" + msg, false);
      }

  }
}
