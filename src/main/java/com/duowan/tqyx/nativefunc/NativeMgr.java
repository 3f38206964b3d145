/*
 * A process-wide hub that starts background fetches of typed API data and images and routes each
 * result back to the callback that asked for it. GetInfo and GetImage/GetImageThumbnial register
 * the caller's callback in mapCallBack under a request key, and they start a TaskGetInfo or
 * TaskGetImage thread only when that key had no entry yet, so identical requests in flight share
 * one fetch. Results come back through the NativeInnerCallBack overrides: InfoUpdate picks a typed
 * CallBack* method by resource id, and ImageRefresh handles images. Each looks up the stored
 * callback and then removes the key so the same request can run again. InitMgr must be called
 * before any request, because every task is handed mHandler, which is null until then.
 */
package com.duowan.tqyx.nativefunc;

import android.graphics.Bitmap;
import android.net.Uri;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.ImageMgr;
import com.duowan.tqyx.utils.HttpUtil;
import com.duowan.tqyx.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class NativeMgr extends NativeInnerCallBack {

	/**
	 * 单例模式
	 */
	private static NativeMgr mInstance = null;

	/**
	 * Lazily creates the single instance with a double check, so the lock is only taken while the
	 * instance is still null; this does not call InitMgr.
	 */
	public static NativeMgr GetInstance() {
		// 双重验证方式实现单例
		if (mInstance == null) {
			synchronized (NativeMgr.class) {
				if (mInstance == null) {
					mInstance = new NativeMgr();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Shared by every task started here and registered back to this object in InitMgr; it is null
	 * until InitMgr runs.
	 */
	NativeHandler mHandler = null;

	/**
	 * 保存所有的回调，如果一个接口回来有多个回调则只使用第一个
	 */
	private Map<String, NativeCallBack> mapCallBack = new HashMap<String, NativeCallBack>();

	public void Test() {

	}

	/**
	 * 初始化Mgr
	 */
	public void InitMgr() {
		// Calling InitMgr again replaces the handler for later tasks only; tasks already running
		// keep the handler they were given.
		mHandler = new NativeHandler();
		mHandler.setmCallBackInter(this);
	}

	/**
	 * Freeing a key lets the next identical request start a new fetch; it locks the same map
	 * monitor as addValue so the check-and-put there stays atomic.
	 */
	public void Remove(String strKey) {
		synchronized (mapCallBack) {
			mapCallBack.remove(strKey);
		}
	}

	/**
	 * Returns the callback already stored for the key, or null after storing the new one; null
	 * therefore means the caller owns the fetch and must start it. A duplicate caller's callback
	 * is dropped, not queued: if two views ask for the same URL, only the first is notified.
	 */
	public NativeCallBack addValue(String strKey, NativeCallBack callBack) {
		synchronized (mapCallBack) {
			NativeCallBack obj_exist = mapCallBack.get(strKey);
			if (obj_exist == null) {
				mapCallBack.put(strKey, callBack);
			}
			return obj_exist;
		}
	}

	@Override
	public void ImageRefresh(String strUrl) {
		// Image requests are keyed by the bare URL, the same key GetImage and GetImageThumbnial
		// used in addValue.
		NativeCallBack callBack = mapCallBack.get(strUrl);
		if (callBack != null) {
			callBack.ImageRefresh(strUrl);
		}
		// The key is removed even when no callback was found, so a stale entry cannot block later
		// fetches of this URL.
		Remove(strUrl);
	}

	/**
	 * 请求网络信息
	 */
	protected <T> void GetInfo(String strUrl, String strParam,
			Class<T> clazz, NativeCallBack callBack, int id) {
		// A null URL does nothing and registers no callback.
		if (strUrl != null) {
			// The key combines URL and parameter string, so the same endpoint with different
			// parameters runs as separate requests.
			if (addValue(HttpUtil.makeKeyUrl(strUrl, strParam), callBack) == null) {
				TaskGetInfo<T> task = new TaskGetInfo<T>();
				task.setmHandler(mHandler);
				// The task reports back to this object, and the id set below is the value
				// InfoUpdate switches on to choose the result type.
				task.setCallback(this);
				task.setUrl(strUrl);
				task.setClass(clazz);
				task.setmStrParam(strParam);
				task.setMid(id);
				// Each new request gets its own thread; no pool or limit is applied.
				new Thread(task).start();
			}
		}
	}

	@Override
	public <T> void InfoUpdate(String strUrl, String strParam, int id, T data) {
		// Ids with no case skip dispatch but still reach the key removal below.
		switch (id) {
		case R.id.indexGameList:
			CallBackGetIndexGameList(strUrl, strParam, data);
			break;
		case R.id.indexAd2InfoPlan_topPage:
			CallBackGetIndexAd2InfoPlan_topPage(strUrl, strParam, data);
			break;
		case R.id.indexAd2InfoPlan_topGift:
			CallBackGetIndexAd2InfoPlan_topGift(strUrl, strParam, data);
			break;
		case R.id.indexAd2InfoPlan_gameConcern:
			CallBackGetIndexAd2InfoPlan_gameConcern(strUrl, strParam, data);
			break;
		case R.id.indexGiftHomeGifts:
			CallBackGetIndexGiftHomeGifts(strUrl, strParam, data);
			break;
		case R.id.detailGift:
			CallBackGetDetailGift(strUrl, strParam, data);
			break;
		case R.id.detailGame:
			CallBackGetDetailGame(strUrl, strParam, data);
			break;
		case R.id.receiveGift:
			CallBackGetReceiveGift(strUrl, strParam, data);
			break;
		case R.id.searchGifts:
			CallBackGetSearchGifts(strUrl, strParam, data);
			break;
		case R.id.searchGames:
			CallBackGetSearchGames(strUrl, strParam, data);
			break;
		case R.id.concernGame:
			CallBackGetConcernGame(strUrl, strParam, data);
			break;
		case R.id.listConcernGame:
			CallBackGetListConcernGame(strUrl, strParam, data);
			break;
		case R.id.myGift:
			CallBackGetMyGift(strUrl, strParam, data);
			break;
		case R.id.myOrder:
			CallBackGetMyOrder(strUrl, strParam, data);
			break;
		case R.id.cancelBooking:
			CallBackGetCancelBooking(strUrl, strParam, data);
			break;
		case R.id.searchGameTips:
			CallBackGetSearchGameTips(strUrl, strParam, data);
			break;
		case R.id.listHotSearchKeys:
			CallBackGetListHotSearchKeys(strUrl, strParam, data);
			break;
		case R.id.listTaoGifts:
			CallBackGetListTaoGifts(strUrl, strParam, data);
			break;
		case R.id.getNewsByRange:
			CallBackGetNewsByRange(strUrl, strParam, data);
			break;
		case R.id.reportGameNewsReadTime:
			CallBackReportGameNewsReadTime(strUrl, strParam, data);
			break;
		case R.id.getCenterLatestActivity:
			CallBackGetLatestActivity(strUrl, strParam, data);
			break;
		default:
			break;
		}
		// Removal must come after dispatch, because each CallBack* method reads its callback from
		// mapCallBack by this same key; removing first would drop the result.
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		Remove(stUrlKey);
	}

	/**
	 * Rebuilds the key GetInfo registered, casts the data to the class GetInfo requested for this
	 * id, and notifies only if a callback is still stored; a null result is passed through as
	 * null.
	 */
	protected <T> void CallBackGetIndexGameList(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		IndexGameList result = (IndexGameList) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetIndexGameList(result);
		}
	}

	protected <T> void CallBackGetIndexAd2InfoPlan_topPage(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		IndexAd2InfoPlan result = (IndexAd2InfoPlan) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetIndexAd2InfoPlan_topPage(result);
		}
	}

	protected <T> void CallBackGetIndexAd2InfoPlan_topGift(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		IndexAd2InfoPlan result = (IndexAd2InfoPlan) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetIndexAd2InfoPlan_topGift(result);
		}
	}

	protected <T> void CallBackGetIndexAd2InfoPlan_gameConcern(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		IndexAd2InfoPlan result = (IndexAd2InfoPlan) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetIndexAd2InfoPlan_gameConcern(result);
		}
	}

	protected <T> void CallBackGetIndexGiftHomeGifts(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		IndexGiftHomeGifts result = (IndexGiftHomeGifts) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetIndexGiftHomeGifts(result);
		}
	}

	protected <T> void CallBackGetDetailGift(String strUrl, String strParam,
			T data) {
		// The gift id is the last path segment that GetDetailGift appended, e.g. ".../tq/view/123"
		// gives "123".
		String id = strUrl.substring(strUrl.lastIndexOf("/") + 1);
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		DetailGift result = (DetailGift) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetDetailGift(id, result);
		}
	}

	protected <T> void CallBackGetDetailGame(String strUrl, String strParam,
			T data) {
		// As with gifts, ".../tq/game/88" yields the game id "88" from the URL GetDetailGame
		// built.
		String id = strUrl.substring(strUrl.lastIndexOf("/") + 1);
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		DetailGame result = (DetailGame) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetDetailGame(id, result);
		}
	}

	protected <T> void CallBackGetReceiveGift(String strUrl, String strParam,
			T data) {
		// The query is rejoined with "?" so it can be parsed, e.g. "flag=app&type=issue&id=42"
		// gives id "42", passed on as 42; parseInt throws NumberFormatException if id is absent or
		// not numeric.
		Map<String, String> param = UrlUtil.URLRequest(strUrl + "?" + strParam);
		String id = param.get("id");
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ReceiveGift result = (ReceiveGift) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetReceiveGift(Integer.parseInt(id), result);
		}
	}

	protected <T> void CallBackGetSearchGifts(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		SearchGifts result = (SearchGifts) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetSearchGifts(result);
		}
	}

	protected <T> void CallBackGetSearchGames(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		SearchGames result = (SearchGames) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetSearchGames(result);
		}
	}

	protected <T> void CallBackGetConcernGame(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		// Both values are read back by name from the parameters GetConcernGame built, e.g.
		// "flag=app&type=1&gameId=7" notifies GetConcernGame(1, 7, result).
		Map<String, String> param = UrlUtil.URLRequest(strUrl + "?" + strParam);
		String strGameId = param.get("gameId");
		String strType = param.get("type");
		ConcernGame result = (ConcernGame) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetConcernGame(Integer.parseInt(strType),
					Integer.parseInt(strGameId), result);
		}
	}

	protected <T> void CallBackGetListConcernGame(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ListConcernGame result = (ListConcernGame) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetListConcernGame(result);
		}
	}

	protected <T> void CallBackGetMyGift(String strUrl, String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		MyGift result = (MyGift) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetMyGift(result);
		}
	}

	protected <T> void CallBackGetMyOrder(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		MyOrder result = (MyOrder) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetMyOrder(result);
		}
	}

	protected <T> void CallBackGetCancelBooking(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		CancelBooking result = (CancelBooking) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetCancelBooking(result);
		}
	}

	protected <T> void CallBackGetSearchGameTips(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		SearchGameTips result = (SearchGameTips) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetSearchGameTips(result);
		}
	}

	protected <T> void CallBackGetListHotSearchKeys(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ListHotSearchKeys result = (ListHotSearchKeys) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetListHotSearchKeys(result);
		}
	}

	protected <T> void CallBackGetListTaoGifts(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ListTaoGifts result = (ListTaoGifts) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetListTaoGifts(result);
		}
	}

	protected <T> void CallBackGetNewsByRange(String strUrl, String strParam,
			T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		GameNewsBean result = (GameNewsBean) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetNewsByRange(result);
		}
	}

	protected <T> void CallBackReportGameNewsReadTime(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ReportGameNewsReadTimeBean result = (ReportGameNewsReadTimeBean) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.ReportGameNewsReadTime(result);
		}
	}

	protected <T> void CallBackGetLatestActivity(String strUrl,
			String strParam, T data) {
		String stUrlKey = HttpUtil.makeKeyUrl(strUrl, strParam);
		ActivityCenterBean result = (ActivityCenterBean) data;
		NativeCallBack callBack = mapCallBack.get(stUrlKey);
		if (callBack != null) {
			callBack.GetLatestActivity(result);
		}
	}

	/**
	 * 获取图片
	 * 
	 * @param strUrl
	 *            链接地址
	 * @param callBack
	 *            回调函数
	 * @return
	 */
	public Bitmap GetImage(String strUrl, NativeCallBack callBack) {
		// A cache hit is returned at once; on a miss the method returns null and the callback
		// later receives ImageRefresh once the download finishes.
		Bitmap bm = null;
		if (strUrl == null) {
			bm = null;
		} else {
			// The cache name is the last path segment, e.g. ".../img/a.png" looks up "a.png".
			bm = ImageMgr.GetInstance().GetImage(
					strUrl.substring(strUrl.lastIndexOf("/") + 1));
			if (bm == null) { // 异步加载
				// Image requests are deduplicated by the full URL only, so a second caller for a
				// pending URL gets null and no notification.
				if (addValue(strUrl, callBack) == null) {
					TaskGetImage task = new TaskGetImage();
					task.setmHandler(mHandler);
					task.SetUrl(strUrl);
					new Thread(task).start();
				}
			}
		}
		return bm;
	}

	/**
	 * 获取缩略图
	 * 
	 * @param strUrl
	 * @param callBack
	 * @return
	 */
	public Bitmap GetImageThumbnial(String strUrl, NativeCallBack callBack) {
		Bitmap bm = null;
		if (strUrl == null) {
			bm = null;
		} else {
			// Thumbnails are cached under the file name plus ".thumb", e.g. "a.png.thumb", while
			// the request key is still the bare URL.
			bm = ImageMgr.GetInstance()
					.GetImage(
							strUrl.substring(strUrl.lastIndexOf("/") + 1)
									+ ".thumb");
			if (bm == null) {
				// This shares the key with GetImage, so a thumbnail request made while a full-size
				// fetch of the same URL is pending starts no task and its callback is not stored.
				if (addValue(strUrl, callBack) == null) {
					TaskGetImage task = new TaskGetImage();
					task.setmHandler(mHandler);
					task.SetUrl(strUrl);
					task.setThumb(true);
					new Thread(task).start();
				}
			}
		}
		return bm;
	}

	/**
	 * 获取首页游戏信息
	 * 
	 * @param callBack
	 */
	public void GetIndexGameList(NativeCallBack callBack, int page) {
		// Every public request method returns without fetching when callBack is null, so no
		// request runs without a receiver.
		if (callBack != null) {
			GetInfo(
					"http://gift-api.example/tqappApi/indexGameList",
					"flag=app&p=" + page, IndexGameList.class, callBack,
					R.id.indexGameList);
		}
	}

	/**
	 * 获取首页顶部广告信息
	 * 
	 * @param callBack
	 */
	public void GetIndexAd2InfoPlan_topPage(NativeCallBack callBack) {
		if (callBack != null) {
			// The three ad requests share one endpoint but differ in adSubType, giving distinct
			// keys that can be in flight together.
			GetInfo(
					"http://gift-api.example/tqappApi/indexAd2InfoPlan",
					"flag=app&adType=APP_INDEX&adSubType=topPage",
					IndexAd2InfoPlan.class, callBack,
					R.id.indexAd2InfoPlan_topPage);
		}
	}

	/**
	 * 首页顶部礼包广告
	 * 
	 * @param callBack
	 */
	public void GetIndexAd2InfoPlan_topGift(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo(
					"http://gift-api.example/tqappApi/indexAd2InfoPlan",
					"flag=app&adType=APP_INDEX&adSubType=topGift",
					IndexAd2InfoPlan.class, callBack,
					R.id.indexAd2InfoPlan_topGift);
		}
	}

	/**
	 * 首页关注游戏广告
	 * 
	 * @param callBack
	 */
	public void GetIndexAd2InfoPlan_gameConcern(String machineCode,
			NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo(
					"http://gift-api.example/tqappApi/indexAd2InfoPlan",
					"flag=app&adType=APP_INDEX&adSubType=gameConcern&machineCode="
							+ machineCode, IndexAd2InfoPlan.class, callBack,
					R.id.indexAd2InfoPlan_gameConcern);
		}
	}

	/**
	 * 礼包首页礼包列表
	 * 
	 * @param callBack
	 */
	public void GetIndexGiftHomeGifts(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/indexGiftHomeGifts",
					"flag=app", IndexGiftHomeGifts.class, callBack,
					R.id.indexGiftHomeGifts);
		}
	}

	/**
	 * 礼包详细版信息
	 * 
	 * @param callBack
	 */
	public void GetDetailGift(String giftid, NativeCallBack callBack) {
		if (callBack != null) {
			// The id goes into the URL path, where CallBackGetDetailGift reads it back from the
			// last segment.
			GetInfo("http://gift-api.example/tqappApi/tq/view/" + giftid,
					"flag=app&isAll=y", DetailGift.class, callBack,
					R.id.detailGift);
		}
	}

	/**
	 * 获取游戏详情
	 * 
	 * @param callBack
	 */
	public void GetDetailGame(String gameid, NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/tq/game/" + gameid,
					"flag=app&isAll=y", DetailGame.class, callBack,
					R.id.detailGame);
		}
	}

	/**
	 * 领取礼品
	 * 
	 * @param callBack
	 */
	public void GetReceiveGift(int giftid, NativeCallBack callBack) {
		if (callBack != null) {
			// Here the gift id travels in the parameter string, which is why
			// CallBackGetReceiveGift parses the query rather than the path.
			GetInfo("http://mobile-store.example/tq/get", "flag=app&type=issue&id="
					+ giftid, ReceiveGift.class, callBack, R.id.receiveGift);
		}
	}

	/**
	 * 搜索礼包
	 * 
	 * @param keyword
	 * @param callBack
	 */
	public void GetSearchGifts(String keyword, NativeCallBack callBack) {
		if (callBack != null) {
			// The keyword is URI-encoded so characters such as "&" or spaces cannot split the
			// parameter string, and each distinct keyword gets its own key.
			GetInfo("http://gift-api.example/tqappApi/searchGifts", "flag=app&isAll=y&keyword="
					+ Uri.encode(keyword), SearchGifts.class, callBack, R.id.searchGifts);
		}
	}
	
	/**
	 * 搜索游戏
	 * 
	 * @param callBack
	 */
	public void GetSearchGames(String keyword,NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/searchGames",
					"flag=app&isAll=y&keyword="+Uri.encode(keyword), SearchGames.class,
					callBack, R.id.searchGames);
		}
	}
	
	/**
	 * 搜索游戏
	 * 
	 * @param callBack
	 */
	public void GetSearchGames2(int page,int gamePlat,NativeCallBack callBack) {
		if (callBack != null) {
			// Uses the searchGames id, so results go to the callback's GetSearchGames, but the
			// different parameters give it a separate key from keyword searches.
			GetInfo("http://gift-api.example/tqappApi/searchGames",
					"flag=app&needConcerned=y&gamePlat="+gamePlat+"&page="+page, SearchGames.class,
					callBack, R.id.searchGames);
		}
	}

	/**
	 * 预约
	 * 
	 * @param callBack
	 */
	public void GetConcernGame(int type, int gameid,NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/concernGame",
					"flag=app&type=" + type + "&gameId=" + gameid,
					ConcernGame.class, callBack, R.id.concernGame);
		}
	}

	/**
	 * 预约列表
	 * 
	 * @param callBack
	 */
	public void GetListConcernGame(String machineCode, NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo(
					"http://gift-api.example/tqappApi/listConcernGame",
					"flag=app&isAll=Y&machineCode=" + machineCode,
					ListConcernGame.class, callBack, R.id.listConcernGame);
		}
	}

	/**
	 * 我的礼包
	 * 
	 * @param callBack
	 */
	public void GetMyGift(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/my", "flag=app&isAll=Y",
					MyGift.class, callBack, R.id.myGift);
		}
	}

	/**
	 * 我的礼品订单
	 * 
	 * @param callBack
	 */
	public void GetMyOrder(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://mobile-store.example/tq/myorder", "flag=app&isAll=Y",
					MyOrder.class, callBack, R.id.myOrder);
		}
	}

	/**
	 * 取消预约
	 * 
	 * @param gameid
	 * @param callBack
	 */
	public void GetCancelBooking(int gameid, NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://mobile-store.example/my/cancelbooking", "flag=app&gameId="
					+ gameid, CancelBooking.class, callBack, R.id.cancelBooking);
		}
	}

	public void GetSearchGameTips(String keyWord, NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/searchGameTips", "flag=app&keyword=" + Uri.encode(keyWord),
					SearchGameTips.class, callBack, R.id.searchGameTips);
		}
	}

	public void GetListHotSearchKeys(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/listHotSearchKeys", "flag=app",
					ListHotSearchKeys.class, callBack, R.id.listHotSearchKeys);
		}
	}

	public void GetListTaoGifts(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/listTaoGifts", "flag=app&isAll=Y",
					ListTaoGifts.class, callBack, R.id.listTaoGifts);
		}

	}

	/**
	 * 游戏新闻
	 * 
	 * @param gameId
	 * @param callBack
	 */

	public void GetNewsByRange(int gameId, NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo(
					"http://news-feed.example/index.php",
					"flag=app&r=api/Getnewsbyrange&game_id=" + gameId,
					GameNewsBean.class, callBack, R.id.getNewsByRange);
		}

	}

	public void ReportGameNewsReadTime(long yyuid, int gameId, long readTime,
			String machineCode, NativeCallBack callBack) {
		if (callBack != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("flag=app");
			// yyuid is sent only when positive, e.g. yyuid 0, gameId 5, readTime 30, machineCode
			// "m" builds "flag=app&gameId=5&readTime=30&machineCode=m".
			if (yyuid > 0) {
				sb.append("&yyuid=").append(yyuid);
			}
			sb.append("&gameId=").append(gameId).append("&readTime=")
					.append(readTime).append("&machineCode=")
					.append(machineCode);
			GetInfo("http://gift-api.example/tqappApi/logGameNewsReadTime", sb.toString(),
					ReportGameNewsReadTimeBean.class, callBack,
					R.id.reportGameNewsReadTime);
		}

	}

	/**
	 * Its result is routed by getCenterLatestActivity to CallBackGetLatestActivity, which calls
	 * GetLatestActivity on the callback.
	 */
	public void getLatestActivity(NativeCallBack callBack) {
		if (callBack != null) {
			GetInfo("http://gift-api.example/tqappApi/latestActivity", "flag=app",
					ActivityCenterBean.class, callBack,
					R.id.getCenterLatestActivity);
		}

	}
}
