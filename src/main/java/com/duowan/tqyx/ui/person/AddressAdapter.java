/*
 * Binds the user's addresses to item_address rows and sends their actions to the server through
 * CustomNetwork. Each row shows name, phone, and province, city and detail joined, and its default
 * label follows defaultState. Edit and row taps call back into PersionAddressMgr. Delete asks for
 * confirmation through DlgCommonMgr first. setDefault and delete change the local list only in
 * their success callbacks, then refresh. addItem lets the activity insert or replace a row after
 * editing.
 */
package com.duowan.tqyx.ui.person;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.user.AddressModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activity.PersionAddressMgr;
import com.duowan.tqyx.utils.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The user's addresses. In type 1 (picker) a row tap returns the address to the caller, otherwise
 * it opens the edit form; each row can also be edited, made the default or deleted.
 */
public class AddressAdapter extends BaseAdapter {

    /**
     * Null until setData or the first addItem; getCount treats null as zero rows.
     */
    private List<AddressModelData> data;
    private LayoutInflater mInflater;
    private PersionAddressMgr mActivity;
    /**
     * Defaults to 0. Only the value 1 makes a row tap select the address instead of editing it.
     */
    private int nType;

    public AddressAdapter(PersionAddressMgr activity, LayoutInflater inflater) {
        mActivity = activity;
        mInflater = inflater;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public void setData(List<AddressModelData> data) {
        this.data = data;
    }

    /**
     * An item whose addressId is already listed replaces that row (an edit); any other is appended.
     */
    public void addItem(AddressModelData item) {
        // Allows addItem before any setData, so the first address added creates the list.
        if (data == null) {
            data = new ArrayList<>();
        }
        for (int i = 0; i < data.size(); i++) {
            // Example: with rows of ids 3 and 7, an item with id 7 replaces index 1 and keeps that
            // row's default state, while an item with id 9 is appended at the end.
            if (data.get(i).getAddressId() == item.getAddressId()) {
                item.setDefaultState(data.get(i).getDefaultState());
                data.set(i, item);
                notifyDataSetChanged();
                return;
            }
        }
        data.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address, parent, false);
        }
        final AddressModelData item = data.get(position);
        // Captured once per bind, so the label click below decides from the state at the time the
        // row was drawn.
        final boolean bDefault = item.getDefaultState() == 1;
        ((TextView) ViewHolder.get(convertView, R.id.text_name)).setText(item.getRealName());
        ((TextView) ViewHolder.get(convertView, R.id.text_phone)).setText(item.getPhone());
        ((TextView) ViewHolder.get(convertView, R.id.text_address)).setText(item.getProvince() + item.getCity() + item.getDetailAddress());
        TextView textDefault = ViewHolder.get(convertView, R.id.text_default);
        textDefault.setText(bDefault ? "默认地址" : "设为默认");
        textDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label of the row already marked default does nothing.
                if (!bDefault) {
                    setDefault(item);
                }
            }
        });
        ViewHolder.get(convertView, R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemModify(item);
            }
        });
        ViewHolder.get(convertView, R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is deleted only from the dialog's confirm button, and the dialog is
                // closed before the request starts.
                DlgCommonMgr.getInstance().showDialog(mActivity, "是否删除该地址？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DlgCommonMgr.getInstance().CloseDlg();
                        delete(item);
                    }
                });
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is clickable. Outside picker mode the row tap and the edit button
                // both reach itemModify.
                if (nType == 1) {
                    mActivity.itemSelete(item);
                } else {
                    mActivity.itemModify(item);
                }
            }
        });
        return convertView;
    }

    private void setDefault(final AddressModelData item) {
        // Re-sends the address's current fields unchanged, with "1" as the second argument.
        new CustomNetwork().updataAddress(String.valueOf(item.getAddressId()), "1", item.getRealName(), item.getPhone(),
                item.getDetailAddress(), item.getProviceId(), item.getCityId(), new ResponseCallback(BaseModel.class) {
            @Override
            public void onResponse(Object response) {
                // Compared by identity: the tapped object gets 1 and every other listed row gets
                // 0, so after success at most one row shows 默认地址. If the list was replaced since
                // the tap, the old object is absent and every row ends at 0.
                for (AddressModelData one : data) {
                    one.setDefaultState(one == item ? 1 : 0);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(mActivity, "设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(mActivity, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void delete(final AddressModelData item) {
        new CustomNetwork().deleteAddress(String.valueOf(item.getAddressId()), new ResponseCallback(BaseModel.class) {
            @Override
            public void onResponse(Object response) {
                // Removed only after the server succeeds; on failure or error the row stays and a
                // toast is shown.
                data.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(mActivity, description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
