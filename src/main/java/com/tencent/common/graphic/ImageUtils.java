/*
 * Decodes image files into downsampled, EXIF-rotated bitmaps, writes bitmaps as JPEG files, copies
 * images to the save directory for the gallery, runs filters, and squeezes bitmaps into small PNG
 * byte arrays. Decoding starts in decodeSampledWithConfig, which reads only the bounds and picks a
 * factor with calculateSampleSize and computeSampleSize. It then decodes through decodeFile and
 * decodeWithRetry and rotates with readRotationDegree and rotateBitmap. processImage chains that
 * path with ImageFilter and saveToCacheWithQuality. rotateBitmap, and scaleAndCompress when its
 * flag is set, can recycle the bitmap they receive.
 */
package com.tencent.common.graphic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.DisplayConfig;
import com.tencent.common.util.FileUtils;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片处理工具：图片独有功能（其他工具接口整理到FileUtils or DownloadUtils）
 *  使用bitmap的话注意OOM的捕获。
 */
public class ImageUtils implements AppConst {

	public enum ImageProcessType {
		/** 
		 * 图片处理读取
		 */
		READ,

		/** 
		 * 图片处理写入
		 */
		WRITE;
	}

	/**
	 * 图片缩放方式：按比例缩放，按裁剪缩放
	 */
	public enum ScaleType {
		/**
		 * 图片适配缩放模式
		 */
		FIT,
		/**
		 * 图片裁剪缩放模式
		 */
		CROP;
	}
	
	/**
	 * Encodes at full JPEG quality into memory. Nothing is caught here, so a null bitmap throws.
	 */
	public static byte[] toJpegBytes(Bitmap bitmap) {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	    return out.toByteArray();
	}
	
