/*
 * Digital park screen built on BaseFragment's hooks. onLayout names the layout. findViewById looks
 * up the views, wires the three entry clicks and sizes the header and banner. init fills a
 * horizontal carousel with two fixed image flags. An entry tap that passes the double-tap check
 * opens WebActivity on a URL read from the Contanst singleton. init uses recyclerView, which only
 * findViewById assigns, so the lookup must run before init.
 */
package com.dravanix.module_digitalpark.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.module_digitalpark.R;
import com.dravanix.module_digitalpark.adapter.DigitalAdapter;
import com.dravanix.module_digitalpark.contract.DigitalParkContract;
import com.dravanix.module_digitalpark.mvp.presenter.DigitalParkPresenter;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class DigitalParkFragment extends BaseFragment<DigitalParkPresenter> implements DigitalParkContract.DigitalParkView, View.OnClickListener {

    private RecyclerView recyclerView;
    private DigitalAdapter adapter;
    private LinearLayout zufang, ziyuan, qiye;
    private RelativeLayout relativeLayout;
    private ImageView head_img;
    /**
     * Image flags for DigitalAdapter; 0 and 1 select its two images.
     */
    private List<Integer> list;


    @Override
    public int onLayout() {
        return R.layout.fragment_digital_park;
    }

    @Override
    public void init() {

        // The fixed contents [0, 1] give one ceshi1 item followed by one ceshi2 item, scrolled
        // sideways by the horizontal manager.
        list = new ArrayList<>();
        list.add(0);
        list.add(1);
        adapter = new DigitalAdapter(R.layout.digital_layout, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void findViewById(View view) {
        relativeLayout = view.findViewById(R.id.head);
        recyclerView = view.findViewById(R.id.digital_rv);
        head_img = view.findViewById(R.id.head_img);
        zufang = view.findViewById(R.id.zufang);
        ziyuan = view.findViewById(R.id.ziyuan);
        qiye = view.findViewById(R.id.qiye);
        zufang.setOnClickListener(this);
        ziyuan.setOnClickListener(this);
        qiye.setOnClickListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // setMargins takes pixels, so a getStatusBar value of 63 gives an 83 px top margin on the
        // header.
        params.setMargins(0, getStatusBar() + 20, 0, 0);
        // height holds the display height; half of it becomes the banner image height, e.g. a 1920
        // px display gives 960 px.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) head_img.getLayoutParams();
        params2.height = height / 2;
        head_img.setLayoutParams(params2);
    }

    /**
     * Left empty: this screen injects nothing here and loads no data after init.
     */
    @Override
    public void setDagger() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {
        // Taps that isFastDoubleClick rejects do nothing; otherwise the view id picks which of the
        // three URLs WebActivity opens.
        if (!isFastDoubleClick()) {
            if (view.getId() == R.id.zufang) {
                WebActivity.intentFor(getContext(), Contanst.getInstance().RENTAL_URL);
            } else if (view.getId() == R.id.ziyuan) {
                WebActivity.intentFor(getContext(), Contanst.getInstance().ZIYUAN_URL);
            } else if (view.getId() == R.id.qiye) {
                WebActivity.intentFor(getContext(), Contanst.getInstance().QIYE_URL);
            }
        }
    }
}
