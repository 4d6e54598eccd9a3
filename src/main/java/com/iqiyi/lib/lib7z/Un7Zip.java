/*
 * Unpacks 7z archives via native code from a file path or an app asset; the asset route creates
 * the target directory first.
 */
package com.iqiyi.lib.lib7z;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;

public class Un7Zip {
	static {
		// Runs once at class load, before any native method here is usable.
		System.loadLibrary("7z");
	}

	static native int un7zip(Context context,String zip_path_, String des_dir_);

	static native int un7zipFromAssets(Context context,AssetManager assetManager,String path,String des_dir_);
	
	public static native String getLzmaVersion();

	public static int extractFromAssets(Context context,String filename,String dir){
		File file = new File(dir);
		if(!file.exists() || !file.isDirectory()){
			file.mkdirs();
		}
		return un7zipFromAssets(context,context.getAssets(),filename,dir);
	}
}
