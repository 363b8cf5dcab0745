/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, and each method sends one request whose verb, path and parameters come from its
 * annotations, with the reply parsed into the bean in its signature. Most methods return RxJava
 * Observables, so nothing is sent until the caller subscribes. getAcmentList, getLogout and
 * getConference return Retrofit Calls, which must be executed or enqueued instead. Session
 * endpoints take the token as an argument placed in the Authorization header, while login, code
 * and password-reset calls go without it.
 */
package com.dravanix.lib_core.api;

import com.dravanix.user.bean.AccountBean;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.BusinesscardBean;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.bean.IntegrationBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.user.bean.LogoutBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MessageBean;
import com.dravanix.user.bean.MessageBean2;
import com.dravanix.user.bean.MsgNumBean;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.bean.ServiceBean;
import com.dravanix.user.bean.SignatureBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.UpdateImgBean;
import com.dravanix.user.bean.UpdatePwdBean;
import com.dravanix.user.bean.UpdateUserBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.bean.VersionBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getPark and getColumnList further down post to the same getColumnListById path and differ only
 * in the bean the reply is read into.
 */
public interface API {
    /**
     * The map entries are appended to the URL as query parameters and the body is sent as the POST
     * payload, so the caller splits login input between the two.
     */
    @POST("/wisdom/auth/login")
    Observable<LoginBean> login(@QueryMap HashMap<String, String> code, @Body RequestBody body);
    /**
     * encoded = true inserts the phone string into the path without URL-encoding it, so characters
     * such as '/' or '?' in the value would change the URL itself.
     */
    @GET("/wisdom/code/sms/{phone}")
    Observable<CodeBean> getCode(@Path(value = "phone", encoded = true) String phone);
    /**
     * Both coupon calls are POSTs with no body; their only input is the Authorization header.
     */
    @POST("/wisdom/Coupon/count_coupon")
    Observable<IntegrationBean> getCountCoupon(@Header("Authorization") String token);
    @POST("/wisdom/Coupon/sum_getUser_Integral")
    Observable<IntegrationBean>  getUserIntegral(@Header("Authorization") String token);
    @GET("/wisdom/auth/getUserInfo")
    Observable<UserBean> getUserInfo(@Header("Authorization") String token);

    /**
     * Every map entry becomes a query parameter whatever its key, so the map may carry more than
     * an area code; Retrofit appends them after the literal '?' in the path.
     */
    @GET("/wisdom/frmacment/GetAcmentList?")
    Call<AcmentBean> getAcmentList(@QueryMap HashMap<String,String> AreaCode);

    @POST("/wisdom/auth/wxLogin")
    Observable<LoginBean> getWXtoken(@QueryMap HashMap<String, String> code);
    /**
     * Token refresh carries its input in query parameters and sends no Authorization header.
     */
    @POST("/wisdom/auth/refreshToken?")
    Observable<TokenBean> getTokenInfo(@QueryMap HashMap<String, String> code);
    @POST("/wisdom/auth/updatePassword")
    Observable<UpdatePwdBean> updatePassword(@Header("Authorization") String token, @Body RequestBody object);
    /**
     * Unlike updatePassword, this call and checkSignature send only a body, with no Authorization
     * header.
     */
    @POST("/wisdom/auth/resetPassword")
    Observable<UpdatePwdBean> getUpdatePassword( @Body RequestBody object);
    @POST("/wisdom/auth/checkSignature")
    Observable<SignatureBean> getSignature( @Body RequestBody object);
    /**
     * The device id goes in a lowercase 'did' query parameter while validateCode uses 'DID'; the
     * names are sent exactly as written.
     */
    @GET("/wisdom/logout")
    Call<LogoutBean> getLogout(@Header("Authorization") String token, @Query("did") String did);
    @POST("/wisdom/auth/uploadUserProfilePicture")
    Observable<UpdateImgBean> getUpdateImg(@Header("Authorization") String token, @Body MultipartBody object);
//获取消息列表
    @POST("/wisdom/msgList")
    Observable<MessageBean> getMsg(@Header("Authorization") String Token, @QueryMap HashMap<String,String> Page);
   //获取未读消息数量
    @POST("/wisdom/getUnreadMsg")
    Observable<MsgNumBean> getNumber(@Header("Authorization") String Token, @Query("userId") String UserId);
    //将单条消息标记为已读
    @POST("/wisdom/readMsg")
    Observable<MessageBean2> getRead(@Header("Authorization") String Token, @QueryMap HashMap<String,String> type);
//    查询停车场明细列表
    @POST("/wisdom/column/getColumnListById")
    Observable<ParkBean> getPark( @Body RequestBody object);
//    新增访问记录
    @POST("/wisdom/visit/insertVisitRecord")
    Observable<StatisticsBean> getRecord(@Body RequestBody ID);
    //    查询物业服务
    @POST("/wisdom/column/getColumns")
    Observable<ServiceBean> getService( @Body RequestBody object);
    //    查询访问时长数据
    @POST("/wisdom/visit/accessDurationData")
    Observable<StatisticsBean> getDuration(@Body RequestBody ID);
    //    查询名片制作链接
    @POST("/wisdom/cardsetting/findConference")
    Call<BusinesscardBean> getConference( @Header("Authorization") String Token,@Body RequestBody object);
    //    获取子栏目/获取下一级菜单
    @POST("/wisdom/column/getColumnList")
    Observable<ColumnBean>getcolumn(@Body RequestBody object);
    //    注销账号
    @POST("/wisdom/auth/unsubscribe")
    Observable<AccountBean>getAccount(@Header("Authorization") String Token,@QueryMap HashMap<String,String> Home_id);
    //    更新家庭账号
    @POST("/wisdom/auth/updateUser")
    Observable<UpdateUserBean>updateUser(@Header("Authorization") String Token,@Body RequestBody object);
//     获取网络状态
    @GET("/wisdom/auth/getIIS")
    Observable<String>getNetworkFlag();
//      获取首页轮播图
    @POST("/wisdom/column/getRotationImgs")
    Observable<BannerBean> getBanner(@Body RequestBody object);
   //获取版本信息
    @POST("/wisdom/appConfiguration/version?appType=1")
    Observable<VersionBean>getVersion();
    //查询菜单
    @POST("/wisdom/column/getMenus")
    Observable<MenusBean>getMenus(@Body RequestBody object);
    //    查询停车场
    @POST("/wisdom/column/getColumnListById")
    Observable<ColumnListBean> getColumnList( @Body RequestBody object);
    /**
     * Returns the same LoginBean as login and wxLogin, so a validated code yields the same reply
     * shape.
     */
    @POST("/wisdom/phone/validateCode?")
    Observable<LoginBean>  validateCode(@Query("DID") String did, @Body RequestBody requestBody);

    //app端菜单列表查询
    @GET("/wisdom/column/getItem")
    Observable<ItemBean> getItem();
}
