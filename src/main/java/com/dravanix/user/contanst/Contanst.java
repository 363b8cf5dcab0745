/*
 * Holds one shared, lazily created instance that carries fixed web addresses for the app's pages
 * and endpoints, a few mutable session values (openid, address, guid, item names, flags) and
 * helpers that build JSON request bodies. Callers reach it through getInstance. The getJSON
 * overloads read the shared guid field, so their output depends on whatever guid was last
 * assigned. Most of the overloads append guid as the last entry, and the two- and three-pair
 * versions return null instead of a body when guid is null.
 */
package com.dravanix.user.contanst;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Contanst {

    public Context context;
    public boolean pinCertificate=false;
    public   boolean mainStarted=false;
    public   boolean  backgroundToastDue=false;

    //隐私协议地址
    public final String PRIVACY_POLICY_URL = "https://main.portal.example/wisdom/static/privacyAgreementAD.html";
    //用户协议地址
    public final String USER_AGREEMENT_URL = "https://main.portal.example/wisdom/static/privacyAgreementADxy.html";
    /**
     * Every address here except CITY_URL starts with this base, but each one is written out in
     * full rather than built from it, so a change of host means editing each constant.
     */
    public  final String  BASE_URL="https://main.portal.example/wisdom";
    public  final String  MENJIN_URL="https://main.portal.example/wisdom/static/page/accessControl/accessControl.html";
    public  final String  PARKING_FEE_URL="https://main.portal.example/wisdom/static/page/payment/payment.html";
    public  final String  BASE_PHOTO="https://main.portal.example/wisdom/static/page/ssp/picturesappList.html?";
    public  final String  BASE_MAILBOX ="https://main.portal.example/wisdom/static/page/AppTuTotalBox/Viewfeedback2.html";
    public  final String  QUAN_URL ="https://main.portal.example/wisdom/static/page/volume/volume.html?phoneime=";
    public  final String  COOPERATION_URL  ="https://main.portal.example/wisdom/static/page/contactus/contactus.html";
    public  final String  RENTAL_URL  ="https://main.portal.example/wisdom/static/page/rentHouse/property.html?column=SZYQ-WYZZ";
    public  final String  ZIYUAN_URL  ="https://main.portal.example/wisdom/static/page/resources/resources.html";
    public  final String  QIYE_URL  ="https://main.portal.example/wisdom/static/page/cms/contentListInfo.html?column=SZYQ-QYDA";
    public  final String  RECEIPT_URL  ="https://main.portal.example/wisdom/static/page/myInvoice/myInvoice.html";
    public  final String  MYPOINTS_URL  ="https://main.portal.example/wisdom/static/page/myPoints/myPoints.html";
    public  final String  MY_ACTIVITY_URL  ="https://main.portal.example/wisdom/static/page/campusAct/CampusActindex.html?sing=4";
    public  final String  MYCARDVOLUE_URL  ="https://main.portal.example/wisdom/static/page/AppTicket/MyCardVolume.html";
    public  final String  RENZHENG_URL  ="https://main.portal.example/wisdom/static/page/myAuthentication/certification.html";
    public final String WRITEOFF_URL ="https://main.portal.example/wisdom/static/page/volume/cardStock.html";
    public final String UPDATE_IMG = "https://main.portal.example/wisdom/auth/uploadUserProfilePicture";
    public final String QIANGQUAN_URL="https://main.portal.example/wisdom/static/page/volume/couponDetails.html";
    public final String MESSAGE_URL= "https://main.portal.example/wisdom/static/page/createorder/informationTracking.html";
    public final String URL ="https://main.portal.example/wisdom/static/page/AppTicket/CancelCoupLoading.html";
    public final String YUANQUHUODONG_URL="https://main.portal.example/wisdom/static/page/campusAct/CampusActindex.html";
    /**
     * Static, unlike the other constants, so it can be read as Contanst.REQ_CODE_SCAN_QR_CODE
     * without calling getInstance.
     */
    public static final int REQ_CODE_SCAN_QR_CODE=1006;
    public String itemName="";
    public String itemMenu="";
    public String itemHome="";
    public final String  STRATEGY_URL="https://main.portal.example/wisdom/static/page/cms/newStrategy.html";
    public final String  CITY_URL="https://www.xiaoniren.cn/mp/audio-guide.html?merchantId=3815&ditch=move&audio_id=69&client=h5#/";
    public final String SERVICE_URL="https://main.portal.example/wisdom/static/page/cms/contentListInfo.html?column=FW-JXFWS";
    public final String User_INFORMATION_URL="https://main.portal.example/wisdom/static/page/personal/myInformation.html";
    /**
     * The single instance is created on the first getInstance call and reused after that, so every
     * public field on it acts as app-wide shared state.
     */
    private static  Contanst contanst;
    public  String openid="";
    public  String address="";
    /**
     * openid, address and guid start as empty strings, not null, so the guid null checks below
     * pass until some caller assigns null explicitly.
     */
    public  String guid="";
    public String registrationID=null;//推送注册id

    /**
     * Creates the instance only when none exists yet, so repeated calls return the same object and
     * see each other's field writes.
     */
    public static Contanst getInstance(){
        if (contanst==null){
            contanst=new Contanst();
        }
        return contanst;

    }
    /**
     * Builds one pair plus guid. For example, getJSON("phone","123") with guid "abc" gives
     * {"phone":"123","guid":"abc"}. Unlike the two- and three-pair forms, a null guid yields an
     * empty object rather than null.
     */
    public  JSONObject getJSON(String key, String value){
        JSONObject postParam = new JSONObject();
        if(guid!=null) {
            try {
                postParam.put(key, value);
                // guid is written after the caller's pair, so if key is itself "guid", the
                // caller's value is replaced by the field.
                postParam.put("guid", guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postParam;
    }

    /**
     * Two pairs plus guid. Returns null when guid is null, so callers must check the result before
     * using it.
     */
    public  JSONObject getJSON(String key, String value, String key1, String value1){
        if(guid!=null){
            JSONObject postParam = new JSONObject();
            try {
                postParam.put(key,value);
                postParam.put(key1, value1);

                postParam.put("guid",guid);
            } catch (JSONException e) {
                // On a JSONException the trace is printed and the partly filled object is still
                // returned, not null.
                e.printStackTrace();
            }
            return postParam;
        }
        return null;
    }

    /**
     * Same as the two-pair form with a third pair added, and a null guid again gives null.
     */
    public  JSONObject getJSON(String key, String value, String key1, String value1, String key2, String value2){
        if(guid!=null){
            JSONObject postParam = new JSONObject();
            try {
                postParam.put(key,value);
                postParam.put(key1, value1);
                postParam.put(key2, value2);
                postParam.put("guid",guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return postParam;
        }
        return null;
    }

    /**
     * Takes all four keys first and then the four values in matching order, so key2 pairs with
     * value2. This form never adds guid and ignores the guid field.
     */
    public  JSONObject getJSON(String key, String key1,String key2,String key3, String value, String value1,String value2,String value3){
        JSONObject postParam = new JSONObject();
        try {
            postParam.put(key,value);
            postParam.put(key1, value1);
            postParam.put(key2, value2);
            postParam.put(key3, value3);
            return postParam;
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other overloads, a JSONException here makes the method return null rather
            // than the partial object.
            return null;
        }
    }
}
