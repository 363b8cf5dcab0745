/*
 * Shows a pager of menu cards with dot indicators, a list of notices that grows page by page, and
 * three cards that open fixed web pages in WebActivity. findViewById must bind the views before
 * init uses them, and setDagger must set the presenter p before initData or a pull-up sends
 * requests. initData clears the notices and asks p for the menus and the first notice page.
 * Replies come back through onMenus, onAcment and onError, which rebuild cardAdapterList and
 * notice_list in place. index and size are shared between the pull-up listener and these callbacks
 * to track paging.
 */
package com.dravanix.module_admin.mvp.view.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.module_admin.R;
import com.dravanix.module_admin.adapter.AcmentAdapter;
import com.dravanix.module_admin.adapter.AdminAdapter;
import com.dravanix.module_admin.adapter.VpAdapter;
import com.dravanix.module_admin.bean.AdminBean;
import com.dravanix.module_admin.contract.AdminContract;
import com.dravanix.module_admin.mvp.model.AdminModel;
import com.dravanix.module_admin.mvp.presenter.AdminPresenter;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.view.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AdminFragment extends BaseFragment<AdminPresenter> implements AdminContract.AdminView, View.OnClickListener {
    private static final String TAG = AdminFragment.class.getName();
    //菜单卡片分页
    private ViewPager2 admin_vp;
    private LinearLayout admin_group;
    private RecyclerView admin_rv;
    private RecyclerView admin_notice_rv;
    private RelativeLayout card_phone, card_guide;
    private LinearLayout admin_more, admin_layout;
    private VpAdapter vpAdapter;

    private AdminAdapter adapter;
    private AcmentAdapter acmentAdapter;
    private List<AdminBean> list;

    private PullToRefreshScrollView admin_refresh;
    /**
     * index is the highest notice page requested so far, counting from 1. size is the page count
     * from the latest reply and stays 0 until one arrives, so a pull-up before any reply only
     * shows the no-more toast.
     */
    private int index = 1, size = 0;
    private TextView admin_head;
    private View admin_line;
    private RelativeLayout admin_parent_layout;

    //定义URL
    private final String PHONE_URL = "https://main.portal.example/wisdom/static/page/cms/telephoneService.html";

    private final String GUIDE_URL = "https://main.portal.example/wisdom/static/page/cms/contentListInfo.html?column=SHTWG-BSZN";

    private final String MORE_URL = "https://main.portal.example/wisdom/static/page/acment/frmAnncounListInfo.html?column=10";

    private List<AcmentBean.DataDTO.ListDTO> notice_list;
    private List<MenusBean.DataDTO> menusList;
    /**
     * init copies this from Contanst guid, and startIntent passes it to every web page it opens.
     */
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
        // VpAdapter gets the same cardAdapterList object that onMenus clears and refills. That is
        // why onMenus only needs notifyDataSetChanged. The field initializer has already created
        // the list by the time init runs.
        vpAdapter = new VpAdapter(cardAdapterList);
        admin_vp.setAdapter(vpAdapter);

        admin_vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dot i in admin_group stands for page i. With one page or none, onMenus adds no
                // dots and this loop does nothing.
                for (int i = 0; i < admin_group.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) admin_group.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn_check));
                    } else {
                        ((ImageView) admin_group.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        acmentAdapter = new AcmentAdapter(R.layout.consulting_layout, notice_list);
        admin_notice_rv.setAdapter(acmentAdapter);
        // Vertical scrolling is turned off so the notice list does not scroll on its own. The
        // outer PullToRefreshScrollView scrolls the whole screen instead.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        admin_notice_rv.setLayoutManager(manager);
        // BOTH turns on pull-down, which reloads everything, and pull-up, which loads the next
        // notice page.
        admin_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        admin_refresh.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        admin_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                // The spinner is closed on a one-second timer, not when a reply arrives, so it can
                // close while requests are still pending.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //还有未加载的页时加载下一页
                if (index < size) {
                    // Asks for the page after index, 5 rows each. With index 1 and size 3, page 2
                    // is requested. index moves on when the request is sent, not when the reply
                    // arrives; onError steps it back when the request fails.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageNum", "" + (index + 1));
                    map.put("row", "5");
                    map.put("projectid", Contanst.getInstance().guid);
                    p.getAcment(map);
                    index++;
                } else {
                    // The toast says there is nothing more to load.
                    showToast("没有更多内容了");
                }
                refreshComplete();
            }
        });
    }

    @Override
    public void initData() {
        //先清空本地公告数据
        notice_list.clear();
        // The old rows are cleared and shown before page 1 is requested, so onAcment's addAll
        // starts from an empty list. index is reset to match that first page.
        acmentAdapter.notifyDataSetChanged();
        index = 1;
        JSONObject json = Contanst.getInstance().getJSON("type", "wg");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        p.getMenusBean(body);
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("row", "5");
        map.put("projectid", Contanst.getInstance().guid);
        p.getAcment(map);
    }

    public void refreshComplete() {
        // The Handler is bound to the calling thread's looper, here the UI thread of the refresh
        // listener. The header resets 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                admin_refresh.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void findViewById(View view) {
        admin_vp = view.findViewById(R.id.admin_vp);
        admin_group = view.findViewById(R.id.admin_group);
        admin_rv = view.findViewById(R.id.admin_rv);
        admin_notice_rv = view.findViewById(R.id.admin_notice_rv);
        card_phone = view.findViewById(R.id.card_phone);
        admin_more = view.findViewById(R.id.admin_more);
        card_guide = view.findViewById(R.id.card_guide);
        admin_layout = view.findViewById(R.id.admin_layout);
        admin_refresh = view.findViewById(R.id.admin_refresh);
        admin_line = view.findViewById(R.id.admin_line);
        admin_parent_layout = view.findViewById(R.id.admin_parent_layout);

        card_guide.setOnClickListener(this);
        card_phone.setOnClickListener(this);
        admin_more.setOnClickListener(this);

        admin_head = view.findViewById(R.id.admin_head);
        // The cast only works while admin_head sits inside a LinearLayout in fragment_admin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) admin_head.getLayoutParams();
        // The height is the dp_35 size plus the status bar height plus 20 px. For example, if
        // dp_35 resolves to 105 px and the status bar is 72 px, the header is 197 px tall.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_35) + getStatusBar() + 20;
        admin_head.setLayoutParams(layoutParams);

    }

    @Override
    public void setDagger() {
        p = new AdminPresenter(new AdminModel(), this);
    }

    @Override
    public void onClick(View v) {
        // A click only takes effect when the base class's isFastDoubleClick returns false, so a
        // quick second tap opens nothing.
        if (!isFastDoubleClick()) {
            if (v.getId() == R.id.card_phone) {
                startIntent(PHONE_URL);
            } else if (v.getId() == R.id.card_guide) {
                startIntent(GUIDE_URL);
            } else if (v.getId() == R.id.admin_more) {
                startIntent(MORE_URL);
            }
        }
    }

    @Override
    public void onMenus(MenusBean bean) {
        // The pager goes back to page 0 and the dots are removed before checking the code. If the
        // code is not "200", the pager and dots are left empty.
        admin_vp.setCurrentItem(0);
        cardAdapterList.clear();

        admin_group.removeAllViews();
        if (bean.getCode().equals("200")){
            List<MenusBean.DataDTO> data = bean.getData();
            //每8个菜单分为一页
            List<List<MenusBean.DataDTO>> pages = new ArrayList<>();
            List<MenusBean.DataDTO> page = new ArrayList<>();
            for (MenusBean.DataDTO menu : data) {
                page.add(menu);
                // A page is closed when it holds 8 menus or when the current menu is found at the
                // last index. With 19 menus the pages hold 8, 8 and 3. Empty data gives no pages.
                // indexOf returns the first equal element, so the check depends on the menu's
                // equals.
                if (page.size() == 8 || page.size() > 0 && data.indexOf(menu) == data.size() - 1) {
                    pages.add(page);
                    page = new ArrayList<>();
                }
            }
            cardAdapterList.addAll(pages);
            vpAdapter.notifyDataSetChanged();
            // The dots are added at indexes matching their pages, which onPageSelected relies on.
            // The first dot is checked to match setCurrentItem(0).
            if (cardAdapterList.size() > 1) {
                for (int i = 0; i < cardAdapterList.size(); i++){
                    ImageView imageView = new ImageView(admin_group.getContext());
                    if (i == 0) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn_check));
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn));
                    }
                    //设置ImageView的Layout参数
                    LinearLayout.LayoutParams imgViwGropParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgViwGropParams.setMargins(5, 5, 5, 5);//设置imageView外边距
                    imageView.setLayoutParams(imgViwGropParams); //通过setLayoutParams设置Layout参数给imageView对象
                    admin_group.addView(imageView, i);//将imageView添加到admin_group中
                }
            }
        }
    }

    @Override
    public void onColumn(ColumnBean bean) {

    }

    @Override
    public void onAcment(AcmentBean bean) {
        // This reply's code is compared as a number, while onMenus compares its code as the string
        // "200".
        if (bean.getCode() == 200) {
            // size is refreshed on every page, so each later pull-up compares index against the
            // newest page count. Each reply's rows are appended after the rows already shown.
            size = bean.getData().getPageCount();
            notice_list.addAll(bean.getData().getList());
            // INVISIBLE hides the notice section but keeps its space, and the background turns
            // grey when there are no notices.
            if (notice_list.size() == 0) {
                admin_layout.setVisibility(View.INVISIBLE);
                admin_refresh.setBackgroundColor(Color.parseColor("#F5F6F7"));
            } else {
                admin_layout.setVisibility(View.VISIBLE);
                admin_refresh.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            showToast(bean.getMessage());
        }
        // The adapter is notified on both branches. On the error branch this redraws the rows
        // already in notice_list.
        acmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String string) {
        LogUtil.d(TAG, string);
        // Only a failed notice page reports here, so the next pull-up asks for it again.
        index--;
    }

    private void startIntent(String url) {
        // Both branches open the url in WebActivity with the same itemId.
        if (!itemId.equals(Contanst.getInstance().guid)){
            WebActivity.intentFor(getContext(), url, itemId);
        }else {
            WebActivity.intentFor(getContext(), url, itemId);
        }
    }

    private int range = 0;

    /**
     * Each inner list is one pager page of at most 8 menus. It is built once, when the field is
     * initialised, and only cleared and refilled after that.
     */
    private List<List<MenusBean.DataDTO>> cardAdapterList = new ArrayList<>();
}
