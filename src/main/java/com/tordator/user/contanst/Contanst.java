/*
 * Holds process-wide values in one lazily created instance: the current user's guid and other
 * session strings, a set of web page URL constants, and helpers that build JSON request bodies.
 * The three shorter getJSON overloads add a guid field to every body and return null when guid is
 * null. The eight-argument overload takes all keys first, then all values, and adds no guid. Most
 * page URLs are built by appending paths to BASE_URL, so changing it moves them together.
 */
package com.tordator.user.contanst;

import org.json.JSONException;
import org.json.JSONObject;

public class Contanst {
    private static Contanst contanst;
    public boolean mainStarted = false;
    public Contanst() {

    }
    /**
     * The first call creates the instance and later calls return the same one, so fields such as
     * guid set through it are seen by every caller that uses getInstance.
     */
    public static Contanst getInstance() {
        if (contanst == null) {
            contanst = new Contanst();
        }
        return contanst;
    }


    /**
     * For example, with guid "g1", getJSON("id","5") returns {"id":"5","guid":"g1"}. Because guid
     * starts as an empty string, null comes back only after guid has been set to null. A key equal
     * to "guid" is overwritten by the guid field, since that field is put last.
     */
    public JSONObject getJSON(String key, String value){
        JSONObject json = null;
        if (guid != null) {
            json = new JSONObject();
            try {
                json.put(key,value);
                json.put("guid",guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    public JSONObject getJSON(String key1, String value1, String key2, String value2){
        JSONObject json = null;
        if (guid != null) {
            json = new JSONObject();
            try {
                json.put(key1,value1);
                json.put(key2,value2);
                json.put("guid",guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    public JSONObject getJSON(String key1, String value1, String key2, String value2, String key3, String value3){
        JSONObject json = null;
        if (guid != null) {
            json = new JSONObject();
            try {
                json.put(key1,value1);
                json.put(key2,value2);
                json.put(key3,value3);
                json.put("guid",guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    /**
     * The argument order differs from the other overloads: key1 to key4 come first, then value1 to
     * value4, and key1 pairs with value1 and so on. No guid is added and there is no guid check,
     * so this overload builds a body even when guid is null.
     */
    public JSONObject getJSON(String key1,String key2, String key3, String key4, String value1, String value2, String value3, String value4){
        JSONObject json = new JSONObject();
        try {
            json.put(key1,value1);
            json.put(key2,value2);
            json.put(key3,value3);
            json.put(key4,value4);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the shorter overloads, a failed put here yields null rather than a partial
            // object.
            return null;
        }
        return json;
    }

    public final String PRIVACY_POLICY_URL = "https://main.app.example/wisdom/static/privacyAgreementAD.html";
    public final String USER_AGREEMENT_URL = "https://main.app.example/wisdom/static/privacyAgreementADxy.html";


    /**
     * Base for the relative page URLs below; final instance fields initialize in declaration
     * order, so it is set before they are computed.
     */
    public final String BASE_URL = "https://main.app.example/wisdom";
    public String itemName = "";
    public final String MENJIN_URL = BASE_URL + "/static/page/accessControl/accessControl.html";//门禁
    public final String PARKING_FEE_URL = BASE_URL + "/static/page/payment/payment.html"; //停车费
    public final String BASE_PHOTO = BASE_URL + "/static/page/ssp/picturesappList.html?";//照片集合
    public final String BASE_MAILBOX = BASE_URL + "/static/page/AppTuTotalBox/Viewfeedback2.html";//邮箱
    public final String QUAN_URL = BASE_URL+ "/static/page/volume/volume.html?phoneime=";//卡券

    public final String COOPERATION_URL = BASE_URL + "/static/page/negotiate/telephoneService.html";//园区协商
    public final String RENTAL_URL = BASE_URL + "/static/page/rentHouse/property.html?column=SZYQ-WYZZ";//租房
    public final String ZIYUAN_URL = BASE_URL + "/static/page/resources/resources.html";// 资源信息
    public final String QIYE_URL = BASE_URL+"/static/page/cms/contentListInfo.html?column=SZYQ-QYDA";//  园企档案
    public final String RECEIPT_URL = BASE_URL+"/static/page/myInvoice/myInvoice.html";//我的发票
    public final String MYPOINTS_URL = BASE_URL+"/static/page/myPoints/myPoints.html";//我的积分
    public final String MY_ACTIVITY_URL = BASE_URL+"/static/page/campusAct/CampusActindex.html?sing=4";//我的活动
    public final String MYCARDVOLUE_URL = BASE_URL+"/static/page/AppTicket/MyCardVolume.html";// 我的优惠券
    public final String RENZHENG_URL = BASE_URL+"/static/page/myAuthentication/certification.html";// 我的用户认证
    public final String WRITEOFF_URL = BASE_URL+"/static/page/volume/cardStock.html";//核销
    public final String UPDATE_IMG = BASE_URL +"/auth/uploadUserProfilePicture";
    public final String QIANGQUAN_URL = BASE_URL+"/static/page/volume/couponDetails.html";//优惠券
    public final String MESSAGE_URL = BASE_URL+"/static/page/createorder/informationTracking.html";//新增报修
    public final String URL = BASE_URL +"/static/page/AppTicket/CancelCoupLoading.html";
    public final String YUANQUHUODONG_URL = BASE_URL+"/static/page/campusAct/CampusActindex.html";
    public final String STRATEGY_URL = BASE_URL +"/static/page/cms/newStrategy.html";//详情
    public final String CITY_URL = "https://www.xiaoniren.cn/mp/audio-guide.html?merchantId=YOUR_MERCHANT_ID&ditch=move&audio_id=69&client=h5#/";
    public final String SERVICE_URL =BASE_URL +"/static/page/cms/contentListInfo.html?column=FW-JXFWS";
    public final String User_INFORMATION_URL =BASE_URL +"/static/page/personal/myInformation.html";//我的信息

    public String openid = "";//微信的唯一标识
    public String address = "";//定位地址
    /**
     * Read by the three shorter getJSON overloads; setting it to null makes them return null.
     */
    public String guid = "";//当前用户唯一标识
    public String registrationID = null;//第三方唯一标识

}
