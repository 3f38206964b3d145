/*
 * Lets the user replace the avatar with a camera shot or an album picture. Each option starts a
 * system activity with its own request code. onActivityResult turns the returned URI or thumbnail
 * into a Bitmap. SaveBitmap crops it to an 80-pixel centred square, caches it in ImageMgr under
 * the logged-in user's picture name, starts a background upload and closes the screen. A failed or
 * cancelled pick only shows a toast and leaves the screen open.
 */
package com.duowan.tqyx.dlg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.ImageMgr;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.utils.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DlgChangeUserPic extends Activity {

	/**
	 * onActivityResult uses these codes to tell album results (2) from camera results (1).
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 2;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
	
	private RelativeLayout mCancle = null;
	private RelativeLayout mCamara = null;
	private RelativeLayout mPicture = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_changeuserpic_msg);

		mCancle = (RelativeLayout) findViewById(R.id.div_cancle);
		mCancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mCamara = (RelativeLayout) findViewById(R.id.div_camara);
		mCamara.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getImageFromCamera();
			}
		});
		
		mPicture = (RelativeLayout) findViewById(R.id.div_picfromphone);
		mPicture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getImageFromAlbum();
			}
		});
		
	}
	
	@Override
	public void finish() {
	
		super.finish();
		
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}
	
	
	/**
	 * 从相册中获取图片
	 * */
	protected void getImageFromAlbum() {
		Intent getAlbum = new Intent(Intent.ACTION_PICK);
		getAlbum.setType("image/*");
		this.startActivityForResult(getAlbum, REQUEST_CODE_PICK_IMAGE);
	}
	
	/**
	 * 调用系统相机获取图片
	 * */
	protected void getImageFromCamera() {
		// Camera capture starts only while external storage is mounted; otherwise a toast is shown
		// and no activity is launched.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			this.startActivityForResult(getImageByCamera,
					REQUEST_CODE_CAPTURE_CAMEIA);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Any non-OK result ends here with a toast, including the user backing out of the picker.
    	if (Activity.RESULT_OK != resultCode) {
    		failure("获取图片失败");
    		return;
    	}
    	
    	if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			//相册中为图片获取成功后
			Uri imgUri = data.getData();
			Bitmap bitmap = this.getBitmapByUrl(imgUri);
			SaveBitmap(bitmap);
			
		} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			
			//相机中获取图片成功后
			Uri imgUri = data.getData();
			// A camera app given no output location may return no URI and put a small Bitmap in
			// the "data" extra instead. That extra is used when present; otherwise the failure
			// toast is shown.
			if (imgUri == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.get("data");
					SaveBitmap(bitmap);
				}else{
					failure("获取图片失败");
				}
			}else{
				Bitmap bitmap = this.getBitmapByUrl(imgUri);
				SaveBitmap(bitmap);
			}
		}
    		
    	}
    
	/**
	 * Decodes the full image behind the URI through the content resolver. A failed read is logged
	 * and yields null, and SaveBitmap then does nothing with it.
	 */
	public Bitmap getBitmapByUrl(Uri imgUri) {
		Bitmap bitmap = null;
		ContentResolver mResolver = this.getContentResolver();
		try {
			bitmap = MediaStore.Images.Media.getBitmap(mResolver, imgUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
			return bitmap;
	}
    
	public void failure(String strText) {
		Toast.makeText(getApplicationContext(), strText, Toast.LENGTH_SHORT)
				.show();
	}
	
	
	/**
	 * Does nothing when cropping yields null or no user is logged in. Only a successful crop with
	 * a logged-in user is cached and uploaded, and only then does the screen finish.
	 */
	void SaveBitmap(Bitmap bmt)
	{
		Bitmap bitmap =centerSquareScaleBitmap(bmt, 80);
		
		if(bitmap!=null)
		{
			LoginUserData userInfo = UserCurrentData.GetInstance().getmUserLoginInfo();
			if(userInfo!=null)
			{
				String strPicName = userInfo.getStrPicName();
				// UpdatePic later looks for a file with this same name in the app's private "pic"
				// directory.
				ImageMgr.GetInstance().PutImageCache(strPicName, bitmap);	
				
				UpdatePic();
				
				finish();
			}
		}
	}
	
	/**
	 * Scales to exactly 80x80 with separate horizontal and vertical factors, so the aspect ratio
	 * is not kept. For example, a 160x80 image gets factors 0.5 and 1.0.
	 */
	Bitmap ResizeBitmap(Bitmap bm)
	{
		int width = 80;
		int height = 80;
		
		Bitmap BitmapOrg = bm;
		
		int w = BitmapOrg.getWidth();
		int h = BitmapOrg.getHeight();
		int newWidth = width;
		int newHeight = height;
		float scaleWidth = ((float) newWidth) / w;
		float scaleHeight = ((float) newHeight) / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, w, h,
				matrix, true);

		return resizedBitmap;
	}
	
	/**
	 * Scales the image so its shorter side equals edgeLength, then cuts out the centred edgeLength
	 * square. Null input, a non-positive edge, or any exception while creating bitmaps gives null.
	 * An image whose width or height is already at or below edgeLength is returned unchanged, so
	 * the result may not be square.
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)  
    {  
        if(null == bitmap || edgeLength <= 0)  
        {  
            return  null;  
        }  
          
        Bitmap result = bitmap;  
        int widthOrg = bitmap.getWidth();  
        int heightOrg = bitmap.getHeight();  
          
        // Example with edgeLength 80 and a 400x200 image: longerEdge = 80*400/200 = 160, so the
        // image is scaled to 160x80. The crop then starts at x = (160-80)/2 = 40, y = 0 and is
        // 80x80.
        if(widthOrg > edgeLength && heightOrg > edgeLength)  
        {  
            //压缩到一个最小长度是edgeLength的bitmap  
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);  
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;  
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;  
            Bitmap scaledBitmap;  
              
            try{  
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);  
            }  
            catch(Exception e){  
                return null;  
            }  
              
            //从图中截取正中间的正方形部分。  
            int xTopLeft = (scaledWidth - edgeLength) / 2;  
            int yTopLeft = (scaledHeight - edgeLength) / 2;  
              
            try{  
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);  
                scaledBitmap.recycle();  
            }  
            catch(Exception e){  
                return null;  
            }  
        }  
          
        return result;  
    }
	
	private void UpdatePic()
	{	
		// The upload runs on its own thread so the network call stays off the UI thread. It reads
		// the logged-in user again when it runs, after SaveBitmap has already called finish.
		Thread thread = new Thread( new Runnable(){
			public void run()
			{
				LoginUserData userInfo = UserCurrentData.GetInstance().getmUserLoginInfo();
				if(userInfo!=null)
				{
					String strPicName = userInfo.getStrPicName();		
					
					File filePicDir = MainApplication.getInstance().getDir("pic", Context.MODE_PRIVATE);
					
					File filePic = new File(filePicDir, strPicName);
					
					// Nothing is uploaded unless a file with the user's picture name already
					// exists in the private "pic" directory. The request passes the user's yyuid
					// as a query parameter.
					if(filePic.exists())
					{
						String strUrl = "http://api.example/tqappApi/updateAvatar?yyuid="+userInfo.data.getYyUid();
						UploadUtil.uploadFile(filePic, strUrl);
					}
				}
				
			}
		});
		thread.start();	
	}
	
	
	
}
