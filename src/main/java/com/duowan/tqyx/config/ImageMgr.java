/*
 * Loads bitmaps by string key through a memory map of soft references, then PNG files in the app's
 * private "pic" directory, and for URL lookups finally an HTTP download through ImageUtil. Each
 * image that is decoded or downloaded goes back into memory, and downloads are also written to
 * disk, so later calls stop at an earlier level. Thumbnail downloads are shrunk by scaleBitmap
 * before being stored, so both levels hold the small copy. All callers share one instance from
 * GetInstance.
 */
package com.duowan.tqyx.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.utils.DensityUtil;
import com.duowan.tqyx.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageMgr {

    private static ImageMgr mInstance = null;

    /**
     * Creates the shared instance on first use; the second null check under the class lock keeps
     * two racing threads from each building one.
     */
    static public ImageMgr GetInstance(){
        if (mInstance == null) {
            synchronized (ImageMgr.class) {
                if (mInstance == null) {
                    mInstance = new ImageMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * The garbage collector may clear a soft reference under memory pressure, so a key can be
     * present yet yield null. The synchronized wrapper makes each single call atomic, not the
     * check-then-get pairs.
     */
    private Map<String,SoftReference<Bitmap>> bitmapList = Collections.synchronizedMap(new HashMap<String,SoftReference<Bitmap>>());

    public Bitmap GetImage(String keyId){
        Bitmap bitmap = null;

        //先在内存中查找
        if (bitmapList.containsKey(keyId)) {
            SoftReference<Bitmap> soft = bitmapList.get(keyId);
            // A null or cleared reference falls through to the disk lookup instead of returning
            // null.
            if (soft != null) {
                bitmap = soft.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }

        //没有的话就在本地路径中查找
        File picDir = MainApplication.getInstance().getDir("pic", Context.MODE_PRIVATE);

        File picFile = new File(picDir, keyId);
        if (picFile.exists()) {
            bitmap = BitmapFactory.decodeFile(picFile.getPath());
        }

        // A missing file, or one BitmapFactory cannot decode, leaves bitmap null, and only
        // non-null results are cached.
        if (bitmap != null) {
            bitmapList.put(keyId,new SoftReference<Bitmap>(bitmap));
        }

        return bitmap;
    }

    /**
     * Memory only: nothing reaches disk, so the image is gone once the reference is cleared or the
     * process ends.
     */
    public void PutImage(String strId , Bitmap bm){
        bitmapList.put(strId , new SoftReference<Bitmap>(bm));
    }

    /**
     * Saves bm as PNG to pic/strId, replacing any file there, then caches it; a null bm does
     * nothing. PNG is lossless, so the quality 100 has no effect.
     */
    public void PutImageCache(String strId , Bitmap bm){
        if (bm != null){
            File picDir = MainApplication.getInstance().getDir("pic", Context.MODE_PRIVATE);
            File picFile = new File(picDir, strId);

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(picFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bitmapList.put(strId,new SoftReference<Bitmap>(bm));
        }
    }

    /**
     * Encodes to PNG bytes in memory without touching either cache.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public Bitmap GetImageFromUrl(String url , String keyId){
        return GetImageFromUrl(url , keyId , false);
    }

    public Bitmap GetImageFromUrl(String url , boolean isThumb){
        return GetImageFromUrl(url , isThumb? url.substring(url.lastIndexOf("/") + 1) + ".thumb":
                                            url.substring(url.lastIndexOf("/") + 1) , isThumb);
    }

    /**
     * A cached copy is returned without any download; on a miss it downloads, scales if isThumb,
     * saves and caches, and returns null if the download yields nothing.
     */
    public Bitmap GetImageFromUrl(String url , String keyId , boolean isThumb){
        Bitmap bitmap = GetImage(keyId);
        if (bitmap == null){
            bitmap = ImageUtil.getHttpBitmap(url);
            if (bitmap != null){
                if (isThumb){
                    bitmap = scaleBitmap(bitmap);
                }
                File picDir = MainApplication.getInstance().getDir("pic", Context.MODE_PRIVATE);

                File picFile = new File(picDir, keyId);
                // Written under a temporary name and renamed when whole, so GetImage on another
                // thread never decodes a half-written file.
                File fileTmp = new File(picDir, keyId + ".tmp");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(fileTmp);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileTmp.renameTo(picFile);

                bitmapList.put(keyId,new SoftReference<Bitmap>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * Shrinks source to fit within maxWidth by maxHeigh keeping its aspect ratio, never enlarging.
     * With a 300 pixel bound and a 600x450 source, scalex is 2.0 and scaley 1.5; the larger wins,
     * giving 300x225.
     */
    private Bitmap scaleBitmap(Bitmap source){
        int realHeigh = source.getHeight();
        int realWidth = source.getWidth();

        int maxWidth = DensityUtil.dip2px(MainApplication.getInstance() , 100);
        int maxHeigh = DensityUtil.dip2px(MainApplication.getInstance() , 100);


        float scalex = 1.0f;
        float scaley = 1.0f;

        if (realHeigh <= maxHeigh){
            if (realWidth <= maxWidth){
                //不缩放
            }
            else{
                //按照宽高度压缩
                scalex = scaley = (float)realWidth / maxWidth;
            }
        }
        else{
            if (realWidth <= maxWidth){
                //按照宽高度压缩
                scalex = scaley = (float)realHeigh / maxHeigh;
            }
            else{
                //按照宽高度压缩
                scalex = (float)realWidth / maxWidth;
                scaley = (float)realHeigh / maxHeigh;
                // The larger ratio makes both sides fit; the smaller would leave one side over the
                // bound.
                if (scalex > scaley){
                    scaley = scalex;
                }
                else{
                    scalex = scaley;
                }
            }
        }

        if (scalex != 1.0f || scaley != 1.0f){
            Matrix matrix = new Matrix();
            // scalex/scaley are shrink ratios, so apply their inverse
            matrix.setScale(1.0f / scalex , 1.0f / scaley);
            Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // The original is recycled only when a new bitmap came back, so callers must use the
            // returned one.
            if (scaled != source) {
                source.recycle();
            }
            source = scaled;
        }

        return source;
    }

    /**
     * Empties only the memory level; files under pic stay and are decoded again on the next
     * lookup.
     */
    public void clear(){
        bitmapList.clear();
    }
}
