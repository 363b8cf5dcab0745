/*
 * Shows the user's profile page: name, masked phone and avatar, a four-item grid of order
 * shortcuts, and rows that mostly open web pages. Profile data is first drawn from the UserDao
 * cache in init. It is then re-fetched through the presenter on resume, on pull-down and after an
 * avatar upload. The presenter answers through getUserInfo, which rewrites the cache and the
 * shared query list that click handlers read. init uses views bound in findViewById, and the
 * fetches use the presenter p created in setDagger. Avatar upload runs from a permission request
 * through onActivityResult and an OkHttp multipart post to a main-thread Handler that toasts and
 * fetches again.
 */
package com.tordator.module_me.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tordator.lib_core.mvp.view.fragment.BaseFragment;
import com.tordator.module_me.AboutActivity;
import com.tordator.module_me.R;
import com.tordator.module_me.adapter.OptionAdapter;
import com.tordator.module_me.bean.OptionBean;
import com.tordator.module_me.contract.MeContract;
import com.tordator.module_me.mvp.model.MeModel;
import com.tordator.module_me.mvp.presenter.MePresenter;
import com.tordator.module_me.mvp.view.activity.BusinesscardActivity;
import com.tordator.user.bean.IntegrationBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.bean.UserBean;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.db.UserDao;
import com.tordator.user.sp.UserClass;
import com.tordator.user.util.FileUtil;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.util.LogUtil;
import com.tordator.user.util.PhotoUtil;
import com.tordator.user.util.PopupWindowUtil;
import com.tordator.user.view.WebActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the MVP view, receiving presenter callbacks, and the single click listener for
 * every row bound in findViewById.
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View, View.OnClickListener {

    private static final String TAG = MeFragment.class.getName();
    private LinearLayout mycard;
    private RelativeLayout me_mailbox;
    private LinearLayout cooperation;
    private LinearLayout me_main;
    private LinearLayout mypoints;
    private PopupWindowUtil windowUtil;
    private PopupWindowUtil pop;
    /**
     * Storage permissions requested for the album path under request code 101; the camera path
     * builds its own array under code 100.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private LinearLayout me_message;
    private LinearLayout me_User_msg;
    private LinearLayout me_card;
    private LinearLayout me_Authentication;
    private LinearLayout me_quan;
    private LinearLayout me_receipt;
    private LinearLayout me_activity;
    private LinearLayout me_about;
    private LinearLayout me_strategy;
    private PullToRefreshScrollView refreshScrollView;
    private RelativeLayout relativeLayout;
    private ImageView set_up;
    private ImageView user_img;
    private TextView user_name;
    private TextView user_title;
    private TextView me_integration;
    private TextView me_coupon;
    /**
     * The four order shortcuts shown by the grid, in display order.
     */
    private List<OptionBean> list;
    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    /**
     * Rows read from the local user table; index 0 supplies the displayed name, phone and avatar,
     * and the user type checked when the card row is tapped.
     */
    private List<UserBean.DataDTO> query;
    /**
     * Read once in init only to decide whether to fetch; the other methods read the token again
     * each time.
     */
    private String userToken;
    private UserDao userDao;

    @Override
    public int onLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
    }

    @Override
    public void init() {
        // The order of these adds sets the order of the grid cells.
        list = new ArrayList<>();
        list.add(new OptionBean(R.string.wait_for_pay, R.mipmap.daizhifu));
        list.add(new OptionBean(R.string.already_pay, R.mipmap.yizhifu));
        list.add(new OptionBean(R.string.refund, R.mipmap.tuikuan));
        list.add(new OptionBean(R.string.all_orders, R.mipmap.quanbudingdan));
        adapter = new OptionAdapter(R.layout.me_option_layout, list);
        userToken = UserClass.getInstance().getUserToken(getContext());
        userDao = new UserDao(getContext());
        query = userDao.query();

        // Two popups are prepared here: a photo chooser built with setLayout and a confirmation
        // dialog built with setLayout2, shown later by popupWindow and showPop.
        windowUtil = new PopupWindowUtil(getContext());
        windowUtil.setLayout(R.layout.photo_layout, getActivity());

        pop = new PopupWindowUtil(getContext());
        pop.setLayout2(R.layout.pop_layout, getActivity());

        recyclerView.setAdapter(adapter);
        // Four columns fit all four options into one row, and disabling vertical scrolling leaves
        // vertical drags to the outer pull-to-refresh scroll view.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        // With a cached row the header is drawn without any network call; with none, a fetch is
        // made only if a token is stored.
        if (query.size() > 0) {
            // An empty Chinese name falls back to the login name.
            if (!query.get(0).getChName().equals("")) {
                user_name.setText(query.get(0).getChName());
            } else {
                user_name.setText(query.get(0).getLoginName());
            }

            String phone = query.get(0).getPhone();
            // Only 11-character numbers are masked here: for 13812345678, substring(3, 7) is 1234
            // and replace gives 138****5678; replace swaps every occurrence of those four
            // characters.
            if (phone.length() == 11) {
                String substring = phone.substring(3, 7);
                phone = phone.replace(substring, "****");
                user_title.setText(phone);
            }

            String img = UserClass.getInstance().getImg(getContext());
            String fileUrl = query.get(0).getFileUrl().trim();
            LogUtil.d(TAG, "" + img);
            LogUtil.d(TAG, "" + fileUrl);
            // Avatar priority: the server file path joined to the base address, then the image
            // stored in UserClass, then the bundled default.
            if (!fileUrl.equals("")) {
                GlideUtil.getInstance().setMeImg(user_img, "https://app.example/wisdom" + fileUrl);
            } else {
                if (!TextUtils.isEmpty(img)) {
                    GlideUtil.getInstance().setMeImg(user_img, img);
                } else {
                    user_img.setImageResource(R.mipmap.user);
                }
            }
        } else {
            // The token is sent with a Bearer prefix, matching the Authorization header used in
            // uploadMultiFile.
            if (!userToken.equals("")) {
                p.getUserInfo("Bearer " + userToken);
            }
        }

        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // initData is empty, so a pull-down only re-fetches through resume(); the
                // indicator is closed as soon as resume() returns.
                initData();
                resume();
                refreshScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        // Each return to the page re-fetches the profile; p is null-checked because this can run
        // before the presenter exists, unlike resume().
        super.onResume();
        String token = UserClass.getInstance().getUserToken(getContext());
        if (p != null) {
            p.getUserInfo("Bearer " + token);
        }

        // Re-reads the cache so the card-row check sees the latest stored user type.
        query = userDao.query();

    }

    /**
     * Same fetch as onResume without the null check; it runs only from pull-down and from the
     * upload handler, after setup.
     */
    public void resume() {
        String token = UserClass.getInstance().getUserToken(getContext());
        p.getUserInfo("Bearer " + token);
    }

    @Override
    public void findViewById(View view) {
        me_quan = view.findViewById(R.id.me_quan);
        recyclerView = view.findViewById(R.id.me_order_rv);
        relativeLayout = view.findViewById(R.id.me_head);
        user_img = view.findViewById(R.id.user_img);
        user_name = view.findViewById(R.id.user_name);
        me_mailbox = view.findViewById(R.id.me_mailbox);
        me_main = view.findViewById(R.id.me_main);
        me_card = view.findViewById(R.id.me_card);
        me_strategy = view.findViewById(R.id.me_strategy);
        me_User_msg = view.findViewById(R.id.me_user_msg);
        me_Authentication = view.findViewById(R.id.me_authentication);
        set_up = view.findViewById(R.id.set_up);
        cooperation = view.findViewById(R.id.cooperation);
        user_title = view.findViewById(R.id.user_title);
        mypoints = view.findViewById(R.id.mypoints);
        refreshScrollView = view.findViewById(R.id.me_refresh);
        mycard = view.findViewById(R.id.mycard);
        me_integration = view.findViewById(R.id.me_integration);
        me_coupon = view.findViewById(R.id.me_coupon);
        me_receipt = view.findViewById(R.id.me_receipt);
        me_about = view.findViewById(R.id.me_about);
        me_message = view.findViewById(R.id.me_message);
        me_activity = view.findViewById(R.id.me_activity);
        // Every row sends its taps to onClick, which tells them apart by view id.
        me_activity.setOnClickListener(this);
        me_strategy.setOnClickListener(this);
        me_message.setOnClickListener(this);
        me_quan.setOnClickListener(this);
        me_about.setOnClickListener(this);

        me_receipt.setOnClickListener(this);
        mypoints.setOnClickListener(this);
        mycard.setOnClickListener(this);
        cooperation.setOnClickListener(this);
        me_card.setOnClickListener(this);
        me_Authentication.setOnClickListener(this);
        me_mailbox.setOnClickListener(this);
        user_img.setOnClickListener(this);
        set_up.setOnClickListener(this);
        me_User_msg.setOnClickListener(this);

        // Changes the header's existing layout params in place to add a 50 pixel top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.setMargins(0, 50, 0, 0);
    }

    @Override
    public void setDagger() {

        // Creates the presenter p that the fetch methods use; getUserInfo, getCountCoupon and
        // getUserIntegral receive its results.
        p = new MePresenter(new MeModel(), this);
    }

    @Override
    public void onClick(View view) {
        // A tap that isFastDoubleClick rejects is dropped with no action.
        if (isFastDoubleClick()) {

        } else {
            // The login flag is read on each tap, so a login elsewhere takes effect without
            // rebuilding the page.
            boolean success = UserClass.getInstance().getSuccess(getContext());
            // The strategy, about and cooperation rows are tested before the login check, so they
            // open for signed-out users; a row placed after that check needs login.
            if (view.getId() == R.id.me_strategy) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/cms/newStrategy.html");
            } else if (view.getId() == R.id.me_about) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            } else if (view.getId() == R.id.cooperation) {
                // Posts a statistics event before opening the page; mycard does the same with its
                // own label.
                EventBus.getDefault().post(new MessageWrap("statistics", "work"));
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/negotiate/telephoneService.html");

            } else if (!success) {
                // Every remaining row is routed to the login screen while the login flag is false.
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            } else if (view.getId() == R.id.user_img) {
                // tapping the avatar does nothing
            } else if (view.getId() == R.id.me_mailbox) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/AppTuTotalBox/Viewfeedback2.html");
            } else if (view.getId() == R.id.me_authentication) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/myAuthentication/certification.html");
            } else if (view.getId() == R.id.me_card) {

                // query stays empty until a user row has been stored; until then the type is
                // unknown and the tap does nothing. User type 4 opens the business card screen;
                // other types get the popup offering the certification page.
                if (query.isEmpty()) {
                } else if (query.get(0).getUserType() == 4) {
                    startActivity(new Intent(getContext(), BusinesscardActivity.class));
                } else {
                    showPop();
                }


            } else if (view.getId() == R.id.set_up) {
                // Uses the activity instead of the context as the launch source, unlike the other
                // rows.
                WebActivity.intentFor(getActivity(), "https://app.example/wisdom" + "/static/page/personal/myInformation.html");
            } else if (view.getId() == R.id.mypoints) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/myPoints/myPoints.html");
            } else if (view.getId() == R.id.mycard) {
                EventBus.getDefault().post(new MessageWrap("statistics", "card2"));
                // mycard and me_quan open the same page; only mycard posts the statistics event.
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/AppTicket/MyCardVolume.html");
            } else if (view.getId() == R.id.me_receipt) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/myInvoice/myInvoice.html");
            } else if (view.getId() == R.id.me_quan) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/AppTicket/MyCardVolume.html");
            } else if (view.getId() == R.id.me_message) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/createorder/informationTracking.html");
            } else if (view.getId() == R.id.me_activity) {
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/campusAct/CampusActindex.html?sing=4");
            }
        }

    }

    /**
     * Handles the presenter's profile reply by code: 200 renders and re-caches the user, 212 logs
     * the user out, and any other code resets the header to fixed placeholder texts.
     */
    @Override
    public void getUserInfo(UserBean userBean) {
        LogUtil.d(TAG, userBean.toString());
        if (userBean.getCode() == 200) {
            UserBean.DataDTO data = userBean.getData();
            // Here the Chinese name is trimmed before the emptiness check, so a name of only
            // spaces also falls back to the login name.
            if (!TextUtils.isEmpty(data.getChName().trim())) {
                user_name.setText(userBean.getData().getChName());
            } else {
                user_name.setText(userBean.getData().getLoginName());
            }

            String phone = data.getPhone();
            // The number is masked the same way as in init. substring(3, 7) needs a phone of at
            // least seven characters.
            if (phone.length() >= 7) {
                String substring = phone.substring(3, 7);
                phone = phone.replace(substring, "****");
                user_title.setText(phone);
            }


            // Delete before insert keeps a single row in the table, so index 0 is the current
            // user; query is re-read so later card taps see the new user type.
            userDao.delete();
            userDao.insert(data);
            query = userDao.query();

            // The stored image path is trimmed here before the emptiness test, unlike in init.
            String img = UserClass.getInstance().getImg(getContext()).trim();
            String fileUrl = userBean.getData().getFileUrl().trim();
            LogUtil.d(TAG, "" + img);
            LogUtil.d(TAG, "" + fileUrl);
            if (!fileUrl.equals("")) {
                GlideUtil.getInstance().setMeImg(user_img, "https://app.example/wisdom" + fileUrl);
            } else {
                if (!TextUtils.isEmpty(img)) {
                    GlideUtil.getInstance().setMeImg(user_img, img);
                } else {
                    user_img.setImageResource(R.mipmap.user);
                }
            }
            LogUtil.d(TAG, query.toString());

        } else if (userBean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(userBean.getMessage());
            Contanst.getInstance().openid="";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        } else {
            // These fixed texts and the default avatar replace the header, while the cached user
            // row is left as it was.
            user_name.setText("未登录");
            user_title.setText("暂未设置用户信息");
            user_img.setImageResource(R.mipmap.user);
        }
    }

    @Override
    public void getCountCoupon(IntegrationBean bean) {
        // This reply's code is a string compared with "200", while UserBean's code is compared as
        // a number.
        if (bean.getCode().equals("200")) {
            me_coupon.setText(bean.getData());
        }


    }

    @Override
    public void getUserIntegral(IntegrationBean bean) {
        if (bean.getCode().equals("200")) {
            me_integration.setText(bean.getData());
        }
    }

    /**
     * Errors are only logged; the header keeps whatever it showed before.
     */
    @Override
    public void onError(String message) {
        LogUtil.e(TAG, message);

    }

    /**
     * Wires the photo chooser buttons and shows it. On Android 6.0 and later a tap only requests
     * permissions, and onRequestPermissionsResult opens the album or camera and hides the popup;
     * on earlier versions the tap opens it directly.
     */
    private void popupWindow() {
        if (windowUtil != null) {
            ((TextView) windowUtil.findViewById(com.tordator.user.R.id.photo_Album)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Android6.0之后需要动态申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissions, 101);
                    } else {
                        PhotoUtil.getInstance().getAlbum(MeFragment.this);
                        windowUtil.hide();
                    }
                }
            });
            ((TextView) windowUtil.findViewById(com.tordator.user.R.id.photo_picture)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Android6.0之后需要动态申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The camera path asks for camera and both storage permissions under code
                        // 100, which onRequestPermissionsResult maps to openCamera.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        PhotoUtil.getInstance().openCamera(MeFragment.this);
                        windowUtil.hide();
                    }
                }
            });

            //取消按钮
            ((TextView) windowUtil.findViewById(com.tordator.user.R.id.photo_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowUtil.hide();
                }
            });
            //设置窗口消失监听
            windowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Lets PopupWindowUtil run its own dismiss handling whenever the window
                    // closes, including by an outside tap.
                    windowUtil.onDismiss();
                }
            });
            // The chooser is anchored to the me_main layout.
            windowUtil.show(me_main);
        }
    }

    /**
     * Listeners are reassigned on each call, so repeated taps on the card row replace the handlers
     * rather than adding to them.
     */
    private void showPop() {
        TextView no = (TextView) pop.findViewById(R.id.no);
        TextView yes = (TextView) pop.findViewById(R.id.yes);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.hide();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens the same certification page as the authentication row, then
                // closes the dialog.
                WebActivity.intentFor(getContext(), "https://app.example/wisdom" + "/static/page/myAuthentication/certification.html");
                pop.hide();
            }
        });
        //设置窗口消失监听
        pop.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.onDismiss();
            }
        });
        // Shown centered over the activity, not anchored to a view.
        pop.showCenter(getActivity());
    }

    /**
     * 启动相册后或调用相机拍照后的回调  返回值
     *
     * @param requestCode 请求码  就是你startActivityForResult里面传过来的值
     * @param resultCode  返回状态码 成功 -1  失败 0
     * @param data        数据回传的载体
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token is read now so the upload uses the current login.
        String token = UserClass.getInstance().getUserToken(getContext());
        // Only RESULT_OK is handled; cancelled picks and photos fall through with no upload.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Request code 1: the returned Uri is turned into a file path, and the
                        // upload starts only if a path was found.
                        Uri selectImg = data.getData();
                        String file = FileUtil.getInstance().getRealPathFromUri(getActivity(), selectImg);
                        if (file != null) {
                            uploadMultiFile(file, token);
                        }
                        break;
                    // Request code 2 serves both sources: a non-null Intent carries a picked
                    // image, a null one means a camera shot saved at PhotoUtil's mCameraUri.
                    case 2:
                        if (data != null) {
                            //在相册中选择了图片
                            Uri selectedImage = data.getData();
                            String file1 = FileUtil.getInstance().getRealPathFromUri(getActivity(), selectedImage);

                            if (file1 != null) {
                                uploadMultiFile(file1, token);
                            }

                        } else {
                            //调用相机进行拍摄以后
                            FileUtil instance = FileUtil.getInstance();
                            String realPathFromUri = instance.getRealPathFromUri(getActivity(), PhotoUtil.getInstance().mCameraUri);
                            uploadMultiFile(realPathFromUri, token);

                        }
                        break;
                }
                break;
        }
    }

    public void uploadMultiFile(String file1, String userToken) {
        // The progress dialog shown here is hidden by the Handler when either callback posts its
        // message.
        showDialog();
        File file = new File(file1);
        // The file is sent as image/png in a form part named "files", whatever its real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files", file.getName(), fileBody)
                .build();
        // The same Bearer token as the profile fetch goes in the Authorization header; the
        // height=240 query parameter is part of the upload address.
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + userToken)
                .url("https://app.example/wisdom" + "/auth/uploadUserProfilePicture" + "?height=240")
                .post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // enqueue runs the call off the main thread and calls back on an OkHttp worker thread, so
        // both callbacks pass their text to the Handler instead of touching views.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is reported like a server reply: message code 1
                        // carrying the exception text, so the user sees it as a toast.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);

                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once. Its "message" field becomes the toast
                        // text; a reply without one toasts the parse error.
                        String string = response.body().string();
                        try {
                            LogUtil.d(TAG, string);
                            JSONObject jsonObject = new JSONObject(string);
                            String msg = jsonObject.getString("message");
                            Message message = new Message();
                            message.what = 1;
                            message.obj = msg;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // obtainMessage builds the same code-1 message as the success path,
                            // carrying the parse error text.
                            handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the fragment and runs
     * its work there. For code 1 it hides the dialog, shows the text and calls resume() so a new
     * avatar is fetched and drawn.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            if (msg.what == 1) {
                hideDialog();
                String message = (String) msg.obj;
                showToast(message);
                resume();
            }
        }
    };

    /**
     * 权限申请结果回调，全部同意后打开相机或相册
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The permissions parameter hides the field of the same name; the check below uses the
        // array that was just requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant state is read again through checkPermissionAllGranted rather than from
        // grantResults; if any requested permission is still denied, only a toast is shown and the
        // chooser stays open.
        if (checkPermissionAllGranted(permissions)) {
            //101 获取相册的请求码   100.获取相机的请求码
            if (requestCode == 100) {
                PhotoUtil.getInstance().openCamera(this);
                windowUtil.hide();
            } else if (requestCode == 101) {
                PhotoUtil.getInstance().getAlbum(this);
                windowUtil.hide();
            }
        } else {
            //如果在申请权限时点击了禁止会弹出该提示
            showToast("需要开启权限");
        }

    }

    /**
     * 检查请求的权限是否同意
     *
     * @param permissions
     * @return
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission1 : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission1) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
