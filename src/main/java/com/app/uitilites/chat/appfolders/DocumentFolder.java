/*
 * Owns the Documents folder under Media, with a public folder and a Private subfolder, and builds
 * paths for downloaded documents that do not collide with existing files. Unlike the audio, image
 * and video folders, the name comes from the caller's file name plus the source path's extension,
 * and a number is added until no existing file matches. The private variant also drops a .nomedia
 * marker so the media scanner skips that folder.
 */
package com.app.uitilites.chat.appfolders;

import com.app.uitilites.chat.XmppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DocumentFolder 
{
	public static final String TAG = "DocumentFolder";

	public static final String FOLDER_NAME = "/Documents/";

	static DocumentFolder instance = new DocumentFolder(MediaFolder.getInstance()); 

	File dir;
	
	File dirPrivate;

	MediaFolder parentDir;

	private DocumentFolder(MediaFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
		dirPrivate = new File(parentDir.getDir(), FOLDER_NAME+"Private/");
		if(!dirPrivate.exists() || !dirPrivate.isDirectory())
			dirPrivate.mkdirs();
	}

	public static DocumentFolder getInstance() 
	{
		return instance;
	}
	
	/**
	 * Returns the text between the last "/" and the last "."; a name with no dot is returned whole.
	 */
	public static synchronized String getFilenameWithOutExtensionFromPath(String filepath) 
	{
		if (!XmppUtils.checkVaildString(filepath)) 
		{
			return null;
		}
		int lastIndexOfSlash = filepath.lastIndexOf("/");
		int lastIndexOfDot = filepath.lastIndexOf(".");
		// A dot before the last slash belongs to a directory: for "dir.v2/report" the dot at 3 is
		// not after the slash at 6, so the end becomes the length and "report" is returned.
		if (lastIndexOfDot <= lastIndexOfSlash)
			lastIndexOfDot = filepath.length();
		if (filepath.length() <= lastIndexOfSlash) 
		{
			return null;
		}
		return filepath.substring(lastIndexOfSlash + 1, lastIndexOfDot);
	}
	
	public static synchronized String getFileExtensionFromPath(String filepath) 
	{
		if (!XmppUtils.checkVaildString(filepath)) 
		{
			return null;
		}
		// Only the text after the last dot counts, so "a/b.tar.gz" gives "gz".
		int lastIndexOfDot = filepath.lastIndexOf(".");
		if (filepath.length() <= lastIndexOfDot) 
		{
			return null;
		}
		return filepath.substring(lastIndexOfDot + 1);
	}

	public File getDir()
	{
		return dir;
	}

	/**
	 * Drops any directory parts of a name or extension, so "x/y/report" becomes "report".
	 */
	private static String lastPathSegment(String value)
	{
		if (value == null)
		{
			return null;
		}
		return new File(value).getName();
	}

	public String getNewFilePath(String sourcePath, String fileName)
	{
		String fileExtension = lastPathSegment(getFileExtensionFromPath(sourcePath));
		fileName = lastPathSegment(fileName);
		String name = fileName +"."+fileExtension;
		File file = new File(dir, name);
		// Probes for a free name: with fileName "report" and source "a/b.pdf" it tries
		// "report.pdf", then "report 1.pdf", "report 2.pdf" and so on; it only checks existence
		// and creates nothing.
		int i=1;
		while(file.exists())
		{
			name = fileName + " "+i +"."+fileExtension;
			file = new File(dir, name);
			i++;
		}
		return file.getAbsolutePath();
	}
	
	public String getPrivateFilePath(String sourcePath, String fileName)
	{
		// Same marker step as the other media folders; a failed write is only printed and the
		// numbering below still runs.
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
		String fileExtension = lastPathSegment(getFileExtensionFromPath(sourcePath));
		fileName = lastPathSegment(fileName);
		String name = fileName +"."+fileExtension;
		File file = new File(dirPrivate, name);
		int i=1;
		while(file.exists())
		{	
			name = fileName + " "+i +"."+fileExtension;
			file = new File(dirPrivate, name);
			i++;
		}
		return file.getAbsolutePath();
	}

}
