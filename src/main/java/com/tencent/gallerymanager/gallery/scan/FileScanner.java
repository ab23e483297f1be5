/*
 * Finds picture folders and files on storage volumes through the native JniUtil scanner, and
 * builds file paths from the volume indexes kept by StorageRegistry. getInstance keeps one shared
 * instance, built with the first Context it is given. getVolumePaths lists picture folders across
 * mounted volumes and scanPicFolder lists one folder's entries. findFirstFilePath and
 * buildFileInfo both join a root and a relative path with a single separator.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class FileScanner {

	private static FileScanner instance;

	StorageManager storageManager;
	public ArrayList scannedFolders;

	private StorageRegistry registry;
	
	private static final String[] BUCKET_COLUMNS = { "bucket_id", "bucket_display_name" };


	private FileScanner(Context c) {
		registry = StorageRegistry.getInstance(c);
		storageManager = (StorageManager) c.getSystemService(Context.STORAGE_SERVICE);
	}

	public StorageRegistry getRegistry() {
		return registry;
	}

	public static FileScanner getInstance(Context c) {

		if (instance == null) {
			instance = new FileScanner(c);
		}

		return instance;
	}


	/**
	 * From API 12 on, each volume from the hidden getVolumeList is kept only when getVolumeState
	 * reports MEDIA_MOUNTED, and its folders are appended in volume order. A reflection failure
	 * gives an empty list, but when no volume is found mounted, paths stays null and null is
	 * returned. Below API 12 only the primary external storage is scanned.
	 */
	public ArrayList getVolumePaths() {
		if(Build.VERSION.SDK_INT >= 12)
		{
			// Volume enumeration uses hidden StorageManager methods via reflection
			Method mMethodGetPaths  = null;
			Method mMethodGetState = null;
			try
			{
				mMethodGetPaths = StorageManager.class.getDeclaredMethod("getVolumeList",(Class[])null);
				mMethodGetState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);	
    			mMethodGetPaths.setAccessible(true);
    			mMethodGetState.setAccessible(true);
			} 
			catch (SecurityException e) 
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) 
			{
				e.printStackTrace();
			}

			if(mMethodGetState == null || mMethodGetPaths == null){
				return new ArrayList();
			}
			
			Object[] storage = null;
			try {
				storage = (Object[]) mMethodGetPaths.invoke(storageManager, (Object[])null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace(); 
			}
			if(storage == null){
				Log.e("FileScanner","storage == null");
				return  new ArrayList();
			}
			
			String path = null;
			String result = null;
			ArrayList paths = null;
			for (int i = 0; i < storage.length; i++) 
			{
				try
				{                   
					Method getVolumeMethod =  storage[i].getClass().getDeclaredMethod("getPath", (Class[]) null);
					getVolumeMethod.setAccessible(true);
					path = (String) getVolumeMethod.invoke(storage[i], (Object[]) null);
					// A failure on one volume skips only that volume.
					result = (String) mMethodGetState.invoke(storageManager, (Object)path);
				}catch(Exception e){
					path = null;
					result = null;
					Log.e("FileScanner","Failed to get inner sdcard");
				} 
				if(path != null && result != null){
					if(result.equals(Environment.MEDIA_MOUNTED)){
						File sdcard = new File(path);
						ArrayList picFolders = JniUtil.getPicFolder(sdcard.getAbsolutePath(), 0xff);
						Log.e("FileScanner","scan path: "+sdcard.getAbsolutePath());
						if(paths != null)
		                	paths.addAll(picFolders);
						else
							paths = picFolders;
					}
				}
					
            } 
			return paths;
		}
		else
		{
			return JniUtil.getPicFolder(Environment.getExternalStorageDirectory().getAbsolutePath(), 0xff);
		}
	}

	/**
	 * Returns null for a null path, otherwise the list from JniUtil.scanFolder with the caller's
	 * extension flags.
	 */
	public ArrayList scanPicFolder(String path, int ext_flags){
		
		if(path == null)
			return  null;
		
		ArrayList results = JniUtil.scanFolder(path, 0, ext_flags);

		if (results.size() > 0) {
			ScanObjectInfo info = (ScanObjectInfo) results.get(0);

			if (info != null) {
				ScanObjectInfo dotNoMedia = new ScanObjectInfo();
				dotNoMedia.mFilePath = info.mFilePath;
				dotNoMedia.mModifyDate = JniUtil.getFileLastModTime(path);
			}
		}

		return results;
	}

	/**
	 * When either part is null the relative path is used alone. Example: /sdcard with DCIM and
	 * /sdcard/ with DCIM both give /sdcard/DCIM. Returns the first entry's path, or null when
	 * nothing is found.
	 */
	public String findFirstFilePath(String rootPath, String relativePath, int ext_flags) {
 
		String fullPath = relativePath;
		if (rootPath != null && relativePath != null) {
			if (rootPath.endsWith("/") || rootPath.endsWith("\\"))
				fullPath = rootPath + relativePath;
			else
				fullPath = rootPath + "/" + relativePath;
		}
		ArrayList results = scanPicFolder(fullPath, ext_flags);
		if (results == null)
			return null;

		if (results.size() > 0) {
			ScanObjectInfo info = (ScanObjectInfo) results.get(0);
			if (info != null) {
				return info.mFilePath;
			}
		}

		return null;
	}

	 
	/**
	 * Index lookups are handed to StorageRegistry.
	 */
	public long getVolumeSize(int index) {
		return registry.getVolumeSize(index);
	}

	public String getVolumePath(int index) {
		return registry.getVolumePath(index);
	}
    
	/**
	 * With a missing volume path or path, the returned info has no file path set; otherwise the
	 * two are joined as in findFirstFilePath.
	 */
	public ScanObjectInfo buildFileInfo(int volumeIndex,String path){
	
		ScanObjectInfo info = new ScanObjectInfo();
		
		String volumnPath = getVolumePath(volumeIndex);
		
		if(volumnPath == null || path == null)
			return info;
		
		if(volumnPath.endsWith("/") || volumnPath.endsWith("\\"))
			info.mFilePath = volumnPath + path;
		else
			info.mFilePath = volumnPath + "/" + path;
		
		return info;
	}
}
