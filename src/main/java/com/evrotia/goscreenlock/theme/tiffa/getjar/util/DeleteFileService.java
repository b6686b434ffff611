/*
 * Deletes one file in the background. startDeleteFile puts the path in an intent extra and starts
 * the service. onStartCommand removes the path only if it names a regular file, then stops the
 * service.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class DeleteFileService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String path = intent.getStringExtra("file_path");
		File file = new File(path);
		// Directories and missing paths are left untouched.
		if (file.isFile()) {
			file.delete();
		}
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	public static void startDeleteFile(Context context, String path) {
		Intent intent = new Intent(context, DeleteFileService.class);
		intent.putExtra("file_path", path);
		context.startService(intent);
	}

}
