/*
 * Serves two requests from native code: installing an APK whose path comes in a JSON argument, and
 * reporting external storage details back as JSON. installApp parses its argument and opens the
 * system installer inside a task passed to runOnMainThread. getExternalStorageInfo collects
 * permission, mount state and sizes on the calling thread, then passes the JSON to runOnGLThread,
 * whose task returns it through callbackByMethodName to the native object at m_cppObjectAddr.
 * MyThreadRunnable carries the string argument into each posted task.
 */
package com.privelix.install;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydExtenderBase;

/**
 *
 * 安装app的接口.
 *
 */
public class WydInstallAppInterface extends WydExtenderBase{
	final String TAG = "InstallAppInterface";
	
	final String STATE_SUCCESS = "success";
	final String STATE_FAIL = "fail";
	
	public WydInstallAppInterface(long objAddr) {
		super(objAddr);
	}

	public void initSDK(String initSDKParams) {
		
	}
	
	public  void installApp(String param){
		// An empty or null argument is only logged; no task is posted and nothing is reported
		// back.
		if(TextUtils.isEmpty(param)){
			Log.e(TAG, "installApp param is null!");
		}else{
			runOnMainThread(new MyThreadRunnable(param){
				
				@Override
				public void run() {
					String sPath = "";
					try {
						// Expects a form like {"path":"/sdcard/game.apk"}; malformed JSON leaves
						// sPath empty, so it is logged as a missing path.
						JSONObject jsonObj = new JSONObject(message);
						if(jsonObj != null){
							sPath = jsonObj.optString("path", "");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(TextUtils.isEmpty(sPath)){
						Log.e(TAG, "Path is null !");
					}else{
						// Needs mounted external storage; if the file is absent, nothing is
						// launched and nothing is logged.
						if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){  
				            try{  
				                File file=new File(sPath);  
				                if (file.exists()) {  
				                    Intent intent = new Intent(Intent.ACTION_VIEW);  
				                    // The APK MIME type makes the system package installer the
				                    // handler for this file URI.
				                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
				                    m_activity.startActivity(intent);  
				                }  
				            }catch(Exception e){  
				                e.printStackTrace();  
				            }  
				        }else{
				        	Log.e(TAG, "sdcard path is null !");
				        }
					}
					
				}
			});
		}
		
	}
	
	public void getExternalStorageInfo(String param){
		boolean permission = false;   
		PackageManager pm = m_activity.getPackageManager();
		// Reports whether the write permission is already granted to this package; it does not
		// request it.
		if(pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",m_activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
			permission = true;   
		}
		boolean isExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);  
		File fSdcard = Environment.getExternalStorageDirectory();
		
		String sSdcardPath = fSdcard.getPath();   
        StatFs sf = new StatFs(sSdcardPath);
        long blockSize;
        long freeBlocks;
        long allBlocks;
        // The long getters exist from API 18; older devices use the int getters, whose values are
        // widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// 4.3
	        blockSize = sf.getBlockSizeLong();
	        freeBlocks = sf.getAvailableBlocksLong();
	        allBlocks = sf.getBlockCountLong();
        } else {
        	blockSize = sf.getBlockSize();
        	freeBlocks = sf.getAvailableBlocks();
        	allBlocks = sf.getBlockCount();
        }
        
        // 计算当前可用内存
        long lFreeSize = (blockSize * freeBlocks)/1024;
        // 计算SD卡总容量大小
        long ltotalSize = (blockSize * allBlocks)/1024;

        if (sSdcardPath == null) {
        	sSdcardPath = "";
        }
        // Every value is stored as a string, e.g.
        // {"directory":"/storage/emulated/0","totalSize":"32000","freeSize":"4000","permission":"true","exist":"true"}.
        JSONObject jsonObj = new JSONObject();
        try {
			jsonObj.put("directory", sSdcardPath);
			jsonObj.put("totalSize", String.valueOf(ltotalSize));
			jsonObj.put("freeSize", String.valueOf(lFreeSize));
			jsonObj.put("permission", String.valueOf(permission));
			jsonObj.put("exist", String.valueOf(isExist));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        
		final String strInfo = jsonObj.toString();
		
		runOnGLThread(new MyThreadRunnable(strInfo){
			
			@Override
			public void run() {
				String sMsg = "";
				if(!TextUtils.isEmpty(message)){
					sMsg = message;
				}
				// The method name ties this result to the native request of the same name.
				callbackByMethodName(m_cppObjectAddr, "getExternalStorageInfo", sMsg);
			}
		});
	}
	
	/**
	 * Static so it needs no outer instance; message is package-private so each anonymous run() can
	 * read the argument it was built with.
	 */
	public static abstract class MyThreadRunnable implements Runnable {
		 String message = "";
		public  MyThreadRunnable(String msg){
			message = msg;
		}
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}
}
