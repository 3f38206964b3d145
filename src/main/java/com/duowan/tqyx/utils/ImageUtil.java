/*
 * Shows pictures in ImageViews through the native image manager, and separately offers a blocking
 * HTTP download of a bitmap. Each loading method asks NativeMgr for the bitmap and passes a
 * callback, then shows the result or a placeholder drawable at once. When the callback's
 * ImageRefresh runs, it repeats the lookup with a plain callback and repaints the same view.
 */
package com.duowan.tqyx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	/**
	 * Returns null when the URL is malformed, the connection fails or decoding fails, because
	 * every exception is caught and only logged.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	/**
	 * Shows the bitmap if GetImage already has it, else default_pic. The refresh callback looks up
	 * the captured imgUrl, ignoring strUrl, so any refresh repaints this view with its own image
	 * or default_pic again.
	 */
	public static void loadImage(final String imgUrl, final ImageView imageView){
		Bitmap bitmap = NativeMgr.GetInstance().GetImage(imgUrl, new NativeCallBack(){
			@Override
			public void ImageRefresh(String strUrl) {
				super.ImageRefresh(strUrl);
				Bitmap bitmap = NativeMgr.GetInstance().GetImage(imgUrl, new NativeCallBack());
				if(bitmap != null){
					imageView.setImageBitmap(bitmap);
				}else{
					imageView.setImageResource(R.drawable.default_pic);
				}
			}
		});
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(R.drawable.default_pic);
		}
	}


	/**
	 * Same flow as the two-argument loadImage, except the caller's defaultDrawable is the
	 * placeholder in both the immediate path and the refresh path.
	 */
	public static void loadImage(final String imgUrl, final ImageView imageView, final int defaultDrawable){
		Bitmap bitmap = NativeMgr.GetInstance().GetImage(imgUrl, new NativeCallBack(){
			@Override
			public void ImageRefresh(String strUrl) {
				super.ImageRefresh(strUrl);
				Bitmap bitmap = NativeMgr.GetInstance().GetImage(imgUrl, new NativeCallBack());
				if(bitmap != null){
					imageView.setImageBitmap(bitmap);
				}else{
					imageView.setImageResource(defaultDrawable);
				}
			}
		});
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(defaultDrawable);
		}
	}
	
	/**
	 * Same flow as loadImage, but uses the native thumbnail lookup instead of the full image, with
	 * default_pic as the placeholder.
	 */
	public static void loadImageThumbnail(final String imgUrl, final ImageView imageView){
		Bitmap bitmap = NativeMgr.GetInstance().GetImageThumbnial(imgUrl, new NativeCallBack(){
			@Override
			public void ImageRefresh(String strUrl) {
				super.ImageRefresh(strUrl);
				Bitmap bitmap = NativeMgr.GetInstance().GetImageThumbnial(imgUrl, new NativeCallBack());
				if(bitmap != null){
					imageView.setImageBitmap(bitmap);
				}else{
					imageView.setImageResource(R.drawable.default_pic);
				}
			}
		});
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(R.drawable.default_pic);
		}
	}
}
