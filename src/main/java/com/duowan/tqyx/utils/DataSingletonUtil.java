/*
 * Keeps the last successfully fetched home gift list in a process-wide singleton and refreshes it
 * through the native manager. The outcome reaches the caller's Handler as message ids. Data is
 * stored only on a successful, non-empty fetch, so getIndexGiftHomeGifts returns the last good
 * result, or null before the first success or after clear.
 */
package com.duowan.tqyx.utils;

import android.os.Handler;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.IndexGiftHomeGifts;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;

import java.util.List;

public class DataSingletonUtil {
	private static DataSingletonUtil mInstance = null;
	
	private IndexGiftHomeGifts indexGiftHomeGifts;
	
	public static DataSingletonUtil getInstance(){
		if(mInstance == null){
			// The outer check skips the lock once the instance exists. The inner check stops two
			// threads that both passed the outer check from creating two instances.
			synchronized (DataSingletonUtil.class){
				if(mInstance == null){
					mInstance = new DataSingletonUtil();
				}
			}
		}
		return mInstance;
	}
	
	private DataSingletonUtil(){
		
	}

	public IndexGiftHomeGifts getIndexGiftHomeGifts() {
		return indexGiftHomeGifts;
	}

	public void setIndexGiftHomeGifts(IndexGiftHomeGifts indexGiftHomeGifts) {
		this.indexGiftHomeGifts = indexGiftHomeGifts;
	}
	
	public void clear(){
		this.indexGiftHomeGifts = null;
	}
	
	public static void GetIndexGameListRefresh(final Handler mHandler){
		NativeMgr.GetInstance().GetIndexGiftHomeGifts(new NativeCallBack(){
			
				@Override
				public void GetIndexGiftHomeGifts(IndexGiftHomeGifts data){		
					super.GetIndexGiftHomeGifts(data);
					// Null data or a nonzero code sends refreshDataFailed. Code 0 with a null or
					// empty list sends stopRefresh, removing any pending one first so only one
					// stays queued. Otherwise the data is stored before refreshList is sent, so
					// the handler can already read it.
					if(data == null){
						mHandler.sendEmptyMessage(R.id.refreshDataFailed);
					}else if(data.getCode() == 0){
						List<IndexGiftHomeGifts.GiftInfo> result = data.getResult();
						if(result == null || result.size() == 0){
							mHandler.removeMessages(R.id.stopRefresh);
							mHandler.sendEmptyMessage(R.id.stopRefresh);
						}else{
							DataSingletonUtil.getInstance().setIndexGiftHomeGifts(data);
							mHandler.sendEmptyMessage(R.id.refreshList);
						} 
					}else{
						mHandler.sendEmptyMessage(R.id.refreshDataFailed);
					}
				}
				

		});
	}
}
