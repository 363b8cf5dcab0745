/*
 * Shows the admin home screen: a four-column grid of menu entries, a paged list of notices, and
 * three cards that open fixed web pages in WebActivity. findViewById looks up the views, init
 * builds the adapters and the pull-to-refresh listener on them, and setDagger creates the
 * presenter that initData and the pull handlers call. Responses come back through the AdminView
 * callbacks. These refill menusList or append to notice_list in place, so the adapters, which hold
 * those same lists, only need notifying.
 */
package com.tordator.module_admin.mvp.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tordator.lib_core.mvp.view.fragment.BaseFragment;
import com.tordator.module_admin.R;
import com.tordator.module_admin.adapter.AcmentAdapter;
import com.tordator.module_admin.adapter.AdminAdapter;
import com.tordator.module_admin.bean.AdminBean;
import com.tordator.module_admin.contract.AdminContract;
import com.tordator.module_admin.mvp.model.AdminModel;
import com.tordator.module_admin.mvp.presenter.AdminPresenter;
import com.tordator.user.bean.AcmentBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.MenusBean;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.util.LogUtil;
import com.tordator.user.view.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AdminFragment extends BaseFragment<AdminPresenter> implements AdminContract.AdminView, View.OnClickListener {

    private static final String TAG = "com.tordator.module_admin.mvp.view.fragment.AdminFragment";
    private AdminAdapter adapter;
    private RecyclerView admin_rv;
    private RecyclerView admin_notice_rv;
    private RelativeLayout card_phone;
    private LinearLayout admin_more;
    private RelativeLayout card_guide;

    //管理列表
    private List<AdminBean> list;

    //物管琐事
    private List<AcmentBean.DataDTO.ListDTO> notice_list;
    private AcmentAdapter acmentAdapter;
    private PullToRefreshScrollView admin_refresh;


    /**
     * Backing list of adapter; it is only cleared and refilled in place, never replaced, because
     * the adapter keeps this reference.
     */
    private List<MenusBean.DataDTO> menusList;

    /**
     * Last notice page asked for. Page 1 always comes from initData; pull-up asks for the next.
     */
    private int index = 1;
    /**
     * Page count from the last successful notice response; while it is still 0, pull-up only shows
     * the no-more toast.
     */
    private int size = 0;
    private LinearLayout admin_head;

    /**
     * Pages for the phone card, guide card and more link, opened from onClick through startIntent.
     */
    private final String PHONE_URL = "https://portal.example/wisdom/static/page/cms/telephoneService.html";
    private final String GUIDE_URL = "https://portal.example/wisdom/static/page/cms/contentListInfo.html?column=SHTWG-BSZN";
    private final String MORE_URL = "https://portal.example/wisdom/static/page/acment/frmAnncounListInfo.html?column=10";
    public String itemId = "";

    @Override
    public int onLayout() {
        return R.layout.fragment_admin;
    }

    @Override
    public void init() {
        itemId = Contanst.getInstance().guid;
        list = new ArrayList<>();
        notice_list = new ArrayList<>();
        menusList = new ArrayList<>();

        adapter = new AdminAdapter(R.layout.admin_layout, menusList);

        // Vertical scrolling is off so the enclosing pull-to-refresh scroll view scrolls the whole
        // page; the notice list below does the same.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        admin_rv.setLayoutManager(manager);
        admin_rv.setAdapter(adapter);

        acmentAdapter = new AcmentAdapter(R.layout.consulting_layout, notice_list);
        admin_notice_rv.setAdapter(acmentAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        admin_notice_rv.setLayoutManager(linearLayoutManager);

        admin_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        admin_refresh.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));

        admin_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // refreshComplete closes the indicator after a fixed second, not when the
                // responses arrive.
                initData();
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with size 3, the first pull-up asks for page 2 and sets index to 2, the
                // second asks for page 3 and sets index to 3, and the third finds 3 not below 3
                // and shows the toast.
                if (index < size) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageNum", (index + 1) + "");
                    params.put("row", 5 + "");
                    params.put("projectid", Contanst.getInstance().guid);
                    p.getAcment(params);
                    // index advances when the request is sent, not when it succeeds, so the next
                    // pull-up does not ask for a failed page again.
                    index = index + 1;
                } else {
                    showToast("没有更多内容了");
                }

                refreshComplete();

            }
        });
    }

    @Override
    public void initData() {
        // onAcment only appends, so clearing first keeps page 1 from landing after pages already
        // shown; index goes back to 1 to match.
        notice_list.clear();
        acmentAdapter.notifyDataSetChanged();
        index = 1;
        JSONObject param = Contanst.getInstance().getJSON("type", "wg");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString());
        p.getMenusBean(requestBody);
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", 1 + "");
        params.put("row", 5 + "");
        params.put("projectid", Contanst.getInstance().guid);
        p.getAcment(params);

    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so the delayed close runs on
     * the same thread that triggered the refresh.
     */
    public void refreshComplete() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                admin_refresh.onRefreshComplete();

            }
        }, 1000);
    }

    @Override
    public void findViewById(View view) {
        admin_rv = view.findViewById(R.id.admin_rv);
        admin_notice_rv = view.findViewById(R.id.admin_notice_rv);
        card_phone = view.findViewById(R.id.card_phone);
        admin_more = view.findViewById(R.id.admin_more);
        card_guide = view.findViewById(R.id.card_guide);
        admin_refresh = view.findViewById(R.id.admin_refresh);
        card_guide.setOnClickListener(this);
        card_phone.setOnClickListener(this);
        admin_more.setOnClickListener(this);
        admin_head = view.findViewById(R.id.admin_head);

        // The cast needs admin_head's parent to be a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) admin_head.getLayoutParams();
        // Moves the header below the status bar, with 20 more pixels added to getStatusBar's
        // value.
        params.setMargins(0, getStatusBar() + 20, 0, 0);
        admin_head.setLayoutParams(params);
    }

    @Override
    public void setDagger() {
        // The presenter gets a new AdminModel and this fragment as its view, so its results land
        // in the on-methods below.
        p = new AdminPresenter(new AdminModel(), this);
    }

    @Override
    public void onClick(View v) {
        // Drops a click that isFastDoubleClick flags, so a quick second tap does not open the page
        // again.
        if (isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.card_phone) {
            startIntent(PHONE_URL);
        } else if (v.getId() == R.id.card_guide) {
            startIntent(GUIDE_URL);
        } else if (v.getId() == R.id.admin_more) {
            startIntent(MORE_URL);
        }
    }

    @Override
    public void onMenus(MenusBean menusBean) {
        menusList.clear();
        // Here the code is a string, while AcmentBean's is an int. For any code other than "200"
        // the grid ends up empty and the code is shown as a toast.
        if (menusBean.getCode().equals("200")) {
            menusList.addAll(menusBean.getData());
        } else {
            showToast(menusBean.getCode());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onColumn(ColumnBean columnBean) {

    }

    @Override
    public void onAcment(AcmentBean acmentBean) {
        // size follows the latest page count, and each page's rows are appended to those already
        // shown.
        if (acmentBean.getCode() == 200) {
            size = acmentBean.getData().getPageCount();
            notice_list.addAll(acmentBean.getData().getList());
        } else {
            showToast(acmentBean.getMessage());
        }
        acmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError(String e) {
        // Failures are only logged; the screen keeps whatever data it already shows.
        LogUtil.d(TAG, e);
    }

    private void startIntent(String url) {
        if (!itemId.equals(Contanst.getInstance().guid)) {
            WebActivity.intentFor(getContext(), url, itemId);
        } else {
            WebActivity.intentFor(getContext(), url, itemId);
        }
    }
}
