/*
 * Holds one Application reference on a lazily created shared instance. It is null until set by
 * AdApplicationHelper.reflectOnCreate.
 */
package com.welbelix.game.helper;

import android.app.Application;

/**
 * 
 * 本地保存工具类
 */
public class UsLocalSaveHelper {
	private static UsLocalSaveHelper instance;

	private Application fsApplication;

	public static UsLocalSaveHelper getInstance() {
		if (null == instance) {
			instance = new UsLocalSaveHelper();
		}
		return instance;
	}

	public Application getFsApplication() {
		return fsApplication;
	}

	public void setFsApplication(Application fsApplication) {
		this.fsApplication = fsApplication;
	}

}
