/*
 * Drives the Task and Me tabs against the test server. Each test sets the server's user fields and
 * mission state before launchToMain and reads them back afterwards. The mission tests check the
 * listed rows, their progress bars and badges, and the claim and double-claim dialogs. The draw
 * tests open LuckyDialog, spin its nine-cell table, and check the prize, the countdown lapse and
 * the failure paths. Waits mix main-looper idling with real-time waits and sleeps, since server
 * replies and the countdown follow the wall clock. The private helpers find a fragment's view, a
 * mission row by its title, and the latest text toast.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adapters.LuckyAdapter;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.dialogs.LuckGetDialog;
import com.rentebex.fktyt.uis.dialogs.LuckyDialog;
import com.rentebex.fktyt.uis.dialogs.TaskGetDialog;
import com.rentebex.fktyt.uis.fragments.MeFragment;
import com.rentebex.fktyt.uis.fragments.PlayFragment;
import com.rentebex.fktyt.uis.fragments.TaskFragment;
import com.rentebex.fktyt.utils.DpiUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.GameServer;

/** The Task tab's missions, their claim and double claim, the lucky draw and its countdown. */
public class TaskLuckyTest extends AppTestBase {

    @Test
    public void taskTabListsUnclaimedMissionsWithProgressAndBadgesTheFinishedOnes() {
        server.user.total_right_question = 35;
        server.user.luck_amount_need = 4;
        server.user.amount = 0.5f;
        server.claimedMissions.add(1);
        MainActivity main = launchToMain();
        // Only the 30-answer mission is finished and unclaimed: mission 1 is already marked
        // claimed, and 35 answers fall short of 50, so the badge reads 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.tab_task_red_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_task_red_tv).getVisibility());
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        View task = page(main, TaskFragment.class);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        // The top strip's texts with the tab label and the trailing separator stripped; 300 minus
        // the 0.5 balance gives the 299.5 still to earn.
        assertEquals("0.5元 | 再赚  299.5 元 | 提现  300 元",
                texts(task.findViewById(R.id.top_ll)).replace("任务 | ", "").replaceAll(" \\|$", ""));
        RecyclerView rv = task.findViewById(R.id.task_rv);
        // Child 0 is the header, with 4 answers still needed for a draw. The first mission row
        // after it is the 30-answer one, because mission 1 is claimed.
        assertTrue(texts(rv).startsWith("距离抽奖还差4道题 | 未完成 | 累计答对30道题"));
        // luck_amount_need 4 leaves 6 of 10 answered; 90 dp is 6/10 of a 150 dp bar, the same
        // scale the Me tab uses for 105 dp at 7 of 10.
        assertEquals(DpiUtils.dipTopx(90), rv.getChildAt(0).findViewById(R.id.pro).getLayoutParams().width); // 6 of 10
        assertEquals(6, rv.getAdapter().getItemCount()); // header and the five unclaimed missions
        View finished = row(rv, "累计答对30道题");
        assertEquals("累计答对30道题 | x1.0元 | 30 | /30 | 领取奖励", texts(finished).replaceAll(" \\|$", ""));
        // Only a finished row shows the red point; the 50-answer row below has it gone.
        assertEquals(View.VISIBLE, finished.findViewById(R.id.red_point).getVisibility());
        View unfinished = row(rv, "累计答对50道题");
        assertEquals("累计答对50道题 | x1.5元 | 35 | /50 | 未完成", texts(unfinished).replaceAll(" \\|$", ""));
        assertEquals(View.GONE, unfinished.findViewById(R.id.red_point).getVisibility());
        // A finished bar is full at 50 dp. An unfinished bar scales by answers over target, here
        // 35/50 of 50 dp, truncated to whole pixels.
        assertEquals(DpiUtils.dipTopx(50), finished.findViewById(R.id.pro).getLayoutParams().width);
        assertEquals((int) (35f / 50 * DpiUtils.dipTopx(50)), unfinished.findViewById(R.id.pro).getLayoutParams().width);
        unfinished.findViewById(R.id.status).performClick();
        assertEquals("您还未完成", lastToast());
    }

