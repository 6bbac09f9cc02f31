/*
 * Robolectric tests that launch the app from splash to MainActivity against the local GameServer,
 * then exercise reward videos, ad mediation and dialog native ads. Each test first sets server or
 * preference fields, then launches the app. It polls the main looper with waitFor until the ad
 * caches fill, taps views, and checks shown text, toasts, SharedPreferences counters and the
 * server's recorded adEvents. The server records each adEvent as a string of event, platform and
 * id. AdConfigManager's static caches and flags are reset before each test, after AppTestBase has
 * started the server.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.dialogs.BaseDialog;
import com.rentebex.fktyt.uis.dialogs.LuckGetDialog;
import com.rentebex.fktyt.uis.dialogs.LuckyDialog;
import com.rentebex.fktyt.uis.dialogs.RightDialog;
import com.rentebex.fktyt.uis.dialogs.TaskGetDialog;
import com.rentebex.fktyt.uis.dialogs.WrongDialog;
import com.rentebex.fktyt.uis.fragments.MeFragment;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.GameServer;

/** Reward videos, the ad mediation (cache, caps, server events) and the native ad of dialogs. */
public class AdTest extends AppTestBase {

    @Before
    public void resetAds() throws Exception {
        // AdConfigManager keeps its state in statics, which outlive a test in this JVM.
        AdConfigManager.cacheRewardAdList.clear();
        AdConfigManager.cacheRewardAdInfoList.clear();
        AdConfigManager.cacheFullAdList.clear();
        AdConfigManager.cacheFullAdInfoList.clear();
        AdConfigManager.setCanShowAd(true);
        // isLoading is private, so reflection clears it; the null target works because the field
        // is static. A true left over from an earlier test would otherwise carry over.
        Field loading = AdConfigManager.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        loading.set(null, false);
    }

    // ---- jobs

    @Test
    public void helpPlaysARewardVideoThenPointsAtTheRightOption() {
        MainActivity main = launchToMain();
        // Waits for a cached reward video, because tapping help with an empty cache only toasts
        // and reloads.
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        assertFalse(fingerShown(main));
        main.findViewById(R.id.help_iv).performClick();
        // The finger shows only once the video's reward arrives, so this wait spans the whole
        // play.
        waitFor(() -> fingerShown(main));
        // Picks whichever of A and B is the wrong option; its finger must stay hidden, so only one
        // option is pointed at.
        int other = current().getAnswer().equalsIgnoreCase("A") ? R.id.answer_b_finger : R.id.answer_a_finger;
        assertEquals(View.GONE, main.findViewById(other).getVisibility());
    }

    @Test
    public void doubleGetShowsTheDoubledUserOrOnFailureThePostedOne() {
        MainActivity main = launchToMain();
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        RightDialog right = answer(main, true, RightDialog.class);
        right.getDialog().findViewById(R.id.double_get).performClick();
        // Waits for the "double claim" toast before the delayed close below.
        waitFor(() -> toasts().contains("翻倍领取奖励"));
        // Advances the looper clock so posts delayed up to a second, such as the dialog's close,
        // come due.
        idleFor(1000);
        assertNull(dialog(main, RightDialog.class));
        // After one doubled answer, the server's amount is 0.2, and the header shows it as "0.2元".
        assertEquals(0.2f, server.user.amount, 0.001f);
        assertEquals("0.2元", money(main));

        // The server has nothing to double: the answer's own reward stays.
        right = answer(main, true, RightDialog.class);
        // Zeroed after the answer was posted and before the tap, so only the doubling request sees
        // it.
        server.lastAnswerReward = 0;
        right.getDialog().findViewById(R.id.double_get).performClick();
        // The "normal claim" toast marks the fallback path.
        waitFor(() -> toasts().contains("普通领取奖励"));
        idleFor(1000);
        assertNull(dialog(main, RightDialog.class));
        // The 0.2 from the first round plus this answer's undoubled 0.1 gives 0.3.
        assertEquals("0.3元", money(main));
    }

    @Test
    public void everyFifthRightAnswerTodayPlaysAVideoThenGivesTheServersBonus() {
        // With 4 right answers today, the next right one is the fifth, which brings the bonus
        // video on "next question".
        server.user.today_right_question = 4;
        MainActivity main = launchToMain();
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        RightDialog right = answer(main, true, RightDialog.class);
        right.getDialog().findViewById(R.id.next_question).performClick();
        waitFor(() -> toasts().contains("+0.3元"));
        // right5At records that the server got the bonus request at today's fifth right answer.
        assertEquals(5, server.right5At);
        // The 0.1 answer reward plus the 0.3 bonus gives 0.4.
        assertEquals("0.4元", money(main));
    }

