package com.duowan.tqyx.model.activitycenter;

public class AuctionRecordData {
}
