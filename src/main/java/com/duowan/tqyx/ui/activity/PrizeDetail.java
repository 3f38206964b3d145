/*
 * Shows one won prize, passed in as a serialized RewardsModelData extra, and lets the user change
 * where it is delivered. startPrizeDetail packs the item under DETAILITEM, and onCreate reads it
 * back, closing at once if it is absent and otherwise letting initUI fill the views. Tapping the
 * address block opens PersionAddressMgr with request code 1000. The address it returns reaches
 * onActivityResult, replaces the item's address while keeping the previous userProdId, is redrawn
 * by setAddress and is sent to the server by updataAddress. Every method here reads and writes the
 * shared mItem.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.user.AddressModelData;
import com.duowan.tqyx.model.user.RewardsModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

public class PrizeDetail extends AppCompatActivity {

    /**
     * Extra key used both when the intent is built and when it is read back; the two sides must
     * agree or mItem arrives as null.
     */
    public static String DETAILITEM = "item";

    public static void startPrizeDetail(Context context, RewardsModelData item) {
        Intent intent = new Intent(context, PrizeDetail.class);
        intent.putExtra(DETAILITEM, item);
        context.startActivity(intent);
    }

    RewardsModelData    mItem;

    ImageView pic_image;
    TextView  text_name;
    TextView  text_value;
    TextView  text_count;
    TextView  text_time;
    LinearLayout div_address;
    TextView     text_realname;
    TextView     text_phone;
    TextView     text_address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prize_detail);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("奖品详情");

        Intent intent = getIntent();

        if (intent != null) {
            mItem = (RewardsModelData) intent.getSerializableExtra(DETAILITEM);
        }

        // A null intent or a missing extra leaves mItem null, and finishing here keeps initUI and
        // the later methods, all of which dereference mItem, from running.
        if (mItem == null) {
            finish();
        } else {
            initUI();
        }
    }

    private void initUI() {

        pic_image = (ImageView)findViewById(R.id.pic_image);
        text_name = (TextView)findViewById(R.id.text_name);
        text_value = (TextView)findViewById(R.id.text_value);
        text_count = (TextView)findViewById(R.id.text_count);
        text_time = (TextView)findViewById(R.id.text_time);

        div_address = (LinearLayout)findViewById(R.id.div_address);
        text_realname = (TextView)findViewById(R.id.text_realname);
        text_phone = (TextView)findViewById(R.id.text_phone);
        text_address = (TextView)findViewById(R.id.text_address);


        String strImg = mItem.getImageUrl();
        // Picasso is only asked to load a non-empty URL; otherwise the image view keeps what the
        // layout gives it.
        if (strImg != null && strImg.length() > 0) {
            Picasso.with(this).load(strImg).fit().into(pic_image);
        }

        text_name.setText(mItem.getName());
        text_value.setText("价值： " + mItem.getValue());
        text_count.setText("数量：" + mItem.getCount());
        text_time.setText("获得时间： " + mItem.getDate());

        // A card number, when present, overwrites the count line set just above, so this one view
        // shows either the count or the card code, never both.
        if (mItem.getCardNum() != null) {
            text_count.setText("卡码：" + mItem.getCardNum());
        }

        setAddress();

        div_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1000 is the request code that onActivityResult compares against, so the two
                // values must change together.
                PersionAddressMgr.startAddressMgr(PrizeDetail.this, 1, 1000);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            AddressModelData item = (AddressModelData) data.getSerializableExtra(PersionAddressMgr.ADDRESSITEM);
            if (item != null) {
                // The prize's userProdId is read from the old address before it is replaced and
                // then copied onto the new one. This keeps the id that updataAddress sends as its
                // first argument pointing at this prize rather than at whatever the returned
                // object holds.
                int nUserId = mItem.getAddress().getUserProdId();
                mItem.setAddress(item);
                mItem.getAddress().setUserProdId(nUserId);
                // The screen is redrawn before the server call, so the new address shows even if
                // the request later fails; a failure only raises a toast.
                setAddress();
                updataAddress();
            }
        }
    }


    private void setAddress() {
        // A null address hides the whole block, and because that block is also the click target
        // for the address picker, the picker cannot be opened either.
        if (mItem.getAddress() != null) {
            div_address.setVisibility(View.VISIBLE);
            text_realname.setText(mItem.getAddress().getRealName());
            // Province, city and detail are joined with no separator, so parts "A", "B" and "C"
            // display as "ABC".
            text_address.setText(mItem.getAddress().getProvince() + mItem.getAddress().getCity() + mItem.getAddress().getDetailAddress());
            text_phone.setText(mItem.getAddress().getPhone());
        } else {
            div_address.setVisibility(View.GONE);
        }
    }

    private void updataAddress() {
        AddressModelData itemAddress = mItem.getAddress();

        CustomNetwork network = new CustomNetwork();

        // Ids are sent as strings together with the award type. A successful response is ignored,
        // while failures show either a fixed network-failure message or the server's own
        // description.
        network.modifyRewardsAddress(String.valueOf(itemAddress.getUserProdId()), String.valueOf(itemAddress.getAddressId()), mItem.getAwardType(), new ResponseCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(PrizeDetail.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(PrizeDetail.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
