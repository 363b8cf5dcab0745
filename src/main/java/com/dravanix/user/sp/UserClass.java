/*
 * Persists login session data and assorted app flags as key/value pairs in one private
 * SharedPreferences file named "logname", reached through a lazily created shared instance. Every
 * setter reopens the file from the given Context, starts an editor, puts one or two values and
 * calls commit, which writes to disk before returning. Every getter reopens the file and reads one
 * key with a fixed default. Because all methods share one file, keys must stay unique across
 * methods: for example, the location prompt flag lives under "boolean2" and the badge state under
 * "getStatus". getHashMapData adds a JSON decoding step on top of the stored BuilIdStr string.
 */
package com.dravanix.user.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.dravanix.user.contanst.Contanst;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences类
 */
public class UserClass {

    /**
     * Reassigned on every call to the preferences of the Context passed in. Because it is static,
     * it always holds whichever handle was opened last, but each method reopens it before use.
     */
    private static SharedPreferences sp;
    /**
     * Holds the editor from the latest write; each setter replaces it before putting values, so no
     * pending edits carry over between calls.
     */
    private SharedPreferences.Editor edit;
    private static UserClass userClass;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * instance keeps no data of its own beyond the preference and editor handles.
     */
    public static UserClass getInstance () {
        if (userClass == null) {
            userClass = new UserClass();
        }
        return userClass;
    }

    /**
     * 存入TOKEN 跟 存入登录状态
     * @param context
     * @param token
     * @param success
     */
    public void setUserClass(Context context, String token,boolean success) {
        // Both values go into one editor, so a single commit stores the token and login state
        // together.
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("token",token);
        edit.putBoolean("success",success);
        edit.commit();
    }

    /**
     * 取出TOKEN
     * @param context
     * @return TOKEN
     */
    public String getUserToken (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no token has been stored or after clear removed
        // it.
        return sp.getString("token","");
    }

