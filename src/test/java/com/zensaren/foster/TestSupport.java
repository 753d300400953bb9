package com.zensaren.foster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helpers: the server stand-in with the app pointed at it, a signed-in parent, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in and points the app's HOST_URL at it. */
    public static FosterServer startServer() {
        // Must be set before any request asks for Schedulers.io(), or that work goes uncounted and
        // settle cannot see it.
        rx.plugins.RxJavaHooks.setOnIOScheduler(CountedIo::new);
        FosterServer server = FosterServer.start();
        // Each test's server has a new URL, so this static is rewritten for every test.
        UrlConfig.HOST_URL = server.url();
        return server;
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (Rx replies come from the io thread). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            // Fails the test instead of hanging when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The real sleep lets io threads finish; idleFor moves the looper's clock the same 10
            // ms so delayed posts come due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A parent with a password and one child, logged in on the server and remembered by the app as after a login. */
    public static ServerState.User signIn(FosterServer server, String mobile) {
        // The app side is prepared without going through the login screen.
        ServerState.User user = server.state().addUser(mobile, "secret1");
        server.state().addChild(user, "小明", 1, "2015-03-05");
        String token = server.state().login(user);
        // Set before userInfo() below so that request runs as this user.
        MainApplication.getInstance().token = token;
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        PersistentData.saveToken(token);
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        return user;
    }

    /** The texts of the shown TextViews under the view, in layout order (lists included once laid out). */
    public static java.util.List<String> shownTexts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A view that is not VISIBLE is skipped with all its children; unlike shownText, ancestors
        // are not checked.
        if (view.getVisibility() != android.view.View.VISIBLE) return texts;
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(shownTexts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The child as child/info last gave it to the app (stars, current wish): what screens hold and hand on. */
    public static com.zensaren.foster.bean.ChildBean childBean(FosterServer server, ServerState.Child child) {
        com.zensaren.foster.bean.ChildBean bean = new com.zensaren.foster.bean.ChildBean();
        bean.data = new com.zensaren.foster.bean.ChildBean.DataBean();
        bean.data.child_id = child.id;
        bean.data.nickname = child.nickname;
        // Stars come from the server state, not from a reply the app saw.
        bean.data.star_count = child.starCount;
        ServerState.Wish wish = server.state().currentWish(child);
        // With no current wish, bean.data.wish stays null.
        if (wish != null) {
            bean.data.wish = new com.zensaren.foster.bean.ChildBean.DataBean.WishBean();
            bean.data.wish.wish_id = wish.id;
            bean.data.wish.name = wish.name;
            bean.data.wish.star_count = wish.starCount;
        }
        return bean;
    }

    /** The parent adds a wish for the child (wish/add, as WishAddActivity sends it); returns its id. */
    public static String addWish(ServerState.Child child, String name, int stars) {
        com.zensaren.foster.bean.BaseBean reply = com.zensaren.foster.mode.WishModel.getInstance()
                .wishAdd(name, String.valueOf(stars), child.id, null).toBlocking().first();
        assertTrue(reply.errmsg, reply.errcode == 0);
        // Takes the last wish, so the server must append new wishes to child.wishes.
        return child.wishes.get(child.wishes.size() - 1).id;
    }

    /** Clicks a view as a user would (ButterKnife takes the next click only after the looper ran). */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the posted runnable that turns ButterKnife's clicks back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks in the PickerView options dialog that is showing (one index per level) and confirms. */
    public static void pick(int... positions) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int level = 0; level < positions.length; level++) {
            // The wheels are tagged "options1", "options2" and so on; more positions than the
            // dialog has levels give null and fail.
            android.widget.ListView list = dialog.getWindow().getDecorView().findViewWithTag("options" + (level + 1));
            // The position is passed as the row id too.
            list.performItemClick(null, positions[level], positions[level]);
        }
        // Confirms only after every level is set.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The launcher WelcomeActivity with a signed-in user, and the home screen (ChildMainActivity) it opens. */
    public static org.robolectric.android.controller.ActivityController<com.zensaren.foster.ui.activity.children.ChildMainActivity> home()
            throws Exception {
        com.zensaren.foster.ui.activity.user.WelcomeActivity welcome = org.robolectric.Robolectric
                .buildActivity(com.zensaren.foster.ui.activity.user.WelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        // Built from the intent WelcomeActivity started, so the home screen gets the extras of a
        // real launch.
        return org.robolectric.Robolectric.buildActivity(com.zensaren.foster.ui.activity.children.ChildMainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
    }

    /** signIn, with the app on the parent's child as ChildMain leaves it (the course screens read the child id). */
    public static ServerState.Child signInChild(FosterServer server, String mobile) {
        ServerState.Child child = signIn(server, mobile).children.get(0);
        // The course screens read the child id from PersistentData, where ChildMain would have
        // saved it.
        PersistentData.saveChildId(child.id);
        return child;
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of all shown TextViews under the view, one per line, as the user sees the screen. */
    public static String shownText(View view) {
        // isShown also checks every ancestor, unlike shownTexts.
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(shownText(group.getChildAt(i)));
        }
        return text.toString();
    }

    /** ButterKnife's click debounce is a static flag that a posted runnable turns back on; a test that ended right
     *  after a click leaves it off, and the next test's first click would be dropped. */
    public static void enableClicks() throws Exception {
        // Reflection on a private static field of the library; a renamed field makes this throw.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the owner passed is null.
        enabled.set(null, true);
    }

    /** A signed-in parent's child, current on the child side (as ChildMain leaves it), with the resource URL that
     *  user/config gave at the start and the permissions the user granted at the prompts. */
    public static ServerState.Child currentChild(FosterServer server, String... permissions) {
        ServerState.Child child = signIn(server, "13800138000").children.get(0);
        PersistentData.saveChildId(child.id);
        MainApplication.getInstance().resource_url = server.resourceUrl();
        shadowOf(MainApplication.getInstance()).grantPermissions(permissions);
        return child;
    }

    /** Lets the screens settle at a test's end: waits until no request runs on Rx's io threads, no AsyncTask
     *  (the diary's sticker unzip) or Glide image load runs and no open screen's waiting spinner shows (a request can
     *  end after its reply was seen; a finished screen keeps its spinner till it is destroyed), running what they post
     *  to the main thread, and re-arms ButterKnife's clicks; so nothing of this test lands in the next one. */
    public static void settle() throws Exception {
        java.util.List<java.util.concurrent.ThreadPoolExecutor> pools = new java.util.ArrayList<>();
        pools.add((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        // Glide's executors are reached by their private field names.
        Object glideJobs = field(field(com.bumptech.glide.Glide.get(MainApplication.getInstance()), "engine"), "engineJobFactory");
        pools.add((java.util.concurrent.ThreadPoolExecutor) field(glideJobs, "diskCacheService"));
        pools.add((java.util.concurrent.ThreadPoolExecutor) field(glideJobs, "sourceService"));
        // Quiet means no counted io work, every pool idle with an empty queue, and no "加载中…"
        // spinner on an unfinished screen.
        Callable<Boolean> quiet = () -> CountedIo.WORK.get() == 0
                && pools.stream().allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty())
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !finishing(d.getContext())
                        && shownText(d.getWindow().getDecorView()).contains("加载中…"));
        waitUntil(() -> {
            // Checked before and after running the main looper: what the looper ran may have
            // started new work.
            boolean wasQuiet = quiet.call();
            shadowOf(Looper.getMainLooper()).idle();
            return wasQuiet && quiet.call(); // and what the main thread ran started nothing new
        });
        // Re-armed after the last looper run, so a click from this test cannot leave it off.
        enableClicks();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Every test class's teardown: settle, then stop the server stand-in and Rx's timers (an SMS countdown ticks on
     *  for a minute on a screen no test destroys; a retry waits), so that none of them lands in the next test. */
    public static void stopServer(FosterServer server) throws Exception {
        try {
            // The server stops and the schedulers reset even when settling times out.
            settle();
        } finally {
            server.stop();
            rx.schedulers.Schedulers.reset();
        }
    }

    private static boolean finishing(android.content.Context context) {
        // Unwraps ContextWrappers, such as a dialog's themed context, down to the Activity; a
        // context that is no Activity gives false.
        while (!(context instanceof android.app.Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing();
    }

    /** Rx's io scheduler, counting the work scheduled on it (a request) until it ended or was cancelled unstarted. */
    private static final class CountedIo extends rx.Scheduler {
        /**
         * Static across tests: a count that never returns to 0 makes every later settle time out.
         */
        static final java.util.concurrent.atomic.AtomicInteger WORK = new java.util.concurrent.atomic.AtomicInteger();
        private final rx.Scheduler io;

        CountedIo(rx.Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            Worker worker = io.createWorker();
            // Per-worker, so unsubscribing the worker uncounts everything it scheduled that has
            // not ended.
            rx.subscriptions.CompositeSubscription pending = new rx.subscriptions.CompositeSubscription();
            return new Worker() {
                @Override
                public rx.Subscription schedule(rx.functions.Action0 action) {
                    return schedule(action, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
                }

                @Override
                public rx.Subscription schedule(rx.functions.Action0 action, long delay, java.util.concurrent.TimeUnit unit) {
                    // Ending, cancelling and worker unsubscribe can each uncount; this flag lets
                    // only the first decrement.
                    java.util.concurrent.atomic.AtomicBoolean counted = new java.util.concurrent.atomic.AtomicBoolean(true);
                    // Counted when scheduled, so work still queued or delayed already holds settle
                    // back.
                    WORK.incrementAndGet();
                    rx.Subscription uncount = rx.subscriptions.Subscriptions.create(() -> {
                        if (counted.getAndSet(false)) WORK.decrementAndGet();
                    });
                    pending.add(uncount);
                    rx.Subscription scheduled = worker.schedule(() -> {
                        try {
                            action.call();
                        } finally {
                            // Removing from a CompositeSubscription unsubscribes the item, which
                            // is what decrements the count.
                            pending.remove(uncount);
                        }
                    }, delay, unit);
                    // Cancelling uncounts even when the action never ran.
                    return rx.subscriptions.Subscriptions.create(() -> {
                        scheduled.unsubscribe();
                        pending.remove(uncount);
                    });
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                    pending.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }
    }

    /** Picks a day (month 0-based) in the PickerView date dialog that is showing and confirms. */
    public static void pickDate(int year, int month, int day) {
        // The date wheel is found by the tag "date".
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.getWindow().getDecorView().findViewWithTag("date")).updateDate(year, month, day);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Fills page 1 of the child form (GuideChildFragment): a girl born 2019-05-20 in 浙江 宁波市, the avatar uploaded. */
    public static void fillProfile(android.app.Activity activity, com.zensaren.foster.ui.fragment.GuideChildFragment page, String name) throws Exception {
        com.zensaren.foster.bean.UploadBean upload = new com.zensaren.foster.bean.UploadBean();
        upload.data = new com.zensaren.foster.bean.UploadBean.DataBean();
        upload.data.info = "head_w540_h540.png"; // what upload/img answered for the cropped photo
        page.getDataUploadHeadimg(upload);
        ((android.widget.EditText) activity.findViewById(R.id.ed_name)).setText(name);
        click(activity, R.id.item_gril);
        click(activity, R.id.text_birthday);
        pickDate(2019, 4, 20);
        waitUntil(() -> PersistentData.getProAndCity() != null); // the cities arrived
        click(activity, R.id.text_place);
        // Positions are 0-based per level: the third entry, then its second.
        pick(2, 1);
    }

    /** Taps the state tags (GuideChildStateFragment) at these adapter positions (0 is a category title). */
    public static void tapTags(android.view.View page, int... positions) throws Exception {
        android.support.v7.widget.RecyclerView tags = page.findViewById(R.id.recycler_view);
        for (int position : positions) {
            // The adapter fills only after child/config arrives, so each position waits for it.
            waitUntil(() -> tags.getAdapter().getItemCount() > position); // child/config arrived
            tags.scrollToPosition(position);
            // A holder exists only after the scroll has been laid out.
            waitUntil(() -> tags.findViewHolderForAdapterPosition(position) != null);
            tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item).performClick();
        }
    }

    /** Adds a child to the signed-in parent on the server; the app then holds user/info as after a refresh. */
    public static ServerState.Child addChild(FosterServer server, ServerState.User user, String nickname) {
        ServerState.Child child = server.state().addChild(user, nickname, 2, "2017-06-01");
        // Refreshes the app's copy of user/info so the new child is seen.
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        return child;
    }
}