    @Test
    public void claimingShowsTheRewardAndRedrawsTheListAndDoubleClaimAddsItAgain() {
        server.user.total_right_question = 10;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = page(main, TaskFragment.class).findViewById(R.id.task_rv);
        // Mission 1, the 10-answer row, is finished with exactly 10 answers and claimed from the
        // server.
        row(rv, "累计答对10道题").findViewById(R.id.status).performClick();
        waitFor(() -> dialog(main, TaskGetDialog.class) != null);
        View dialogView = dialog(main, TaskGetDialog.class).getDialog().getWindow().getDecorView();
        // A zero balance plus the 0.5 reward gives both the reward text and the new balance of
        // 0.5.
        assertEquals("+0.5元", ((TextView) dialogView.findViewById(R.id.money_num_tv)).getText().toString());
        assertEquals("0.5元", ((TextView) dialogView.findViewById(R.id.user_money_tv)).getText().toString());
        assertEquals("再赚  299.5 元 | 提现  300 元", texts(dialogView.findViewById(R.id.target_ll)).replaceAll(" \\|$", ""));
        // After the claim the server holds mission 1 at 3, the 10-answer row drops out of the
        // redrawn list, and the tab badge disappears.
        assertEquals(3, server.missionStatus(1));
        assertNull(row(rv, "累计答对10道题"));
        assertTrue(texts(rv).contains("累计答对30道题"));
        assertEquals(View.GONE, main.findViewById(R.id.tab_task_red_tv).getVisibility());

        // The double claim is tapped only after AdConfigManager has cached a reward ad, so the tap
        // does not run ahead of the ad load.
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        dialogView.findViewById(R.id.double_get).performClick();
        waitFor(() -> "翻倍领取奖励".equals(lastToast()));
        // The double claim adds the 0.5 again, from 0.5 to 1.0, on the server and in the app's
        // cached user info.
        assertEquals(1.0f, server.user.amount, 0.001f);
        assertEquals(1.0f, NetDataMgr.sUserInfoBean.getAmount(), 0.001f);
        idleFor(1000); // closes a second later, once the toast is seen
        assertNull(dialog(main, TaskGetDialog.class));
    }