    @Test
    public void reviveKeepsTheQuestionAndTheStreak() {
        server.user.liandui = 3;
        MainActivity main = launchToMain();
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        String question = current().getQuestion();
        WrongDialog wrong = answer(main, false, WrongDialog.class);
        // What the app posted with the wrong answer already carries a streak of 0; reviving must
        // bring back the server's 3.
        assertEquals(0, NetDataMgr.sPostedUserInfo.getLiandui());
        wrong.getDialog().findViewById(R.id.resurgence).performClick();
        waitFor(() -> dialog(main, WrongDialog.class) == null);
        assertEquals(3, server.user.liandui);
        assertEquals(3, NetDataMgr.sUserInfoBean.getLiandui());
        // The same question text remains, so reviving does not move on to the next question.
        assertEquals(question, ((TextView) main.findViewById(R.id.question_tv)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.ld_num_tv)).getText().toString());
    }

    @Test
    public void mediationPreloadsByPricePlaysTheDearestAndRefillsWhatClosed() {
        MainActivity main = launchToMain();
        // Three reward and three full-screen ads are preloaded from the server's config.
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3 && AdConfigManager.cacheFullAdList.size() == 3);
        // Both caches are ordered by price, highest first, and the two lists rank the platforms
        // differently.
        assertEquals(Arrays.asList("gm", "ks", "csj"), platforms(AdConfigManager.cacheRewardAdInfoList));
        assertEquals(Arrays.asList("gm", "csj", "ks"), platforms(AdConfigManager.cacheFullAdInfoList));
        // Keeps the front object so the test can later prove that the played ad was replaced by a
        // fresh load, not reused.
        Object dearest = AdConfigManager.cacheRewardAdList.get(0);
        // Both the request report and the returned-count report for that id must reach the server
        // before the play.
        waitFor(() -> server.adEvents.contains("req gm 102100201") && server.adEvents.contains("return_num gm 102100201"));

        main.findViewById(R.id.help_iv).performClick();
        // Tapping help plays the dearest cached ad, reported as a "reveal" of the gm id.
        waitFor(() -> server.adEvents.contains("reveal gm 102100201"));
        // Once the played ad closes, the cache refills to three in the same price order, with a
        // new object at the front.
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        assertEquals(Arrays.asList("gm", "ks", "csj"), platforms(AdConfigManager.cacheRewardAdInfoList));
        assertNotSame(dearest, AdConfigManager.cacheRewardAdList.get(0));
        // The platform said rewarded: no server callback is asked.
        waitFor(() -> fingerShown(main));
        assertFalse(server.adEvents.toString().contains("callback"));
    }

    // ---- rules the jobs rest on

    @Test
    public void closedPlatformsLoadNothing() throws Exception {
        JsonObject config = config();
        // With is_open false on that platform entry, none of its slots may load into either cache.
        config.getAsJsonArray("platformData").get(1).getAsJsonObject().addProperty("is_open", false); // gm
        server.adInfo = config.toString();
        launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() >= 2 && AdConfigManager.cacheFullAdList.size() >= 2);
        // Lets delayed retries come due, then waits for a third reward ad, so the assertions check
        // a cache that had time to refill from the open platforms.
        idleFor(500);
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() >= 3);
        assertFalse(platforms(AdConfigManager.cacheRewardAdInfoList).contains("gm"));
        assertFalse(platforms(AdConfigManager.cacheFullAdInfoList).contains("gm"));
    }

    @Test
    public void withoutAPlatformVerdictTheServersRewardCallbackAnswers() throws Exception {
        // A full-screen slot in the reward list: its platform reports no reward.
        JsonObject config = config();
        // Moves slot 9 to the front at price 99, so it is cached first and played by the next help
        // tap.
        putFirstAndDearest(config, 9);
        server.adInfo = config.toString();
        MainActivity main = launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        assertEquals("full", AdConfigManager.cacheRewardAdInfoList.get(0).getAdType());
        main.findViewById(R.id.help_iv).performClick();
        waitFor(() -> fingerShown(main));
        // This callback event is what lets the finger appear when the platform gives no verdict
        // itself.
        assertTrue(server.adEvents.contains("callback csj 945100102"));
    }

    @Test
    public void theDailyYlbCapClosesYlbOnceReached() throws Exception {
        JsonObject config = config();
        // A cap of 1 allows a single ylb show per day.
        config.addProperty("ylbMaxNum", 1);
        // Moves slot 4 to the front at price 99 so that ylb is the first ad played.
        putFirstAndDearest(config, 4); // ylb
        server.adInfo = config.toString();
        MainActivity main = launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        assertEquals("ylb", AdConfigManager.cacheRewardAdInfoList.get(0).getPlatform());
        main.findViewById(R.id.help_iv).performClick();
        waitFor(() -> fingerShown(main));
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() >= 3); // ylb refused, the next batch loads
        // After its one allowed show, ylb is gone from the reward cache altogether.
        assertFalse(platforms(AdConfigManager.cacheRewardAdInfoList).contains("ylb"));
    }

    @Test
    public void nothingCachedAsksToWaitAndReloads() {
        MainActivity main = launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        // Empties the cache as the app sees it, without touching the loading state that @Before
        // reset.
        AdConfigManager.cacheRewardAdList.clear();
        AdConfigManager.cacheRewardAdInfoList.clear();
        main.findViewById(R.id.help_iv).performClick();
        // The "video loading, try later" toast is shown on the tap itself, so no wait is needed.
        assertTrue(toasts().contains("视频加载中，请稍后再试"));
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        // The reload refills the cache but plays nothing, so the finger stays hidden.
        assertFalse(fingerShown(main));
    }

    @Test
    public void eachRequestCountsTowardsTheServersDailyLimitWhichStopsAds() {
        // The server allows 9 requests today with 7 already used, so only 2 reward ads can load.
        server.adCountLimit = 9;
        server.adTodayCount = 7;
        MainActivity main = launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 2);
        // TodayCount is the server's 7 plus one per request made: 7 + 2 = 9.
        assertEquals(9, SharedPreferencesUtil.getInt("TodayCount", 0));
        main.findViewById(R.id.help_iv).performClick();
        // At the limit, the tap toasts "today's videos are used up, come back tomorrow" and plays
        // nothing.
        assertTrue(toasts().contains("今日视频已看完，明日再来"));
        idleFor(1000);
        assertFalse(fingerShown(main));
        // No further ad loaded and none was played, so the cache still holds 2.
        assertEquals(2, AdConfigManager.cacheRewardAdList.size());
    }

    @Test
    public void atTheLimitTheConfigIsNotFetchedAndNothingLoads() {
        // The count already equals the limit before launch.
        server.adCountLimit = 5;
        server.adTodayCount = 5;
        MainActivity main = launchToMain();
        idleFor(1000);
        assertTrue(AdConfigManager.cacheRewardAdList.isEmpty());
        // TodayCount stays 0 because the config is never fetched, so no count is stored.
        assertEquals(0, SharedPreferencesUtil.getInt("TodayCount", 0));
        main.findViewById(R.id.help_iv).performClick();
        assertTrue(toasts().contains("今日视频已看完，明日再来"));
    }

    @Test
    public void theDailyClickCapStopsAdsOnALaterLaunchOfTheDay() {
        // A click count of 10 together with a second launch today (sTodayIntoTimes 2) is enough to
        // stop ads.
        SharedPreferencesUtil.putInt("DailyClickTimes", 10);
        LocalDataMgr.sTodayIntoTimes = 2;
        launchToMain();
        idleFor(1000);
        assertTrue(AdConfigManager.cacheRewardAdList.isEmpty());
        assertEquals(0, SharedPreferencesUtil.getInt("TodayCount", 0));
        // On a later launch of the day, the click count is kept, not reset.
        assertEquals(10, SharedPreferencesUtil.getInt("DailyClickTimes", 0));
    }

    @Test
    public void theFirstLaunchOfADayResetsTheDailyCaps() {
        SharedPreferencesUtil.putInt("DailyClickTimes", 10);
        SharedPreferencesUtil.putInt("DailyOpenTimes", 5);
        launchToMain();
        waitFor(() -> AdConfigManager.cacheRewardAdList.size() == 3);
        // The -1 defaults tell a value reset to 0 apart from a key that was removed.
        assertEquals(0, SharedPreferencesUtil.getInt("DailyClickTimes", -1));
        assertEquals(0, SharedPreferencesUtil.getInt("DailyOpenTimes", -1));
    }

    @Test
    public void rewardDialogsShowANativeAdAndHideItOnClose() {
        // Sets user state so that a task can be claimed and the draw opened at once.
        server.user.total_right_question = 10;
        server.user.luck_amount_need = 0;
        server.user.luck_ttl = GameServer.LUCK_TTL;
        MainActivity main = launchToMain();
        // A claimed task
        main.findViewById(R.id.tab_task_rl).performClick();
        RecyclerView tasks = main.findViewById(R.id.task_rv);
        waitFor(() -> tasks.findViewHolderForAdapterPosition(1) != null);
        // Claims the task at position 1 of the task list.
        tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status).performClick();
        waitFor(() -> dialog(main, TaskGetDialog.class) != null);
        checkNativeAd(main, TaskGetDialog.class, 1);

        // A won draw
        main.findViewById(R.id.tab_me_rl).performClick();
        // Lets the tab switch finish before the fragment's view is looked up.
        shadowOf(getMainLooper()).idle();
        fragment(main, MeFragment.class).getView().findViewById(R.id.cj_state).performClick();
        waitFor(() -> dialog(main, LuckyDialog.class) != null);
        RecyclerView table = dialog(main, LuckyDialog.class).getDialog().findViewById(R.id.lucky_table);
        waitFor(() -> table.findViewHolderForAdapterPosition(4) != null);
        table.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Lets the draw's delayed steps, up to 6.5 seconds of looper time, come due before its
        // result dialog is awaited.
        idleFor(6500);
        waitFor(() -> dialog(main, LuckGetDialog.class) != null);
        // The second reveal of the same native id, since the task dialog's ad was the first.
        checkNativeAd(main, LuckGetDialog.class, 2);
    }

    /** The dialog's container holds the native ad, shown (the n-th reveal) and clickable; closing hides it. */
    private void checkNativeAd(MainActivity main, Class<? extends BaseDialog> type, int n) {
        // The container is a static of AdConfigManager shared by the dialogs, so the same view is
        // checked for both.
        FrameLayout container = AdConfigManager.nativeRootFl;
        waitFor(() -> container.getChildCount() == 1 && container.getVisibility() == View.VISIBLE);
        // The count runs over the whole test, which is why n rises from 1 to 2.
        waitFor(() -> count("reveal csj 945100401") == n);
        // The stand-in's ad: its first text is the ad, a tap on it is a click.
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> count("click csj 945100401") == n);
        dialog(main, type).getDialog().findViewById(R.id.close).performClick();
        waitFor(() -> dialog(main, type) == null);
        // On close the container is hidden, not emptied.
        assertEquals(View.GONE, container.getVisibility());
    }

    // ---- helpers

    private int count(String event) {
        // Matches whole strings only, so an event for another id never counts.
        return (int) server.adEvents.stream().filter(event::equals).count();
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        // get() throws NoSuchElementException when no fragment of that type is attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static QuestionsBean current() {
        int id = NetDataMgr.sUserInfoBean.getCurrQuestionId();
        // Question ids start at 1 and wrap around the local list: with 100 questions, ids 1 and
        // 101 both map to index 0.
        return LocalDataMgr.sQuestionsBeans.get((id - 1) % LocalDataMgr.sQuestionsBeans.size());
    }

    private static <T extends DialogFragment> T answer(MainActivity main, boolean right, Class<T> type) {
        // True exactly when option A is the one to tap: answer A and right wanted, or answer B and
        // wrong wanted.
        boolean a = current().getAnswer().equalsIgnoreCase("A") == right;
        main.findViewById(a ? R.id.answer_a_tv : R.id.answer_b_tv).performClick();
        waitFor(() -> dialog(main, type) != null);
        return dialog(main, type);
    }

    /** The finger on the right option of the current question. */
    private static boolean fingerShown(MainActivity main) {
        // Follows the current question, so it reads the right finger even after the question
        // changes.
        int id = current().getAnswer().equalsIgnoreCase("A") ? R.id.answer_a_finger : R.id.answer_b_finger;
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String money(MainActivity main) {
        return ((TextView) main.findViewById(R.id.user_money_tv)).getText().toString();
    }

    private static List<String> platforms(List<AdBean> beans) {
        return beans.stream().map(AdBean::getPlatform).collect(Collectors.toList());
    }

    /** The texts of every toast shown so far (the app's toasts carry their own views). */
    private static String toasts() {
        StringBuilder out = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Every toast shown so far is joined with spaces, so contains() also finds texts of
            // earlier toasts in the same test.
            out.append(texts(toast.getView())).append(' ');
        }
        return out.toString();
    }

    private static JsonObject config() throws Exception {
        // Parses the ad config file the server serves, afresh on each call, so one test's edits do
        // not leak into another.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(GameServer.AD_INFO_FILE)), "UTF-8")).getAsJsonObject();
    }

    /** Moves the reward slot at that index to the front of the reward list and makes it the dearest. */
    private static void putFirstAndDearest(JsonObject config, int index) {
        JsonArray list = config.getAsJsonArray("rewardList");
        JsonArray reordered = new JsonArray();
        // remove shifts the later slots down, and the rest keep their order: slots s0..s4 with
        // index 2 become s2, s0, s1, s3, s4.
        reordered.add(list.remove(index));
        // Price 99 keeps the moved slot first once the cache sorts by price.
        reordered.get(0).getAsJsonObject().addProperty("price", 99);
        reordered.addAll(list);
        config.add("rewardList", reordered);
    }
}
