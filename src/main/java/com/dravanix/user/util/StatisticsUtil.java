/*
 * Builds the JSON request bodies for two statistics calls. User fields come from the first stored
 * user when the login flag reports success, and fixed placeholder values are used otherwise.
 * getMap carries an action type, while getBody carries a start and end time and the project name.
 * Both read the project from the Contanst singleton and the device from the JPush registration ID
 * and the device model. Both also catch JSONException and only print it, so a failed put still
 * yields a body holding the fields added before it.
 */
package com.dravanix.user.util;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtil {
    public static RequestBody getMap(Context context,String action) {
        // The login flag picks the branch; the stored user table is read only when it reports
        // success.
        if (UserClass.getInstance().getSuccess(context)){
            List<UserBean.DataDTO> userList = new UserDao(context).query();
            JSONObject jsonObject = new JSONObject();
            // When logged in but no user row is stored, every put is skipped and the body is just
            // "{}".
            if (userList.size()>0){
                try{
                    // Only the first row of the user table is used; any further rows are ignored.
                    jsonObject.put("userid",userList.get(0).getGuid());
                    jsonObject.put("username",userList.get(0).getLoginName());
                    jsonObject.put("platform","深智慧");
                    jsonObject.put("type",action);
                    jsonObject.put("projectId",Contanst.getInstance().guid);
                    jsonObject.put("usertype",userList.get(0).getUserType());
                    jsonObject.put("deviceId",JPushInterface.getRegistrationID(context));
                    // The device type is "android-" followed by the model name reported by
                    // Build.MODEL.
                    jsonObject.put("deviceType","android-"+Build.MODEL);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            // The media type names no charset, so OkHttp encodes the JSON text as UTF-8.
            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        }else {
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("userid","");
                // Logged-out requests carry a fixed placeholder name, an empty userid and usertype
                // 0 in place of stored user data.
                jsonObject.put("username","游客");
                jsonObject.put("platform","深智慧");
                jsonObject.put("type",action);
                jsonObject.put("projectId",Contanst.getInstance().guid);
                jsonObject.put("usertype",0);
                jsonObject.put("deviceId",JPushInterface.getRegistrationID(context));
                jsonObject.put("deviceType","android-"+Build.MODEL);
            }catch (JSONException e){
                e.printStackTrace();
            }
            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        }
    }
    /**
     * Unlike getMap, a logged-in call with no stored user still sends the times, project and
     * device, without the user fields.
     */
    public static RequestBody getBody(Context context ,String timeFrom,String timeTo){
        if (UserClass.getInstance().getSuccess(context)){
            List<UserBean.DataDTO> userList = new UserDao(context).query();
            JSONObject jsonObject = new JSONObject();
            try{
                if (userList.size()>0){
                    // Prefixing "" turns a null login name or guid into the text "null" and keeps
                    // the key, because JSONObject.put drops a key whose value is null.
                    jsonObject.put("userName",""+userList.get(0).getLoginName());
                    jsonObject.put("userId",""+userList.get(0).getGuid());
                }
                jsonObject.put("startTime",timeFrom);
                jsonObject.put("endTime",timeTo);
                jsonObject.put("projectName",""+Contanst.getInstance().itemName);
                jsonObject.put("projectId",""+ Contanst.getInstance().guid);
                jsonObject.put("deviceId",""+ JPushInterface.getRegistrationID(context));
                jsonObject.put("deviceType","android-"+Build.MODEL);
            }catch (JSONException e){
                e.printStackTrace();
            }
            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        }else {
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("userName","游客");
                jsonObject.put("userId","");
                jsonObject.put("startTime",timeFrom);
                jsonObject.put("endTime",timeTo);
                // No "" prefix here, so a null item name or guid leaves its key out of the body,
                // unlike the logged-in branch.
                jsonObject.put("projectName",Contanst.getInstance().itemName);
                jsonObject.put("projectId",Contanst.getInstance().guid);
                jsonObject.put("deviceId", JPushInterface.getRegistrationID(context));
                jsonObject.put("deviceType","android-"+Build.MODEL);
            }catch (JSONException e){
                e.printStackTrace();
            }
            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        }

    }
}
