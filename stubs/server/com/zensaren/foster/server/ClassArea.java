// Stand-in for the Foster app server (test source): the course area (the 18 class/* paths) — courses,
// chapters (buy with course points, read, questions, interaction, completion), daily training, PK and ranking.
// Content comes from the seed (classes, class_rules, rank_tiers, rank_rule, pk_bots); progress, stamina, gold and PK
// records from ServerState. Friend info and the ranking show the child's friends (friend area) with progress in it.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zensaren.foster.server.FosterServer.Call;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.ClassProgress;
import com.zensaren.foster.server.ServerState.PkRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static com.zensaren.foster.server.FosterServer.obj;

final class ClassArea implements FosterServer.Area {

    private final Random random = new Random();
    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.route("class/getBaseInfo", call -> {
            JsonObject clazz = clazz(call);
            ClassProgress progress = state.classProgress(child(call), id(clazz));
            JsonArray degrees = new JsonArray();
            for (JsonElement d : clazz.getAsJsonArray("degrees")) {
                JsonObject degree = d.getAsJsonObject().deepCopy();
                degree.remove("chapters");
                degrees.add(degree);
            }
            boolean used = false;
            for (ServerState.Habit habit : state.habits.values()) {
                used |= habit.child == progress.child && habit.status == 1 && habit.classId.equals(id(clazz));
            }
            return obj("class_id", id(clazz), "title", clazz.get("title"), "desc", clazz.get("desc"), "used", used ? 1 : 0,
                    "imgurl", clazz.get("imgurl"), "bgurl", clazz.get("bgurl"), "desc_img", clazz.get("desc_img"),
                    "star_count", completed(progress), "class_count", chapters(clazz).size(), "degree", degrees);
        });

        server.route("class/getChildInfo", call -> {
            Child child = child(call);
            JsonObject clazz = clazz(call);
            ClassProgress progress = state.classProgress(child, id(clazz));
            state.refillPhysical(child);
            int done = completed(progress);
            JsonObject title = new JsonObject();
            for (JsonElement t : clazz.getAsJsonArray("titles")) {
                title = t.getAsJsonObject();
                if (title.get("target_count").getAsInt() > done) break;
            }
            int target = title.has("target_count") ? Math.max(done, title.get("target_count").getAsInt()) : done;
            int today = 0;
            for (String at : progress.completedAt.values()) if (at.startsWith(state.today())) today++;
            JsonObject reply = wallet(child);
            reply.add("bgurl", clazz.get("bgurl"));
            reply.addProperty("gold_get_status", state.today().equals(progress.trainingGoldDay) ? 1 : 0);
            reply.addProperty("today_learn_chapter_count", today);
            reply.addProperty("limit_learn_chapter_count", state.classRule("limit_learn_chapter_count"));
            reply.add("rank_name", tier(progress).get("rank_name"));
            reply.add("rank_iconurl", tier(progress).get("rank_iconurl"));
            reply.add("user_class_title", obj("name", title.get("name"), "iconurl", title.get("iconurl"),
                    "current_count", done, "target_count", target));
            return reply;
        });

        server.route("class/getChapterList", call -> {
            ClassProgress progress = state.classProgress(child(call), id(clazz(call)));
            JsonArray list = new JsonArray();
            for (JsonElement c : degree(clazz(call), call.param("degree_id")).getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                list.add(obj("chapter_id", id(chapter), "chapter_no", chapter.get("chapter_no"),
                        "title", chapter.get("title"), "star_count", chapter.get("star_count"),
                        "status", progress.chapters.getOrDefault(id(chapter), 0)));
            }
            return list;
        });

        server.route("class/getFriendInfo", call -> {
            Child me = child(call);
            JsonObject degree = degree(clazz(call), call.param("degree_id"));
            JsonArray list = new JsonArray();
            for (ClassProgress mate : state.classmates(id(clazz(call)))) {
                if (mate.child == me || !state.friendsOf(me).containsKey(mate.child.id)) continue;
                boolean started = false;
                String current = null;
                for (JsonElement c : degree.getAsJsonArray("chapters")) {
                    int status = mate.chapters.getOrDefault(id(c.getAsJsonObject()), 0);
                    started |= status > 0;
                    if (status < 2 && current == null) current = id(c.getAsJsonObject());
                }
                if (started && current != null) {
                    list.add(obj("child_id", mate.child.id, "chapter_id", current,
                            "nickname", mate.child.nickname, "headimgurl", mate.child.headimgurl));
                }
            }
            return list;
        });

