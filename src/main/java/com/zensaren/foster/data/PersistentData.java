/*
 * Stores app state in one private SharedPreferences file. Strings and primitives are stored
 * directly, while beans, maps and lists are turned into JSON with a shared Gson and read back the
 * same way. Data tied to a child, class or chapter gets that id appended to its key, so each one
 * has its own entry. Writes use `apply`, which returns at once and saves in the background, while
 * a later read in the same process already sees the new value. Absent keys read as null, an empty
 * collection, or a fixed default.
 */
package com.zensaren.foster.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassPkInfoBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.bean.WishListBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地持久化数据（SharedPreferences，对象以 JSON 保存）
 */
public class PersistentData {
    /**
     * File name of the preferences; every key in this class is stored in it.
     */
    private static final String NAME = "persistent_data";
    /**
     * One Gson instance serves every object read and write here.
     */
    private static final Gson gson = new Gson();

    /**
     * Fetched on each call through the application instance, so `MainApplication.getInstance()`
     * must already return the app before any method here runs.
     */
    private static SharedPreferences getSp() {
        return MainApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // value 为 null 时等同于删除
        getSp().edit().putString(key, value).apply();
    }

    private static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * A null object is stored as null, which drops the key, so a later `getObject` on it returns
     * null.
     */
    private static void putObject(String key, Object obj) {
        putString(key, obj == null ? null : gson.toJson(obj));
    }

    /**
     * Returns null when the key is absent; otherwise Gson rebuilds an object of `cls` from the
     * stored JSON text.
     */
    private static <T> T getObject(String key, Class<T> cls) {
        String json = getString(key, null);
        return json == null ? null : gson.fromJson(json, cls);
    }

    // ---------------- 用户 ----------------

    public static void saveToken(String token) {
        putString("token", token);
    }

    public static String getToken() {
        return getString("token", null);
    }

    public static void saveResoureUrl(String url) {
        putString("resource_url", url);
    }

    public static String getResoureUrl() {
        // Falls back to the build-time resource address until a server-provided address has been
        // saved.
        return getString("resource_url", UrlConfig.RESUOURCE_URL);
    }

    public static void saveUserInfo(UserInfoBean bean) {
        putObject("user_info", bean);
    }

    public static UserInfoBean getUserInfo() {
        return getObject("user_info", UserInfoBean.class);
    }

    // ---------------- 孩子 ----------------

    /**
     * 当前选中的孩子
     */
    public static void saveChildId(String childId) {
        putString("child_id", childId);
    }

    public static String getChildId() {
        return getString("child_id", null);
    }

    public static void saveChildInfo(ChildBean bean) {
        // The key is built from `bean.data.child_id`, so `bean` and its `data` must be non-null,
        // and `getChildInfo` finds the entry only when given that same id.
        putObject("child_info_" + bean.data.child_id, bean);
    }

    public static ChildBean getChildInfo(String childId) {
        return getObject("child_info_" + childId, ChildBean.class);
    }

    public static void saveChildConfig(ChildConfigBean bean) {
        putObject("child_config", bean);
    }

    public static ChildConfigBean getChildConfig() {
        return getObject("child_config", ChildConfigBean.class);
    }

    public static void saveFriendList(String childId, FriendListBean bean) {
        // As with every per-child key, a null `childId` still yields a key, ending in the text
        // "null".
        putObject("friend_list_" + childId, bean);
    }

    public static FriendListBean getFriendList(String childId) {
        return getObject("friend_list_" + childId, FriendListBean.class);
    }

    public static void saveLevelList(String childId, LevelBean bean) {
        putObject("level_list_" + childId, bean);
    }

    public static LevelBean getLevelList(String childId) {
        return getObject("level_list_" + childId, LevelBean.class);
    }

    public static void saveTaskConfig(String childId, TaskConfigBean bean) {
        putObject("task_config_" + childId, bean);
    }

    public static TaskConfigBean getTaskConfig(String childId) {
        return getObject("task_config_" + childId, TaskConfigBean.class);
    }

    public static void saveWishList(String childId, WishListBean bean) {
        putObject("wish_list_" + childId, bean);
    }

    public static WishListBean getWishList(String childId) {
        return getObject("wish_list_" + childId, WishListBean.class);
    }

    public static void saveWishConfig(WishConfigBean bean) {
        putObject("wish_config", bean);
    }

    public static WishConfigBean getWishConfig() {
        return getObject("wish_config", WishConfigBean.class);
    }

    public static void saveProAndCity(CityBean bean) {
        putObject("pro_and_city", bean);
    }

    public static CityBean getProAndCity() {
        return getObject("pro_and_city", CityBean.class);
    }

    /**
     * 今天是否已签到（只对保存当天有效）
     */
    public static void saveSignToday(String childId, boolean sign) {
        // Stores today's date text rather than a flag; passing false stores null, which removes
        // the key.
        putString("sign_day_" + childId, sign ? DateUtils.getCurrentDayOfALL() : null);
    }

    public static boolean getSignToday(String childId) {
        // True only when the stored date equals today's, so a sign-in saved yesterday reads false
        // today without ever being cleared.
        return DateUtils.getCurrentDayOfALL().equals(getString("sign_day_" + childId, null));
    }

