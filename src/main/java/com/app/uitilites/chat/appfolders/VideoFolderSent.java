/*
 * Manages the Sent subfolder of Videos: it hands out timestamped MP4 paths there and copies
 * outgoing videos into it. Both the path method and the copy method recreate the folder if it is
 * missing. The singleton is built at class load from VideoFolder's instance, and copyFile is
 * synchronized, so concurrent copies through it run one at a time.
 */
package com.app.uitilites.chat.appfolders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoFolderSent 
{
	public static final String TAG = "VideoFolderSent";

	public static final String FOLDER_NAME = "/Sent/";

	static VideoFolderSent instance = new VideoFolderSent(VideoFolder.getInstance()); 

	File dir;
	
	VideoFolder parentDir;

	private VideoFolderSent(VideoFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static VideoFolderSent getInstance() 
	{
		return instance;
	}

	public File getDir()
	{
		return dir;
	}

	public String getNewFilePath()
	{
		// Uses a freshly built path rather than the dir field, so a removed Sent folder is
		// recreated before the path is handed out.
		File dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		String fileName = "VID-"+System.currentTimeMillis()+".mp4";
		File file = new File(dir, fileName);
		return file.getAbsolutePath();
	}

	public synchronized String copyFile(String oldPath) throws IOException
	{
		String fileName = "VID-"+System.currentTimeMillis()+".mp4";
		File dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		String parentPath = new File(oldPath).getParent();
		// A video already inside Sent is returned unchanged instead of being copied onto itself.
		if(parentPath.equals(dir.getAbsolutePath()))
			return oldPath;
		File newFile = new File(dir, fileName);
		InputStream in = new FileInputStream(oldPath);
		OutputStream out = new FileOutputStream(newFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		// Streams the bytes unchanged in 1 KB chunks; only the new name carries the .mp4
		// extension.
		int len;
		while ((len = in.read(buf)) != -1) 
		{
			out.write(buf, 0, len);
		}
		in.close();
		out.flush();
		out.close();
		return newFile.getAbsolutePath();
	}	
}
