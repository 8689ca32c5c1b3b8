/*
 * Builds timestamped PNG paths under external storage, starts the camera app so it writes into
 * such a path, decodes image files and streams at a reduced sample size, and saves bitmaps as PNG.
 * Both decode methods read only the image bounds first, pass them to calculateInSampleSize, then
 * decode again using that factor. The two save methods share the static mTempFileName, which holds
 * the path of the latest save, so it only describes the save that just returned. callCamera relies
 * on getPhotopath to create the directory before the camera writes into it.
 */
package com.pritevo.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraUtils {

	// 在外部存储下创建目录，并返回以当前时间命名的图片路径
	public static String getPhotopath(String photoAddr) {
		// 照片全路径
		String fileName = "";
		// photoAddr is joined to the storage root by plain concatenation, and the file name is
		// then appended to it, so it needs leading and trailing separators; for example "/pics/"
		// gives root + "/pics/" + timestamp + ".png".
		String pathVal = Environment.getExternalStorageDirectory() + photoAddr;
		// 文件名
		String date = DateUtils.getCurrentData("yyyy-MM-ddHH:mm:ss");
		// The pattern puts no separator between day and hour, and two calls in the same second
		// produce the same path.
		fileName += (date + ".png");
		File file = new File(pathVal);
		// The directory is created before the file name is appended, so mkdirs only ever sees the
		// directory part; its result is not checked, so an existing directory is fine.
		file.mkdirs();
		// 文件
		pathVal += fileName;
		return pathVal;
	}
	/**
	 * The first decodeFile, with inJustDecodeBounds set, returns no bitmap but fills outWidth and
	 * outHeight for calculateInSampleSize; the second pass decodes the pixels subsampled by that
	 * factor.
	 */
	public static Bitmap getBitmapFromUrl(String pathName,int reqWidth,int reqHeigth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// 计算缩放比
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeigth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	public static Bitmap getBitmapFromSteam(InputStream inputStream, Rect rect, int reqWidth,int reqHeigth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds pass reads the stream, so the real decode starts again from the mark.
		inputStream = new BufferedInputStream(inputStream);
		// A limit of Integer.MAX_VALUE makes the buffer keep every byte the bounds pass reads, so
		// reset can go back to the start of the image.
		inputStream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(inputStream, rect, options);
		// 计算缩放比
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeigth);
		options.inJustDecodeBounds = false;
		try {
			inputStream.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(inputStream, rect, options);
	}
	public static String mTempFileName;
	public static void saveScalePhoto(Bitmap bitmap,String sdPath,String photoAddr) {
		FileOutputStream outStream = null;
		
		// The file name is "compress" followed by a timestamp that contains a space, then ".png".
		String fileName = Environment.getExternalStorageDirectory().getPath()+photoAddr;
		String path = "compress";
		String date = DateUtils.getCurrentData("yyyy-MM-dd HH:mm:ss");
		path += (date + ".png");
		File file = new File(fileName);
		file.mkdirs();
		// 文件
		fileName += path;
		// Shared static field: every call to either save method overwrites it with the path just
		// written, or with null when the file cannot be created.
		mTempFileName = fileName; // 保存临时文件名
		try {
			outStream = new FileOutputStream(fileName);
			// 70%压缩比
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, outStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mTempFileName = null;
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as saveScalePhoto, except serialno goes between the timestamp and the extension,
	 * so bitmaps saved in the same second get distinct names as long as their serial numbers
	 * differ.
	 */
	public static void saveScalePhotoMedical(Bitmap bitmap,String photoAddr,int serialno) {
		FileOutputStream outStream = null;
		
		String fileName = Environment.getExternalStorageDirectory().getPath()+photoAddr;
		String path = "compress";
		String date = DateUtils.getCurrentData("yyyy-MM-dd HH:mm:ss");
		path += (date + "-" + serialno + ".png");
		File file = new File(fileName);
		file.mkdirs();
		// 文件
		fileName += path;
		mTempFileName = fileName; // 保存临时文件名
		try {
			outStream = new FileOutputStream(fileName);
			// 70%压缩比
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, outStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mTempFileName = null;
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Example: a 4000x3000 source with a 320x480 target gives widthRatio round(12.5)=13 and
		// heightRatio round(6.25)=6, and the smaller value, 6, is returned. If only one side
		// exceeds its target, the other ratio can round to 0 (width 640 against 320 gives 2,
		// height 200 against 480 gives 0), and then 0 is returned.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	//调用相机  第二个参数，路径，
	public static void callCamera(Activity activity, String photoAddr, int photo_code) {
		String path = "";
		// EXTRA_OUTPUT asks the camera app to write the full image to the generated path; the
		// result comes back to the activity with photo_code. The path is neither returned nor
		// stored here.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		path = getPhotopath(photoAddr);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, photo_code);
	}

	public static byte[] BitmapToByteArray(String path) {
		// The photo is decoded at the sample size for a 320x480 target, re-encoded as PNG at
		// quality 100, and recycled before its bytes are returned, so only the byte array is left
		// for the caller.
		Bitmap photo=getBitmapFromUrl(path,320,480);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
		photo.recycle();
		byte[] photo_bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo_bytes;

	}
}
