/*
 * Keeps the app's small persistent values (login tokens, profile fields, search keywords,
 * membership and pricing strings, and a few flags) in one private SharedPreferences file. Each
 * named getter and setter forwards to a typed generic method with a fixed key, so the key string
 * is the only link between a save and its matching get. All generic methods share one static
 * SharedPreferences handle, created lazily from whichever Context arrives first. Each write is
 * committed with apply(). Getters return a per-key default when the key was never written or after
 * clear().
 */
package com.sydelio.sydelio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreferenceUtil {

    /**
     * Name of the preferences file; changing it points every accessor at a new, empty file, so
     * previously saved values would no longer be read.
     */
    private static final String SP_NAME = "zg_android_app";
    /**
     * Null until the first call of any method, then reused for the life of the process; once it is
     * set, later Context arguments are ignored.
     */
    private static SharedPreferences sp;

    /**
     * Removes every key in the file, tokens and profile fields alike, so each getter afterwards
     * returns its default, for example "0" from getVipType. apply() updates the in-memory copy at
     * once and writes to disk in the background.
     */
    public static void clear(Context context) {
        if (sp == null) {
            // The same lazy initialisation appears in every generic accessor; without it, the
            // first call of any method would dereference a null handle.
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        sp.edit().clear().apply();
    }

    /**
     * The token, refresh_token, rong_token and token_type keys are independent strings, and
     * nothing here keeps them consistent with each other.
     */
    public static void saveToken(Context context, String token) {
        saveString(context, "token", token);
    }

    public static String getToken(Context context) {
        // Returns an empty string, not null, when no token was saved, so callers test for
        // emptiness rather than null.
        return getString(context, "token", "");
    }

    public static void saveRefreshToken(Context context, String refresh_token) {
        saveString(context, "refresh_token", refresh_token);
    }

    public static String getRefreshToken(Context context) {
        return getString(context, "refresh_token", "");
    }

    public static void saveRongToken(Context context, String token) {
        saveString(context, "rong_token", token);
    }

    public static String getRongToken(Context context) {
        return getString(context, "rong_token", "");
    }

    public static void saveMobile(Context context, String mobile) {
        saveString(context, "mobile", mobile);
    }

    public static String getMobile(Context context) {
        return getString(context, "mobile", "");
    }

    public static void saveTokenType(Context context, String token_type) {
        saveString(context, "token_type", token_type);
    }

    public static String getTokenType(Context context) {
        return getString(context, "token_type", "");
    }

    public static void saveUsername(Context context, String value) {
        saveString(context, "username", value);
    }

    public static String getUsername(Context context) {
        return getString(context, "username", "");
    }

    public static void saveBindingStatus(Context context, String value) {
        saveString(context, "bindingStatus", value);
    }

    public static String getBindingStatus(Context context) {
        return getString(context, "bindingStatus", "");
    }

    /**
     * The id and companyId keys are stored as strings, so any numeric conversion is left to the
     * caller.
     */
    public static void saveId(Context context, String id) {
        saveString(context, "id", id);
    }

    public static String getId(Context context) {
        return getString(context, "id", "");
    }
    public static void saveCompanyId(Context context, String companyId) {
        saveString(context, "companyId", companyId);
    }
    public static String getCompanyId(Context context) {
        return getString(context, "companyId", "");
    }
    public static void saveCompanyName(Context context, String value) {
        // The key is spelled CompanyName with a capital C, unlike the other keys, and any direct
        // read through getString must use that exact spelling.
        saveString(context, "CompanyName", value);
    }

    public static String getCompanyName(Context context) {
        return getString(context, "CompanyName", "");
    }

    /**
     * Document and audio search keywords use separate keys, so saving one leaves the other
     * unchanged.
     */
    public static void saveDocSearchKeyWord(Context context, String value) {
        saveString(context, "document_search_key_word", value);
    }

    public static String getDocSearchKeyWord(Context context) {
        return getString(context, "document_search_key_word", "");
    }

    public static void saveAudioSearchKeyWord(Context context, String value) {
        saveString(context, "audio_search_key_word", value);
    }

    public static String getAudioSearchKeyWord(Context context) {
        return getString(context, "audio_search_key_word", "");
    }

    public static void savePassword(Context context, String password) {
        saveString(context, "password", password);
    }

    public static String getPassword(Context context) {
        return getString(context, "password", "");
    }

    public static void saveAvatarPath(Context context, String avatarPath) {
        saveString(context, "avatarPath", avatarPath);
    }

    public static String getAvatarPath(Context context) {
        return getString(context, "avatarPath", "");
    }

    public static void saveScope(Context context, String scope) {
        saveString(context, "scope", scope);
    }

    public static String getScope(Context context) {
        return getString(context, "scope", "");
    }

    public static void saveVipType(Context context, String vipType){
        saveString(context,"vipType",vipType);
    }

    public static String getVipType(Context context) {
        // vipType is kept as a string and falls back to "0" when it has not been saved.
        return getString(context, "vipType", "0");
    }

    public static void saveVipName(Context context, String vipName){
        saveString(context,"vipName",vipName);
    }

    public static String getVipName(Context context) {
        // Falls back to a fixed non-empty label, unlike most getters here, which default to the
        // empty string.
        return getString(context, "vipName", "普通会员");
    }

    public static String getAllUrl(Context context) {
        return getString(context, "url", "");
    }
    public static void saveAllUrl(Context context, String url) {
        saveString(context, "url", url);
    }
    public static String getInviteCode(Context context) {
        return getString(context, "inviteCode", "");
    }
    public static void saveInviteCode(Context context, String inviteCode) {
        saveString(context, "inviteCode", inviteCode);
    }
    public static String getNickname(Context context) {
        return getString(context, "nickname", "");
    }
    public static void saveNickname(Context context, String nickname) {
        saveString(context, "nickname", nickname);
    }
    public static String getSex(Context context) {
        return getString(context, "sex", "");
    }
    public static void saveSex(Context context, String sex) {
        saveString(context, "sex", sex);
    }
    /**
     * 当前城市
     * @param context
     */
    public static String getCurrentCity(Context context) {
        // Defaults to a fixed city name rather than an empty string, so callers get a non-empty
        // value until something else is saved.
        return getString(context, "current_city", "郑州市");
    }
    public static void saveCurrentCity(Context context, String city) {
        saveString(context, "current_city", city);
    }

    /**
     * address has its own key but the same default as current_city; saveAddress writes only
     * address, so the two values can differ.
     */
    public static String getAddress(Context context) {
        return getString(context, "address", "郑州市");
    }
    public static void saveAddress(Context context, String city) {
        saveString(context, "address", city);
    }
    /**
     * The boolean flags newPeopleStatus, openTicket and isRobot all read false when they have
     * never been written.
     */
    public static boolean getNewPeopleStatus(Context context) {
        return getBoolean(context, "newPeopleStatus", false);
    }
    public static void saveNewPeopleStatus(Context context, boolean newPeopleStatus) {
        saveBoolean(context, "newPeopleStatus", newPeopleStatus);
    }
    public static boolean getOpenTicket(Context context) {
        return getBoolean(context, "openTicket", false);
    }
    public static void saveOpenTicket(Context context, boolean openTicket) {
        saveBoolean(context, "openTicket", openTicket);
    }
    /**
     * Stored through the private saveFloat, so saveGoldNum is the only way to write it from
     * outside; a non-float value under gold_num makes getFloat throw ClassCastException.
     */
    public static float getGoldNum(Context context) {
        return getFloat(context, "gold_num", 0.0f);
    }
    public static void saveGoldNum(Context context, float gold_num) {
        saveFloat(context, "gold_num", gold_num);
    }
    /**
     * The tryst_cost, tryst_fare, tryst_prix, invite_prix and tryst_chat values are strings
     * defaulting to empty, and any numeric parsing is left to callers.
     */
    public static String getTrystCost(Context context) {
        return getString(context, "tryst_cost", "");
    }
    public static void saveTrystCost(Context context, String value) {
        saveString(context, "tryst_cost", value);
    }
    public static String getTrystFare(Context context) {
        return getString(context, "tryst_fare", "");
    }
    public static void saveTrystFare(Context context, String value) {
        saveString(context, "tryst_fare", value);
    }
    public static String getTrystPrix(Context context) {
        return getString(context, "tryst_prix", "");
    }
    public static void saveTrystPrix(Context context, String value) {
        saveString(context, "tryst_prix", value);
    }
    /*邀请好友获取价格*/
    public static String getInvitePrix(Context context) {
        return getString(context, "invite_prix", "");
    }
    public static void saveInvitePrix(Context context, String value) {
        saveString(context, "invite_prix", value);
    }
    public static String getTrystChat(Context context) {
        return getString(context, "tryst_chat", "");
    }
    public static void saveTrystChat(Context context, String value) {
        saveString(context, "tryst_chat", value);
    }
    public static boolean getIsRobot(Context context) {
        return getBoolean(context, "isRobot", false);
    }
    public static void saveIsRobot(Context context, boolean isRobot) {
        saveBoolean(context, "isRobot", isRobot);
    }

    public static boolean getSplashIsOpen(Context context) {
        // Renaming this key would make this method return false again for users who had already
        // saved true, because the new key would be unset.
        return getBoolean(context, "splash_is_opened2", false);
    }
    /**
     * Takes a boxed Boolean that is unboxed when passed to saveBoolean, so a null argument throws
     * NullPointerException.
     */
    public static void saveSplashIsOpen(Context context, Boolean splashIsOpen) {
        saveBoolean(context, "splash_is_opened2", splashIsOpen);
    }

    /**
     * Returns the set held by SharedPreferences, or defaultValue when the key is absent; Android
     * requires callers not to modify the returned set.
     */
    public static Set<String> getStringSet(Context context,String key, Set<String> defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        return sp.getStringSet(key, defaultValue);
    }
    public static void saveStringSet(Context context,String key, Set<String> value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        sp.edit().putStringSet(key, value).apply();
    }
    /**
     * In every generic accessor, a get returns defaultValue when the key is absent and throws
     * ClassCastException if the key holds another type; a save overwrites any previous value under
     * the key.
     */
    public static boolean getBoolean(Context context,String key, boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context,String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context,String key, int defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static void saveInt(Context context,String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Most named getters above end here, so the default each one passes decides what callers see
     * for an unset key.
     */
    public static String getString(Context context,String key, String defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }

        return sp.getString(key, defaultValue);
    }

    public static void saveString(Context context,String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        // apply() returns before the disk write finishes, but the in-memory value is visible at
        // once, so a getString right after returns the new value; a null value removes the key.
        sp.edit().putString(key, value).apply();
    }

    public static long getLong(Context context,String key, long defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }

        return sp.getLong(key, defaultValue);
    }

    public static void saveLong(Context context,String key, long value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }

        sp.edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context,String key, float defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }

        return sp.getFloat(key, defaultValue);
    }

    /**
     * Private, unlike the other typed savers, so float values can only be written through
     * saveGoldNum.
     */
    private static void saveFloat(Context context,String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }

        sp.edit().putFloat(key, value).apply();
    }
}
