/*
 * Lists the user's saved addresses and lets them add, edit or pick one. Callers start it through
 * startAddressMgr, which passes a type that onCreate hands to AddressAdapter, and onCreate then
 * fetches the list with getMyAddress(0, 50) to fill the adapter. Adding and editing both open
 * PersionAddressModify with request code 1000, and onActivityResult passes the returned item to
 * the adapter's addItem. itemSelete returns the chosen item under ADDRESSITEM with RESULT_OK and
 * closes the screen.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.AddressModel;
import com.duowan.tqyx.model.user.AddressModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.person.AddressAdapter;

import java.io.IOException;

import okhttp3.Request;

public class PersionAddressMgr extends AppCompatActivity {


    /**
     * Intent extra keys: ADDRESSTYPE carries the type into this screen, and ADDRESSITEM carries
     * the picked item back to the caller.
     */
    public static String ADDRESSTYPE = "type";
    public static String ADDRESSITEM = "item";

    /**
     * Stays 0 when the intent has no type extra.
     */
    int mType = 0;

    ListView list_adddress;
    AddressAdapter mAdapter;
    Button btn_addAddress;

    public static void startAddressMgr(Activity context, int nType, int nRequesCode)
    {
        Intent intent = new Intent(context, PersionAddressMgr.class);
        intent.putExtra(ADDRESSTYPE, nType);
        // The caller receives nRequesCode in its own onActivityResult, together with the item set
        // by itemSelete.
        context.startActivityForResult(intent, nRequesCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_address_mgr);

        Intent intent = getIntent();
        if(intent != null)
        {
            mType = intent.getIntExtra(ADDRESSTYPE, 0);
        }

        ImageButton back = (ImageButton)findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView)findViewById(R.id.tv_title);
        title.setText("我的地址");

        list_adddress = (ListView)findViewById(R.id.list_adddress);
        mAdapter = new AddressAdapter(this, getLayoutInflater());
        // The type is given to the adapter before it is attached to the list.
        mAdapter.setnType(mType);
        list_adddress.setAdapter(mAdapter);

        btn_addAddress = (Button)findViewById(R.id.btn_addAddress);
        btn_addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item opens the modify screen for a new address; 1000 matches the code
                // checked in onActivityResult.
                PersionAddressModify.startPersionAddressModify(PersionAddressMgr.this, null, 1000);
            }
        });

        getInfo();

    }

    public void itemModify(AddressModelData item)
    {
        // Uses the same request code as adding, so an edited item that comes back is also handed
        // to mAdapter.addItem.
        PersionAddressModify.startPersionAddressModify(PersionAddressMgr.this, item, 1000);
    }

    public void itemSelete(AddressModelData item)
    {
        Intent intent = new Intent();
        // AddressModelData is put in as a Serializable extra, the same way this class reads it
        // back in onActivityResult.
        intent.putExtra(ADDRESSITEM, item);
        setResult(RESULT_OK, intent);

         finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the modify screen with RESULT_OK are handled; a cancelled add or edit
        // leaves the list unchanged.
        if(requestCode == 1000 && resultCode == RESULT_OK)
        {
            AddressModelData item = (AddressModelData) data.getSerializableExtra(PersionAddressModify.ITEMADDRESS);
            if(item != null )
            {
                mAdapter.addItem(item);
            }
        }
    }

    private void getInfo() {
        CustomNetwork network = new CustomNetwork();
        network.getMyAddress(0, 50, new ResponseCallback(AddressModel.class) {
            @Override
            public void onResponse(Object response) {
                AddressModel result = (AddressModel) response;
                // Replaces the adapter's data and then notifies the list to redraw; failures and
                // errors are ignored, so the list keeps its previous contents.
                mAdapter.setData(result.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }
}