    /**
     * 存入TOKEN
     * @param context
     * @param token
     */
    public void setUserToken (Context context, String token) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("token",token);
        edit.commit();
    }

    /**
     * 返回是否登录
     * @param context
     * @return 是否登录
     */
    public boolean getSuccess (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getBoolean("success",false);
    }

    /**
     * 存入登录状态
     * @param context
     * @param success
     */
    public void setSuccess (Context context, boolean success) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("success",success);
        edit.commit();
    }

    /**
     * 存入徽章状态
     * @param context
     * @param status
     */
    public void setStatus (Context context, boolean status) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("getStatus",status);
        edit.commit();
    }

    /**
     * 获取徽章状态
     * @param context
     */
    public boolean getStatus (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getBoolean("getStatus",false);
    }

    /**
     * 清除登录数据
     */
    public void clear() {
        // Takes its Context from the Contanst singleton's context field instead of a parameter, so
        // that field must be set before this runs.
        sp = Contanst.getInstance().context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        // Only the avatar, token and login state are removed; flags such as policy, switch,
        // permissions, and the cached onitem, itemName and BuilIdStr values survive a logout.
        edit.remove("img");
        edit.remove("token");
        edit.remove("success");
        edit.commit();
    }

    /**
     * 取出用户头像
     * @param context
     * @return 头像url
     */
    public String getImg (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getString("img","");
    }

    /**
     * 存入头像
     * @param context
     * @param img
     */
    public void setImg (Context context, String img) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("img",img);
        edit.commit();
    }

    /**
     * 首页第一次弹窗判定
     * @param context
     * @param FirstPopup
     */
    public void setFirstPopup (Context context, boolean FirstPopup) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("FirstPopup",FirstPopup);
        edit.commit();
    }

    /**
     * 获取首页第一次弹窗判断
     * @param context
     */
    public boolean getFirstPopup (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Reads false until something stores true for FirstPopup, so a fresh install reports the
        // popup check as not yet set.
        return sp.getBoolean("FirstPopup",false);
    }

    /**
     * 存入用户协议
     * @param context
     * @param policy
     */
    public void setPolicy (Context context, boolean policy) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("policy",policy);
        edit.commit();
    }

    /**
     * 获取用户协议
     * @param context
     */
    public boolean getPolicy (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // False until the user agreement acceptance is stored, so a fresh install reads as not
        // accepted.
        return sp.getBoolean("policy",false);
    }

    /**
     * 存入版本号
     * @param context
     */
    public void setVersions (Context context, String versions) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("versions",versions);
        edit.commit();
    }

    /**
     * 获取版本号
     * @param context
     */
    public String getVersions (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getString("versions","");
    }

    /**
     * 获取开关开启状态
     * @param context
     */
    public boolean getSwitch (Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Unlike most flags here, this one defaults to true: the switch reads as on until
        // setSwitch stores false.
        return sp.getBoolean("switch",true);
    }

    /**
     * 设置开关开启状态
     * @param context
     * @param b
     */
    public void setSwitch (Context context, boolean b) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("switch",b);
        edit.commit();
    }

    /**
     * 设置园区缓存
     * @param context
     */
    public void setItem(Context context, String item) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("onitem",item);
        edit.commit();
    }

    /**
     * 获取园区缓存
     *
     * @param context
     */
    public String getItem(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getString("onitem","");
    }


    /**
     * 获取上次的缓存字符串
     * @param context
     */
    public String getLastBuilIdStr(Context context,String flag){
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Reads the BuilIdStr key written by setLastBuilIdStr and returns an empty string when
        // nothing is stored, which getHashMapData treats as no data.
        return sp.getString("BuilIdStr","");
    }


    /**
     * 设置上次的缓存字符串
     * @param context
     */
    public void setLastBuilIdStr(Context context, String builIdStr){
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        // The string is stored as given; getHashMapData expects it to be a flat JSON object of
        // primitive values.
        edit.putString("BuilIdStr",builIdStr);
        edit.commit();
    }

    /**
     * Decodes the stored BuilIdStr value, a flat JSON object, into a String-to-String map, or
     * returns null when nothing is stored.
     */
    public HashMap<String,String> getHashMapData(Context context) {
        String result = getLastBuilIdStr(context, null);
        // An empty stored string means nothing is cached, so callers get null rather than an empty
        // map.
        if (result.equals("")) {
            return null;
        } else {
            HashMap<String, String> map;
            map = new HashMap<String, String>();
//            将json字符串转换为json对象
            JsonElement jsonElement = new JsonParser().parse(result);
            // If the top-level value is not a JSON object, getAsJsonObject throws
            // IllegalStateException. Malformed text can make the parser throw before this point.
            JsonObject object = jsonElement.getAsJsonObject();//转换获取json对象
            Set<Map.Entry<String, JsonElement>> entrySet = object.entrySet();//获取到Entry<K, V>集合
            Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                // Each value must be a primitive: a nested object, an array or a JSON null fails
                // this cast with ClassCastException. Numbers and booleans become their string
                // form; for example, {"a":"x","b":2,"c":true} yields a="x", b="2", c="true".
                JsonPrimitive jsonPrimitive = (JsonPrimitive) entry.getValue();//把Entry<String,string>中的数据取出
                map.put(entry.getKey(), jsonPrimitive.getAsString());//将数据存放到HashMap对象中
            }

            return map;
        }
    }

    public void setBoolean(Context context,boolean b) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("boolean",b);
        edit.commit();
    }
    public boolean getBoolean(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getBoolean("boolean",false);
    }
    public void setAskLocation(Context context,boolean b) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        // The location prompt flag uses the key "boolean2" and, unlike getBoolean, defaults to
        // true when unset.
        edit.putBoolean("boolean2",b);
        edit.commit();
    }
    public boolean getAskLocation(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getBoolean("boolean2",true);
    }

    /**
     * 银行授权弹窗是否已同意
     */
    public boolean getBank(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // False until setBank stores true, so the bank authorization dialog counts as not yet
        // agreed on a fresh install.
        return sp.getBoolean("bank",false);
    }
    public void setBank(Context context,boolean b) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("bank",b);
        edit.commit();
    }

    /**
     * 园区是否有门禁 ("1" 有)
     */
    public String getHome(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Returns the raw string: per the doc comment, "1" marks a park with access control, and
        // an empty string means nothing is stored.
        return sp.getString("home","");
    }
    public void setHome(Context context,String home) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("home",home);
        edit.commit();
    }

    /**
     * 园区名称缓存
     */
    public String getItemName(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        return sp.getString("itemName","");
    }
    public void setItemName(Context context,String itemName) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putString("itemName",itemName);
        edit.commit();
    }

    /**
     * 推送开关
     */
    public boolean getJupsh(Context context) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Defaults to true, so push reads as enabled until setJupsh stores false.
        return sp.getBoolean("jupsh",true);
    }
    public void setJupsh(Context context,boolean b) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("jupsh",b);
        edit.commit();
    }

    /**
     * 权限是否已询问过 (key: write, camera, positioning)
     */
    public boolean getPermissions(Context context,String key) {
        sp = context.getSharedPreferences("logname", Context.MODE_PRIVATE);
        // Each permission gets its own key through this prefix; for example, key "camera" reads
        // "permissions_camera". A key that has never been set reads false.
        return sp.getBoolean("permissions_"+key,false);
    }
    public void setPermissions(Context context,boolean b,String key) {
        sp = context.getSharedPreferences("logname",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.putBoolean("permissions_"+key,b);
        edit.commit();
    }
}
