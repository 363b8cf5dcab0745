/*
 * Service screen with two tabs over one grid, a list of featured providers, and pull-to-refresh.
 * initData asks ServicePresenter for the service overview and the first provider page; onSuccess
 * splits the overview into the enterprise and life lists and getColumnListById appends provider
 * pages, each notifying its adapter. The tab buttons swap which adapter the grid shows, while
 * pull-up requests the next page number held in index. The code relies on findViewById running
 * before init and init before initData, since each uses views or lists the previous one creates.
 */
package com.tordator.module_service.mvp.view.fragment;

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
import com.tordator.lib_core.mvp.view.fragment.BaseFragment;
import com.tordator.module_service.R;
import com.tordator.module_service.adapter.EnterpriseAdapter;
import com.tordator.module_service.adapter.LifeAdapter;
import com.tordator.module_service.adapter.ProviderAdapter;
import com.tordator.module_service.contract.ServiceContract;
import com.tordator.module_service.mvp.model.ServiceModel;
import com.tordator.module_service.mvp.presenter.ServicePresenter;
import com.tordator.user.bean.ColumnListBean;
import com.tordator.user.bean.ServiceBean;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.util.LogUtil;
import com.tordator.user.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ServiceFragment extends BaseFragment<ServicePresenter> implements ServiceContract.View, View.OnClickListener {

    /**
     * Provider page last requested; pull-down resets it to 1 and each pull-up adds 1 before
     * sending.
     */
    private int index = 1;
    private RadioGroup radioGroup;
    private static final String TAG = ServiceFragment.class.getName ();
    private RadioButton service_zq, service_life, service_shopping;
    private PullToRefreshScrollView service_refresh;
    private RecyclerView enterprise_service, service_provider;
    private View enterprise_ic;
    private EnterpriseAdapter adapter;
    /**
     * enterprise_List and life_List are filled by onSuccess and read in place by their adapters,
     * so they are cleared and refilled rather than replaced; a new list object would not reach the
     * adapter.
     */
    private List<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean> enterprise_List;
    private List<ServiceBean.DataDTO.ColumnListDTO> life_List;
    private ProviderAdapter providerAdapter;
    private List<ColumnListBean.ContentListDTO.ListDTO> list;
    private LifeAdapter lifeadapter;
    /**
     * Set in init from Contanst's guid and passed to WebActivity by the see-all link.
     */
    public String itemId = "";

    private RelativeLayout service_rl;

    @Override
    public int onLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void init() {
        itemId = Contanst.getInstance().guid;
        life_List = new ArrayList<> ();
        enterprise_List = new ArrayList<> ();
        list = new ArrayList<> ();
        // The enterprise adapter is attached first, matching the tab checked in findViewById;
        // lifeadapter is only attached when the life tab is clicked.
        adapter = new EnterpriseAdapter ( R.layout.service_layout, enterprise_List );
        enterprise_service.setAdapter ( adapter );
        lifeadapter = new LifeAdapter ( R.layout.service_layout, life_List );
        TextView name = enterprise_ic.findViewById ( R.id.title_name );
        name.setTextAppearance ( R.style.text_normal );
        TextView textView = enterprise_ic.findViewById ( R.id.title );
        LinearLayout mores = enterprise_ic.findViewById ( R.id.line_mores );
        textView.setText ( "查看全部" );
        name.setText ( "精选服务商" );
        mores.setOnClickListener ( this );

        providerAdapter = new ProviderAdapter ( R.layout.provider_layout, list );
        service_provider.setAdapter ( providerAdapter );
        // Vertical scrolling is turned off on both recycler views because they sit inside the
        // pull-to-refresh scroll view, which does the scrolling; the grid lays items in three
        // columns, so seven items make three rows.
        GridLayoutManager manager1 = new GridLayoutManager ( getContext (), 3 ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        enterprise_service.setLayoutManager ( manager1 );

        LinearLayoutManager manager = new LinearLayoutManager ( getContext () ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation ( RecyclerView.VERTICAL );
        service_provider.setLayoutManager ( manager );


        // BOTH enables pull-down for refresh and pull-up for the next page.
        service_refresh.setMode ( PullToRefreshBase.Mode.BOTH );
        service_refresh.setLoadingDrawable ( getResources ().getDrawable ( R.drawable.pull_refresh ) );
        service_refresh.setOnRefreshListener ( new PullToRefreshBase.OnRefreshListener2<ScrollView> () {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Resets to page 1 and drops old providers before reloading; onRefreshComplete
                // runs right away, before any response arrives, so the spinner closes while the
                // requests are still in flight.
                index = 1;
                list.clear ();
                initData ();
                service_refresh.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // After a refresh index is 1, so the first pull-up sends pageNum 2 and the second
                // sends 3; each reply is appended by getColumnListById.
                index++;
                JSONObject jsonObject = Contanst.getInstance ().getJSON ("column", "FW-JXFWS", "pageNum", index + "");
                RequestBody body = RequestBody.create ( MediaType.parse ( "application/json" ), jsonObject.toString () );
                p.getColumnList ( body );
                service_refresh.onRefreshComplete();
            }
        } );
    }

    @Override
    public void initData() {
        // Clears providers and notifies the adapter first so the old rows vanish before the two
        // requests return; their callbacks refill the lists.
        list.clear ();
        providerAdapter.notifyDataSetChanged ();
        // The overview request carries the SHFW and ZQFW codes; the provider request below carries
        // only the column code, with no pageNum.
        JSONObject serviceObject = Contanst.getInstance ().getJSON ( "SHFW", "SHFW", "ZQFW", "ZQFW" );
        RequestBody serviceBody = RequestBody.create ( MediaType.parse ( "application/json" ), serviceObject.toString () );
        p.getService ( serviceBody );

        JSONObject jsonObject = Contanst.getInstance ().getJSON ( "column", "FW-JXFWS" );

        RequestBody body = RequestBody.create ( MediaType.parse ( "application/json" ), jsonObject.toString () );
        p.getColumnList ( body );

    }

    @Override
    public void findViewById(View view) {
        radioGroup = view.findViewById ( R.id.service_group );

        service_zq = view.findViewById ( R.id.service_zq );
        service_refresh = view.findViewById ( R.id.service_refresh );
        service_life = view.findViewById ( R.id.service_life );
        enterprise_ic = view.findViewById ( R.id.enterprise_ic );

        enterprise_service = view.findViewById ( R.id.service_lifef_rv );
        service_provider = view.findViewById ( R.id.service_rv );
        service_rl = view.findViewById ( R.id.service_rl );
        service_zq.setOnClickListener ( this );

        service_zq.setChecked ( true );
        service_life.setOnClickListener ( this );

        service_zq.setTextSize ( 17f );


        service_life.setTextSize ( 13f );

        // Puts the tab group below the status bar, using the getStatusBar height plus 20 as its
        // top margin; the cast needs the group's parent to be a LinearLayout.
        LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams) radioGroup.getLayoutParams ();
        groupParams.setMargins ( 0, getStatusBar () + 20, 0, 0 );
        radioGroup.setLayoutParams ( groupParams );

    }

    @Override
    public void setDagger() {
        p = new ServicePresenter ( new ServiceModel (), this );

    }

    @Override
    public void onSuccess(ServiceBean serviceBean) {
        life_List.clear ();
        enterprise_List.clear ();
        // Both lists were cleared above, so a non-200 reply leaves the grid empty on either tab.
        if (serviceBean.getCode ().equals ( "200" )) {
            // Index 1 of data holds the enterprise columns and index 0 the life columns, so data
            // needs at least two entries. Enterprise cells are the sub-columns flattened in order:
            // columns with 3 and 4 sub-columns give 7 cells.
            ServiceBean.DataDTO enterpriseData = serviceBean.getData ().get ( 1 );
            List<ServiceBean.DataDTO.ColumnListDTO> enterpriseColumns = enterpriseData.getColumnList ();
            for (int i = 0; i < enterpriseColumns.size (); i++) {
                enterprise_List.addAll ( enterpriseColumns.get ( i ).getSonColumnList () );
            }
            ServiceBean.DataDTO lifeData = serviceBean.getData ().get ( 0 );
            List<ServiceBean.DataDTO.ColumnListDTO> lifeColumns = lifeData.getColumnList ();
            life_List.addAll ( lifeColumns );
        }


        // Both adapters are notified, as either may be the one attached.
        adapter.notifyDataSetChanged ();
        lifeadapter.notifyDataSetChanged ();
    }

    @Override
    public void getColumnListById(ColumnListBean columnListBean) {

        if (columnListBean.getCode ().equals ( "200" )) {
            LogUtil.d ( TAG, columnListBean.toString () );
            // Appends at the end, so pages build up until pull-down clears the list.
            list.addAll ( list.size (), columnListBean.getContentList ().getList () );
            // INVISIBLE hides the provider section while keeping its space; visibility changes
            // only on a 200 reply.
            if (list.size () == 0) {
                service_rl.setVisibility ( View.INVISIBLE );
            } else {
                service_rl.setVisibility ( View.VISIBLE );
            }

        }

        providerAdapter.notifyDataSetChanged ();
    }

    @Override
    public void onError(String message) {
        LogUtil.d ( TAG, message );
    }

    @Override
    public void onClick(View v) {
        // The two tabs swap the grid between adapter and lifeadapter and trade bold size-17 text
        // for normal size-13 text.
        if (v.getId () == R.id.service_zq) {

            service_zq.setTextAppearance ( R.style.text_bold );
            service_life.setTextAppearance ( R.style.text_normal );

            service_zq.setTextSize ( 17f );

            service_life.setTextSize ( 13f );
            enterprise_service.setAdapter ( adapter );
            adapter.notifyDataSetChanged ();
        } else if (v.getId () == R.id.service_life) {
            service_zq.setTextAppearance ( R.style.text_normal );
            service_life.setTextAppearance ( R.style.text_bold );
            service_zq.setTextSize ( 13f );

            service_life.setTextSize ( 17f );
            enterprise_service.setAdapter ( lifeadapter );
            lifeadapter.notifyDataSetChanged ();
        } else if (v.getId () == R.id.line_mores) {
            // The see-all link opens the full provider list page in WebActivity, passing itemId.
            if (!itemId.equals ( Contanst.getInstance ().guid )) {
                WebActivity.intentFor ( getContext (), "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=FW-JXFWS", itemId );
            } else {
                WebActivity.intentFor ( getContext (), "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=FW-JXFWS", itemId );
            }
        }
    }
}
