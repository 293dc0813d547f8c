/*
 * UI helpers for short toasts, fade transitions between SDK screens, and saving a screenshot of
 * the current SDK screen as a PNG under the app's external files directory.
 */
package com.mk.sdk.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.utils.MkLog;

import java.io.File;
import java.io.FileOutputStream;

public class MKUIUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 进入下一个界面的动画
     */
    public static void pushViewAnim(Activity activity) {
        // Uses the same fade pair as backViewAnim. It only takes effect when called right after
        // startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 返回上一个界面的动画
     */
    public static void backViewAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 把当前界面（注册后为显示账号和密码的提示界面）截图保存为 png
     */
    public static void getAndSaveCurrentImage(Activity activity, String userName, String password) {
        try {
            Activity current = MkActivityCollector.getCurrentActivity();
            // Uses the top activity from MkActivityCollector and falls back to the passed activity
            // when none is registered.
            View decorView = (current != null ? current : activity).getWindow().getDecorView();
            // A view that is not yet laid out has 0 width or height, which makes createBitmap
            // throw; the catch logs the failure and nothing is saved.
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(bitmap));

            File dir = new File(activity.getExternalFilesDir(null), MkConstant.ROOT_PATH);
            dir.mkdirs();
            // The file is named after the account, so saving again for the same user overwrites
            // the earlier image.
            File file = new File(dir, userName + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            MkLog.d("保存用户截图 " + file.getAbsolutePath());
        } catch (Exception e) {
            MkLog.e("保存用户截图失败", e);
        }
    }
}
