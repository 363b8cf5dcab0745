/*
 * Shows the signed-in user's messages in a paged list inside a pull-up scroll view, and sends
 * single and mark-all read requests through MessagePresenter. initData builds the list and
 * adapter, reads the first stored user and the saved token, and asks for page 1. Each pull-up asks
 * for the next page while index is below the page count from the last response. onSuccess appends
 * each page to the shared list. onRead, after a successful mark-all, sets every loaded row to
 * read. A 212 code in either callback signs the user out and opens the login route.
 */
package com.dravanix.module_home.mvp.view.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_home.R;
import com.dravanix.module_home.adapter.MessageAdapter;
import com.dravanix.module_home.contract.MessageContract;
import com.dravanix.module_home.mvp.model.MessageModel;
import com.dravanix.module_home.mvp.presenter.MessagePresenter;
import com.dravanix.user.bean.MessageBean;
import com.dravanix.user.bean.MessageBean2;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.view.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MymessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.View, View.OnClickListener, OnItemClickListener {
    private static final String TAG = MymessageActivity.class.getCanonicalName();
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private LinearLayout no_message;
    /**
     * Backing list handed to the adapter; pages are appended to it and rows are edited in place,
     * each change followed by a notify call.
     */
    private List<MessageBean.DataDTO.ListDTO> list;
    private ImageView imageView;
    private TextView my_message_tv,message_all;
    private UserDao userDao;
    private PullToRefreshScrollView my_message_pull;
    /**
     * Last page requested, 1-based. initData always asks for page 1, and each pull-up moves one
     * page further; a failed request moves it back.
     */
    private int index = 1;
    /**
     * Data of the last page response with code 200; its page count bounds paging, and while it is
     * null a pull-up sends nothing.
     */
    private MessageBean.DataDTO dataDTO;
    /**
     * Saved token, sent with a "Bearer " prefix on every list and read request.
     */
    private String userToken;
    /**
     * Set only when the mark-all request is sent, so onRead updates every row for that request and
     * not for single-item reads; a single read clears it, in case the mark-all request failed.
     */
    private boolean flag = false;
    @Override
    public int onLayout() {
        return R.layout.activity_mymessage;
    }

    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        imageView = findViewById(R.id.message_back);
        recyclerView = findViewById(R.id.message_rv);
        no_message = findViewById(R.id.no_message);
        my_message_pull = findViewById(R.id.my_message_pull);

        // Only pull-up is enabled, so the scroll view is used for loading further pages and not
        // for reloading.
        my_message_pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        my_message_pull.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        imageView.setOnClickListener(this);
        message_all = findViewById(R.id.message_all);
        message_all.setOnClickListener(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Normal.otf");
        my_message_tv = findViewById(R.id.my_message_tv);

        my_message_tv.setTypeface(typeface);

    }

    @Override
    public void initData() {
            list = new ArrayList<>();
           userDao = new UserDao(this);
            adapter = new MessageAdapter(R.layout.message_layout, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            // Captured by the pull-up listener below, so later pages use the first user read here,
            // not a fresh query.
            List<UserBean.DataDTO> query = userDao.query();

           userToken = UserClass.getInstance().getUserToken(this);
            // A request needs both a stored user and a non-empty token; otherwise the empty view
            // is shown and nothing is requested.
            if (query.size()>0&&!userToken.equals("")){
                HashMap<String ,String > map = new HashMap<>();
                map.put("userId",query.get(0).getGuid());
                // Page size is 10 here and in the pull-up request, so page numbers keep meaning
                // the same rows.
                map.put("currentPage","1");
                map.put("pageSize","10");
                p.getMsg("Bearer "+userToken,map);
            }else {
                no_message.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            my_message_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                    // Pull-down sends no request; it only closes the indicator.
                    refreshComplete();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                    if (dataDTO!=null){
                        Integer pageCount = dataDTO.getPageCount();
                        // Example: with pageCount 3 and index 1, two pull-ups ask for pages 2 and
                        // 3, and a third only shows the toast. index moves before the response
                        // arrives, and onError moves it back.
                        if (index<pageCount){

                            index++;
                            if (query.size()>0&&!userToken.equals("")){
                                HashMap<String ,String > map = new HashMap<>();
                                map.put("userId",query.get(0).getGuid());
                                map.put("currentPage",index+"");
                                map.put("pageSize","10");
                                p.getMsg("Bearer "+userToken,map);
                            }
                        }else {
                            showToast("暂无更多数据");
                        }
                    }
                    // Runs on every pull-up, whether or not a request went out, so the indicator
                    // closes on a timer and not on the response.
                    refreshComplete();
                }
            });

    }
    /**
     * Closes the pull indicator one second after the call; the Handler posts to the looper of the
     * calling thread, here the main thread.
     */
    public void refreshComplete(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                my_message_pull.onRefreshComplete();

            }
        }, 1000);
    }

    @Override
    public void setDagger() {
        // The presenter gets this activity as its view, so its results come back through
        // onSuccess, onRead and onError.
        p = new MessagePresenter(new MessageModel(),this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.message_back){

            finish();
        }else if (v.getId()==R.id.message_all){
            // Mark-all sends the first stored user's guid as userId, while a single read sends the
            // message guid; nothing is sent if no user is stored.
            List<UserBean.DataDTO> users =  userDao.query();
            if (users.size()>0){
                showDialog();
                HashMap<String,String > map2 = new HashMap<>();
                map2.put("userId",users.get(0).getGuid());
                p.getRead("Bearer "+userToken,map2);
                flag = true;
            }
        }
    }

    @Override
    public void onSuccess(MessageBean data) {
        LogUtil.d(TAG,data.toString());
        if (data.getCode()==200){

            dataDTO = data.getData();
           // An empty list in a response shows the empty view and hides the RecyclerView.
           if (dataDTO.getList().size()==0){
               no_message.setVisibility(View.VISIBLE);
               recyclerView.setVisibility(View.GONE);
           }else {
               List<MessageBean.DataDTO.ListDTO> list1 = dataDTO.getList();
               // New rows go after those already loaded, so pages stay in request order.
               list.addAll(list.size(),list1);
               adapter.notifyDataSetChanged();
               no_message.setVisibility(View.GONE);
               recyclerView.setVisibility(View.VISIBLE);
           }

        }else if (data.getCode()==212){
            // Code 212 signs the user out: saved user data and stored users are removed, a
            // "remove" event is posted, openid is reset, and the login route opens before this
            // screen closes. onRead repeats the same steps.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(data.getMessage());
            Contanst.getInstance().openid="";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }
    }

    @Override
    public void onRead(MessageBean2 data) {
        if (data.getCode() == 200) {
            LogUtil.d(TAG,data.toString());
            // Posted after every successful read, single or mark-all.
            EventBus.getDefault().post(new MessageWrap("jpush"));
            if (flag){
                // Mark-all changes only the rows loaded so far, setting msgState 1 on each.
                for (MessageBean.DataDTO.ListDTO list1 : list) {
                    list1.setMsgState(1);
                }
                flag = false;
                adapter.notifyDataSetChanged();
            }
        }else if (data.getCode() == 212){
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(data.getMessage());
            Contanst.getInstance().openid="";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();

        }else {
            showToast(data.getMessage());
        }
    }

    @Override
    public void onError(String data) {
        LogUtil.e(TAG,data);
        // Rolls back the page that a pull-up advanced, never going below 1. Example: index is 2
        // after a pull-up, the request fails, index returns to 1, and the next pull-up asks for
        // page 2 again. Any error reported to this view does this.
        if (index>1){
            index--;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The unread dot on the tapped row is hidden at once, before any response.
        view.findViewById(R.id.m_dian).setVisibility(View.GONE);
        // Only a row not already read (msgState not 1) is marked read locally and sends a read
        // request with its guid.
        if (list.get(position).getMsgState()!=1){
            list.get(position).setMsgState(1);
            adapter.notifyDataSetChanged();
            HashMap<String,String > map = new HashMap<>();
            map.put("guid",list.get(position).getGuid());
            flag = false;
            p.getRead("Bearer "+userToken,map);
        }
        // A non-empty jump link opens WebActivity. Links starting with http are used as given, and
        // others are appended to a fixed portal base address.
        if (!list.get(position).getJumpLink().equals("")){
            if (list.get(position).getJumpLink().startsWith("http")){
                WebActivity.intentFor(this, list.get(position).getJumpLink());
            }else{
                WebActivity.intentFor(this, "https://portal.example/wisdom" + list.get(position).getJumpLink());
            }
        }

    }
}
