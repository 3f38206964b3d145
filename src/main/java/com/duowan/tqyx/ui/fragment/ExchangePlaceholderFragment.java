/*
 * Shows one exchange section (history, score or coin), chosen by the section number argument, as
 * two RecyclerViews filled by ExchangeGoodAdapter. The first list holds product type 1 and the
 * second product type 2. onCreateView only looks up views. onViewCreated then reads the arguments,
 * attaches the adapters, sets which controls are visible and starts the requests. A radio group
 * switches between the two lists in the history and score sections, while the coin section hides
 * it and shows gold tips instead. Each request goes through CustomNetwork.exchangeList, and its
 * response is routed to the adapter matching the requested product type.
 */
package com.duowan.tqyx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.ExchangeGoodAdapter;
import com.duowan.tqyx.model.entity.GiftEntity;
import com.duowan.tqyx.model.exchange.ExchangeModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;

import java.io.IOException;

import okhttp3.Request;

/**
 * 兑换版块
 */
public class ExchangePlaceholderFragment extends Fragment {
    /**
     * Section历史兑换
     */
    public static final int TYPE_HISTORY_EXCHANGE = 0;

    /**
     * Section积分兑换
     */
    public static final int TYPE_SCORE_EXCHANGE = 1;

    /**
     * Section币兑换相关数据
     */
    public static final int TYPE_COIN_EXCHANGE = 2;

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private static final String ARG_GROUP_TYPE = "group_type";

    RadioGroup radio_group_product;
    RadioButton rb_shiwu;
    RadioButton rb_xuni;
    LinearLayout div_gold_tips;

    private GiftEntity giftEntity;
    private ExchangeGoodAdapter adapter0;
    private ExchangeGoodAdapter adapter1;

    /**
     * Starts as TYPE_HISTORY_EXCHANGE and is overwritten from the arguments in onViewCreated.
     */
    private int groupType = TYPE_HISTORY_EXCHANGE;
    /**
     * Drives the adapters' type, which controls are visible, and both request parameters.
     */
    private int sectionNumber;

    private RecyclerView recyclerView0;
    private RecyclerView recyclerView1;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ExchangePlaceholderFragment newInstance(int groupType, int sectionNumber) {
        // Values go into the arguments bundle rather than fields, so they can still be read when
        // the system recreates the fragment.
        ExchangePlaceholderFragment fragment = new ExchangePlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putInt(ARG_GROUP_TYPE, groupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_exchange_tabbed_layout, container, false);

        // These views are found here and used in onViewCreated, which runs after onCreateView, so
        // they are non-null there.
        recyclerView0 = (RecyclerView) rootView.findViewById(R.id.recycler_view_0);
        recyclerView1 = (RecyclerView) rootView.findViewById(R.id.recycler_view_1);

        radio_group_product = (RadioGroup) rootView.findViewById(R.id.radio_group_product);
        rb_shiwu = (RadioButton) rootView.findViewById(R.id.rb_shiwu);
        rb_xuni = (RadioButton) rootView.findViewById(R.id.rb_xuni);

        div_gold_tips = (LinearLayout) rootView.findViewById(R.id.div_gold_tips);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each RecyclerView needs its own LayoutManager, because a LayoutManager already attached
        // to one RecyclerView cannot be attached to a second.
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());

        // A missing argument falls back to 0, which is TYPE_HISTORY_EXCHANGE.
        groupType = getArguments().getInt(ARG_GROUP_TYPE, 0);
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER, 0);

        // Physical goods part
        adapter0 = new ExchangeGoodAdapter(getContext());
        adapter0.setnType(sectionNumber);
        recyclerView0.setLayoutManager(linearLayoutManager0);
        recyclerView0.setAdapter(adapter0);

        // Virtual part
        adapter1 = new ExchangeGoodAdapter(getContext());
        adapter1.setnType(sectionNumber);
        recyclerView1.setLayoutManager(linearLayoutManager1);
        recyclerView1.setAdapter(adapter1);

        // The history and score sections show the radio group and hide the gold tips, and the coin
        // section does the opposite.
        if (sectionNumber == ExchangePlaceholderFragment.TYPE_SCORE_EXCHANGE
                || sectionNumber == ExchangePlaceholderFragment.TYPE_HISTORY_EXCHANGE) {
            radio_group_product.setVisibility(View.VISIBLE);
            div_gold_tips.setVisibility(View.GONE);
        } else {
            radio_group_product.setVisibility(View.GONE);
            div_gold_tips.setVisibility(View.VISIBLE);
        }

        // Starts with the first list shown and the second hidden, and only a later checked change
        // swaps them.
        recyclerView0.setVisibility(View.VISIBLE);
        recyclerView1.setVisibility(View.GONE);
        radio_group_product.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves visibility unchanged.
                switch (checkedId) {
                    case R.id.rb_shiwu:
                        recyclerView0.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                        break;

                    case R.id.rb_xuni:
                        recyclerView0.setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });

        // Requests start only after both adapters exist, because the response callback writes into
        // adapter0 or adapter1.
        getInfo();
    }

    /**
     * Every section loads product type 1 (page 0, limit 50), and only non-coin sections also load
     * type 2, whose list the coin section cannot show because its radio group is hidden.
     */
    private void getInfo() {
        getInfo(1, 0, 50, false);

        if (sectionNumber != TYPE_COIN_EXCHANGE)
            getInfo(2, 0, 50, false);
    }


    /**
     * The server's section value is one higher than the local number: for example,
     * TYPE_SCORE_EXCHANGE (1) is sent as "2". The product type is sent only for the history and
     * score sections and is null for coin.
     */
    private void getInfo(final int productType, int page, int limit, final boolean more) {
        String strType = null;
        if (sectionNumber == TYPE_HISTORY_EXCHANGE || sectionNumber == TYPE_SCORE_EXCHANGE)
            strType = String.valueOf(productType);

        CustomNetwork network = new CustomNetwork();
        network.exchangeList(String.valueOf(sectionNumber + 1), strType, page, limit, new ResponseCallback(ExchangeModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure only a toast appears, and the lists keep whatever they showed before.
                Toast.makeText(MainApplication.getInstance(), "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                ExchangeModel result = (ExchangeModel) response;

                // productType is captured from the request, so each response fills only the list
                // it was asked for.
                if (productType == 1)
                    adapter0.setData(result.getData());
                if (productType == 2)
                    adapter1.setData(result.getData());
            }

            @Override
            public void onReceivedError(int errorCode, final String description) {
                // A server-reported error shows its description as a toast, and the lists stay
                // unchanged.
                Toast.makeText(MainApplication.getInstance(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
