/*
 * Starts ATSDK with the app id and key read from config and turns on its network debug logging.
 */
package com.welbelix.game.helper;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.welbelix.game.util.Constants;
import com.welbelix.game.util.MKUtil;

public class AdApplicationHelper {
	private static AdApplicationHelper instance;

	public static AdApplicationHelper getInstance() {
		if (null == instance) {
			instance = new AdApplicationHelper();
		}
		return instance;
	}

	public void onCreate(Application application) {
		ATSDK.init(application, MKUtil.getConfigParams(Constants.APPID_TAPON), MKUtil.getConfigParams(Constants.APPKEY_TAPON));
		ATSDK.setNetworkLogDebug(true);

	}
	
	

	/**
	 * Order matters: the reflective FusionApplication.onCreate reads the stored Application and
	 * the config, so both must be set before it runs.
	 */
	public void reflectOnCreate(Application application) {
		UsLocalSaveHelper.getInstance().setFsApplication(application);
		MKUtil.getConfigMap(application);
		MKUtil.reflectInvoke("com.welbelix.game.FusionApplication", "onCreate");
	}
}
