/*
 * Screen that only inflates its detail layout; it reads no extras and has no behavior of its own.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.duowan.tqyx.R;

public class GiftAuctionDetail extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_auction_detail);

    }

}