    /**
     * 勋章上次查看时的数量，key 为 "daily_"+id 或 "grow_"+id
     */
    public static void saveMedalHashMap(String childId, HashMap<String, Integer> hashMap) {
        putObject("medal_" + childId, hashMap);
    }

    public static HashMap<String, Integer> getMedalHashMap(String childId) {
        String json = getString("medal_" + childId, null);
        // A missing entry yields a new empty map, so callers can put counts without checking for
        // null.
        if (json == null) {
            return new HashMap<>();
        }
        // The TypeToken keeps the generic types, so values come back as Integer rather than as
        // Gson's default numeric type.
        return gson.fromJson(json, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
    }

    // ---------------- 课程 ----------------

    public static void saveClassChildInfoBean(ClassChildInfoBean bean, String childId, String classId) {
        // Keyed by both ids joined with underscores; for example, child 7 and class 3 give
        // `class_child_info_7_3`.
        putObject("class_child_info_" + childId + "_" + classId, bean);
    }

    public static ClassChildInfoBean getClassChildInfoBean(String childId, String classId) {
        return getObject("class_child_info_" + childId + "_" + classId, ClassChildInfoBean.class);
    }

    public static void saveClassPkInfoBean(ClassPkInfoBean bean, String childId, String classId) {
        putObject("class_pk_info_" + childId + "_" + classId, bean);
    }

    public static ClassPkInfoBean getClassPkInfoBean(String childId, String classId) {
        return getObject("class_pk_info_" + childId + "_" + classId, ClassPkInfoBean.class);
    }

    /**
     * 当前课程今日学习是否已达上限
     */
    public static void saveRestrictedLearning(String childId, String classId, boolean restricted) {
        // Stored as a plain boolean, unlike the JSON beans; `getRestrictedLearning` reads false
        // when nothing was saved for that child and class.
        getSp().edit().putBoolean("restricted_learning_" + childId + "_" + classId, restricted).apply();
    }

    public static boolean getRestrictedLearning(String childId, String classId) {
        return getSp().getBoolean("restricted_learning_" + childId + "_" + classId, false);
    }

    /**
     * 关卡进度：0 未开始，1 阅读完成，2 答题完成，3 互动完成
     */
    public static void setClassChapterProgress(String childId, String chapterId, int progress) {
        getSp().edit().putInt("chapter_progress_" + childId + "_" + chapterId, progress).apply();
    }

    public static int getClassChapterProgress(String childId, String chapterId) {
        // Defaults to 0 when no progress has been written for this child and chapter.
        return getSp().getInt("chapter_progress_" + childId + "_" + chapterId, 0);
    }

    /**
     * 记录最近学习课程的时间
     */
    public static void setLearningCourseTime(String childId, String classId) {
        // Records the current wall-clock time in milliseconds under the child-and-class key.
        getSp().edit().putLong("learning_time_" + childId + "_" + classId, System.currentTimeMillis()).apply();
    }

    // ---------------- 设置 ----------------

    /**
     * 是否显示引导页（默认显示）
     */
    public static void saveGuide(String key, boolean show) {
        getSp().edit().putBoolean("guide_" + key, show).apply();
    }

    public static boolean getGuide(String key) {
        // The default is true, so a guide shows until `saveGuide(key, false)` has been called for
        // that key.
        return getSp().getBoolean("guide_" + key, true);
    }

    public static void savePushSwitch(boolean isOn) {
        getSp().edit().putBoolean("push_switch", isOn).apply();
    }

    public static boolean getPushSwitch() {
        // Push reads as on until `savePushSwitch(false)` has been stored.
        return getSp().getBoolean("push_switch", true);
    }

    /**
     * 上次提示更新的时间（毫秒）
     */
    public static void saveUpdateTime(long time) {
        getSp().edit().putLong("update_time", time).apply();
    }

    public static long getUpdateTime() {
        // Returns 0 when no time has been saved.
        return getSp().getLong("update_time", 0);
    }

    // ---------------- 消息 ----------------

    public static void saveMessageUnread(int count) {
        getSp().edit().putInt("message_unread", count).apply();
    }

    public static int getMessageUnread() {
        // Returns 0 when no count has been saved.
        return getSp().getInt("message_unread", 0);
    }

    /**
     * 保存一条推送消息 {标题, 内容, 时间毫秒}
     */
    public static void saveMessage(String[] message) {
        // Reads the whole list, appends one entry and writes it all back as JSON, so the stored
        // text grows with each message until `clearMessage`.
        List<String[]> list = getMessage();
        list.add(message);
        putObject("message", list);
    }

    /**
     * 已保存的消息，按接收顺序（最早的在前）
     */
    public static List<String[]> getMessage() {
        String json = getString("message", null);
        if (json == null) {
            // A missing key yields a new empty list, so `saveMessage` can append to the result
            // directly.
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<String[]>>() {
        }.getType());
    }

    public static void clearMessage() {
        // Removes the key, after which `getMessage` returns a new empty list.
        putString("message", null);
    }
}
