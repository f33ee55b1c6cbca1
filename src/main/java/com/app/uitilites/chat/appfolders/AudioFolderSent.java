/*
 * Manages the Sent subfolder inside the Audio folder and copies outgoing audio into it under
 * timestamped names. The singleton is built at class load from AudioFolder's instance, which makes
 * the Media and root folders exist first. copyFile is synchronized, so concurrent copies through
 * this instance run one at a time.
 */
package com.app.uitilites.chat.appfolders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioFolderSent 
{
	public static final String TAG = "AudioFolderSent";

	public static final String FOLDER_NAME = "/Sent/";

	static AudioFolderSent instance = new AudioFolderSent(AudioFolder.getInstance()); 

	File dir;
	AudioFolder parentDir;

	private AudioFolderSent(AudioFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static AudioFolderSent getInstance() 
	{
		return instance;
	}

	public File getDir()
	{
		return dir;
	}

	public String getNewFilePath()
	{
		String fileName = "AUD-"+System.currentTimeMillis()+".mp3";
		File file = new File(dir, fileName);
		return file.getAbsolutePath();
	}

	public synchronized String copyFile(String oldPath) throws IOException
	{
		String fileName = "AUD-"+System.currentTimeMillis()+".mp3";
		// Rebuilt and recreated here so a copy still works if the Sent folder was removed after
		// the singleton was built.
		File dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		String parentPath = new File(oldPath).getParent();
		// A source already inside Sent is returned as is, rather than being copied onto itself.
		if(parentPath.equals(dir.getAbsolutePath()))
			return oldPath;
		File newFile = new File(dir, fileName);
		InputStream in = new FileInputStream(oldPath);
		OutputStream out = new FileOutputStream(newFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		// Bytes are streamed in 1 KB chunks, so a large file is never held in memory whole; the
		// content is copied unchanged even though the new name ends in .mp3.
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
