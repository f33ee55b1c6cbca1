/*
 * Creates the app's root folder on external storage at class load and sends download requests to
 * the right media folder. getFilePathForDownload picks images, audio, documents or videos by media
 * type, then the public folder when the privilege value is 0 and the Private folder for any other
 * value. Only documents use the source path and file name; the other types get timestamped names.
 * A null or unrecognised type returns null.
 */
package com.app.uitilites.chat.appfolders;

import android.os.Environment;

import com.app.uitilites.MediaType;

import java.io.File;

public class FoldersHandler 
{
	public static final String TAG = "FoldersHandler";
	public static final File EXT_DIR = Environment.getExternalStorageDirectory();
			
	public static final String ROOT_FOLDER_NAME = "/ScholarERP/";

	/**
	 * Every other folder singleton chains up to this one through its parent, so loading any of
	 * them creates this root first.
	 */
	static FoldersHandler instance = new FoldersHandler(); 

	File dir;

	private FoldersHandler()
	{
		dir = new File(EXT_DIR, ROOT_FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static FoldersHandler getInstance() 
	{
		return instance;
	}

	public File getDir()
	{
		return dir;
	}
	
	public String getFilePathForDownload(MediaType type, String sourcePath, String fileName, int userPrevelage)
	{
		if(type==null)
		{
			return null;
		}
		else if(type==MediaType.image)
		{
			if(userPrevelage==0)
			{
				return ImagesFolder.getInstance().getNewFilePath();
			}
			else
			{
				return ImagesFolder.getInstance().getPrivateFilePath();
			}
		}
		else if(type==MediaType.audio)
		{
			if(userPrevelage==0)
			{
				return AudioFolder.getInstance().getNewFilePath();
			}
			else
			{
				return AudioFolder.getInstance().getPrivateFilePath();
			}
		}
		else if(type==MediaType.document)
		{
			if(userPrevelage==0)
			{
				return DocumentFolder.getInstance().getNewFilePath(sourcePath, fileName);
			}
			else
			{
				return DocumentFolder.getInstance().getPrivateFilePath(sourcePath, fileName);
			}
		}
		else if(type==MediaType.video)
		{
			if(userPrevelage==0)
			{
				return VideoFolder.getInstance().getNewFilePath();
			}
			else
			{
				return VideoFolder.getInstance().getPrivateFilePath();
			}
		}
		return null;
	}

}
