/*
 * Drives the main screen end to end under Robolectric against the test game server. Each test
 * launches MainActivity, acts through view clicks, key events, fake drags and broadcasts, then
 * idles the main looper so posted work runs before it checks views, dialogs, toasts and started
 * activities. Server fields such as server.user and server.history are set before launch so the
 * screen loads them. relaunch simulates a later app start by rerunning the application's onCreate
 * and taking the intent the splash starts. The private helpers turn repeated checks on tab looks,
 * back presses, toast text and history rows into single calls.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentebex.fktyt.broadcast.NetworkStateReceiver;
import com.rentebex.fktyt.interfaces.NetChangeListener;
import com.rentebex.fktyt.uis.activitys.AboutUsActivity;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.activitys.SettingActivity;
import com.rentebex.fktyt.uis.activitys.SplashActivity;
import com.rentebex.fktyt.uis.activitys.WithdrawHistoryActivity;
import com.rentebex.fktyt.uis.activitys.XyActivity;
import com.rentebex.fktyt.uis.dialogs.FirstIntoDialog;
import com.rentebex.fktyt.uis.dialogs.LoginDialog;
import com.rentebex.fktyt.uis.fragments.PlayFragment;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** MainActivity's tabs, welcome, exit and login layer, and the screens the Me tab opens. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabTapSwipeAndEvent10ChangeThePageAndTheTabLooks() {
        MainActivity main = launchToMain();
        ViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(0, pager.getCurrentItem());

        // a finger dragging the pages two thirds of a page to the left
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 2 / 3f);
        pager.endFakeDrag();
        // Idling after endFakeDrag lets the pager finish settling before the page index and tab
        // looks are read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTab(main, 1);

        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTab(main, 2);

        main.findViewById(R.id.tab_play_rl).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTab(main, 0);

        main.findViewById(R.id.tx_rl).performClick(); // a withdraw area: event 10
        shadowOf(getMainLooper()).idle();
        // A tap on the withdraw area of the Play page lands on the Me tab, index 2, just as
        // tapping tab_me_rl did.
        assertEquals(2, pager.getCurrentItem());
        assertTab(main, 2);
    }

    @Test
    public void aPageDetachedAndAttachedAgainShowsItsViewAgain() {
        MainActivity main = launchToMain();
        // The question text is captured before the detach so the recreated view can be compared
        // with what was shown.
        String question = text(main, R.id.question_tv);
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment play = manager.getFragments().stream().filter(PlayFragment.class::isInstance).findFirst().get();
        // commitNow runs each transaction synchronously, so detach destroys the view and attach
        // builds a new one before the assertion, with no looper idling needed.
        manager.beginTransaction().detach(play).commitNow();
        manager.beginTransaction().attach(play).commitNow();
        assertEquals(question, ((TextView) play.getView().findViewById(R.id.question_tv)).getText().toString());
    }

    @Test
    public void aDialogShownWithATagOpensOnce() {
        MainActivity main = launchToMain();
        LoginDialog login = LoginDialog.newInstance();
        // The assertion counts every LoginDialog fragment, so a second one added during launch or
        // by the show would fail the test.
        login.show(main.getSupportFragmentManager(), "login");
        shadowOf(getMainLooper()).idle();
        assertTrue(login.getDialog().isShowing());
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(LoginDialog.class::isInstance).count());
    }

    @Test
    public void firstLaunchOfTheDayWelcomesOnceAndTheSecondDoesNot() {
        MainActivity main = launchToMain();
        // The welcome dialog is looked for only after 1000 ms of idling, because the screen does
        // not show it at once.
        idleFor(1000);
        FirstIntoDialog welcome = dialog(main, FirstIntoDialog.class);
        assertNotNull(welcome);
        welcome.getDialog().findViewById(R.id.start_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, FirstIntoDialog.class));

        // relaunch reruns the app start and returns the splash's intent, and a MainActivity built
        // from it on the same day must not welcome again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch()).setup().get();
        idleFor(2000);
        assertNull(dialog(again, FirstIntoDialog.class));
    }

    @Test
    public void theFirstLaunchOfANewDayWelcomesAgainLaterThanTheScreenOpens() {
        launchToMain();
        // the launch so far was yesterday
        SharedPreferencesUtil.putInt("last_day", SharedPreferencesUtil.getInt("last_day", 1) % 28 + 1);
        ActivityController<MainActivity> nextDay = Robolectric.buildActivity(MainActivity.class, relaunch()).create();
        // Only create has run here, so the dialog must not exist yet; it is looked for again after
        // resume, visible and 1000 ms of idling.
        assertNull(dialog(nextDay.get(), FirstIntoDialog.class));
        nextDay.start().resume().visible();
        idleFor(1000);
        assertNotNull(dialog(nextDay.get(), FirstIntoDialog.class));
    }

    @Test
    public void backTwiceWithinASecondExitsAndBackOnTheSplashDoesNothing() {
        MainActivity main = launchToMain();
        // The first press only toasts and opens a one-second window, and a second press inside
        // that window finishes the activity.
        pressBack(main);
        assertEquals("再次点击退出", lastToast());
        assertFalse(main.isFinishing());
        // no looper idling from here: the exit's System.exit(0) is posted 500 ms later
        pressBack(main);
        assertTrue(main.isFinishing());

        // The splash is built fresh and pressed twice, which shows that back keys are ignored
        // there and that a lone press was not merely waiting for a second one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pressBack(splash);
        pressBack(splash);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aSecondBackPressAfterMoreThanASecondOnlyToastsAgain() throws InterruptedException {
        MainActivity main = launchToMain();
        pressBack(main);
        Thread.sleep(1001); // the app reads the wall clock here, not the looper's
        // Clearing the recorded toasts means lastToast can only return a toast made by the second
        // press.
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再次点击退出", lastToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theLoginLayerCoversAnUnboundUserAndATapOpensLogin() {
        MainActivity main = launchToMain();
        View layer = main.findViewById(R.id.login_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        layer.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, layer.getVisibility());
        assertNotNull(dialog(main, LoginDialog.class));
    }

    @Test
    public void aBoundUserSeesNoLoginLayer() {
        // wx_bind is set on the server before launch, so the user the screen loads is already
        // bound.
        server.user.wx_bind = true;
        MainActivity main = launchToMain();
        assertEquals(View.GONE, main.findViewById(R.id.login_layer).getVisibility());
        assertNull(dialog(main, LoginDialog.class));
    }

    @Test
    public void settingsShowTheUserAndOpenTheAgreementsAndAbout() {
        server.user.username = "答题达人";
        server.user.uuid = "800777";
        // An android.resource URI points the avatar at a mipmap bundled with the app, so the image
        // load resolves locally.
        server.user.head_img_url = "android.resource://com.rentebex.fktyt/" + R.mipmap.avatar;
        MainActivity main = launchToMain();
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        assertEquals("答题达人", text(setting, R.id.nickname_tv));
        assertEquals("800777", text(setting, R.id.user_id));
        ImageView avatar = setting.findViewById(R.id.avatar_iv);
        // waitFor polls until a bitmap has been set, because the avatar is not in place as soon as
        // the activity opens.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        setting.findViewById(R.id.yhxy_tv).performClick();
        XyActivity agreement = open(setting, XyActivity.class);
        // The agreement screen reads its kind from the type extra: 2 here for the user agreement,
        // and 1 below for the privacy terms.
        assertEquals(2, agreement.getIntent().getIntExtra("type", 0));
        assertEquals("用户协议", text(agreement, R.id.tittle_tv));
        assertTrue(text(agreement, R.id.txt).contains("《服务使用协议》"));
        assertClosesByBack(agreement);

        setting.findViewById(R.id.ystk_tv).performClick();
        XyActivity privacy = open(setting, XyActivity.class);
        assertEquals(1, privacy.getIntent().getIntExtra("type", 0));
        assertEquals("隐私条款", text(privacy, R.id.tittle_tv));
        assertTrue(text(privacy, R.id.txt).contains("本应用尊重并保护所有使用服务用户的个人隐私权"));
        assertClosesByBack(privacy);

        setting.findViewById(R.id.about_us_tv).performClick();
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        assertEquals("v1.0.0", text(about, R.id.version_tv));
        assertClosesByBack(about);
        assertClosesByBack(setting);
    }

    @Test
    public void withdrawHistoryShowsOneRowPerRecordWithItsCorner() {
        // Two records with different statuses: the row shows 已发送 as 提现成功 with the green corner,
        // 审核中 stays as it is with the yellow corner, and each amount gains a 元 suffix.
        server.history.add(record("新手提现", "2026-01-02 10:00", "0.3", "已发送"));
        server.history.add(record("余额提现", "2026-01-03 11:30", "300", "审核中"));
        MainActivity main = launchToMain();
        main.findViewById(R.id.withdraw_history).performClick();
        WithdrawHistoryActivity history = open(main, WithdrawHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_rv);
        // The test waits until an adapter is attached, then idles 100 ms so RecyclerView has laid
        // out its rows, since getChildCount counts only rows that are laid out.
        waitFor(() -> list.getAdapter() != null);
        idleFor(100);
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "新手提现 | 2026-01-02 10:00 | 提现成功 | 0.3元 |",
                ContextCompat.getDrawable(history, R.drawable.history_corner_green));
        assertRow(list.getChildAt(1), "余额提现 | 2026-01-03 11:30 | 审核中 | 300元 |",
                ContextCompat.getDrawable(history, R.drawable.history_corner_yellow));
        assertClosesByBack(history);
    }

    @Test
    public void withdrawHistorySaysNoRecordsWhenTheRequestFails() {
        // No records are added here, and the test expects the empty label in place of the list.
        MainActivity main = launchToMain();
        main.findViewById(R.id.withdraw_history).performClick();
        WithdrawHistoryActivity history = open(main, WithdrawHistoryActivity.class);
        // waitFor polls because the empty state appears only after the history screen finishes
        // loading.
        waitFor(() -> history.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("没有提现记录", text(history, R.id.empty));
        assertEquals(View.GONE, history.findViewById(R.id.history_rv).getVisibility());
    }

    @Test
    public void connectivityBroadcastsReachTheManifestsNetworkStateReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkStateReceiver receiver = null;
        // Takes the receivers the shadow application resolves for the connectivity action; if
        // several NetworkStateReceivers matched, the loop would keep the last one.
        for (Object r : shadowOf(app).getReceiversForIntent(change)) {
            if (r instanceof NetworkStateReceiver) {
                receiver = (NetworkStateReceiver) r;
            }
        }
        assertNotNull(receiver);
        List<String> heard = new ArrayList<>();
        // The listener records the order of calls, so the assertion checks both which callbacks
        // ran and that connect came first.
        receiver.setListener(new NetChangeListener() {
            @Override
            public void onConnect() {
                heard.add("connect");
            }

            @Override
            public void onDisConnect() {
                heard.add("disconnect");
            }
        });
        // The first broadcast runs with the shadow's default active network, which the test
        // expects to count as connected, and clearing the active network makes the second
        // broadcast report a disconnect.
        app.sendBroadcast(change);
        shadowOf(getMainLooper()).idle();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("connect", "disconnect"), heard);
    }

    /** A later start of the app: the process starts again, the splash asks for the main screen. */
    private static Intent relaunch() {
        // Rerunning onCreate repeats the application's start-up on the same application object
        // before the splash is built.
        RuntimeEnvironment.getApplication().onCreate();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash forwards only after a delay, so the test idles 1000 ms and then polls;
        // getNextStartedActivity consumes the intent and returns it.
        idleFor(1000);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void assertClosesByBack(Activity activity) {
        // The screens passed here close through a view with id back, and after the looper idles
        // the activity must be finishing.
        activity.findViewById(R.id.back).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Sends a full down and up pair, as a real key press does, so a handler that reacts on
        // either event sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text of the toast's own TextView, or returns null when no toast has been shown
        // since the last reset.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static void assertTab(MainActivity main, int selected) {
        // Each row is one tab: icon view, label view, checked icon and unchecked icon. The
        // selected tab must show its checked icon and tab_select colour, and the others their
        // unchecked icon and tab_unselect.
        int[][] tabs = {{R.id.tab_play_iv, R.id.tab_play_tv, R.mipmap.tab_play, R.mipmap.tab_play_unchecked},
                {R.id.tab_task_iv, R.id.tab_task_tv, R.mipmap.tab_task, R.mipmap.tab_task_unchecked},
                {R.id.tab_me_iv, R.id.tab_me_tv, R.mipmap.tab_me, R.mipmap.tab_me_unchecked}};
        for (int i = 0; i < 3; i++) {
            ImageView icon = main.findViewById(tabs[i][0]);
            TextView label = main.findViewById(tabs[i][1]);
            // Icons are compared by the resource id each drawable was created from, since
            // separately loaded drawables are distinct objects.
            assertEquals(i == selected ? tabs[i][2] : tabs[i][3], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(ContextCompat.getColor(main, i == selected ? R.color.tab_select : R.color.tab_unselect),
                    label.getCurrentTextColor());
        }
    }

    /**
     * Checks the row's joined texts, and checks that its corner background came from the same
     * resource as the expected drawable.
     */
    private static void assertRow(View row, String texts, android.graphics.drawable.Drawable corner) {
        assertEquals(texts, texts(row));
        assertEquals(shadowOf(corner).getCreatedFromResId(),
                shadowOf(row.findViewById(R.id.corner).getBackground()).getCreatedFromResId());
    }

    /**
     * Builds a history record on the server side with the four fields the history screen lists.
     */
    private static GameServer.Record record(String type, String dtime, String amount, String status) {
        GameServer.Record record = new GameServer.Record();
        record.type = type;
        record.dtime = dtime;
        record.amount = amount;
        record.status = status;
        return record;
    }
}
