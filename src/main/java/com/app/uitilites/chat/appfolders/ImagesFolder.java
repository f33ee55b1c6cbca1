/*
 * Builds the Images folder under the shared Media folder once, when the class loads, and hands out
 * paths for new image files there. It keeps a public folder and a Private subfolder, and the
 * private path method also drops a .nomedia marker so the Android media scanner skips that folder.
 * Paths are only built, never created; the caller writes the file.
 */
package com.app.uitilites.chat.appfolders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagesFolder 
{
	public static final String TAG = "ImagesFolder";

	public static final String FOLDER_NAME = "/Images/";
	
	/**
	 * Built from MediaFolder's instance at class load, so the Media and root folders exist before
	 * these subfolders are made.
	 */
	static ImagesFolder instance = new ImagesFolder(MediaFolder.getInstance()); 

	File dir;
	
	File dirPrivate;
	
	MediaFolder parentDir;
	
	private ImagesFolder(MediaFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
		dirPrivate = new File(parentDir.getDir(), FOLDER_NAME+"Private/");
		if(!dirPrivate.exists() || !dirPrivate.isDirectory())
			dirPrivate.mkdirs();
	}

	public static ImagesFolder getInstance() 
	{
		return instance;
	}
	
	public File getDir()
	{
		return dir;
	}
	
	public String getNewFilePath()
	{
		// The name comes from the current time in milliseconds, giving IMG-<millis>.jpg in the
		// public folder.
		String fileName = "IMG-"+System.currentTimeMillis()+".jpg";
		File file = new File(dir, fileName);
		return file.getAbsolutePath();
	}
	
	public String getPrivateFilePath()
	{
		// The marker is written the first time a private path is asked for; a failed write is only
		// printed, and a path is still returned.
		File hiddenFile = new File(dirPrivate+"/.nomedia");
		if (!hiddenFile.exists())
		{
			try 
			{
				FileOutputStream fos = new FileOutputStream(hiddenFile);
				fos.write(0);
				fos.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		String fileName = "IMG-"+System.currentTimeMillis()+".jpg";
		File file = new File(dirPrivate, fileName);
		return file.getAbsolutePath();
	}
}
