/*
 * Lets the user add a new delivery address or edit an existing one, then returns the saved address
 * to the screen that started it. The caller may pass an existing address; if it does, the form is
 * pre-filled and saving sends an update, otherwise saving sends an add. A province and city list
 * is read from a bundled JSON resource into index-aligned lists that feed a two-column picker, and
 * the picker stores its choice in choiceP and choiceC for add() and modify() to read.
 * readProvincejsonNew() runs in initUI() before any tap can open the picker, because
 * chooseRegionNew() reads the lists it builds.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.user.AddAddressModel;
import com.duowan.tqyx.model.user.AddressModelData;
import com.duowan.tqyx.model.user.LocalAddress;
import com.duowan.tqyx.model.user.LocalAddressData;
import com.duowan.tqyx.model.user.LocalAddressDataCity;
import com.duowan.tqyx.model.user.PlayerArea;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

public class PersionAddressModify extends AppCompatActivity {

    /**
     * Set only by the picker's select listener, together with choiceP; both stay null until the
     * user picks a region.
     */
    LocalAddressDataCity choiceC;
    LocalAddressData choiceP;

    LinearLayout div_choicearea;
    Button btn_ok;
    TextView text_area;
    EditText edit_detail_address;
    EditText edit_phone;
    EditText edit_name;


    PlayerArea playerArea;
    /**
     * Address passed in by the caller; null means the screen adds a new address instead of
     * updating this one.
     */
    AddressModelData mItem;

    /**
     * Extra key used both for the address received from the caller and for the address returned in
     * the result intent.
     */
    public static String ITEMADDRESS = "item";

    LocalAddress newArea;
    OptionsPickerView regionPickerview;

    /**
     * newProvinceList and newCity are index-aligned: newCity.get(i) holds the cities of
     * newProvinceList.get(i), which is the shape the picker's two columns expect.
     */
    ArrayList<LocalAddressData> newProvinceList;
    ArrayList<ArrayList<LocalAddressDataCity>> newCity;

    /**
     * Starts the screen for a result; with a null item no extra is put, so mItem reads back as
     * null and the screen opens in add mode. The saved address arrives in the caller's
     * onActivityResult under nRequesCode.
     */
    public static void startPersionAddressModify(Activity context, AddressModelData item,int nRequesCode) {
        Intent intent = new Intent(context, PersionAddressModify.class);
        if (item != null) {
            intent.putExtra(ITEMADDRESS, item);
        }
        context.startActivityForResult(intent,nRequesCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_address_modify);

        // Null when the starter put no extra, which is what selects add mode.
        mItem = (AddressModelData) getIntent().getSerializableExtra(ITEMADDRESS);

        initUI();
    }

    protected void initUI() {

        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersionAddressModify.this.finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("修改地址");

        text_area = (TextView) findViewById(R.id.text_area);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        edit_detail_address = (EditText) findViewById(R.id.edit_detail_address);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_name = (EditText) findViewById(R.id.edit_name);
        div_choicearea = (LinearLayout) findViewById(R.id.div_choicearea);

        div_choicearea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The soft keyboard is hidden before the picker opens so it does not cover the
                // picker.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edit_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                chooseRegionNew();
            }
        });

        readProvincejsonNew();

        if (mItem != null) {
            // The area text is province and city joined with no separator, the same format the
            // picker listener writes.
            text_area.setText(mItem.getProvince() + mItem.getCity());
            edit_detail_address.setText(mItem.getDetailAddress());
            edit_phone.setText(mItem.getPhone());
            edit_name.setText(mItem.getRealName());
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strPhone = edit_phone.getText().toString();
                String strAddressDes = edit_detail_address.getText().toString();
                String name = edit_name.getText().toString();
                String area = text_area.getText().toString();

                // Checks run in order (phone, detail address, name, area) and only the first
                // failure is shown in a dialog; nothing is sent until all pass.
                if(!isMobileNO(strPhone)) {
                    DlgCommonMgr.getInstance().popCommonDlg(PersionAddressModify.this,"请输入有效的手机号");
                } else if(TextUtils.isEmpty(strAddressDes)) {
                    DlgCommonMgr.getInstance().popCommonDlg(PersionAddressModify.this,"请输入详细地址");
                } else if(TextUtils.isEmpty(name)) {
                    DlgCommonMgr.getInstance().popCommonDlg(PersionAddressModify.this,"请输入姓名");
                } else if(TextUtils.isEmpty(area)) {
                    DlgCommonMgr.getInstance().popCommonDlg(PersionAddressModify.this,"请选择省份和城市");
                } else {
                    // mItem alone decides between creating a new address and updating the
                    // passed-in one.
                    if( mItem == null ) {
                        add();
                    } else {
                        modify();
                    }
                }
            }
        });
    }

    private void add() {
        // Province and city ids default to "0" and names to empty strings when no picker selection
        // exists.
        String nPId = "0";
        String strP = "";
        String nCId = "0";
        String strC = "";
        String strAddressDes = edit_detail_address.getText().toString();
        String name = edit_name.getText().toString();
        String phone = edit_phone.getText().toString();

        if (choiceC != null) {
            nCId = choiceC.getCityId();
            strC = choiceC.getName();
        }

        if (choiceP != null) {
            nPId = String.valueOf(choiceP.getProvinceId());
            strP = choiceP.getName();
        }

        // Local copy of what is sent, returned to the caller on success; the server's new address
        // id is filled in from the response.
        final AddressModelData addItem = new AddressModelData();
        addItem.setCity(strC);
        addItem.setCityId(nCId);
        addItem.setDetailAddress(strAddressDes);
        addItem.setPhone(phone);
        addItem.setProvince(strP);
        addItem.setProviceId(nPId);
        addItem.setRealName(name);

        CustomNetwork network = new CustomNetwork();
        network.addAddress(name, phone, strAddressDes, nPId, nCId, new ResponseCallback(AddAddressModel.class) {

            @Override
            public void onFailure(Request request, IOException e) {
                // On failure the screen stays open, so the user can edit the form and save again.
                Toast.makeText(PersionAddressModify.this, "地址错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                AddAddressModel result = (AddAddressModel)response;
                if( result != null ) {
                    // The response data is the id the server assigned; if the parsed response is
                    // null the id is left unset but the screen still returns RESULT_OK.
                    addItem.setAddressId(result.getData());
                }
                Intent intent = new Intent();
                intent.putExtra(ITEMADDRESS, addItem);
                PersionAddressModify.this.setResult(RESULT_OK, intent);
                PersionAddressModify.this.finish();
            }

            // Shows the server's own error description as a toast.
            @Override public void onReceivedError(int errorCode, String description) {
                Toast.makeText(PersionAddressModify.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void modify() {
        String strP;
        String nPId;
        String strC;
        String nCId;
        String strAddressDes = edit_detail_address.getText().toString();
        String name = edit_name.getText().toString();
        String phone = edit_phone.getText().toString();

        // Province and city each come from the picker if chosen, else from mItem; since the picker
        // sets both at once, they end up either both new or both original.
        if (choiceC != null) {
            nCId = choiceC.getCityId();
            strC = choiceC.getName();
        } else {
            nCId = String.valueOf(mItem.getCityId());
            strC =  mItem.getCity();
        }

        if (choiceP != null) {
            nPId = String.valueOf(choiceP.getProvinceId());
            strP = choiceP.getName();
        } else {
            nPId = String.valueOf(mItem.getProviceId());
            strP =  mItem.getProvince();
        }

        final AddressModelData addItem = new AddressModelData();
        addItem.setCity(strC);
        addItem.setCityId(nCId);
        addItem.setDetailAddress(strAddressDes);
        addItem.setPhone(phone);
        addItem.setProvince(strP);
        addItem.setProviceId(nPId);
        addItem.setRealName(name);
        // Keeps the original address id so the caller can match the returned item to the entry
        // that was edited.
        addItem.setAddressId(mItem.getAddressId());

        CustomNetwork network = new CustomNetwork();
        // The address id and default state are sent from mItem as they were, so the update changes
        // only the form fields.
        network.updataAddress(String.valueOf(mItem.getAddressId()), String.valueOf(mItem.getDefaultState()), name, phone, strAddressDes, nPId, nCId, new ResponseCallback(BaseModel.class) {

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(PersionAddressModify.this, "地址错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object dataResult) {
                // The response body is not inspected; any parsed response counts as success and
                // the locally built item is returned.
                Intent intent = new Intent();
                intent.putExtra(ITEMADDRESS, addItem);
                PersionAddressModify.this.setResult(RESULT_OK, intent);
                PersionAddressModify.this.finish();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

                Toast.makeText(PersionAddressModify.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the raw province resource line by line as UTF-8, parses it with fastjson into
     * LocalAddress, then builds newCity from each province's city list in the same order as
     * newProvinceList. If reading throws, the stack trace is printed and parsing uses whatever
     * text was read.
     */
    private void readProvincejsonNew() {

        StringBuffer sb = new StringBuffer();
        Resources resources = MainApplication.getContext().getResources();

        {

            try {

                InputStream is = resources.openRawResource(R.raw.province);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");

                BufferedReader br = new BufferedReader(isr);
                String str;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                    // readLine() strips line endings, so a newline is put back after each line.
                    sb.append('\n');
                }
                br.close();

                isr.close();

                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        newCity = new ArrayList<ArrayList<LocalAddressDataCity>>();

        newArea = JSON.parseObject(sb.toString(), LocalAddress.class);

        newProvinceList = (ArrayList<LocalAddressData>) newArea.getData();

        for (LocalAddressData p : newProvinceList) {
            newCity.add((ArrayList<LocalAddressDataCity>) p.getCityList());
        }
    }

    private void chooseRegionNew() {

        // The picker is created once and reused; its data and listener are set again on each open.
        if (regionPickerview == null) {
            regionPickerview = new OptionsPickerView(this);
        }

        regionPickerview.setPicker(newProvinceList, newCity, true);

        regionPickerview.setTitle("地址");

        regionPickerview.show();

        regionPickerview.setCyclic(false);

        regionPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3) {

                // options1 is the province index and option2 the city index within it; for example
                // options1 = 2, option2 = 0 picks the first city of the third province. options3
                // is unused because only two levels are supplied.
                choiceC = newProvinceList.get(options1).getCityList().get(option2);
                choiceP = newProvinceList.get(options1);

                text_area.setText(choiceP.getName() + choiceC.getName());

            }
        });
    }

    /**
     * Accepts exactly 11 digits starting with 1 followed by 3, 5 or 8; "13812345678" passes,
     * "12812345678" fails, and "+8613812345678" fails because matches() must match the whole
     * string. Empty or null input returns false.
     */
    public boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

}
