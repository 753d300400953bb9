// Stand-in for the Foster app server (test source): its state, all in memory. Users, sms codes, tokens, socialite
// bindings, addresses, children (as far as user/info needs them), feedback, served resources and the published app
// version, plus the seed content. Every reply is computed from this. The frame serialises calls on this object.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class ServerState {

    public static final class User {
        public final String id;
        public final String mobile;
        String passwordHash;
        public String nickname = "";
        public String headimgurl = "";
        public String did = "";
        public int starCount;
        /** Course points. */
        public int classCount;
        public final String createdAt;
        public final List<Child> children = new ArrayList<>();
        /** driver ("wechat", "qq", "weibo") → socialite id. */
        public final Map<String, String> socialite = new LinkedHashMap<>();
        public Address address;
        String token;

        User(String id, String mobile, String createdAt) {
            this.id = id;
            this.mobile = mobile;
            this.createdAt = createdAt;
        }

        public boolean hasPassword() {
            return passwordHash != null;
        }
    }

    public static final class Child {
        public final String id;
        public final User parent;
        public String nickname;
        public int sex;
        public String headimgurl = "";
        public String birthday;
        public int starCount;
        public int historyStarCount;
        public String provinceCode = "";
        public String cityCode = "";
        /** Personality tag ids in the order given. */
        public final List<String> tagIds = new ArrayList<>();
        /** Gold and stamina (physical) of the course area. */
        public int gold;
        public int physical;
        /** VIP end day (yyyy-MM-dd, "" = none) and the day the VIP reward was last received. */
        public String vipEndDay = "";
        public String vipReceiveDay = "";
        /** Lottery chances. */
        public int coupons;
        /** Today's tree level (task/getLevelList), kept by the task area. */
        public int levelNumber = 1;
        /** Successful parent-confirmed tasks. */
        public int completeHabitCount;
        /** The star ledger, oldest first: income positive, spending negative. */
        public final List<StarEntry> ledger = new ArrayList<>();
        /** Wishes in creation order. */
        public final List<Wish> wishes = new ArrayList<>();
        /** Image names of unlocked medals, newest first. */
        public final List<String> medals = new ArrayList<>();
        /** Medal counters kept by the areas (seed medal rules name them): all_good_done_day, diary_day,
         *  chapter_done, checkin_day, wish_exchanged. */
        public final Map<String, Integer> counters = new HashMap<>();
        public final String createdAt;

        Child(String id, User parent, String createdAt) {
            this.id = id;
            this.parent = parent;
            this.createdAt = createdAt;
        }
    }

    /** One line of a child's star ledger. */
    public static final class StarEntry {
        public final int starCount;
        public final String name;
        public final String icon;
        public final String createdAt;

        StarEntry(int starCount, String name, String icon, String createdAt) {
            this.starCount = starCount;
            this.name = name;
            this.icon = icon;
            this.createdAt = createdAt;
        }
    }

    public static final class Wish {
        public final String id;
        public String name;
        public String icon = "";
        public int starCount;
        /** 0 pending, 1 exchanged. */
        public int status;
        public final String createdAt;
        public String exchangedAt = "";

        Wish(String id, String createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }
    }

    public static final class Address {
        public String username;
        public String usertel;
        public String provinceCode;
        public String cityCode;
        public String address;
    }

    public static final class Feedback {
        public final String userId;
        public final String contact;
        public final String content;
        public final String createdAt;

        Feedback(String userId, String contact, String content, String createdAt) {
            this.userId = userId;
            this.contact = contact;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Clock clock = Clock.systemDefaultZone();
    private int lastId = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** driver + ":" + socialite id → user. */
    private final Map<String, User> socialiteOwners = new HashMap<>();
    private final Map<String, Child> children = new LinkedHashMap<>();
    private final Map<String, byte[]> resources = new HashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** The published app version offered by user/config: {version_name, apk_url, upgrade_point, type}. */
    final JsonObject app;
    /** Version history shown by app/about, newest first. */
    final JsonArray upgrades;

    ServerState(JsonObject seed) {
        this.seed = seed;
        app = seed.getAsJsonObject("app").deepCopy();
        upgrades = seed.getAsJsonObject("about").getAsJsonArray("upgrade").deepCopy();
    }

    // ---- test-facing --------------------------------------------------------------------------------------------

    /** The last sms code sent to this mobile (any template), as the phone would receive it; null if none. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** Creates a user as registration would; password null = an sms-login account without password. */
    public synchronized User addUser(String mobile, String password) {
        if (usersByMobile.containsKey(mobile)) throw new IllegalStateException("mobile taken: " + mobile);
        User user = new User(nextId(), mobile, now());
        if (password != null) setPassword(user, password);
        users.put(user.id, user);
        usersByMobile.put(mobile, user);
        return user;
    }

    /** Adds a child to a user as child/add would (sex 1 boy / 2 girl, birthday yyyy-MM-dd). */
    public synchronized Child addChild(User user, String nickname, int sex, String birthday) {
        if (user.children.size() >= rule("max_children")) throw new IllegalStateException("too many children");
        Child child = new Child(nextId(), user, now());
        child.nickname = nickname;
        child.sex = sex;
        child.birthday = birthday;
        user.children.add(child);
        children.put(child.id, child);
        return child;
    }

    /** Issues a new token for the user (the old one then answers 8302), as a login does. */
    public synchronized String login(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
            replacedTokens.add(user.token);
        }
        String token;
        do {
            token = String.format("%032x", new BigInteger(128, random));
        } while (usersByToken.containsKey(token) || replacedTokens.contains(token));
        user.token = token;
        usersByToken.put(token, user);
        return token;
    }

    /** Publishes a new app version: user/config offers it (type 1 optional, other non-0 forced), app/about lists it. */
    public synchronized void publishVersion(String versionName, String upgradePoint, int type) {
        app.addProperty("version_name", versionName);
        app.addProperty("apk_url", "foster-" + versionName.replaceFirst("^[Vv]", "") + ".apk");
        app.addProperty("upgrade_point", upgradePoint);
        app.addProperty("type", type);
        JsonObject entry = FosterServer.obj("version_name", versionName, "updated_at", now(),
                "upgrade_point", upgradePoint);
        upgrades.add(entry);
        for (int i = upgrades.size() - 1; i > 0; i--) upgrades.set(i, upgrades.get(i - 1));
        upgrades.set(0, entry);
    }

    public synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public synchronized Child child(String childId) {
        return children.get(childId);
    }

    /** Moves stars onto (positive) or off (negative) the child and writes the ledger line. */
    public synchronized void addStars(Child child, int starCount, String name, String icon) {
        child.starCount += starCount;
        if (starCount > 0) child.historyStarCount += starCount;
        child.ledger.add(new StarEntry(starCount, name, icon, now()));
    }

    /** Adds one to a medal counter of the child. */
    public synchronized void count(Child child, String counter) {
        child.counters.merge(counter, 1, Integer::sum);
    }

    /** The child's oldest pending wish, or null. */
    public synchronized Wish currentWish(Child child) {
        for (Wish wish : child.wishes) {
            if (wish.status == 0) return wish;
        }
        return null;
    }

    // ---- children (child/*) ---------------------------------------------------------------------------------------

    // ---- tasks, levels, report (task/*, child/report) ------------------------------------------------------------

    /** A child's habit (task/save): a copy of a seed template (habitId) or a custom one (habitId "0"). */
    public static final class Habit {
        public final String id;
        public final Child child;
        public final String createdAt;
        /** First day (yyyy-MM-dd) that gets a day task. */
        public String startDay;
        public String habitId = "0";
        public String name;
        public String icon;
        public String color;
        public String dimensionId = "";
        public String encourage = "";
        public String sound = "";
        public String classId = "";
        public int starCount;
        /** 1 good, -1 bad. */
        public int habitType = 1;
        /** -1 forever. */
        public int targetDayCount = -1;
        public int habitTime;
        /** 0 user habit, 1 course, 2 diary. */
        public int issystem;
        /** Weekdays, 0 = Sunday. */
        public final List<Integer> rate = new ArrayList<>();
        /** 1 active, 2 stopped (since stoppedDay: no day tasks after it). */
        public int status = 1;
        public String stoppedDay = "";

        Habit(String id, Child child, String createdAt) {
            this.id = id;
            this.child = child;
            this.createdAt = createdAt;
        }
    }

    /** One habit on one day: child tick, parent confirmation, outcome (0 pending, 1 success, -1 fail). */
    public static final class DayTask {
        public final String id;
        public final Habit habit;
        public final String day;
        public int childCommitStatus;
        public int parentCommitStatus;
        public int lastStatus;

        DayTask(String id, Habit habit, String day) {
            this.id = id;
            this.habit = habit;
            this.day = day;
        }
    }

    /** Habits by id, in creation order. */
    final Map<String, Habit> habits = new LinkedHashMap<>();
    /** Day tasks by id, in creation order. */
    final Map<String, DayTask> dayTasks = new LinkedHashMap<>();
    /** child id + "|" + day of the days a parent confirmed. */
    final Set<String> confirmedDays = new HashSet<>();

    /** Gives the child a habit copied from the seed template habitId, begun daysAgo days before today, as if a
     *  parent had added it then (task/save). */
    public synchronized Habit addHabit(Child child, String habitId, int daysAgo) {
        for (com.google.gson.JsonElement category : seed.getAsJsonObject("habits").getAsJsonArray("categories")) {
            for (com.google.gson.JsonElement element : category.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject template = element.getAsJsonObject();
                if (!template.get("habit_id").getAsString().equals(habitId)) continue;
                Habit habit = newHabit(child);
                habit.startDay = java.time.LocalDate.parse(today()).minusDays(daysAgo).toString();
                habit.habitId = habitId;
                habit.name = template.get("name").getAsString();
                habit.icon = template.get("icon").getAsString();
                habit.color = template.get("color").getAsString();
                habit.dimensionId = template.get("dimension_id").getAsString();
                habit.encourage = template.get("encourage").getAsString();
                habit.sound = template.get("sound").getAsString();
                habit.classId = template.get("class_id").getAsString();
                habit.starCount = template.get("star_count").getAsInt();
                habit.habitType = template.get("habit_type").getAsInt();
                habit.targetDayCount = template.get("target_day_count").getAsInt();
                habit.habitTime = template.get("habit_time").getAsInt();
                habit.issystem = template.get("issystem").getAsInt();
                for (com.google.gson.JsonElement day : template.getAsJsonArray("rate")) habit.rate.add(day.getAsInt());
                return habit;
            }
        }
        throw new IllegalArgumentException("no habit template " + habitId);
    }

    Habit newHabit(Child child) {
        Habit habit = new Habit(nextId(), child, now());
        habit.startDay = today();
        habits.put(habit.id, habit);
        return habit;
    }

    // ---- stars and wishes (star/list, wish/*) --------------------------------------------------------------------

    // ---- diary (diary/*) -----------------------------------------------------------------------------------------

    // ---- friends (friend/*) --------------------------------------------------------------------------------------

    // ---- courses, training, PK (class/*) -------------------------------------------------------------------------

    // ---- check-in, lottery, medals (checkin/*, lottery/*, medal/*) ------------------------------------------------

    // ---- pay, VIP, invitations (pay/*, vip/*, invite/*) ----------------------------------------------------------

    // ---- for the areas ------------------------------------------------------------------------------------------

    String nextId() {
        return String.valueOf(++lastId);
    }

    long millis() {
        return clock.millis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    String now() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** Today as "yyyy-MM-dd". */
    String today() {
        return format("yyyy-MM-dd");
    }

    private String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(clock.getZone()));
        return format.format(new Date(clock.millis()));
    }

    int rule(String name) {
        return seed.getAsJsonObject("rules").get(name).getAsInt();
    }

    User user(String userId) {
        return users.get(userId);
    }

    User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    boolean isReplacedToken(String token) {
        return replacedTokens.contains(token);
    }

    void setPassword(User user, String password) {
        user.passwordHash = hash(user.id, password);
    }

    boolean checkPassword(User user, String password) {
        return user.passwordHash != null && user.passwordHash.equals(hash(user.id, password));
    }

    /** Makes and keeps a new 6-digit code for (mobile, template); returns it. */
    String sendSms(String mobile, String tpl) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + tpl, new SmsCode(code, millis() + rule("sms_valid_minutes") * 60_000L));
        lastSms.put(mobile, code);
        return code;
    }

    /** True when the code is the live one for (mobile, template). */
    boolean smsCodeMatches(String mobile, String tpl, String code) {
        SmsCode sms = smsCodes.get(mobile + "|" + tpl);
        return sms != null && sms.expiresAt >= millis() && sms.code.equals(code);
    }

    /** Uses up the code of (mobile, template) once the call that checked it succeeded. */
    void dropSmsCode(String mobile, String tpl) {
        smsCodes.remove(mobile + "|" + tpl);
    }

    /** The user holding this socialite account, or null. */
    User socialiteOwner(String driver, String socialiteId) {
        return socialiteOwners.get(driver + ":" + socialiteId);
    }

    /** Binds the account to the user, replacing the user's previous binding for that driver. */
    void bindSocialite(User user, String driver, String socialiteId) {
        String previous = user.socialite.put(driver, socialiteId);
        if (previous != null) socialiteOwners.remove(driver + ":" + previous);
        socialiteOwners.put(driver + ":" + socialiteId, user);
    }

    /** A served file: stored uploads first, else the blank PNG for any image name; null if none. */
    synchronized byte[] resource(String name) {
        byte[] stored = resources.get(name);
        if (stored != null) return stored;
        return Seed.isImage(name) ? Seed.blankPng() : null;
    }

    synchronized void putResource(String name, byte[] bytes) {
        resources.put(name, bytes);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
