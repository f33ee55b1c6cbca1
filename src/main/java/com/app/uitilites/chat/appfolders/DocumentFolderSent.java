/*
 * Manages the Sent subfolder under Documents and copies outgoing documents into it, keeping the
 * original name and adding " 1", " 2" and so on when that name is taken. It carries its own copies
 * of the name and extension parsers, identical to DocumentFolder's. The singleton is built at
 * class load from DocumentFolder's instance, and copyFile is synchronized, so concurrent copies
 * through it run one at a time.
 */
package com.app.uitilites.chat.appfolders;

import com.app.uitilites.chat.XmppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DocumentFolderSent 
{
	public static final String TAG = "DocumentFolderSent";

	public static final String FOLDER_NAME = "/Sent/";

	static DocumentFolderSent instance = new DocumentFolderSent(DocumentFolder.getInstance()); 

	File dir;
	
	DocumentFolder parentDir;

	private DocumentFolderSent(DocumentFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static DocumentFolderSent getInstance() 
	{
		return instance;
	}
	
	/**
	 * Same parsing as in DocumentFolder; a name with no dot is returned whole.
	 */
	public static synchronized String getFilenameWithOutExtensionFromPath(String filepath) 
	{
		if (!XmppUtils.checkVaildString(filepath)) 
		{
			return null;
		}
		int lastIndexOfSlash = filepath.lastIndexOf("/");
		int lastIndexOfDot = filepath.lastIndexOf(".");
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

	public synchronized String copyFile(String oldPath) throws IOException
	{
		// A file with no extension keeps its name without a trailing dot.
		String name  = getFilenameWithOutExtensionFromPath(oldPath);
		String extension = getFileExtensionFromPath(oldPath);
		// For "dir/a.pdf" the name is "a" and getName gives "a.pdf", so the suffix is ".pdf"; for
		// "dir/notes" both are "notes", so the suffix is empty.
		String suffix = new File(oldPath).getName().equals(name) ? "" : "."+extension;
		String fileName =name +suffix;
		// Recreated here in case the Sent folder was removed after the singleton was built.
		File dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		String parentPath = new File(oldPath).getParent();
		// A document already inside Sent is returned unchanged rather than being copied onto
		// itself.
		if(parentPath.equals(dir.getAbsolutePath()))
			return oldPath;
		File newFile = new File(dir, fileName);
		int i=1;
		// The number goes between the name and the suffix: if "a.pdf" is taken, it tries "a
		// 1.pdf", then "a 2.pdf".
		while(newFile.exists())
		{
			fileName = name + " "+i +suffix;
			newFile = new File(dir, fileName);
			i++;
		}
		InputStream in = new FileInputStream(oldPath);
		OutputStream out = new FileOutputStream(newFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		// Streams the bytes in 1 KB chunks, so the whole document is never held in memory.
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
