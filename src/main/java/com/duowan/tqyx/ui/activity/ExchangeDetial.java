/*
 * Shows one exchangeable product passed in the intent, asks the user to confirm, and sends the
 * exchange request. The product's price labels, and the user's balance fetched by getPersionInfo,
 * use the points unit when the type is 0 or 1 and the gold unit otherwise. The address field
 * starts from the product's own address. For product type 1 it is replaced by the server's default
 * address, and again by any address picked in PersionAddressMgr (request code 1000). exchangeItem
 * sends the id of whichever address was set last.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.exchange.ExchangeDataModel;
import com.duowan.tqyx.model.user.AddressModelData;
import com.duowan.tqyx.model.user.DefaultAddressModel;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

public class ExchangeDetial extends AppCompatActivity {
    UserInfoModelData userData;
    ExchangeDataModel mItem;
    int mType;
    AddressModelData address;
    /**
     * Intent extra keys shared by startExchangeDetail and onCreate. The item is read back with
     * getSerializableExtra and the type with getIntExtra.
     */
    public static String DETAILITEM = "item";
    public static String DETAILITEMTYPE = "itemtype";

    public static void startExchangeDetail(ExchangeDataModel item, int nType, Context context) {
        Intent intent = new Intent(context, ExchangeDetial.class);
        intent.putExtra(DETAILITEM, item);
        intent.putExtra(DETAILITEMTYPE, nType);
        context.startActivity(intent);
    }

    ImageView pic_img;
    TextView text_name;
    TextView text_1;
    TextView text_2;
    TextView text_3;
    TextView text_des;
    TextView text_address_name;
    TextView text_address_phone;
    TextView text_address_des;
    Button btn_ok;
    LinearLayout div_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detial);
        Intent intent = getIntent();
        // Each finish() call sits in a branch that skips initUI, which reads mItem and would fail
        // on a null item.
        if (intent == null) {
            finish();
        } else {
            mItem = (ExchangeDataModel) intent.getSerializableExtra(DETAILITEM);
            mType = intent.getIntExtra(DETAILITEMTYPE, 0);
            if (mItem == null) {
                finish();
            } else {
                // May be null here; getDefaultAddress or onActivityResult can fill it in later.
                address= mItem.getAddress();
                initUI();
                getPersionInfo();
                // Only products of type 1 fetch a default address, matching the rule that only
                // type 1 shows the address block.
                if (mItem.getProductType() == 1)
                    getDefaultAddress();
            }
        }
    }

    private void initUI() {
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView text_title = (TextView) findViewById(R.id.tv_title);

        text_title.setText("商品详情");
        pic_img = (ImageView) findViewById(R.id.pic_img);
        text_name = (TextView) findViewById(R.id.text_name);
        text_1 = (TextView) findViewById(R.id.text_1);
        text_2 = (TextView) findViewById(R.id.text_2);
        text_3 = (TextView) findViewById(R.id.text_3);
        text_des = (TextView) findViewById(R.id.text_des);
        text_address_name = (TextView) findViewById(R.id.text_address_name);
        text_address_phone = (TextView) findViewById(R.id.text_address_phone);
        text_address_des = (TextView) findViewById(R.id.text_address_des);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        div_address = (LinearLayout) findViewById(R.id.div_address);

        if (mItem.getBigImageUrl() != null) {
            Picasso.with(this).load(mItem.getBigImageUrl()).fit().into(pic_img);
        }
        String strHelp = "金币";
        // Types 0 and 1 use the points label and every other type uses the gold label.
        // getPersionInfo and exchange apply the same rule.
        if ((mType == 0) || (mType == 1))
            strHelp = "积分";

        text_name.setText(mItem.getName());

        text_1.setText(mItem.getPoint() + strHelp);
        text_2.setText(mItem.getVipPoint() + strHelp);
        if (mItem.getTips() != null) {
            CharSequence html = Html.fromHtml(mItem.getTips());
            text_des.setText(html);
        }

        if (address != null) {
            // The full address text is written only when province, city and detail are all
            // present. The three are joined with no separator.
            if ((address.getProvince() != null) && (address.getCity() != null) && (address.getDetailAddress() != null))
                text_address_des.setText(address.getProvince() + address.getCity() + address.getDetailAddress());
            if (address.getRealName() != null)
                text_address_name.setText(address.getRealName());
            if (address.getPhone() != null)
                text_address_phone.setText(address.getPhone());
        } else {
            div_address.setVisibility(View.GONE);
        }

        // Final visibility depends only on product type. A type-1 product shows the block even
        // when no address is known yet, so the user can tap it to choose one.
        if (mItem.getProductType() == 1)
            div_address.setVisibility(View.VISIBLE);
        else
            div_address.setVisibility(View.GONE);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        div_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 is the one onActivityResult checks to take the chosen address.
                PersionAddressMgr.startAddressMgr(ExchangeDetial.this, 1, 1000);
            }
        });
        // Only a count of exactly 0 disables the button; any other count leaves it enabled.
        if (mItem.getCount() == 0)
            btn_ok.setEnabled(false);

    }

    private void getPersionInfo() {
        CustomNetwork network = new CustomNetwork();
        network.getUserInfo(new ResponseCallback(UserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                UserInfoModel data = (UserInfoModel) response;
                // When the response has no data, text_3 keeps its layout text and no balance is
                // shown.
                userData = data.getData();
                if (userData == null)
                    return;
                // The balance shown matches the unit of the price labels: getPoints for types 0
                // and 1, getGold otherwise.
                if ((mType == 0) || (mType == 1)){
                    text_3.setText(userData.getPoints() + "积分");
                }else
                    text_3.setText(userData.getGold() + "金币");
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    private void getDefaultAddress()
    {
        CustomNetwork network = new CustomNetwork();
        network.getDefaultAddress(new ResponseCallback(DefaultAddressModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                DefaultAddressModel data = (DefaultAddressModel) response;
                // A valid response replaces any address taken from the item and forces the address
                // block visible.
                if ((data != null) && (data.getData() != null))
                {
                    address = data.getData();
                    if (address != null) {
                        if ((address.getProvince() != null) && (address.getCity() != null) && (address.getDetailAddress() != null))
                            text_address_des.setText(address.getProvince() + address.getCity() + address.getDetailAddress());
                        if (address.getRealName() != null)
                            text_address_name.setText(address.getRealName());
                        if (address.getPhone() != null)
                            text_address_phone.setText(address.getPhone());
                        div_address.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    private void exchange() {
        String strHelp = "金币";
        if ((mType == 0) || (mType == 1))
            strHelp = "积分";

        // The confirmation states the getVipPoint price with the same unit rule. The confirm
        // button sends the request and then closes the dialog. The cancel side passes a null
        // listener.
        DlgCommonMgr.getInstance().popupCommonButtomDlg1(this, "兑换需要" + mItem.getVipPoint() + strHelp,
                "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchangeItem();
                        DlgCommonMgr.getInstance().CloseDlg();
                    }
                }, null);
    }

    private void exchangeItem(){
        if (mItem != null){
            CustomNetwork network = new CustomNetwork();
            String strAddressid = null;
            // With no address the id is sent as null; otherwise the address id is sent as a
            // string.
            if (address != null)
                strAddressid = String.valueOf(address.getAddressId());
            network.exchangeProduce(String.valueOf(mItem.getProductId()), strAddressid, new ResponseCallback(BaseModel.class) {
                @Override
                public void onFailure(Request request, IOException e) {
                    Toast.makeText(ExchangeDetial.this, "网络访问失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                    // Any call that reaches onResponse shows the success toast. Server errors
                    // arrive in onReceivedError, which shows the server's description.
                    Toast.makeText(ExchangeDetial.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onReceivedError(int errorCode, String description) {
                    Toast.makeText(ExchangeDetial.this, description, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the address picker is applied; a cancelled pick keeps the
        // current address.
        if ((requestCode == 1000) && (resultCode == RESULT_OK)) {
            AddressModelData item = (AddressModelData) data.getSerializableExtra(PersionAddressModify.ITEMADDRESS);
            // A result without an address extra keeps the previous address. A returned one
            // replaces it and shows the address block whatever the product type.
            if (item != null) {
                address = item;
                if (address != null) {
                    if ((address.getProvince() != null) && (address.getCity() != null) && (address.getDetailAddress() != null))
                        text_address_des.setText(address.getProvince() + address.getCity() + address.getDetailAddress());
                    text_address_name.setText(address.getRealName());
                    text_address_phone.setText(address.getPhone());
                    div_address.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
