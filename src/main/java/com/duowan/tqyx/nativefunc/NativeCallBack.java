/*
 * Declares a broad set of result callbacks, one per request kind, each with an empty body, so a
 * subclass overrides only the ones it needs and the rest do nothing when called. Each hands over a
 * result object, and a few also pass an id or type argument alongside it.
 */
package com.duowan.tqyx.nativefunc;

//虚拟类 供所有handler与activity及控件共享，每个方法子类都要一一改写
public class NativeCallBack{
    public void ImageRefresh(String strUrl){};
    public void GetIndexGameList(IndexGameList data){};
    public void GetIndexAd2InfoPlan_topPage(IndexAd2InfoPlan data){};
    public void GetIndexAd2InfoPlan_topGift(IndexAd2InfoPlan data){};
    public void GetIndexAd2InfoPlan_gameConcern(IndexAd2InfoPlan data){};
    public void GetIndexGiftHomeGifts(IndexGiftHomeGifts data){};
    /**
     * id is a String here, while GetReceiveGift takes an int id.
     */
    public void GetDetailGift(String id, DetailGift result){};
    public void GetDetailGame(String id, DetailGame result){};
    public void GetReceiveGift(int id, ReceiveGift result){};
    public void GetSearchGifts(SearchGifts result){};
    public void GetSearchGames(SearchGames result){};
    public void GetConcernGame(int type,int gameid,ConcernGame result){};
    public void GetListConcernGame(ListConcernGame result){};
    public void GetMyGift(MyGift result){};
    public void GetMyOrder(MyOrder result){};
    public void GetCancelBooking(CancelBooking result){};
    public void GetSearchGameTips(SearchGameTips result){};
    public void GetListHotSearchKeys(ListHotSearchKeys result){};
    public void GetListTaoGifts(ListTaoGifts result){};
    public void GetNewsByRange(GameNewsBean result){};
    public void ReportGameNewsReadTime(ReportGameNewsReadTimeBean result){};
    public void GetLatestActivity(ActivityCenterBean result){};

}
