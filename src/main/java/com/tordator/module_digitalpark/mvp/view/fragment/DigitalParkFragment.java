/*
 * Builds the screen for this module. findViewById looks up the header, the image, the list and
 * three clickable entries, sizes the header image and the header margin, and registers this
 * fragment as the click listener for the entries. init then fills a horizontal RecyclerView with
 * two fixed Integer items through DigitalAdapter. onClick sends each entry to WebActivity with its
 * own page address once BaseFragment's isFastDoubleClick lets the click through.
 */
package com.tordator.module_digitalpark.mvp.view.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordator.lib_core.mvp.view.fragment.BaseFragment;
import com.tordator.module_digitalpark.R;
import com.tordator.module_digitalpark.adapter.DigitalAdapter;
import com.tordator.module_digitalpark.contract.DigitalParkContract;
import com.tordator.module_digitalpark.mvp.presenter.DigitalParkPresenter;
import com.tordator.user.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class DigitalParkFragment extends BaseFragment<DigitalParkPresenter> implements DigitalParkContract.DigitalParkView, View.OnClickListener {


    private RelativeLayout relativeLayout;
   private RecyclerView recyclerView;

    private LinearLayout ziyuan,qiye,zufang;
    private List<Integer> list;
    private DigitalAdapter adapter;
    private ImageView head_img;

    @Override
    public void setDagger() {

    }

    @Override
    public int onLayout() {
        return R.layout.fragment_digital_park;
    }

    @Override
    public void init() {

        // Two fixed items, 0 and 1, so the adapter shows each of its two images once.
        list = new ArrayList<>();
        list.add(0);
        list.add(1);
        adapter = new DigitalAdapter(R.layout.digital_layout, list);


        // Uses the recyclerView assigned in findViewById, so that method has to have run before
        // init.
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    public void initData() {

    }

    @Override
    public void findViewById(View rootView) {
        relativeLayout = rootView.findViewById(R.id.head);
        recyclerView = rootView.findViewById(R.id.digital_rv);
        head_img = rootView.findViewById(R.id.head_img);

        zufang = rootView.findViewById(R.id.zufang);
        ziyuan = rootView.findViewById(R.id.ziyuan);
        qiye = rootView.findViewById(R.id.qiye);
        zufang.setOnClickListener(this);
        ziyuan.setOnClickListener(this);
        qiye.setOnClickListener(this);


        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

        // The top margin in pixels is the getStatusBar value plus 20; for a value of 60 the margin
        // is 80.
        layoutParams1.setMargins(0,getStatusBar()+20,0,0);



        WindowManager wm1 = getActivity().getWindowManager();
        int height = wm1.getDefaultDisplay().getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) head_img.getLayoutParams();
        // The image height is half the display height in pixels, so a height of 1920 gives 960.
        layoutParams.height = (height)/2;
        head_img.setLayoutParams(layoutParams);

    }




    @Override
    public void onClick(View v) {

        // Clicks that isFastDoubleClick rejects are dropped; otherwise the view id picks which
        // page WebActivity opens, and any other id does nothing.
        if(!isFastDoubleClick()){

            if(v.getId()==R.id.zufang){
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/rentHouse/property.html?column=SZYQ-WYZZ");
            }else if(v.getId()==R.id.ziyuan){
                WebActivity.intentFor(getContext(),"https://portal.example/wisdom/static/page/resources/resources.html");
            }else if(v.getId()==R.id.qiye){
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=SZYQ-QYDA");
            }
        }

    }
}
