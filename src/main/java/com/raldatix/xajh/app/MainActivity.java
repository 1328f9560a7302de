/*
 * Acts as a pass-through start screen. It gets the OpenUDID device id if none is set, initializes
 * AppConfig, then starts HomeActivity and finishes itself so that Back from home does not return
 * here.
 */
package com.raldatix.xajh.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.liux.app.MainApp;
import com.liux.app.util.StringUtil;

import org.openudid.OpenUDID_manager;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化设备唯一号
		if (StringUtil.isEmpty(MainApp.deviceId)) {
			// isInitialized is checked after sync. If it is false, deviceId stays empty, and
			// HomeFragment makes the same attempt again.
			OpenUDID_manager.sync(this.getApplicationContext());
			if (OpenUDID_manager.isInitialized()) {
				MainApp.deviceId = OpenUDID_manager.getOpenUDID();
			}
		}

		// 初始化APP配置
		AppConfig.initConfig();

		// 启动进入首页
		Intent intent = new Intent(MainActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

}
