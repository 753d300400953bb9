// Stand-in for the Foster app server (test source): the task area (the ten task/* paths), child/report,
// and what the course intro reads when a course is added as a habit: class/getBaseInfo and pay/getClass,
// plus upload/sound for a habit's voice. Habits per child, the day tasks built from them, the parent's
// confirmation and the tree levels are kept in ServerState; every reply is computed from it and the request.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.DayTask;
import com.zensaren.foster.server.ServerState.Habit;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.zensaren.foster.server.FosterServer.obj;

final class TaskArea implements FosterServer.Area {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private ServerState state;
    private JsonObject seed;

    @Override
    public void install(FosterServer server) {
        state = server.state();
        seed = state.seed.getAsJsonObject("habits");

        server.route("task/config", call -> {
            Child child = child(call);
            JsonArray categories = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                for (JsonElement template : category.getAsJsonArray("list")) {
                    JsonObject habit = template.getAsJsonObject();
                    habit.addProperty("used", used(child, habit.get("habit_id").getAsString()) ? 1 : 0);
                }
                categories.add(category);
            }
            return obj("list", categories, "dimension", seed.get("dimensions"),
                    "encourage_list", seed.get("encourage_list"));
        });

        server.route("task/configHabitInfo", call -> {
            Child child = child(call);
            JsonObject template = template(call.param("habit_id"));
            if (template == null) throw new Refusal("习惯不存在");
            template.addProperty("used", used(child, template.get("habit_id").getAsString()) ? 1 : 0);
            return template;
        });