	/**
	 * Replaces any existing file with a JPEG of bmp at the given quality (0–100). A null bmp or a
	 * failure to create the file gives false.
	 */
	public static boolean saveBitmap(Bitmap bmp, File file, int quality) {
		if (bmp != null) {
			try {
				if (file.exists()) {
					file.delete();
				}

				file.createNewFile();

				FileOutputStream fout = null;
				try {
					fout = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, quality, fout);
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A failed flush or close returns false from finally, and that overrides the
					// true already returned from the try.
					if (fout != null) {
						try {
							fout.flush();
							fout.close();
						} catch (IOException e) {
							e.printStackTrace();
							return false;
						}
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 保存图片至系统图库
	 * 
	 * @param context
	 * @param imgInfo   图片信息
	 * @param doneMap	该下载图片列表
	 * @return 是否保存成功
	 */
	public static boolean saveImageToGallery(Context context, ImageInfo imgInfo, ConcurrentHashMap doneMap) {
		// The url plus size is the key for saved images. A hit shows the success toast again and
		// returns true without copying.
		String toastStr = context.getString(R.string.toast_savepic_ok, FileUtils.getSaveDir());
		if (null != doneMap && doneMap.containsKey(imgInfo.url+imgInfo.size)) { // 图片已经保存过
			Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
			return true;
		}
		
		String spath = buildSavePath(); 
		boolean success = false;
		String imgSrc = imgInfo.url;
		File sp = new File(imgSrc);
		// A url naming a file on the device is copied as it is.
		if (!sp.exists() && (imgInfo.url.contains("/sdcard"))) { // 本地文件
			imgSrc = imgInfo.url;
			sp = new File(imgSrc);
		}
		// Only an existing file is copied. Otherwise success stays false and the failure toast is
		// shown.
		if (sp.exists()) {
			success = FileUtils.copyFile(imgSrc, spath);
		}

		if (success == true) {
			if (null != doneMap){
				doneMap.put(imgInfo.url + imgInfo.size, 1);
			}
			Uri uri = Uri.fromFile(new File(spath));
			// The media-scan broadcast for the new file lets gallery apps find it.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
		}
		
		return success;
	}
	
	private static String buildSavePath() {				
		return FileUtils.getSaveDir() + "/" + FileUtils.getTimestamp() + ".jpg";
	}
	

	/**
	 * 以最高质量保存到缓存
	 * 
	 * @param bmp
	 * @return 返回保存成功的文件路径 或者 空字符串
	 */
	public static String saveToCache(Bitmap bmp) {
		return saveToCacheWithQuality(bmp, 100);
	}
	
	/**
	 * 根据压缩质量保存到缓存
	 * 
	 * jpegQuality 清晰度 范围 0-100 
	 * @return 返回保存成功的文件路径 或者 空字符串
	 */
	public static String saveToCacheWithQuality(Bitmap bmp, int jpegQuality) {
		// The file is named by FileUtils.getFineTimestamp in the temp directory. A failed save
		// returns an empty string, not null, so callers must test for empty.
		String cacheFileName = FileUtils.getTempDir() + File.separator + FileUtils.getFineTimestamp() + ".jpg";
		File f = new File(cacheFileName);
		if (!saveBitmap(bmp, f, jpegQuality)) {
			return "";
		}
		return cacheFileName;
	}
	
	public static Bitmap decodeFile(String path, BitmapFactory.Options newOpts) {
    	// Null options are replaced by defaults, and the retry count starts at 0.
    	if (null == newOpts) {
    		newOpts = new BitmapFactory.Options();
    	}
    	return decodeWithRetry(path, newOpts, 0);
	}
	
	/**
	 * catch OOM 
	 * 解码出现OOM，自动缩小图片
	 */
    public static Bitmap decodeWithRetry(String path, BitmapFactory.Options opts, int tryTime) {
        Bitmap bitmap = null;
        try {
        	// Calls with tryTime 0 to 5 decode, so there are at most six attempts; the seventh
        	// call returns null.
        	if (tryTime > 5) {
        		return bitmap;	
        	}
        	bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            // Each OOM raises inSampleSize by one and tries again. opts is the caller's object, so
            // the raised value stays in it. For example, starting at 2, the attempts use 2, 3, 4,
            // 5, 6 and 7.
            opts.inSampleSize ++;
            Logger.d("ImageUtils", "tryDecodeBitmap exception path=" + path + ", tryTime=" + tryTime, e);
            bitmap = decodeWithRetry(path, opts, tryTime + 1);
        }
        return bitmap;
    }
    
    /**
     * 计算缩放比例
     * 
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // The raw factor is rounded up to a power of two when it is at most 8, or else to a
        // multiple of 8. So 3 becomes 4, 8 stays 8, 10 becomes 16 and 17 becomes 24.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest factor that keeps w*h within maxNumOfPixels. A value of -1
        // turns that limit off and gives 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        // upperBound is the largest factor that keeps both sides at least minSideLength. A value
        // of -1 turns that limit off and gives 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h
                / minSideLength));

        // Example: a 4000x3000 image with minSideLength 1080 and 3,000,000 pixels gives lower =
        // ceil(sqrt(4)) = 2 and upper = min(3, 2) = 2, so 2 is used. An image smaller than
        // minSideLength gets upper 0, so lowerBound is taken.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.

            return lowerBound;
        }

        // When both limits are set and overlap, upperBound is chosen, the larger of the two.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
	
	/**
     * 根据压缩参数读取一张缩放后的图片
     * 
     * @param url
     * @param reqWidth
     * @param reqHeight
     * @return
     */
	public static Bitmap decodeSampled(String url, int reqWidth, int reqHeight) {
		// reqWidth is passed as the minimum side length and reqHeight as the maximum pixel count,
		// since that is how calculateSampleSize takes them. RGB_565 stores two bytes per pixel.
		return decodeSampledWithConfig(url, reqWidth, reqHeight, Bitmap.Config.RGB_565);
	}
    
	/**
	 * 根据压缩参数读取一张缩放后的图片
	 * @param url
	 * @param reqWidth
	 * @param reqHeight
	 * @param config
	 * @return
	 */
    public static Bitmap decodeSampledWithConfig(String url, int reqWidth, int reqHeight, Bitmap.Config config) {
    	final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels, and
        // computeSampleSize needs those sizes.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = config;
        BitmapFactory.decodeFile(url, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
        	bitmap = decodeFile(url, options);
        	// Only EXIF rotations of 90, 180 or 270 change the bitmap. rotateBitmap recycles the
        	// unrotated bitmap and can return null when memory runs out.
        	int rotateDegree = readRotationDegree(url);
        	if (rotateDegree > 0) {
        		Logger.log("[ImageUtils] Need 2 rotate this picture");
        		bitmap = rotateBitmap(bitmap, rotateDegree);
        	}
        } catch (OutOfMemoryError e) {
    		Logger.d("ImageUtils", "loadBitmap OOM", e);
    	} catch (Exception e) {
    		Logger.d("ImageUtils", "getBitmap exception", e);
    	}
    	// This is null when decoding failed or was abandoned after an error.
    	return bitmap;
    }
    
    /**
     * 处理图片
     * @param url	图片原始路径
     * @param filterType	特效编号，0表示读原图
     * @param rotateDegree	旋转度
     * @return 处理后的图片路径
     */
    public static String processImage(String url, int filterType, int rotateDegree) {
		String dstFileName = "";
		try {
			Bitmap bitmap;
			// The original allows up to 3,000,000 pixels, while filtered images are limited to
			// 500,000 before ImageFilter runs.
			if(filterType == 0) { // 读原图
				Bitmap src = decodeSampledWithConfig(url, DisplayConfig.getMinPictureSide(), 
						3000000, Bitmap.Config.RGB_565);
		    	bitmap = rotateBitmap(src, rotateDegree);
			} else {	// 特效处理
		    	Bitmap src = decodeSampledWithConfig(url, DisplayConfig.getMinPictureSide(), 
		    			500000, Bitmap.Config.RGB_565);		    	
		    	src = rotateBitmap(src, rotateDegree);
		    	
		    	ImageFilter filter = new ImageFilter(CommonApplication.getInstance().getApplicationContext());
		    	filter.setSource(src);
		    	bitmap = filter.applyFilter(filterType);
		    }
			if (null != bitmap) {
				// The result is written at DisplayConfig's JPEG quality and then recycled. The
				// returned path stays empty if nothing was saved or any exception occurred.
				dstFileName = saveToCacheWithQuality(bitmap, DisplayConfig.getJpegQuality());	
				bitmap.recycle();
			} 
		} catch (Exception e) {
			Logger.log(e.toString(), "UploadLog");
		}
		return dstFileName;
	}
    
    /**
     * 旋转图片
     * 
     * @param bmp
     * @param angle
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int angle) {   		
        // An angle of 0 or a null bitmap returns the input unchanged.
        if (angle != 0 && null != bmp) {
        	try {
        		Matrix matrix = new Matrix();
                // The bitmap rotates about its centre. createBitmap sizes the result to the
                // rotated bounds, so 90 or 270 swaps width and height.
                matrix.setRotate(angle, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
                Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new bitmap came back.
                if (bmp != rotateBitmap) {
        			bmp.recycle();
                    bmp = rotateBitmap;
                } 
        	} catch (OutOfMemoryError e) {
                // On failure null is returned, and the input bitmap is left unrecycled.
                bmp = null;
            } catch	 (Exception e) {
            	Logger.log(e.toString(), "UploadLog");
            	bmp = null;
			} 
         }
        return bmp;
    }    
	
	public static boolean isExcluded(String url) {
		// 目前不排除任何图片
		return false;
	}
	
    // 图片文件过滤
  	public static boolean isImageFile(String filename) {
  		// The extension test ignores case, and null gives false. For example, "A.JPG" passes but
  		// "a.gif" does not.
  		if (filename != null
  				&& (filename.toLowerCase().endsWith(".jpg")
  						|| filename.toLowerCase().endsWith(".jpeg") || filename
  						.toLowerCase().endsWith(".png"))) {
  			return true;
  		} else {
  			return false;
  		}
  	}
  	
  	/**
  	 * 比例缩放图片
  	 * @param bitmap 
  	 * @param size
  	 * @param bool
  	 * @return
  	 */
  	public static byte[] scaleAndCompress(Bitmap bitmap, int size, boolean bool){
        byte[] arrImage = null;
        if (bitmap == null || bitmap.isRecycled()) {
        	return arrImage;
        }
        // The bitmap is scaled to a size-by-size square without keeping aspect ratio, and the PNG
        // bytes must stay under 32768.
        Bitmap correctBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);               
        arrImage = compressPng(correctBitmap, bool, 32768);
        
        if(arrImage != null){//压缩成功
            // The isRecycled check is needed because createScaledBitmap returns bitmap itself when
            // it is already size by size, and compressPng, with bool set, may have recycled it.
            if(bool && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }else {//压缩失败则继续缩小
            // Each retry shrinks by 50 pixels, down to 50. A start of 200 tries 150, 100 and then
            // 50, and a failure at 50 gives null.
            if (size-50 >= 50) {
            	arrImage = scaleAndCompress(bitmap, size - 50, bool);
            } else {
            	if(bool && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            	arrImage = null;
            }            
        }
        return arrImage;
    }
    
  	/**
     * 改变压缩率重试压缩图片到指定大小
     * @param bitmap
     * @param bool
     * @param size
     * @return
     */
    private static byte[] compressPng(Bitmap bitmap, boolean bool, int size){
    	return compressPngWithQuality(bitmap, bool, size, 100);
    }
    
    /**
     * Bytes are returned only if strictly shorter than size. On success with bool set, bitmap is
     * recycled.
     */
    private static byte[] compressPngWithQuality(Bitmap bitmap, boolean bool, int size, int quality) {
        byte[] arrImage = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();        
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);        
        arrImage = os.toByteArray();
        try {
             os.close();
        } catch (Exception e) {
             e.printStackTrace();
        }           
        if(arrImage.length < size){
            if(bool){
                bitmap.recycle();
            }
            return arrImage;
        }else if(quality - 10 > 50){
        	arrImage = compressPngWithQuality(bitmap, bool, size, quality-10);//降低压缩率
        }else{
            return null;//仍超出大小限制，此图放弃
        }
        return arrImage;
    }    
    
    /**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private static int readRotationDegree(String path) {
		// Other orientations, including mirrored ones and a missing tag, give 0. An unreadable
		// file is logged and also gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			Logger.d("[ImageUtil] getRotateDegree occured exception "
					+ e.getMessage());
		}
		return degree;
	}
}
