/*
 * Builds the requests for the app's server API, one method per endpoint. Each method fills a new
 * HashMap with string parameters and appends an endpoint path to HttpConstant.constAdrress. It
 * then passes the result to the inherited get, or to uploadImageByCompress for the two calls that
 * send an avatar. Most String arguments are added only when non-null, so passing null leaves that
 * key out of the request. page and limit ints are always sent, converted with String.valueOf.
 * Several profile calls also add a constant pass=1 flag. The banner comments group the calls into
 * game centre, task panel, account and personal centre sections.
 */
package com.duowan.tqyx.network;

import android.graphics.Bitmap;

import com.duowan.tqyx.network.netcallback.Callback;
import com.duowan.tqyx.network.netcallback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class CustomNetwork extends Networker {
	/********************************游戏中心***********************************************/
    
    public void homeList(Callback callback){
        // No parameters, but an empty map is still passed so get always receives a map.
        Map<String,String> params = new HashMap<String,String>();
        get(HttpConstant.constAdrress+"home/homeList",params,callback);
    }
    
    /**
     * Same empty-map pattern as homeList, for the home/homeAds path.
     */
    public void homeAd(Callback callback){
        Map<String,String> params = new HashMap<String,String>();
        get(HttpConstant.constAdrress+"home/homeAds",params,callback);
    }
    
    /**
     * page and limit are always sent; each of the four filter options is sent only when non-null.
     * For example, allGift(1, 20, null, null, null, "x", cb) sends only page=1, limit=20 and
     * sortOpt=x.
     */
    public void allGift(int page,int limit ,String gamePlatOpt,String actTypeOpt,String sendTypeOpt,String sortOpt,Callback callback){
        Map<String,String> params = new HashMap<String,String>();
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        if(gamePlatOpt!=null){
            params.put("gamePlatOpt",gamePlatOpt);
        }
        if(actTypeOpt!=null){
            params.put("actTypeOpt",actTypeOpt);
        }
        if(sendTypeOpt!=null){
            params.put("sendTypeOpt",sendTypeOpt);
        }
        if(sortOpt!=null){
            params.put("sortOpt",sortOpt);
        }
        get(HttpConstant.constAdrress+"gift/allGifts",params,callback);
    }

    /**
     * Takes no arguments; the request is just the path with an empty map.
     */
    public void searchHot (Callback callback){
        Map<String,String> params = new HashMap<String,String>();
        get(HttpConstant.constAdrress+"gift/hotSearch",params,callback);
    }
	
    public void searchTips (String keyword,Callback callback){
	    // keyword is put unconditionally, so a null keyword enters the map as a null value rather
	    // than being left out.
	    Map<String, String> params = new HashMap<String,String>();
	    params.put("keyword", keyword);
        get(HttpConstant.constAdrress+"gift/searchGameTips",params,callback);
	}
	
	public void searchGame (String keyword,int page,int limit,Callback callback){
	    // Like searchTips, keyword is not null-checked, while page and limit are always converted
	    // and sent.
	    Map<String, String> params = new HashMap<String,String>();
	    params.put("keyword", keyword);
	    params.put("page", String.valueOf(page));
	    params.put("limit", String.valueOf(limit));
        get(HttpConstant.constAdrress+"gift/searchGames",params,callback);
	}
    public void gameDetail(int nGameId,Callback callback){
        Map<String,String> params = new HashMap<String,String>();
        // The int id is sent as its decimal text, e.g. 42 becomes "42".
        params.put("gameId",String.valueOf(nGameId));
        get(HttpConstant.constAdrress+"gift/gameDetail",params,callback);
    }
    public void gameFollowing(String nGameId,String action,Callback callback){
        // The id arrives here as a String, and both it and action are put without a null check.
        Map<String,String> params = new HashMap<String,String>();
        params.put("gameId",nGameId);
        params.put("action",action);
        get(HttpConstant.constAdrress+"game/following",params,callback);
    }

    public void activtyCenter(int page ,int limit,Callback callback){
        // Only paging parameters; page and limit are sent as given, with no range check.
        Map<String,String> params = new HashMap<String,String>();
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        get(HttpConstant.constAdrress+"activity/list",params,callback);
    }

    public void activitAuction(String giftId,String goodId,String actId,Callback callback){
        // All three ids are optional, and each one is dropped from the request when null.
        Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
            params.put("giftId",giftId);
        }
        if(goodId!=null) {
        	params.put("goodId",goodId);
        }
        if(actId!=null){
            params.put("actId",actId);
        }
        get(HttpConstant.constAdrress+"activity/detail",params,callback);
    }
	       
    public void activityAutionPrice(String giftId,String goodsId,String roundId,String points,Callback callback){
    	// points is forwarded as the caller's string without conversion or validation; any of the
    	// four fields may be omitted by passing null.
    	Map<String,String> params = new HashMap<String,String>();
    	if(giftId!=null){
    		params.put("giftId",giftId);
    	}
    	if(goodsId!=null){
    		params.put("goodsId",goodsId);
    	}
    	if(roundId!=null){
    		params.put("roundId",roundId);
    	}
    	if(points!=null) {
    		params.put("points",points);
    	}
    	get(HttpConstant.constAdrress+"activity/auction",params,callback);
    }
	    
    public void auctionRecord(String giftId,String goodsId,String roundId,int page,int limit,Callback callback){
        // The three ids are optional, but page and limit are always present.
        Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(goodsId!=null){
        	params.put("goodsId",goodsId);
        }
        if(roundId!=null){
        	params.put("roundId",roundId);
        }
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        get(HttpConstant.constAdrress+"activity/auctionRecord",params,callback);
    }
	    
    public void zhongjiangRecord(String giftId,String goodsId,String roundId,int page,int limit,Callback callback){
        // Same parameter set as auctionRecord; only the endpoint path differs.
        Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(goodsId!=null){
        	params.put("goodsId",goodsId);
        }
        if(roundId!=null){
        	params.put("roundId",roundId);
        }
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        get(HttpConstant.constAdrress+"activity/winningRecord",params,callback);
    }
    
    public void giftDetail(String giftId, String actType,Callback callback) {
    	// giftId and actType together identify the gift. The same two optional keys recur in
    	// giftRelateList, giftTaoHao, getCode, giftOrder and giftNotice.
    	Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
            params.put("giftId",giftId);
        }
        if(actType!=null) {
        	params.put("actType",actType);
        }
        get(HttpConstant.constAdrress+"gift/detail",params,callback);
    }

    public void giftRelateList(String giftId,String actType,int page,int limit,Callback callback){
        // Adds paging to the giftId/actType pair used by giftDetail.
        Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(actType!=null){
        	params.put("actType",actType);
        }
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        get(HttpConstant.constAdrress+"gift/relate",params,callback);
    }

    public void giftTaoHao(String giftId,String actType,int page,int limit,Callback callback) {
    	// Same giftId/actType plus paging shape as giftRelateList, sent to gift/taoCode.
    	Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(actType!=null){
        	params.put("actType",actType);
        }
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        get(HttpConstant.constAdrress+"gift/taoCode",params,callback);
    }

    public void getCode(String giftId,String actType,Callback callback){
    	// No paging; only the optional giftId and actType are sent.
    	Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(actType!=null){
        	params.put("actType",actType);
        }
        get(HttpConstant.constAdrress+"gift/getCode",params,callback);
    }
    public void giftOrder(String giftId,String actType,Callback callback){
    	// Identical parameters to getCode, sent to gift/order.
    	Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(actType!=null){
        	params.put("actType",actType);
        }
        get(HttpConstant.constAdrress+"gift/order",params,callback);
    }
    public void giftNotice(String giftId,String actType,Callback callback){
    	// Identical parameters to getCode, sent to gift/notice.
    	Map<String,String> params = new HashMap<String,String>();
        if(giftId!=null){
        	params.put("giftId",giftId);
        }
        if(actType!=null){
        	params.put("actType",actType);
        }
        get(HttpConstant.constAdrress+"gift/notice",params,callback);
    }
    /********************************游戏中心***********************************************/
    
    /********************************任务面板***********************************************/
    public void taskList(String taskcategory,int page,int limit,Callback callback){
    	// A null category omits the filter, while paging is always sent.
    	Map<String,String> params = new HashMap<String,String>();
    	if(taskcategory != null) {
    		params.put("taskcategory", taskcategory);
    	}
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"task/list",params,callback);
    }
    
    public void taskDetail(String taskId,Callback callback) {
    	// taskId is optional; when it is null the request goes out with no parameters.
    	Map<String,String> params = new HashMap<String,String>();
        if(taskId!=null){
        	params.put("taskId",taskId);
        }
        get(HttpConstant.constAdrress+"task/detail",params,callback);
    }
    
    public void taskChallenge(String taskId,Callback callback) {
    	// taskSmsCode and taskAccepte both take a challenge string along with the same taskId;
    	// none of these methods enforces the order they are called in.
    	Map<String,String> params = new HashMap<String,String>();
        if(taskId!=null){
        	params.put("taskId",taskId);
        }
        get(HttpConstant.constAdrress+"task/challenge",params,callback);
    }
    
    public void taskSmsCode(String taskId,String phone,String challenge,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
        if(taskId!=null){
        	params.put("taskId",taskId);
        }
        if(phone!=null){
        	// The phone argument is sent under the key mobile, and the request targets
        	// validate/send rather than a task path.
        	params.put("mobile",phone);
        }
        if(challenge!=null){
        	params.put("challenge",challenge);
        }
        get(HttpConstant.constAdrress+"validate/send",params,callback);
    }
    
    public void taskAccepte(String taskId,String challenge,String smsCode,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
        if(taskId!=null){
        	params.put("taskId",taskId);
        }
        if(challenge!=null){
        	params.put("challenge",challenge);
        }
        if(smsCode!=null) {
        	// The SMS code goes out under the key enterCode, so the server sees a different name
        	// than the parameter.
        	params.put("enterCode",smsCode);
        }
        get(HttpConstant.constAdrress+"task/accept",params,callback);
    }
    
    public void taskReward(String userTaskId,Callback callback) {
    	// Keyed by userTaskId, a different identifier from the taskId used by the other task
    	// calls.
    	Map<String,String> params = new HashMap<String,String>();
    	if(userTaskId!=null) {
    		params.put("userTaskId",userTaskId);
    	}
    	get(HttpConstant.constAdrress+"task/reward",params,callback);
    }
    
    
    /********************************账号体系***********************************************/
    
    public void login(String udbToken, String sid,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	// udbToken and sid are both optional and are sent only when non-null.
    	if(udbToken!=null) {
    		params.put("udbToken",udbToken);
    	}
    	if(sid!=null) {
    		params.put("sid", sid);
    	}
    	get(HttpConstant.constAdrress+"account/login",params,callback);
    }

    public void quitLogin(Callback callback) {
    	// Sends no parameters to account/logout.
    	Map<String,String> params = new HashMap<String,String>();
    	get(HttpConstant.constAdrress+"account/logout",params,callback);
    }
    
    public void register(String sid,String udbToken,String nickName,Bitmap userAvatar,ResponseCallback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	
    	// The text fields go alongside the bitmap, which uploadImageByCompress sends as the part
    	// named userAvatar. This call and modifyInfo take a ResponseCallback instead of a
    	// Callback.
    	if(udbToken!=null) {
    		params.put("udbToken",udbToken);
    	}
    	if(nickName!=null) {
    		params.put("nickName",nickName);
    	}
    	if(sid!=null) {
    		params.put("sid",sid);
    	}
    	uploadImageByCompress(HttpConstant.constAdrress+"account/register","userAvatar",userAvatar,params,callback);
    }
    
    public void modifyInfo(String nickName,Bitmap userAvatar,ResponseCallback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	if(nickName!=null) {
    		// Sent as lowercase nickname here, whereas register uses nickName.
    		params.put("nickname",nickName);
    	}
    	// pass=1 is always added, even when nickName is null and only the avatar changes.
    	params.put("pass","1");
    	uploadImageByCompress(HttpConstant.constAdrress+"profile/updateInfo","userAvatar",userAvatar,params,callback);
    }
    
    /********************************个人中心***********************************************/
    
    public void getUserInfo(ResponseCallback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	// The only parameter is the constant pass=1.
    	params.put("pass","1");
    	get(HttpConstant.constAdrress+"profile/info",params,callback);
    }
    
    public void getScoreDetail(int page,int limit,Callback callback) {
    	// Paged list from profile/points; page and limit are always sent.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/points",params,callback);
    }

    public void getGoldDetail(int page,int limit,Callback callback) {	
    	// Same paging shape as getScoreDetail, for profile/coins.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/coins",params,callback);
    }
    
    public void getMyGift(int page,int limit,Callback callback) {
    	// Same paging shape, for profile/gifts.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/gifts",params,callback);
    }
    
    public void getMyBook(int page,int limit,Callback callback) {
    	// Same paging shape, for profile/orders.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/orders",params,callback);
    }
   
    public void getMyTasks(int page,int limit,Callback callback) {
    	// Same paging shape, but under the task/ path rather than profile/.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"task/my",params,callback);
    }

    public void getMyAddress(int page,int limit,Callback callback) {
    	// Paging plus the pass=1 flag that the other address calls also send.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	params.put("pass", "1");
    	get(HttpConstant.constAdrress+"profile/address",params,callback);
    }

    public void addAddress(String realName,String phone,String detailAddress,String proviceId,String cityId,Callback callback) {
    	// Every field is optional, so a null argument drops that key rather than sending an empty
    	// value.
    	Map<String,String> params = new HashMap<String,String>();
    	if(realName != null) {
    		params.put("realName", realName);
    	}
    	if(phone != null) {
    		params.put("phone", phone);
    	}
    	if(detailAddress != null) {
    		params.put("detailAddress", detailAddress);
    	}
    	if(proviceId != null) {
    		// The proviceId argument is sent under the key provinceId.
    		params.put("provinceId", proviceId);
    	}
    	if(cityId != null) {
    		params.put("cityId", cityId);
    	}
    	params.put("pass", "1");
    	get(HttpConstant.constAdrress+"profile/addAddress",params,callback);
    }
    
    public void updataAddress(String addressId,String defaultState,String realName,String phone,String detailAddress,String proviceId,String cityId,Callback callback) {
    	// Takes the same fields as addAddress plus addressId and defaultState, and any null field
    	// is left out of the request. A caller that wants one field changed passes null for the
    	// rest.
    	Map<String,String> params = new HashMap<String,String>();
    	if(realName != null) {
    		params.put("realName", realName);
    	}
    	if(phone != null) {
    		params.put("phone", phone);
    	}
    	if(detailAddress != null) {
    		params.put("detailAddress", detailAddress);
    	}
    	if(proviceId != null) {
    		params.put("provinceId", proviceId);
    	}
    	if(cityId != null) {
    		params.put("cityId", cityId);
    	}
    	if(addressId != null) {
    		params.put("addressId", addressId);
    	}
    	if(defaultState != null) {
    		params.put("defaultState", defaultState);
    	}
    	params.put("pass", "1");
    	get(HttpConstant.constAdrress+"profile/updateAddress",params,callback);
    }
    
    public void deleteAddress(String addressId,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	if(addressId != null) {
    		params.put("addressId", addressId);
    	}
    	// The pass=1 flag is added even when addressId is null.
    	params.put("pass", "1");
    	get(HttpConstant.constAdrress+"profile/deleteAddress",params,callback);
    }
  
    public void exchangeList(String exchangeType,String productType, int page,int limit,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	
        // Both type filters are optional; paging is always sent.
        if(exchangeType!=null){
        	params.put("exchangeType",exchangeType);
        }
        if(productType!=null){
        	params.put("productType",productType);
        }
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"product/list",params,callback);
    }
    
    public void exchangeProduce(String productId,String addressId,Callback callback) {
    	Map<String,String> params = new HashMap<String,String>();
    	
        // Either id may be null, and that key is then omitted.
        if(productId!=null){
        	params.put("productId",productId);
        }
        
    	if(addressId != null) {
    		params.put("addressId", addressId);
    	}
    	get(HttpConstant.constAdrress+"product/exchange",params,callback);
    }
   
    public void getDefaultAddress(Callback callback) {
    	// Unlike the other address calls, this one sends no pass flag.
    	Map<String,String> param = new HashMap<String,String>();
    	get(HttpConstant.constAdrress+"profile/defaultAddress",param,callback);
    }

    public void getMyRewards(int page,int limit,Callback callback) {
    	Map<String,String> param = new HashMap<String,String>();
    	// Same paging shape, for profile/rewards.
    	param.put("page", String.valueOf(page));
    	param.put("limit", String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/rewards",param,callback);
    }

    public void modifyRewardsAddress(String userProdId,String addressId,String awardSource,Callback callback) {
    	Map<String,String> param = new HashMap<String,String>();
    	// All three values are put without null checks, and awardSource is sent under the key
    	// awardType.
    	param.put("userProdId", userProdId);
    	param.put("addressId", addressId);
    	param.put("awardType", awardSource);
    	get(HttpConstant.constAdrress+"profile/changeRewardAddress",param,callback);
    }
    
    public void getUpdataInfo(Callback callback) {
    	// No parameters; the request goes to system/version.
    	Map<String,String> param = new HashMap<String,String>();
    	get(HttpConstant.constAdrress+"system/version",param,callback);
    }
    
    public void getMessageInfo(int page,int limit,Callback callback) {
    	// Same paging shape, for profile/messages.
    	Map<String,String> params = new HashMap<String,String>();
    	params.put("page",String.valueOf(page));
    	params.put("limit",String.valueOf(limit));
    	get(HttpConstant.constAdrress+"profile/messages",params,callback);
    }

    public void singIn(Callback callback) {
    	// Sends no parameters to profile/signIn.
    	Map<String,String> params =  new HashMap<String,String>();
    	get(HttpConstant.constAdrress+"profile/signIn",params,callback);
    }
    
}