        server.route("task/recommend", call -> {
            Child child = child(call);
            JsonArray list = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("recommendations")) {
                JsonObject recommendation = element.getAsJsonObject();
                if (!recommendation.get("age_range").getAsString().equals(call.param("age_range"))) continue;
                String habitId = recommendation.get("habit_id").getAsString();
                JsonObject template = template(habitId);
                list.add(obj("habit_id", habitId, "name", recommendation.get("name"),
                        "imgurl", recommendation.get("imgurl"), "issystem", template.get("issystem"),
                        "class_id", template.get("class_id"), "used", used(child, habitId) ? 1 : 0));
            }
            return list;
        });

        server.route("task/save", call -> {
            Child child = child(call);
            String name = call.required("name", "请填写习惯名称");
            String icon = call.required("icon", "请选择图标");
            String rate = call.required("rate", "请选择每周的日子");
            int starCount = call.intParam("star_count", 0);
            if (starCount <= 0) throw new Refusal("星星数量不正确");
            Habit habit;
            if (call.param("child_habit_id").isEmpty()) {
                String habitId = call.param("habit_id").isEmpty() ? "0" : call.param("habit_id");
                if (!"0".equals(habitId) && used(child, habitId)) throw new Refusal("习惯已添加");
                JsonObject template = "0".equals(habitId) ? null : template(habitId);
                if (!"0".equals(habitId) && template == null) throw new Refusal("习惯不存在");
                int habitType = call.intParam("habit_type", 0);
                if (habitType != 1 && habitType != -1) throw new Refusal("习惯类型不正确");
                habit = state.newHabit(child);
                habit.habitId = habitId;
                habit.name = name;
                habit.icon = icon;
                habit.color = call.param("color").isEmpty() ? "#49a9f1" : call.param("color");
                habit.habitType = habitType;
                habit.issystem = call.intParam("issystem", 0);
                habit.classId = template == null ? "" : template.get("class_id").getAsString();
                call.message("添加成功");
            } else {
                habit = habit(child, call.param("child_habit_id"));
                habit.status = 1;
                habit.stoppedDay = "";
                call.message("保存成功");
            }
            habit.starCount = starCount;
            habit.dimensionId = call.param("dimension_id");
            habit.targetDayCount = call.intParam("target_day_count", -1);
            habit.habitTime = call.intParam("habit_time", 0);
            habit.encourage = call.param("encourage");
            habit.sound = call.param("sound");
            habit.rate.clear();
            for (String day : rate.split(",")) {
                if (!day.trim().isEmpty()) habit.rate.add(Integer.parseInt(day.trim()));
            }
            refreshLevel(child);
            return null;
        });

        server.route("task/getUserSet", call -> {
            Child child = child(call);
            JsonArray list = new JsonArray();
            for (Habit habit : habits(child)) {
                JsonObject row = habitJson(habit);
                row.addProperty("status", habit.status);
                list.add(row);
            }
            return list;
        });

        server.route("task/info", call -> {
            Child child = child(call);
            Habit habit = habit(child, call.param("task_id"));
            JsonObject info = habitJson(habit);
            info.addProperty("habit_id", habit.habitId);
            info.addProperty("habit_type", String.valueOf(habit.habitType));
            info.addProperty("sound", habit.sound);
            info.add("rate", FosterServer.GSON.toJsonTree(habit.rate));
            info.addProperty("habit_time", habit.habitTime);
            info.addProperty("encourage", habit.encourage);
            info.addProperty("used", 1);
            info.addProperty("status", habit.status);
            JsonArray complete = new JsonArray();
            for (DayTask task : tasks(habit)) {
                if (task.lastStatus != 0) complete.add(obj("day", task.day, "status", task.lastStatus == 1 ? 1 : 2));
            }
            info.add("complete", complete);
            return info;
        });

        server.route("task/updateStatus", call -> {
            Child child = child(call);
            Habit habit = habit(child, call.param("task_id"));
            String status = call.param("status");
            if ("1".equals(status)) {
                habit.status = 1;
                habit.stoppedDay = "";
                call.message("“" + habit.name + "”已上线");
            } else if ("2".equals(status)) {
                habit.status = 2;
                habit.stoppedDay = state.today();
                call.message("“" + habit.name + "”已下线，明天起不再安排");
            } else {
                throw new Refusal("状态不正确");
            }
            return null;
        });

        server.route("task/getLevelList", call -> {
            Child child = child(call);
            int today = refreshLevel(child);
            int start = call.intParam("start_level_number", 0);
            if (start <= 0 || start > today) start = today;
            int count = call.intParam("page_count", 0) > 0 ? call.intParam("page_count", 0) : today;
            LocalDate first = firstDay(child);
            JsonArray list = new JsonArray();
            for (int level = start; level >= 1 && level > start - count; level--) {
                LocalDate day = first.plusDays(level - 1);
                list.add(obj("level_number", level, "level_day", day.toString(), "fruit_type", fruit(child, day)));
            }
            return list;
        });

        server.route("task/getByDay", call -> {
            Child child = child(call);
            refreshLevel(child);
            LocalDate day = day(call.param("task_day"));
            List<DayTask> tasks = dayTasks(child, day);
            JsonArray groups = new JsonArray();
            int goodStars = 0;
            for (int group = 1; group <= 3; group++) {
                JsonArray list = new JsonArray();
                for (DayTask task : tasks) {
                    if (group(task.habit) == group) list.add(taskJson(task));
                }
                if (list.size() > 0) {
                    groups.add(obj("task_category_title_id", group,
                            "task_category_title", seed.getAsJsonObject("groups").get(String.valueOf(group)), "list", list));
                }
            }
            for (DayTask task : tasks) {
                if (task.habit.habitType == 1) goodStars += task.habit.starCount;
            }
            return obj("task_day", day.toString(), "week", WEEK[day.getDayOfWeek().getValue() % 7],
                    "level_number", level(child, day), "star_count", goodStars, "list", groups);
        });

        server.route("task/commit", call -> {
            Child child = child(call);
            String type = call.param("commit_type");
            if ("1".equals(type)) {
                int status = call.intParam("status", 0);
                if (status != 1 && status != -1) throw new Refusal("状态不正确");
                DayTask task = state.dayTasks.get(call.param("child_task_ids").replace(",", "").trim());
                if (task == null || task.habit.child != child) throw new Refusal("任务不存在");
                if (task.lastStatus != 0 || confirmed(child, LocalDate.parse(task.day))) throw new Refusal("今日已确认");
                task.childCommitStatus = status;
            } else if ("2".equals(type)) {
                confirmDay(child, day(call.param("task_day")), call.param("child_task_ids"));
                call.message("确认成功");
            } else {
                throw new Refusal("提交类型不正确");
            }
            return obj("medal_data", state.medalEvents(child));
        });

        server.route("child/report", call -> {
            Child child = child(call);
            LocalDate today = LocalDate.parse(state.today());
            int recent = 0, recentSuccess = 0, history = 0, complete = 0, punishment = 0;
            List<DayTask> window = new ArrayList<>();
            for (DayTask task : state.dayTasks.values()) {
                if (task.habit.child != child || task.lastStatus == 0) continue;
                history++;
                if (task.lastStatus == 1) complete++;
                else if (task.habit.habitType == -1) punishment++;
                if (ChronoUnit.DAYS.between(LocalDate.parse(task.day), today) < 30) {
                    window.add(task);
                    recent++;
                    if (task.lastStatus == 1) recentSuccess++;
                }
            }
            JsonArray info = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("dimensions")) {
                JsonObject dimension = element.getAsJsonObject();
                int all = 0, success = 0;
                for (DayTask task : window) {
                    if (!task.habit.dimensionId.equals(dimension.get("dimension_id").getAsString())) continue;
                    all++;
                    if (task.lastStatus == 1) success++;
                }
                info.add(obj("dimension_id", dimension.get("dimension_id"), "name", dimension.get("name"),
                        "score", percent(success, all)));
            }
            return obj("score", percent(recentSuccess, recent), "task_count", recent,
                    "report_task_count", seed.get("report_task_count"), "history_task_count", String.valueOf(history),
                    "complete_task_count", String.valueOf(complete),
                    "uncomplete_task_count", String.valueOf(history - complete),
                    "punishment_count", String.valueOf(punishment), "info", info);
        });
    }

    /** The request's child, which must be the caller's. */
    private Child child(FosterServer.Call call) {
        Child child = state.child(call.param("child_id"));
        if (child == null || child.parent != call.user) throw new Refusal("无权限");
        return child;
    }

    private Habit habit(Child child, String childHabitId) {
        Habit habit = state.habits.get(childHabitId);
        if (habit == null || habit.child != child) throw new Refusal("习惯不存在");
        return habit;
    }

    private List<Habit> habits(Child child) {
        List<Habit> list = new ArrayList<>();
        for (Habit habit : state.habits.values()) {
            if (habit.child == child) list.add(habit);
        }
        return list;
    }

    private List<DayTask> tasks(Habit habit) {
        List<DayTask> list = new ArrayList<>();
        for (DayTask task : state.dayTasks.values()) {
            if (task.habit == habit) list.add(task);
        }
        list.sort((a, b) -> b.day.compareTo(a.day));
        return list;
    }

    /** A copy of the seed template, or null. */
    private JsonObject template(String habitId) {
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            for (JsonElement template : category.getAsJsonObject().getAsJsonArray("list")) {
                if (template.getAsJsonObject().get("habit_id").getAsString().equals(habitId)) {
                    return template.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private boolean used(Child child, String habitId) {
        for (Habit habit : habits(child)) {
            if (habit.status == 1 && habit.habitId.equals(habitId)) return true;
        }
        return false;
    }

    /** Day-task group: 1 good habits, 2 courses and diary, 3 bad habits. */
    private static int group(Habit habit) {
        return habit.issystem != 0 ? 2 : habit.habitType == -1 ? 3 : 1;
    }

    /** A day as sent (may be unpadded, "2018-1-5"). */
    private static LocalDate day(String text) {
        String[] parts = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Refusal("日期格式不正确");
        }
    }

    /** Level 1 is the day of the child's first habit (today when it has none). */
    private LocalDate firstDay(Child child) {
        LocalDate first = LocalDate.parse(state.today());
        for (Habit habit : habits(child)) {
            LocalDate start = LocalDate.parse(habit.startDay);
            if (start.isBefore(first)) first = start;
        }
        return first;
    }

    private int level(Child child, LocalDate day) {
        return (int) ChronoUnit.DAYS.between(firstDay(child), day) + 1;
    }

    /** Keeps the child's level (read by child/info) at today's; returns it. */
    private int refreshLevel(Child child) {
        child.levelNumber = level(child, LocalDate.parse(state.today()));
        return child.levelNumber;
    }

    private boolean confirmed(Child child, LocalDate day) {
        return state.confirmedDays.contains(child.id + "|" + day);
    }

    /** Whether the habit gives a task on that day: begun, not stopped before it, weekday in rate, target not run out. */
    static boolean due(Habit habit, LocalDate day) {
        LocalDate start = LocalDate.parse(habit.startDay);
        if (day.isBefore(start)) return false;
        if (habit.status == 2 && day.isAfter(LocalDate.parse(habit.stoppedDay))) return false;
        if (!habit.rate.contains(day.getDayOfWeek().getValue() % 7)) return false;
        return habit.targetDayCount < 0 || ChronoUnit.DAYS.between(start, day) < habit.targetDayCount;
    }

    /** The child's tasks of that day; until the day is confirmed, due habits without a task get one (up to today). */
    private List<DayTask> dayTasks(Child child, LocalDate day) {
        List<DayTask> list = new ArrayList<>();
        Set<Habit> have = new HashSet<>();
        for (DayTask task : state.dayTasks.values()) {
            if (task.habit.child == child && task.day.equals(day.toString())) {
                list.add(task);
                have.add(task.habit);
            }
        }
        if (confirmed(child, day) || day.isAfter(LocalDate.parse(state.today()))) return list;
        for (Habit habit : habits(child)) {
            if (have.contains(habit) || !due(habit, day)) continue;
            DayTask task = new DayTask(state.nextId(), habit, day.toString());
            state.dayTasks.put(task.id, task);
            list.add(task);
        }
        return list;
    }

    /** The parent confirms a day: listed tasks succeed, the others fail; stars move, counters and level follow. */
    private void confirmDay(Child child, LocalDate day, String ids) {
        if (confirmed(child, day)) throw new Refusal("今日已确认");
        List<DayTask> tasks = dayTasks(child, day);
        if (tasks.isEmpty()) throw new Refusal("当天没有习惯");
        Set<String> approved = new HashSet<>(Arrays.asList(ids.split(",")));
        boolean allGoodDone = false;
        boolean anyGoodFailed = false;
        JsonObject punishment = seed.getAsJsonObject("punishment");
        for (DayTask task : tasks) {
            Habit habit = task.habit;
            boolean success = approved.contains(task.id);
            task.parentCommitStatus = success ? 1 : -1;
            task.lastStatus = success ? 1 : -1;
            if (success) child.completeHabitCount++;
            if (habit.habitType == 1) {
                if (success) {
                    state.addStars(child, habit.starCount, habit.name, habit.icon);
                    allGoodDone = true;
                } else {
                    anyGoodFailed = true;
                }
            } else if (!success) {
                state.addStars(child, -habit.starCount, punishment.get("name").getAsString() + "：" + habit.name,
                        punishment.get("icon").getAsString());
            }
        }
        state.confirmedDays.add(child.id + "|" + day);
        if (allGoodDone && !anyGoodFailed) state.count(child, "all_good_done_day");
        refreshLevel(child);
    }

    /** 0 not confirmed or no tasks; else by success ratio: 1 under 50 %, 2 under 80 %, 3 under 100 %, 4 all. */
    private int fruit(Child child, LocalDate day) {
        if (!confirmed(child, day)) return 0;
        int all = 0, success = 0;
        for (DayTask task : state.dayTasks.values()) {
            if (task.habit.child != child || !task.day.equals(day.toString())) continue;
            all++;
            if (task.lastStatus == 1) success++;
        }
        if (all == 0) return 0;
        if (success == all) return 4;
        return success * 100 < all * 50 ? 1 : success * 100 < all * 80 ? 2 : 3;
    }

    private static int percent(int part, int all) {
        return all == 0 ? 0 : part * 100 / all;
    }

    /** The fields task/getUserSet and task/info share. */
    private JsonObject habitJson(Habit habit) {
        LocalDate today = LocalDate.parse(state.today());
        int streak = 0;
        int month = 0;
        boolean broken = false;
        for (DayTask task : tasks(habit)) {
            if (task.lastStatus == 0) continue;
            if (task.lastStatus == -1) broken = true;
            else if (!broken) streak++;
            LocalDate day = LocalDate.parse(task.day);
            if (task.lastStatus == 1 && day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) month++;
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(habit.startDay), today);
        return obj("child_habit_id", habit.id, "name", habit.name, "icon", habit.icon, "color", habit.color,
                "star_count", habit.starCount, "dimension_id", habit.dimensionId, "class_id", habit.classId,
                "issystem", habit.issystem, "habit_type", habit.habitType, "created_at", habit.createdAt,
                "target_day_count", habit.targetDayCount,
                "left_day_count", habit.targetDayCount < 0 ? -1 : Math.max(0, habit.targetDayCount - days),
                "continuity_day_count", streak, "month_day_count", month);
    }

    private static JsonObject taskJson(DayTask task) {
        Habit habit = task.habit;
        return obj("child_task_id", task.id, "child_habit_id", habit.id, "name", habit.name, "icon", habit.icon,
                "color", habit.color, "encourage", habit.encourage, "sound", habit.sound,
                "star_count", habit.starCount, "habit_type", habit.habitType, "issystem", habit.issystem,
                "class_id", habit.classId, "child_commit_status", task.childCommitStatus,
                "parent_commit_status", task.parentCommitStatus, "last_status", task.lastStatus);
    }
}