        server.route("class/buyChapter", call -> {
            ClassProgress progress = state.classProgress(child(call), id(clazz(call)));
            String chapterId = id(chapter(call));
            if (progress.chapters.getOrDefault(chapterId, 0) > 0) {
                call.message("已购买");
                return null;
            }
            int price = degreeOf(clazz(call), chapterId).get("price").getAsInt();
            if (call.user.classCount < price) throw new Refusal("课点不足");
            call.user.classCount -= price;
            progress.chapters.put(chapterId, 1);
            call.message("购买成功");
            return null;
        });

        server.route("class/getChapterRead", call -> chapterPart(call, "read"));
        server.route("class/getChapterQuestion", call -> chapterPart(call, "questions"));
        server.route("class/getChapterInteract", call -> chapterPart(call, "interact"));

        server.route("class/completeChapter", call -> {
            Child child = child(call);
            JsonObject clazz = clazz(call);
            JsonObject chapter = bought(call);
            ClassProgress progress = state.classProgress(child, id(clazz));
            if (progress.chapters.get(id(chapter)) == 2) {
                call.message("关卡奖励已领取");
                return obj("knowledge_category", "");
            }
            progress.chapters.put(id(chapter), 2);
            progress.completedAt.put(id(chapter), state.now());
            int stars = chapter.get("star_count").getAsInt();
            state.addStars(child, stars, clazz.get("title").getAsString(), clazz.get("imgurl").getAsString());
            state.count(child, "chapter_done");
            state.commitSystemTask(child, 1, id(clazz));
            return obj("star_count", stars, "chapter_count", 1, "medal_data", state.medalEvents(child),
                    "knowledge_category", chapter.getAsJsonObject("knowledge").get("category_name"));
        });

        server.route("class/getTraining", call -> {
            Child child = child(call);
            JsonObject clazz = clazz(call);
            state.refillPhysical(child);
            int cost = state.classRule("training_cost");
            if (child.physical < cost) throw new Refusal("体力不足");
            child.physical -= cost;
            JsonArray questions = new JsonArray();
            for (JsonObject q : draw(clazz, state.classRule("training_questions"))) {
                JsonArray answers = new JsonArray();
                for (JsonElement a : q.getAsJsonArray("list")) {
                    answers.add(obj("answer", a.getAsJsonObject().get("answer"), "is_true", a.getAsJsonObject().get("is_true")));
                }
                questions.add(obj("question", q.get("question"), "anwserdesc", q.get("answerdesc"),
                        "soundurl", q.get("soundurl"), "list", answers));
            }
            return obj("class_info", obj("title", clazz.get("title")), "training_data", questions);
        });

        server.route("class/completeTraining", call -> {
            Child child = child(call);
            ClassProgress progress = state.classProgress(child, id(clazz(call)));
            if (state.today().equals(progress.trainingGoldDay)) return obj("gold_count", 0);
            progress.trainingGoldDay = state.today();
            child.gold += state.classRule("training_gold");
            return obj("gold_count", state.classRule("training_gold"));
        });

        server.route("class/getKnowledge", call -> {
            JsonObject clazz = clazz(call);
            ClassProgress progress = state.classProgress(child(call), id(clazz));
            JsonArray reply = new JsonArray();
            for (JsonElement category : clazz.getAsJsonArray("knowledge_categories")) {
                JsonArray cards = new JsonArray();
                for (JsonObject chapter : chapters(clazz)) {
                    JsonObject card = chapter.getAsJsonObject("knowledge");
                    String at = progress.completedAt.get(id(chapter));
                    if (at == null || !card.get("category_name").equals(category)) continue;
                    cards.add(obj("name", card.get("name"), "desc", card.get("desc"), "created_at",
                            Integer.parseInt(at.substring(5, 7)) + "月" + Integer.parseInt(at.substring(8, 10)) + "日"));
                }
                reply.add(obj("category_name", category, "list", cards));
            }
            return reply;
        });

        server.route("class/getRank", call -> {
            Child me = child(call);
            ClassProgress mine = state.classProgress(me, id(clazz(call)));
            List<ClassProgress> mates = state.classmates(mine.classId);
            mates.removeIf(mate -> mate != mine && !state.friendsOf(me).containsKey(mate.child.id));
            mates.sort((a, b) -> a.tier != b.tier ? b.tier - a.tier : b.points - a.points);
            JsonArray list = new JsonArray();
            JsonObject row = null;
            for (ClassProgress mate : mates) {
                JsonObject entry = obj("child_id", mate.child.id, "nickname", mate.child.nickname,
                        "headimgurl", mate.child.headimgurl, "rank_name", tier(mate).get("rank_name"),
                        "rank_value", mate.points, "rank_iconurl", tier(mate).get("rank_iconurl"),
                        "row_number", list.size() + 1);
                list.add(entry);
                if (mate == mine) row = entry.deepCopy();
            }
            int played = 0, won = 0;
            for (PkRecord pk : state.pkRecords) {
                if (pk.progress != mine || pk.open) continue;
                played++;
                if (pk.type == 1) won++;
            }
            row.addProperty("pk_win_probability", played == 0 ? 0 : won * 100.0 / played);
            row.addProperty("chapter_count", completed(mine));
            row.addProperty("pk_win_count", won);
            return obj("me", row, "list", list);
        });

