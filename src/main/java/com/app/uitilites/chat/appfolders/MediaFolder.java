/*
 * Creates the Media folder under the app root at class load; the image, audio, video and document
 * folders are each built beneath it.
 */
package com.app.uitilites.chat.appfolders;

import java.io.File;

public class MediaFolder 
{
	public static final String TAG = "MediaFolder";

	public static final String FOLDER_NAME = "/Media/";

	/**
	 * Its class load forces FoldersHandler to load first, so the root folder exists before Media
	 * is made.
	 */
	static MediaFolder instance = new MediaFolder(FoldersHandler.getInstance()); 

	File dir;
	
	FoldersHandler parentDir;

	private MediaFolder(FoldersHandler appDir)
	{
		parentDir = appDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static MediaFolder getInstance() 
	{
		return instance;
	}
	
	public File getDir()
	{
		return dir;
	}
	
}
