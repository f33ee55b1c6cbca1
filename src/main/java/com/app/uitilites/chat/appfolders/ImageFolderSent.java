/*
 * Prepares outgoing images in the Sent subfolder of Images: the source is decoded at a reduced
 * size, rotated by the orientation the media store records for its path, and written as a new
 * JPEG. convertImage reads the bounds first, then decodes with a sample size from
 * ThumbnailHandler, given a pixel budget from getMaxPixels for an image whose long side is 1024.
 * The singleton is built at class load from ImagesFolder's instance, and both copy methods are
 * synchronized.
 */
package com.app.uitilites.chat.appfolders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.app.ui.MyApplication;
import com.app.uitilites.chat.Utils.ThumbnailHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFolderSent
{
	public static final String TAG = "ImageFolderSent";

	public static final String FOLDER_NAME = "/Sent/";
	
	/**
	 * Long-side target in pixels; its square, 1048576, is the budget for an image of equal sides.
	 */
	private static final int TARGET_SIZE_IMAGE = 1024;
	private static final int MAX_NUM_PIXELS_IMAGE = TARGET_SIZE_IMAGE * TARGET_SIZE_IMAGE;

	static ImageFolderSent instance = new ImageFolderSent(ImagesFolder.getInstance()); 

	File dir;
	
	ImagesFolder parentDir;

	private ImageFolderSent(ImagesFolder mediaDir)
	{
		parentDir = mediaDir;
		dir = new File(parentDir.getDir(), FOLDER_NAME);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdirs();
	}

	public static ImageFolderSent getInstance()
	{
		return instance;
	}

	public static Bitmap convertImage(String imagePath)
	{
		FileInputStream fis = null;
		Bitmap realImage = null;
		try
		{
			fis = new FileInputStream(imagePath);
			FileDescriptor fd = fis.getFD();
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inSampleSize = 1;
			bounds.inJustDecodeBounds = true;

			// The first pass sets inJustDecodeBounds, so only the width and height are read and no
			// pixels are allocated; a width or height of -1 means the file could not be decoded.
			BitmapFactory.decodeFileDescriptor(fd, null, bounds);
			if (bounds.mCancel || bounds.outWidth == -1 || bounds.outHeight == -1)
				return null;
			
			// The second pass decodes from the same descriptor with the chosen sample size; decode
			// failures, IO errors and OutOfMemoryError all leave the result null.
			bounds.inSampleSize = ThumbnailHandler.computeSampleSize(bounds, TARGET_SIZE_IMAGE, getMaxPixels(bounds.outWidth,bounds.outHeight));
			bounds.inJustDecodeBounds = false;
			bounds.inDither = false;
			bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
			realImage = BitmapFactory.decodeFileDescriptor(fd, null, bounds);
		}
		catch (IOException ex)
		{
			Log.e(TAG, "",  ex);
		}
		catch (OutOfMemoryError ex)
		{
			Log.e(TAG, "Unable to decode file " + imagePath + ". OutOfMemoryError.", ex);
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					Log.e(TAG, "", e);
				}
			}
		}
		return realImage;
	}

	/**
	 * When a rotation is applied the input bitmap is recycled, so callers must use only the
	 * returned bitmap from then on.
	 */
	private static Bitmap rotateImageIfRequired(Context context,
			Bitmap img, Uri selectedImage) {


		int rotation = getRotation(context, selectedImage);

		if(rotation !=0)
		{
			// Rotate the bitmap
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
			img.recycle();
			return rotatedImg;
		}
		else
		{
			return img;
		}

	}

	// Reads the orientation of the given image from the media store
	private static int getRotation(Context context, Uri selectedImage)
	{

		int rotation =0;
		ContentResolver content = context.getContentResolver();


		// The query reads the media store entry whose file path matches selectedImage.
		Cursor mediaCursor = content.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "orientation", "date_added" },
				MediaStore.Images.Media.DATA + "=?", new String[] { selectedImage.getPath() },"date_added desc");

		// With no matching row the rotation stays 0 and the image is kept as decoded; with several
		// rows, the newest by date_added wins.
		if (mediaCursor != null && mediaCursor.getCount() != 0 && mediaCursor.moveToNext()) {
			rotation = mediaCursor.getInt(0);
		}
		if (mediaCursor != null) {
			mediaCursor.close();
		}
		return rotation;
	}






	public File getDir()
	{
		return dir;
	}

	public synchronized String copyFile(String oldPath) throws IOException
	{

		// Null means the source could not be decoded, and then no file is written.
		Bitmap bitmap = convertImage(oldPath);
		if(bitmap==null)
		{
			return null;
		}
		// The raw path is wrapped as a Uri only so getRotation can read its path back for the
		// media store lookup.
		Uri uri = Uri.parse(oldPath);
		Bitmap realImage = rotateImageIfRequired(MyApplication.getInstance(), bitmap, uri);
		// The output is always JPEG at quality 100 whatever the source format, which is why the
		// name ends in .jpg.
		String fileName = "IMG-" + System.currentTimeMillis() + ".jpg";

		// Recreated in case the Sent folder was removed after construction; unlike the other Sent
		// copy methods, there is no check for a source already in Sent, so each call writes a new
		// file.
		File dir = new File(parentDir.getDir(),FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		File newFile = new File(dir, fileName);
		OutputStream out = new FileOutputStream(newFile);
		realImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.flush();
		out.close();
		return newFile.getAbsolutePath();
	}
	
	public synchronized String copyGifFile(String oldPath) throws IOException
	{

		
		String fileName = "shared_gif_" + System.currentTimeMillis() + ".gif";

		File dir = new File(parentDir.getDir(),FOLDER_NAME);
		if(!dir.exists())
			dir.mkdirs();
		File newFile = new File(dir, fileName);
		OutputStream out = new FileOutputStream(newFile);
		out.flush();
		out.close();
		return newFile.getAbsolutePath();
	}

	/**
	 * Scales the size so its longer side becomes 1024, keeping the aspect ratio, and returns the
	 * pixel count. For 4000x3000 the ratio is 1.333, the height becomes (int)(1024/1.333) = 768,
	 * and the result is 1024*768 = 786432; 800x600 stays at 480000.
	 */
	public static int getMaxPixels(double width,double height) 
	{
		double maxSize = TARGET_SIZE_IMAGE;
		double widthDouble=width, heightDouble=height;
		double ratio;
		if(width>height && width>maxSize)
		{
			ratio = widthDouble/heightDouble;
			heightDouble = (int)(maxSize / ratio);
			widthDouble = maxSize;
		}
		else if(width<height && height>maxSize)
		{
			ratio = heightDouble/widthDouble;
			widthDouble = (int)(maxSize / ratio);
			heightDouble = maxSize;
		}
		else if(width>maxSize && height>maxSize)
		{
			// Only equal sides above 1024 reach this branch, since both earlier branches need one
			// side strictly longer; 2000x2000 gives 1048576.
			heightDouble = widthDouble = maxSize;
		}
		int maxPixels = (int)(widthDouble * heightDouble);
		return maxPixels;
	}


}