        server.route("class/getPkInfo", call -> {
            Child child = child(call);
            ClassProgress progress = state.classProgress(child, id(clazz(call)));
            state.refillPhysical(child);
            JsonObject reply = wallet(child);
            reply.addProperty("consume_physical_count", String.valueOf(state.classRule("pk_physical")));
            reply.addProperty("consume_gold_count", String.valueOf(state.classRule("pk_gold")));
            reply.add("rank_name", tier(progress).get("rank_name"));
            reply.add("rank_iconurl", tier(progress).get("rank_iconurl"));
            reply.add("rank_rule", state.seed.get("rank_rule"));
            reply.addProperty("rank_value", progress.points);
            reply.add("upgrade_point_count", tier(progress).get("upgrade_point_count"));
            return reply;
        });

        server.route("class/getPkList", call -> {
            ClassProgress progress = state.classProgress(child(call), id(clazz(call)));
            JsonArray list = new JsonArray();
            for (PkRecord pk : state.pkRecords) {
                if (pk.progress != progress || pk.open) continue;
                list.add(obj("created_at", pk.day, "type", pk.type, "gold_count", pk.gold, "point_count", pk.points));
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            return newestFirst;
        });

        server.route("class/matching", call -> {
            Child child = child(call);
            ClassProgress progress = state.classProgress(child, id(clazz(call)));
            state.refillPhysical(child);
            int physical = state.classRule("pk_physical");
            int gold = state.classRule("pk_gold");
            if (child.physical < physical) throw new Refusal("体力不够");
            if (child.gold < gold) throw new Refusal("金币不够");
            child.physical -= physical;
            child.gold -= gold;
            List<ClassProgress> others = new ArrayList<>();
            for (ClassProgress mate : state.classmates(progress.classId)) if (mate.child != child) others.add(mate);
            JsonObject opponent;
            if (!others.isEmpty()) {
                opponent = player(others.get(random.nextInt(others.size())));
            } else {
                JsonArray bots = state.seed.getAsJsonArray("pk_bots");
                JsonObject bot = bots.get(random.nextInt(bots.size())).getAsJsonObject();
                JsonObject tier = state.seed.getAsJsonArray("rank_tiers").get(bot.get("tier").getAsInt()).getAsJsonObject();
                opponent = obj("nickname", bot.get("nickname"), "headimgurl", bot.get("headimgurl"),
                        "rank_name", tier.get("rank_name"), "rank_value", bot.get("points"), "gold_count", bot.get("gold"));
            }
            PkRecord pk = new PkRecord(state.nextId(), progress, opponent);
            state.pkRecords.add(pk);
            return obj("pk_record_id", pk.id, "player1", player(progress), "player2", opponent);
        });

        server.route("class/getPkQuestion", call -> {
            ClassProgress progress = state.classProgress(child(call), id(clazz(call)));
            PkRecord pk = null;
            for (PkRecord record : state.pkRecords) if (record.progress == progress && record.open) pk = record;
            if (pk == null) throw new Refusal("请先匹配对手");
            if (pk.questions == null) {
                pk.questions = new JsonArray();
                for (JsonObject q : draw(clazz(call), state.classRule("pk_questions"))) {
                    JsonObject question = q.deepCopy();
                    question.addProperty("is_player2_answer", random.nextInt(2));
                    pk.questions.add(question);
                }
            }
            return pk.questions;
        });

        server.route("class/savePk", call -> {
            ClassProgress progress = state.classProgress(child(call), id(clazz(call)));
            PkRecord pk = null;
            for (PkRecord record : state.pkRecords) if (record.id.equals(call.param("pk_id"))) pk = record;
            if (pk == null || pk.progress != progress) throw new Refusal("PK不存在");
            if (!pk.open || pk.questions == null) throw new Refusal("PK已结束");
            int mine = 0, theirs = 0;
            try {
                for (JsonElement answer : JsonParser.parseString(call.param("json")).getAsJsonArray()) mine += answer.getAsInt();
            } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
                throw new Refusal("答题数据不正确");
            }
            for (JsonElement q : pk.questions) theirs += q.getAsJsonObject().get("is_player2_answer").getAsInt();
            Child child = progress.child;
            int cost = state.classRule("pk_gold");
            int received = 0;
            pk.type = Integer.compare(mine, theirs);
            if (pk.type > 0) {
                received = state.classRule("pk_win_gold");
                progress.points++;
                int up = tier(progress).get("upgrade_point_count").getAsInt();
                if (up > 0 && progress.points >= up) {
                    progress.tier++;
                    progress.points = 0;
                }
                pk.points = 1;
            } else if (pk.type == 0) {
                received = cost;
            } else if (progress.points > 0) {
                progress.points--;
                pk.points = -1;
            } else if (progress.tier > 0) {
                progress.tier--;
                progress.points = tier(progress).get("upgrade_point_count").getAsInt() - 1;
                pk.points = -1;
            }
            child.gold += received;
            pk.gold = received - cost;
            pk.day = state.today();
            pk.open = false;
            return obj("pk_result", pk.type, "gold_count", received, "change_point_count", pk.points,
                    "upgrade_point_count", tier(progress).get("upgrade_point_count"), "rank_value", progress.points,
                    "rank_name", tier(progress).get("rank_name"), "rank_iconurl", tier(progress).get("rank_iconurl"));
        });
    }

    /** The caller's child named by child_id. */
    private Child child(Call call) {
        Child child = state.child(call.param("child_id"));
        if (child == null || child.parent != call.user) throw new Refusal("孩子不存在");
        return child;
    }

    /** The seed class named by class_id. */
    private JsonObject clazz(Call call) {
        for (JsonElement c : state.seed.getAsJsonArray("classes")) {
            if (id(c.getAsJsonObject()).equals(call.param("class_id"))) return c.getAsJsonObject();
        }
        throw new Refusal("课程不存在");
    }

    private JsonObject degree(JsonObject clazz, String degreeId) {
        for (JsonElement d : clazz.getAsJsonArray("degrees")) {
            if (d.getAsJsonObject().get("degree_id").getAsString().equals(degreeId)) return d.getAsJsonObject();
        }
        throw new Refusal("难度不存在");
    }

    private JsonObject degreeOf(JsonObject clazz, String chapterId) {
        for (JsonElement d : clazz.getAsJsonArray("degrees")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("chapters")) {
                if (id(c.getAsJsonObject()).equals(chapterId)) return d.getAsJsonObject();
            }
        }
        throw new Refusal("关卡不存在");
    }

    /** The seed chapter named by chapter_id in the class. */
    private JsonObject chapter(Call call) {
        for (JsonObject chapter : chapters(clazz(call))) {
            if (id(chapter).equals(call.param("chapter_id"))) return chapter;
        }
        throw new Refusal("关卡不存在");
    }

    /** The chapter, refused unless the child bought it. */
    private JsonObject bought(Call call) {
        JsonObject chapter = chapter(call);
        if (state.classProgress(child(call), id(clazz(call))).chapters.getOrDefault(id(chapter), 0) == 0) {
            throw new Refusal("请先购买");
        }
        return chapter;
    }

    /** {class_info:{title}, chapter_data:[…]} of a bought chapter's read pages, questions or interaction. */
    private JsonObject chapterPart(Call call, String part) {
        return obj("class_info", obj("title", clazz(call).get("title")), "chapter_data", bought(call).get(part));
    }

    private static List<JsonObject> chapters(JsonObject clazz) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : clazz.getAsJsonArray("degrees")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("chapters")) list.add(c.getAsJsonObject());
        }
        return list;
    }

    /** Up to n questions of the class pool, in random order. */
    private List<JsonObject> draw(JsonObject clazz, int n) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement q : clazz.getAsJsonArray("pool")) pool.add(q.getAsJsonObject());
        Collections.shuffle(pool, random);
        return pool.subList(0, Math.min(n, pool.size()));
    }

    private static int completed(ClassProgress progress) {
        return progress.completedAt.size();
    }

    private JsonObject tier(ClassProgress progress) {
        return state.seed.getAsJsonArray("rank_tiers").get(progress.tier).getAsJsonObject();
    }

    /** The child's wallet and profile part of getChildInfo and getPkInfo. */
    private JsonObject wallet(Child child) {
        return obj("child_id", child.id, "nickname", child.nickname, "sex", child.sex, "headimgurl", child.headimgurl,
                "is_vip", child.vipEndDay.compareTo(state.today()) >= 0 ? 1 : 0, "physical_count", child.physical,
                "physical_all_count", state.classRule("physical_all_count"), "gold_count", child.gold);
    }

    /** A PK player as class/matching shows it. */
    private JsonObject player(ClassProgress progress) {
        return obj("nickname", progress.child.nickname, "headimgurl", progress.child.headimgurl,
                "rank_name", tier(progress).get("rank_name"), "rank_value", String.valueOf(progress.points),
                "gold_count", progress.child.gold);
    }

    private static String id(JsonObject object) {
        return object.get(object.has("chapter_id") ? "chapter_id" : "class_id").getAsString();
    }
}