    @Test
    public void theDrawSpinsToAnOuterCellThenPaysTheServersAmount() {
        // Zero answers needed makes the draw available at once. The 0.2 balance lets the prize be
        // checked as a sum.
        server.user.luck_amount_need = 0;
        server.user.amount = 0.2f;
        MainActivity main = launchToMain();
        View play = page(main, PlayFragment.class);
        // With 0 of 10 still needed, the Play tab's draw counter reads 10/10.
        assertEquals("10/10", ((TextView) play.findViewById(R.id.cj_num_tv)).getText().toString());
        assertEquals("再猜对0道题，即可抽奖", ((TextView) play.findViewById(R.id.cj_tips_tv)).getText().toString());
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        View head = ((RecyclerView) page(main, TaskFragment.class).findViewById(R.id.task_rv)).getChildAt(0);
        assertEquals("距离抽奖还差0道题 | 抽奖", texts(head).replaceAll(" \\|$", ""));
        head.findViewById(R.id.cj_state).performClick(); // the header's button leads to the Me tab
        shadowOf(getMainLooper()).idle();
        // The header button moves the ViewPager to page 2, the Me tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        View me = page(main, MeFragment.class);
        assertEquals("立即抽奖", ((TextView) me.findViewById(R.id.cj_state)).getText().toString());

        me.findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        LuckyDialog lucky = dialog(main, LuckyDialog.class);
        RecyclerView table = lucky.getDialog().findViewById(R.id.lucky_table);
        // Nine cells, with the start button at index 4 in the centre.
        assertEquals(9, table.getChildCount());
        assertEquals("开始\n抽奖", ((TextView) table.getChildAt(4).findViewById(R.id.item_tv)).getText().toString());
        table.getChildAt(4).performClick();
        idleFor(5000);
        int stop = ((LuckyAdapter) table.getAdapter()).getSelectIndex();
        // Any of indexes 1, 5 or 7 is accepted, so the test does not fix which cell the spin ends
        // on.
        assertTrue("stopped on " + stop, Arrays.asList(1, 5, 7).contains(stop));
        assertEquals(0, server.user.luck_amount_need); // getLucky goes a second after the stop
        idleFor(1500);
        // After the extra 1.5 s the result dialog has replaced the draw dialog.
        waitFor(() -> dialog(main, LuckGetDialog.class) != null);
        assertNull(dialog(main, LuckyDialog.class));
        // 0.2 plus the server's prize of 1.0 gives 1.2, which the Me tab shows as "1.2".
        assertEquals(1.2f, server.user.amount, 0.001f);
        assertEquals("1.2", ((TextView) me.findViewById(R.id.money_tv)).getText().toString());
        // The draw resets the need to 10, so the Me tab's title and state and the Play tab's 0/10
        // counter all start over.
        assertEquals("距离抽奖还差10道题", ((TextView) me.findViewById(R.id.task_tittle_tv)).getText().toString());
        assertEquals("未完成", ((TextView) me.findViewById(R.id.cj_state)).getText().toString());
        assertEquals("0/10", ((TextView) play.findViewById(R.id.cj_num_tv)).getText().toString());
        dialog(main, LuckGetDialog.class).getDialog().findViewById(R.id.close).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, LuckGetDialog.class));
    }

    @Test
    public void theDrawChanceCountsDownInTheOpenDialogAndLapsesAtZero() {
        server.user.luck_amount_need = 0;
        server.user.total_right_question = 10;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = page(main, TaskFragment.class).findViewById(R.id.task_rv);
        // The server's chance runs 8 s; the claim's user info (event 4) starts the app's clock.
        server.luckDeadline = System.currentTimeMillis() + 8000;
        row(rv, "累计答对10道题").findViewById(R.id.status).performClick();
        waitFor(() -> dialog(main, TaskGetDialog.class) != null);
        dialog(main, TaskGetDialog.class).getDialog().findViewById(R.id.close).performClick();
        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        View me = page(main, MeFragment.class);
        me.findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        TextView time = dialog(main, LuckyDialog.class).getDialog().findViewById(R.id.over_time_tv);
        // Any value from 00:01 to 00:07 shows the clock is running down from the 8 s deadline
        // without pinning the exact second.
        waitFor(() -> time.getText().toString().matches("00:0[1-7]"));
        assertTrue(NetDataMgr.sCjValidTime > 0);
        // Waits on the wall clock until the lapse closes the dialog.
        waitFor(() -> dialog(main, LuckyDialog.class) == null);
        assertEquals("00:00", time.getText().toString());
        assertEquals("抽奖已超时", lastToast());
        assertNull(dialog(main, LuckGetDialog.class));
        // The lapse resets the need to 10 on the server and in the app's user info, and no prize
        // is paid.
        assertEquals(10, server.user.luck_amount_need);
        assertEquals(0.5f, server.user.amount, 0.001f); // the claim only, no draw prize
        assertEquals(10, NetDataMgr.sUserInfoBean.getLuck_amount_need());
        assertEquals("未完成", ((TextView) me.findViewById(R.id.cj_state)).getText().toString());
    }

    @Test
    public void aSpinEndsWithItsDialogClosedOrTimedOut() throws InterruptedException {
        server.user.luck_amount_need = 0;
        server.user.total_right_question = 10;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        View me = page(main, MeFragment.class);
        // Closed by a tap outside the table while it spins: no draw goes out.
        me.findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        LuckyDialog lucky = dialog(main, LuckyDialog.class);
        ((RecyclerView) lucky.getDialog().findViewById(R.id.lucky_table)).getChildAt(4).performClick();
        ((ViewGroup) lucky.getDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Waits past a full spin and the delayed draw request. The real-time sleep and the final
        // idle give any reply time to arrive, so luck_amount_need still at 0 shows that no draw
        // was made.
        idleFor(7000);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, LuckyDialog.class));
        assertEquals(0, server.user.luck_amount_need);

        // The countdown ends during a spin: only the lapse's request goes out.
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // A 4 s deadline set before the claim, whose user info starts the app's clock, runs out
        // during the spin that follows.
        server.luckDeadline = System.currentTimeMillis() + 4000;
        row(page(main, TaskFragment.class).findViewById(R.id.task_rv), "累计答对10道题").findViewById(R.id.status).performClick();
        waitFor(() -> dialog(main, TaskGetDialog.class) != null);
        dialog(main, TaskGetDialog.class).getDialog().findViewById(R.id.close).performClick();
        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        me.findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) dialog(main, LuckyDialog.class).getDialog().findViewById(R.id.lucky_table)).getChildAt(4).performClick();
        waitFor(() -> dialog(main, LuckyDialog.class) == null);
        assertEquals("抽奖已超时", lastToast());
        // Leaves time for a draw request to land. None is expected, so there is no result dialog
        // and the balance holds only the claim's 0.5.
        idleFor(1500);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, LuckGetDialog.class));
        assertEquals(0.5f, server.user.amount, 0.001f); // the claim only
    }

    @Test
    public void theMeDrawButtonRefusesWhileAnswersAreNeeded() {
        // 3 needed leaves 7 of 10 answered, which gives the 105 dp bar checked below.
        server.user.luck_amount_need = 3;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        View me = page(main, MeFragment.class);
        assertEquals("距离抽奖还差3道题", ((TextView) me.findViewById(R.id.task_tittle_tv)).getText().toString());
        assertEquals("未完成", ((TextView) me.findViewById(R.id.cj_state)).getText().toString());
        // The finger hint stays hidden while the draw is unavailable.
        assertEquals(View.GONE, me.findViewById(R.id.cj_finger).getVisibility());
        assertEquals(DpiUtils.dipTopx(105), me.findViewById(R.id.pro_1).getLayoutParams().width); // 7 of 10
        me.findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("您还不能抽奖", lastToast());
        assertNull(dialog(main, LuckyDialog.class));
    }

    @Test
    public void aFailedDrawRequestKeepsTheDialogOpenToSpinAgain() {
        server.user.luck_amount_need = 0;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_me_rl).performClick();
        shadowOf(getMainLooper()).idle();
        page(main, MeFragment.class).findViewById(R.id.cj_state).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView table = dialog(main, LuckyDialog.class).getDialog().findViewById(R.id.lucky_table);
        table.getChildAt(0).performClick(); // only the centre cell spins
        idleFor(6000);
        // -1 means no cell was ever selected, because the corner tap did not start a spin.
        assertEquals(-1, ((LuckyAdapter) table.getAdapter()).getSelectIndex());
        table.getChildAt(4).performClick();
        server.stop(); // the server is gone when getLucky goes out
        // The spin and the one-second delay pass with the server stopped, so getLucky fails and
        // the dialog stays open for another try.
        idleFor(7000);
        waitFor(() -> "抽奖失败，请重试".equals(lastToast()));
        assertNotNull(dialog(main, LuckyDialog.class));
        assertNull(dialog(main, LuckGetDialog.class));
        // A new server on the same port 8765 replaces the field. Its user is set afresh, so
        // luck_amount_need is set to 0 again before the retry.
        server = GameServer.start(8765);
        server.user.luck_amount_need = 0;
        table.getChildAt(4).performClick();
        idleFor(7000);
        waitFor(() -> dialog(main, LuckGetDialog.class) != null);
        // From a zero balance, the prize of 1 leaves exactly 1.
        assertEquals(1f, server.user.amount, 0.001f);
    }

    @Test
    public void serverRefusalsOpenNoDialogOrCloseItWithTheNormalReward() {
        server.user.total_right_question = 30;
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_task_rl).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = page(main, TaskFragment.class).findViewById(R.id.task_rv);
        // A claim the server refuses: no dialog, nothing changes.
        server.claimedMissions.add(2);
        row(rv, "累计答对30道题").findViewById(R.id.status).performClick();
        // A refusal changes nothing visible, so the test waits 500 ms of real time before
        // checking.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(dialog(main, TaskGetDialog.class));
        assertNotNull(row(rv, "累计答对30道题"));
        assertEquals(0f, server.user.amount, 0.001f);

        // A double claim the server refuses: "普通领取奖励" and the dialog closes at once.
        row(rv, "累计答对10道题").findViewById(R.id.status).performClick();
        waitFor(() -> dialog(main, TaskGetDialog.class) != null);
        // Set after the first claim has paid 0.5, so only the double claim is refused.
        server.lastTaskReward = 0;
        waitFor(() -> !AdConfigManager.cacheRewardAdList.isEmpty());
        dialog(main, TaskGetDialog.class).getDialog().findViewById(R.id.double_get).performClick();
        waitFor(() -> "普通领取奖励".equals(lastToast()));
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, TaskGetDialog.class));
        // The balance keeps the single 0.5 reward.
        assertEquals(0.5f, server.user.amount, 0.001f);
    }

    /**
     * Returns the view of the first fragment of that type, or null when the activity holds none.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The mission row with that title, or null. */
    private static View row(RecyclerView rv, String title) {
        // Starts at 1 to skip the header at child 0. Only attached children are searched, so a row
        // scrolled out of view also gives null.
        for (int i = 1; i < rv.getChildCount(); i++) {
            TextView tittle = rv.getChildAt(i).findViewById(R.id.task_tittle_tv);
            if (tittle != null && title.equals(tittle.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the latest toast the app showed through ToastUtils (a TextView toast). */
    private static String lastToast() {
        // The list is in the order the toasts were shown. Walking it backwards returns the latest
        // toast whose view is a TextView and skips toasts with any other view.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getView() instanceof TextView) {
                return ((TextView) shown.get(i).getView()).getText().toString();
            }
        }
        return null;
    }
}
