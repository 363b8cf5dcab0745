/*
 * Builds the service screen: a grid of service entries with two tabs, above a paged list of
 * featured providers, all inside one pull-to-refresh scroll view. init needs the views bound in
 * findViewById, and initData needs the adapters built in init and the presenter set in setDagger.
 * Responses come back through the ServiceContract.View methods, which refill the lists in place
 * and notify the adapters. The tabs swap which adapter the single grid RecyclerView shows, and
 * index records the provider page last asked for.
 */
package com.dravanix.module_service.mvp.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.module_service.R;
import com.dravanix.module_service.adapter.EnterpriseAdapter;
import com.dravanix.module_service.adapter.LifeAdapter;
import com.dravanix.module_service.adapter.ProviderAdapter;
import com.dravanix.module_service.contract.ServiceContract;
import com.dravanix.module_service.mvp.model.ServiceModel;
import com.dravanix.module_service.mvp.presenter.ServicePresenter;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.bean.ServiceBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ServiceFragment extends BaseFragment<ServicePresenter> implements ServiceContract.View, View.OnClickListener {
    private final static String TAG = ServiceFragment.class.getName();

    private RadioGroup radioGroup;
    private RadioButton service_zq;
    private RadioButton service_life;
    private PullToRefreshScrollView service_refresh;
    private View enterprise_ic;
    private RecyclerView enterprise_service;
    private RecyclerView service_provider;
    /**
     * Top-level columns from the overview's first data entry, shown by lifeadapter.
     */
    private List<ServiceBean.DataDTO.ColumnListDTO> life_List;
    private EnterpriseAdapter adapter;
    private LifeAdapter lifeadapter;
    /**
     * Children of every column in the overview's second data entry, flattened for the enterprise
     * grid.
     */
    private List<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean> enterprise_List;
    /**
     * Provider entries of all pages loaded since the last reset, in page order.
     */
    private List<ColumnListBean.ContentListDTO.ListDTO> list;
    private ProviderAdapter providerAdapter;
    /**
     * Provider page last requested: 1 after initData or a pull-down, raised by a pull-up.
     */
    private int index = 1;
    private RelativeLayout service_rl;
    /**
     * Set to the guid from Contanst in init and handed to WebActivity by the see-all link.
     */
    public String itemId = "";

    @Override
    public int onLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void init() {
        itemId = Contanst.getInstance().guid;
        life_List = new ArrayList<>();
        enterprise_List = new ArrayList<>();
        list = new ArrayList<>();

        adapter = new EnterpriseAdapter(R.layout.service_layout, enterprise_List);
        enterprise_service.setAdapter(adapter);
        // Built now, but attached to the grid only when the life tab is tapped.
        lifeadapter = new LifeAdapter(R.layout.service_layout, life_List);


        TextView title_name = enterprise_ic.findViewById(R.id.title_name);
        title_name.setTextAppearance(R.style.text_normal);

        TextView title = enterprise_ic.findViewById(R.id.title);
        LinearLayout line_mores = enterprise_ic.findViewById(R.id.line_mores);
        title.setText("查看全部");
        title_name.setText("精选服务商");

        line_mores.setOnClickListener(this);

        providerAdapter = new ProviderAdapter(R.layout.provider_layout,list);
        service_provider.setAdapter(providerAdapter);


        // Vertical scrolling is off so neither RecyclerView scrolls on its own; the outer
        // pull-to-refresh view moves the whole page.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        enterprise_service.setLayoutManager(gridLayoutManager2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);


        service_provider.setLayoutManager(linearLayoutManager);

        // BOTH turns on pull-down, which reloads everything, and pull-up, which asks for the next
        // provider page.
        service_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        service_refresh.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        service_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                index = 1;
                list.clear();
                initData();
                // The presenter delivers results asynchronously, so the spinner stops as soon as
                // the requests go out, before any answer arrives.
                service_refresh.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: after the first load index is 1, so this asks for page 2; if that
                // fails, onError sets index back to 1 and the next pull-up asks for page 2 again.
                index++;
                JSONObject jsonObject = Contanst.getInstance().getJSON("column", "FW-JXFWS","pageNum", index+"");
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                p.getColumnList(requestBody);
                service_refresh.onRefreshComplete();
            }
        });

    }

    @Override
    public void initData() {
        // Clearing and notifying first leaves the provider list empty on screen until the first
        // page arrives.
        list.clear();
        providerAdapter.notifyDataSetChanged();
        index = 1;
        JSONObject jsonObject = Contanst.getInstance().getJSON("SHFW","SHFW","ZQFW","ZQFW");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        p.getService(requestBody);

        //精选服务商
        JSONObject jsonObject1 = Contanst.getInstance().getJSON("column", "FW-JXFWS");
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());
        // Unlike the pull-up request, no page number is passed here; the answer is appended to the
        // freshly cleared list.
        p.getColumnList(requestBody1);


    }

    @Override
    public void findViewById(android.view.View view) {
        radioGroup = view.findViewById(R.id.service_group);
        service_zq = view.findViewById(R.id.service_zq);
        service_refresh = view.findViewById(R.id.service_refresh);
        service_life = view.findViewById(R.id.service_life);
        enterprise_ic = view.findViewById(R.id.enterprise_ic);
        enterprise_service = view.findViewById(R.id.service_lifef_rv);
        service_provider = view.findViewById(R.id.service_rv);
        service_rl = view.findViewById(R.id.service_rl);
        service_zq.setOnClickListener(this);
        // The enterprise tab starts checked, with the 17 and 13 sizes that onClick sets for that
        // tab.
        service_zq.setChecked(true);
        service_life.setOnClickListener(this);
        service_zq.setTextSize(17);
        service_life.setTextSize(13);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
        // dp_35 in pixels plus getStatusBar() plus 20 raw pixels; for example 105 + 63 + 20 gives
        // 188. The cast needs the parent of radioGroup to be a LinearLayout.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_35)+getStatusBar()+20;
        radioGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void setDagger() {
        // initData sends its requests through p, so this has to run before it.
        p = new ServicePresenter(new ServiceModel(), this);
    }

    @Override
    public void onSuccess(ServiceBean serviceBean) {

        // Both grids are emptied before the code check, so any code other than "200" leaves them
        // blank.
        life_List.clear();
        enterprise_List.clear();

        if (serviceBean.getCode().equals("200")){
            LogUtil.d(TAG,serviceBean.toString());
            // Needs at least two data entries. Entry 1's columns are flattened, so columns with 3
            // and 4 children give 7 cells; entry 0's columns are used as they are.
            List<ServiceBean.DataDTO.ColumnListDTO> enterpriseColumns =  serviceBean.getData().get(1).getColumnList();
            for (int i = 0;i < enterpriseColumns.size();i++){
                enterprise_List.addAll(enterpriseColumns.get(i).getSonColumnList());
            }
            List<ServiceBean.DataDTO.ColumnListDTO> lifeColumns = serviceBean.getData().get(0).getColumnList();
            life_List.addAll(lifeColumns);
        }
        adapter.notifyDataSetChanged();
        lifeadapter.notifyDataSetChanged();
    }

    @Override
    public void getColumnListById(ColumnListBean columnListBean) {
        if (columnListBean.getCode().equals("200")) {
            if (columnListBean.getContentList() != null) {
                // Each page goes after the last one; a null content list adds nothing but still
                // reaches the check below.
                list.addAll(list.size(), columnListBean.getContentList().getList());
            }

            // The provider section shows once any provider is loaded and hides when none are, and
            // the page background changes with it.
            if (list != null && list.size() != 0) {
                service_rl.setVisibility(View.VISIBLE);
                service_refresh.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                service_rl.setVisibility(View.GONE);
                service_refresh.setBackgroundColor(Color.parseColor("#F5F6F7"));
            }
        }

        // Runs for every response, including those whose code is not "200".
        providerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        // Only a failed provider page reports here: a step back, so the next pull-up asks for it again.
        index--;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.service_zq){
            // The sizes are set after setTextAppearance, which can apply a style's own size, so 17
            // for the chosen label and 13 for the other are the ones that stay.
            service_zq.setTextAppearance(R.style.text_bold);
            service_life.setTextAppearance(R.style.text_normal);
            service_zq.setTextSize(17);
            service_life.setTextSize(13);
            // A new three-column manager with scrolling off is installed before the adapter swap,
            // so the other entries show in the same RecyclerView.
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            enterprise_service.setLayoutManager(gridLayoutManager2);

            enterprise_service.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else if (v.getId() == R.id.service_life){
            service_zq.setTextAppearance(R.style.text_normal);
            service_life.setTextAppearance(R.style.text_bold);
            service_zq.setTextSize(13);
            service_life.setTextSize(17);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            enterprise_service.setLayoutManager(gridLayoutManager2);
            enterprise_service.setAdapter(lifeadapter);
            lifeadapter.notifyDataSetChanged();
        }else if (v.getId() == R.id.line_mores){
            if (!itemId.equals(Contanst.getInstance().guid)){
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=FW-JXFWS",itemId);
            }else {
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=FW-JXFWS",itemId);
            }

        }

    }


}
