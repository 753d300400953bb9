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

    /** Deletes the child (with everything kept on it) and hands its stars back to the parent account. */
    synchronized void removeChild(Child child) {
        children.remove(child.id);
        child.parent.children.remove(child);
        child.parent.starCount += child.starCount;
        diaries.removeIf(diary -> diary.child == child);
        friendRequests.remove(child.id);
        for (Set<String> applicants : friendRequests.values()) applicants.remove(child.id);
        friendships.remove(child.id);
        for (Map<String, String> friends : friendships.values()) friends.remove(child.id);
        classProgress.values().removeIf(progress -> progress.child == child);
    }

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

    /** Ticks today's task of the child's active system habit (issystem 1 course with that class_id, 2 diary with any)
     *  as done by the child, as class/completeChapter and diary/save do; the task is made if the habit is due today. */
    public synchronized void commitSystemTask(Child child, int issystem, String classId) {
        if (confirmedDays.contains(child.id + "|" + today())) return;
        for (Habit habit : habits.values()) {
            if (habit.child != child || habit.status != 1 || habit.issystem != issystem
                    || classId != null && !classId.equals(habit.classId)) continue;
            DayTask today = null;
            for (DayTask task : dayTasks.values()) if (task.habit == habit && task.day.equals(today())) today = task;
            if (today == null && TaskArea.due(habit, java.time.LocalDate.parse(today()))) {
                today = new DayTask(nextId(), habit, today());
                dayTasks.put(today.id, today);
            }
            if (today != null) today.childCommitStatus = 1;
        }
    }

    Habit newHabit(Child child) {
        Habit habit = new Habit(nextId(), child, now());
        habit.startDay = today();
        habits.put(habit.id, habit);
        return habit;
    }

    // ---- stars and wishes (star/list, wish/*) --------------------------------------------------------------------

    /** Every exchanged wish, in the order of exchange (wish/list shows a child's newest first). */
    final List<Wish> exchangedWishes = new ArrayList<>();

    // ---- diary (diary/*) -----------------------------------------------------------------------------------------

    /** One diary entry. The canvas JSON (content) is kept verbatim; day and created_at are set when it is written. */
    public static final class Diary {
        public final String id;
        public final Child child;
        public final String day;
        public final String createdAt;
        public String content = "";
        public String sound = "";
        public String weather = "";
        public String mood = "";
        public String imgurl = "";
        public String cityName = "";
        /** 0 public, 1 private (hidden from other users' children). */
        public int privacy;
        /** Ids of the children who liked it. */
        public final Set<String> zans = new HashSet<>();

        Diary(String id, Child child, String day, String createdAt) {
            this.id = id;
            this.child = child;
            this.day = day;
            this.createdAt = createdAt;
        }
    }

    /** All diaries, oldest first (ids grow). */
    final List<Diary> diaries = new ArrayList<>();
    /** "childId|day" of each day that already bumped the child's diary_day counter. */
    private final Set<String> diaryDaysCounted = new HashSet<>();

    /** Writes a diary for the child today, as diary/save does: the first diary of a day bumps diary_day. */
    public synchronized Diary addDiary(Child child, String mood, int privacy) {
        Diary diary = new Diary(nextId(), child, today(), now());
        diary.mood = mood;
        diary.privacy = privacy;
        diaries.add(diary);
        if (diaryDaysCounted.add(child.id + "|" + diary.day)) count(child, "diary_day");
        return diary;
    }

    boolean diaryFriends(Child a, Child b) {
        return friendsOf(a).containsKey(b.id);
    }

    /** The child's diaries, oldest first. */
    public synchronized List<Diary> diaries(Child child) {
        List<Diary> list = new ArrayList<>();
        for (Diary diary : diaries) {
            if (diary.child == child) list.add(diary);
        }
        return list;
    }

    public synchronized Diary diary(String diaryId) {
        for (Diary diary : diaries) {
            if (diary.id.equals(diaryId)) return diary;
        }
        return null;
    }

    // ---- friends (friend/*) --------------------------------------------------------------------------------------

    /** Pending friend requests: receiving child id → applicant child ids, oldest first. */
    final Map<String, Set<String>> friendRequests = new HashMap<>();
    /** Accepted friendships, both ways: child id → friend's child id → this child's remark for the friend. */
    final Map<String, Map<String, String>> friendships = new HashMap<>();

    /** A friend request from one child to another, pending until the other accepts or refuses (as friend/save "0"). */
    public synchronized void requestFriend(Child from, Child to) {
        friendRequests.computeIfAbsent(to.id, k -> new java.util.LinkedHashSet<>()).add(from.id);
    }

    /** Makes two children friends both ways, without remarks (as an accepted request). */
    public synchronized void befriend(Child a, Child b) {
        Set<String> requests = friendRequests.get(a.id);
        if (requests != null) requests.remove(b.id);
        requests = friendRequests.get(b.id);
        if (requests != null) requests.remove(a.id);
        friendships.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).put(b.id, "");
        friendships.computeIfAbsent(b.id, k -> new LinkedHashMap<>()).put(a.id, "");
    }

    /** This child's friends: friend id → remark. */
    public synchronized Map<String, String> friendsOf(Child child) {
        return friendships.computeIfAbsent(child.id, k -> new LinkedHashMap<>());
    }

    /** Applicants waiting for this child's answer. */
    public synchronized Set<String> requestsTo(Child child) {
        return friendRequests.computeIfAbsent(child.id, k -> new java.util.LinkedHashSet<>());
    }

    // ---- courses, training, PK (class/*) -------------------------------------------------------------------------

    /** A child's progress in one class: chapter states, rank tier and points, the day training gold was paid. */
    public static final class ClassProgress {
        public final Child child;
        public final String classId;
        /** chapter_id → 1 bought, 2 completed. */
        public final Map<String, Integer> chapters = new HashMap<>();
        /** chapter_id → when it was completed ("yyyy-MM-dd HH:mm:ss"). */
        public final Map<String, String> completedAt = new LinkedHashMap<>();
        /** Index into the seed's rank_tiers, and the points inside that tier. */
        public int tier;
        public int points;
        public String trainingGoldDay = "";

        ClassProgress(Child child, String classId) {
            this.child = child;
            this.classId = classId;
        }
    }

    /** One PK of a child in a class, open until class/savePk closes it with its result. */
    public static final class PkRecord {
        public final String id;
        public final ClassProgress progress;
        /** player2 as class/matching shows it: nickname, headimgurl, rank_name, rank_value, gold_count. */
        public final JsonObject opponent;
        /** The questions of this PK with the opponent's simulated answers (is_player2_answer), fixed once drawn. */
        public JsonArray questions;
        public boolean open = true;
        public String day = "";
        /** Result 1 win / 0 draw / -1 loss, and the signed gold and point changes. */
        public int type;
        public int gold;
        public int points;

        PkRecord(String id, ClassProgress progress, JsonObject opponent) {
            this.id = id;
            this.progress = progress;
            this.opponent = opponent;
        }
    }

    private final Map<String, ClassProgress> classProgress = new LinkedHashMap<>();
    /** child id → the day its stamina was last refilled. */
    private final Map<String, String> physicalDay = new HashMap<>();
    public final List<PkRecord> pkRecords = new ArrayList<>();

    /** The child's progress in the class, started on first use. */
    public synchronized ClassProgress classProgress(Child child, String classId) {
        return classProgress.computeIfAbsent(child.id + "|" + classId, k -> new ClassProgress(child, classId));
    }

    /** Everyone with progress in the class, in the order they started it. */
    synchronized List<ClassProgress> classmates(String classId) {
        List<ClassProgress> list = new ArrayList<>();
        for (ClassProgress progress : classProgress.values()) {
            if (progress.classId.equals(classId)) list.add(progress);
        }
        return list;
    }

    /** Fills the child's stamina up to class_rules.physical_all_count on its first class call of a day. */
    synchronized void refillPhysical(Child child) {
        if (!today().equals(physicalDay.put(child.id, today()))) child.physical = classRule("physical_all_count");
    }

    int classRule(String name) {
        return seed.getAsJsonObject("class_rules").get(name).getAsInt();
    }

    // ---- check-in, lottery, medals (checkin/*, lottery/*, medal/*) ------------------------------------------------

    /** A prize won on the wheel (seed prize); a physical one (type 2) gets a delivery address. */
    public static final class Winner {
        public final String id;
        public final Child child;
        public final JsonObject prize;
        public final String createdAt;
        public Address address;

        Winner(String id, Child child, JsonObject prize, String createdAt) {
            this.id = id;
            this.child = child;
            this.prize = prize;
            this.createdAt = createdAt;
        }
    }

    /** Days (yyyy-MM-dd) each child checked in, by child id. */
    public final Map<String, List<String>> checkins = new HashMap<>();
    /** Wheel wins of all users, oldest first. */
    public final List<Winner> winners = new ArrayList<>();
    /** Per child id: the medal counters as last seen ("value_"/"time_" + rule) and the medals last reported. */
    private final Map<String, Map<String, String>> medalMarks = new HashMap<>();

    /** Days in a row the child checked in, ending on the given day (0 if not on that day). */
    synchronized int checkinStreak(Child child, String day) {
        List<String> days = checkins.getOrDefault(child.id, new ArrayList<>());
        int streak = 0;
        for (java.time.LocalDate d = java.time.LocalDate.parse(day); days.contains(d.toString()); d = d.minusDays(1)) {
            streak++;
        }
        return streak;
    }

    /** A seed prize of the wheel, drawn by its weight. */
    synchronized JsonObject drawPrize() {
        JsonArray prizes = seed.getAsJsonObject("lottery").getAsJsonArray("prizes");
        int total = 0;
        for (com.google.gson.JsonElement prize : prizes) total += prize.getAsJsonObject().get("weight").getAsInt();
        int pick = random.nextInt(total);
        for (com.google.gson.JsonElement prize : prizes) {
            pick -= prize.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0) return prize.getAsJsonObject();
        }
        throw new IllegalStateException("no prize");
    }

    /** The seed's daily achievements as the child has met them (count = days, state 0 locked/1 unlocked/2 lit today). */
    public synchronized JsonArray dailyAchievements(Child child) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : seed.getAsJsonObject("medals").getAsJsonArray("daily")) {
            JsonObject medal = element.getAsJsonObject();
            String rule = medal.get("rule").getAsString();
            int count = child.counters.getOrDefault(rule, 0);
            String time = counterTime(child, rule);
            if (count > 0) unlock(child, medal);
            list.add(FosterServer.obj("daily_achievement_id", medal.get("daily_achievement_id"),
                    "name", medal.get("name"), "imgurl", medal.get("imgurl"), "condition", medal.get("condition"),
                    "count", count, "state", count == 0 ? 0 : time.startsWith(today()) ? 2 : 1, "updated_at", time));
        }
        return list;
    }

    /** The seed's growth tasks with the child's progress (count = done conditions, state 0 none/1 some/2 all). */
    public synchronized JsonArray growthTasks(Child child) {
        JsonArray tasks = new JsonArray();
        for (com.google.gson.JsonElement element : seed.getAsJsonObject("medals").getAsJsonArray("growth")) {
            JsonObject task = element.getAsJsonObject();
            JsonArray conditions = new JsonArray();
            int done = 0;
            String time = "";
            for (com.google.gson.JsonElement item : task.getAsJsonArray("list")) {
                JsonObject condition = item.getAsJsonObject();
                String rule = condition.get("rule").getAsString();
                int target = condition.get("target").getAsInt();
                int value = child.counters.getOrDefault(rule, 0);
                if (value >= target) done++;
                if (counterTime(child, rule).compareTo(time) > 0) time = counterTime(child, rule);
                conditions.add(FosterServer.obj("condition_id", condition.get("condition_id"),
                        "condition", condition.get("condition"), "count", Math.min(value, target),
                        "status", value >= target ? 1 : 0));
            }
            if (done > 0) unlock(child, task);
            tasks.add(FosterServer.obj("grow_task_id", task.get("grow_task_id"), "name", task.get("name"),
                    "imgurl", task.get("imgurl"), "condition", task.get("condition"), "count", done,
                    "state", done == 0 ? 0 : done == conditions.size() ? 2 : 1, "updated_at", time,
                    "list", conditions));
        }
        return tasks;
    }

    /**
     * Evaluates the child's medals after a write that bumped a counter (newly unlocked images go first in
     * Child.medals) and returns the medals whose state changed since last reported (a daily one lit today, a growth
     * task that reached a higher state) as medal_data [{imgurl, type, name}].
     */
    public synchronized JsonArray medalEvents(Child child) {
        Map<String, String> marks = medalMarks.computeIfAbsent(child.id, id -> new HashMap<>());
        JsonArray events = new JsonArray();
        for (com.google.gson.JsonElement element : dailyAchievements(child)) {
            JsonObject medal = element.getAsJsonObject();
            String key = "daily_" + medal.get("daily_achievement_id").getAsString();
            if (medal.get("state").getAsInt() == 2 && !today().equals(marks.get(key))) {
                marks.put(key, today());
                events.add(medalEvent(medal, "daily_achievement"));
            }
        }
        for (com.google.gson.JsonElement element : growthTasks(child)) {
            JsonObject task = element.getAsJsonObject();
            String key = "grow_" + task.get("grow_task_id").getAsString();
            int state = task.get("state").getAsInt();
            if (state > Integer.parseInt(marks.getOrDefault(key, "0"))) {
                marks.put(key, String.valueOf(state));
                events.add(medalEvent(task, "grow_task"));
            }
        }
        return events;
    }

    private static JsonObject medalEvent(JsonObject medal, String type) {
        return FosterServer.obj("imgurl", medal.get("imgurl"), "type", type, "name", medal.get("name"));
    }

    /** Puts an unlocked medal's image first in Child.medals (once). */
    private static void unlock(Child child, JsonObject medal) {
        String imgurl = medal.get("imgurl").getAsString();
        if (!child.medals.contains(imgurl)) child.medals.add(0, imgurl);
    }

    /** When the counter was last seen to change ("" if it is 0), noting a change since the last look as now. */
    private String counterTime(Child child, String rule) {
        Map<String, String> marks = medalMarks.computeIfAbsent(child.id, id -> new HashMap<>());
        String value = String.valueOf(child.counters.getOrDefault(rule, 0));
        if (!"0".equals(value) && !value.equals(marks.get("value_" + rule))) {
            marks.put("value_" + rule, value);
            marks.put("time_" + rule, now());
        }
        return marks.getOrDefault("time_" + rule, "");
    }

    // ---- pay, VIP, invitations (pay/*, vip/*, invite/*) ----------------------------------------------------------

    /** An order made by pay/order: unpaid until pay/complete. */
    public static final class Order {
        public final String id;
        public final User user;
        public final Child child;
        public final JsonObject product;
        public final String payType;
        public boolean paid;

        Order(String id, User user, Child child, JsonObject product, String payType) {
            this.id = id;
            this.user = user;
            this.child = child;
            this.product = product;
            this.payType = payType;
        }
    }

    /** Someone a user invited, with the course points that invitation earned. */
    public static final class Invite {
        public final User inviter;
        public final String mobile;
        public final int classCount;
        public final String type;
        public final String createdAt;

        Invite(User inviter, String mobile, int classCount, String type, String createdAt) {
            this.inviter = inviter;
            this.mobile = mobile;
            this.classCount = classCount;
            this.type = type;
            this.createdAt = createdAt;
        }
    }

    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Invite> invites = new ArrayList<>();

    /** Records an invitee registered through the user's share and credits the reward, as the admin side does. */
    public synchronized void addInvite(User inviter, String mobile, int classCount, String type) {
        invites.add(new Invite(inviter, mobile, classCount, type, now()));
        inviter.classCount += classCount;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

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
    public synchronized void bindSocialite(User user, String driver, String socialiteId) {
        String previous = user.socialite.put(driver, socialiteId);
        if (previous != null) socialiteOwners.remove(driver + ":" + previous);
        socialiteOwners.put(driver + ":" + socialiteId, user);
    }

    /** A served file: stored uploads first, else a solid PNG for any image name; null if none. */
    synchronized byte[] resource(String name) {
        byte[] stored = resources.get(name);
        if (stored != null) return stored;
        return Seed.isImage(name) ? Seed.imagePng(name) : null;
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
