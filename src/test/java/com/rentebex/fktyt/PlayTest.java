/*
 * Checks the Play tab's question, answer feedback, info dialogs, daily counter and bullet chat
 * against the test server and the local question list. Tests seed server.user, launch
 * MainActivity, tap answers or info views and wait for dialogs. They then read text and
 * backgrounds, comparing questions with LocalDataMgr.sQuestionsBeans. Some tests edit
 * NetDataMgr.sUserInfoBean and post MessageEvent(4) to make the tab redraw from it, and one stops
 * the server to see what a failed answer post leaves behind. Backgrounds and icons are compared by
 * the resource id their drawables were created from.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.dialogs.ContinuousRightDialog;
import com.rentebex.fktyt.uis.dialogs.DailyWithdrawDialog;
import com.rentebex.fktyt.uis.dialogs.RightDialog;
import com.rentebex.fktyt.uis.dialogs.WrongDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Play tab: question, right and wrong answers, the info dialogs, the bullet chat. */
public class PlayTest extends AppTestBase {

    @Test
    public void playTabShowsTheCurrentQuestionAndTheUsersState() {
        server.user.last_question_id = 13;      // 14th question: wraps to the 2nd of 12
        server.user.total_right_question = 7;
        server.user.amount = 12.5f;
        server.user.liandui = 3;
        server.user.luck_amount_need = 4;
        server.user.today_right_question = 150;
        MainActivity main = launchToMain();
        assertEquals(LocalDataMgr.sQuestionsBeans.get(1).getQuestion(), text(main, R.id.question_tv));
        assertEquals(LocalDataMgr.sQuestionsBeans.get(1).getOption().get(0), text(main, R.id.answer_a_tv));
        assertEquals(LocalDataMgr.sQuestionsBeans.get(1).getOption().get(1), text(main, R.id.answer_b_tv));
        assertEquals("14", text(main, R.id.question_number_tv));
        assertEquals("7", text(main, R.id.right_number_tv));
        // 12.5 toward the 300 target leaves 287.5. With 4 answers left before the draw, 10 - 4 = 6
        // are done, so the draw bar is 60% of its parent.
        assertEquals("12.5元", text(main, R.id.user_money_tv));
        assertEquals("再赚  287.5 元", text(main, R.id.off_num_tv));
        assertEquals("提现  300 元", text(main, R.id.target_num_tv));
        assertEquals("3", text(main, R.id.ld_num_tv));
        assertEquals("6/10", text(main, R.id.cj_num_tv));
        assertEquals("再猜对4道题，即可抽奖", text(main, R.id.cj_tips_tv));
        View bar = main.findViewById(R.id.cj_pro);
        // The parent must have a laid-out width, or the 60% check would pass trivially at zero.
        assertTrue(((View) bar.getParent()).getWidth() > 0);
        assertEquals((int) (((View) bar.getParent()).getWidth() * 0.6f), bar.getLayoutParams().width);
        // 150 right answers today pass the 100 step, so the counter shows the 200 step.
        assertEquals("150/200", text(main, R.id.daily_withdraw_tv));
    }

    @Test
    public void rightAnswerShowsRightDialogAndNextAdoptsThePostedUser() {
        server.user.amount = 0.5f;
        server.user.liandui = 5;
        server.user.total_right_question = 9;   // the 10th right answer reaches level 2
        server.user.luck_amount_need = 4;
        MainActivity main = launchToMain();
        main.findViewById(R.id.answer_a_tv).performClick();  // the 1st question's answer is A
        waitFor(() -> dialog(main, RightDialog.class) != null);
        // The posted user is the server's reply: 0.5 + 0.11 = 0.61, which is a 0.10 reward plus a
        // 10% streak bonus of 0.01 at streak 5.
        assertEquals(0.61f, NetDataMgr.sPostedUserInfo.getAmount(), 0.001f);
        assertEquals(R.mipmap.option_right, resId(main.findViewById(R.id.answer_a_tv).getBackground()));
        Dialog right = dialog(main, RightDialog.class).getDialog();
        assertEquals("+0.11元", text(right, R.id.money_num_tv));
        assertEquals("Lv.2", text(right, R.id.level_tv));
        assertEquals("连对x5加成10%（0.01元）", text(right, R.id.addition_tv));
        assertEquals(View.VISIBLE, right.findViewById(R.id.level_up_tips).getVisibility());
        // The dialog still shows the balance from before the answer: 0.5, leaving 299.5, and 0.5 /
        // 300 = 0.1667%, rounded to 0.17%.
        assertEquals("0.5元", text(right, R.id.user_money_tv));
        assertEquals("再赚  299.5 元", text(right, R.id.off_num_tv));
        assertEquals("300", text(right, R.id.target_withdraw_tv));
        assertEquals("0.17%", text(right, R.id.percent_tv));

        // Next question takes on the posted user: streak 6, total 10, draw 7/10 with a 70% bar,
        // and today's count of 1 against the 100 step.
        right.findViewById(R.id.next_question).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, RightDialog.class));
        assertEquals(LocalDataMgr.sQuestionsBeans.get(1).getQuestion(), text(main, R.id.question_tv));
        assertEquals("2", text(main, R.id.question_number_tv));
        assertEquals("10", text(main, R.id.right_number_tv));
        assertEquals("0.61元", text(main, R.id.user_money_tv));
        assertEquals("6", text(main, R.id.ld_num_tv));
        assertEquals("7/10", text(main, R.id.cj_num_tv));
        assertEquals("1/100", text(main, R.id.daily_withdraw_tv));
        View bar = main.findViewById(R.id.cj_pro);
        assertEquals((int) (((View) bar.getParent()).getWidth() * 0.7f), bar.getLayoutParams().width);
        // The answer view's background returns to the neutral one for the new question.
        assertEquals(R.mipmap.answer_bg, resId(main.findViewById(R.id.answer_a_tv).getBackground()));
    }

    @Test
    public void wrongAnswerShowsWrongDialogAndNextResetsTheStreak() {
        server.user.amount = 0.3f;
        server.user.liandui = 4;
        server.user.luck_amount_need = 3;
        MainActivity main = launchToMain();
        // B is the wrong option for the first question, so the wrong dialog opens.
        main.findViewById(R.id.answer_b_tv).performClick();
        waitFor(() -> dialog(main, WrongDialog.class) != null);
        assertEquals(R.mipmap.option_wrong, resId(main.findViewById(R.id.answer_b_tv).getBackground()));
        Dialog wrong = dialog(main, WrongDialog.class).getDialog();
        // 0.3 of 300 leaves 299.7, and luck_amount_need 3 is quoted as the answers still needed
        // for the draw.
        assertEquals("0.3元", text(wrong, R.id.user_money_tv));
        assertEquals("再赚  299.7 元", text(wrong, R.id.off_num_tv));
        assertEquals("提现  300 元", text(wrong, R.id.target_num_tv));
        assertEquals("继续答对3道题，可抽奖", text(wrong, R.id.cj_tips));

        // Next resets the streak to 0 but still moves on to question 2.
        wrong.findViewById(R.id.next_question).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, WrongDialog.class));
        assertEquals("0", text(main, R.id.ld_num_tv));
        assertEquals("2", text(main, R.id.question_number_tv));
        assertEquals(LocalDataMgr.sQuestionsBeans.get(1).getQuestion(), text(main, R.id.question_tv));
    }

    @Test
    public void infoDialogsOpenCloseAndReachedDailyRowGoesToMeTab() {
        server.user.today_right_question = 120;
        MainActivity main = launchToMain();
        // Both close_iv and goon are tried, and each must dismiss the streak dialog.
        main.findViewById(R.id.continuous_ll).performClick();
        waitFor(() -> dialog(main, ContinuousRightDialog.class) != null);
        dialog(main, ContinuousRightDialog.class).getDialog().findViewById(R.id.close_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, ContinuousRightDialog.class));
        main.findViewById(R.id.continuous_ll).performClick();
        waitFor(() -> dialog(main, ContinuousRightDialog.class) != null);
        dialog(main, ContinuousRightDialog.class).getDialog().findViewById(R.id.goon).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, ContinuousRightDialog.class));

        main.findViewById(R.id.daily_withdraw).performClick();
        waitFor(() -> dialog(main, DailyWithdrawDialog.class) != null);
        Dialog daily = dialog(main, DailyWithdrawDialog.class).getDialog();
        // With 120 right answers today, the 100 row is complete, while the 200 row shows 120 and
        // is not complete.
        assertEquals("100", text(daily, R.id.withdraw_100_tv));
        assertEquals("已完成", text(daily, R.id.withdraw_100_status));
        assertEquals("120", text(daily, R.id.withdraw_200_tv));
        assertEquals("未完成", text(daily, R.id.withdraw_200_status));
        ViewPager pager = main.findViewById(R.id.main_vp);
        // The button on the unfinished row leaves the dialog open and the page unchanged; the
        // button on the finished row closes it and moves to the Me tab, page 2.
        daily.findViewById(R.id.withdraw_200_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(dialog(main, DailyWithdrawDialog.class));
        assertEquals(0, pager.getCurrentItem());
        daily.findViewById(R.id.withdraw_100_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(main, DailyWithdrawDialog.class));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bulletChatScrollsRobotsAndItsSwitchSurvivesARestart() {
        MainActivity main = launchToMain();
        // Robot names come from NetDataMgr.sRobotEntity, and each line must pair one of those
        // names with a tier amount.
        assertEquals("小明", NetDataMgr.sRobotEntity.getData().get(0).getUsername());
        ViewGroup bullets = main.findViewById(R.id.bullet_fl);
        idleFor(500);
        assertTrue(linesOnScreen(bullets) > 1);  // lines enter at the right edge and move left
        String line = ((TextView) bullets.getChildAt(0).findViewById(R.id.tittle_tv)).getText().toString();
        assertTrue(line, line.matches("恭喜(小明|阿花|老王|晴天|木子|大飞)成功提现(0\\.3|300|500)元"));
        ImageView switchIv = main.findViewById(R.id.bullet_iv);
        assertEquals(R.mipmap.dm, resId(switchIv.getDrawable()));

        // Turning the switch off swaps the icon and removes every line from view within 500 ms.
        switchIv.performClick();
        idleFor(500);
        assertEquals(R.mipmap.dm_close, resId(switchIv.getDrawable()));
        assertEquals(0, linesOnScreen(bullets));

        // A restart: the application's start reads the saved choice again, then a new main screen.
        LocalDataMgr.sIsShowBulletChat = true;
        // The field is forced to true first, so a closed switch after init shows the choice was
        // read back from storage rather than left in memory.
        LocalDataMgr.init(RuntimeEnvironment.getApplication());
        // Built without a launch intent, the new screen must start with the switch closed and no
        // lines, and turning the switch on brings the lines back.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(500);
        ImageView switchAgain = again.findViewById(R.id.bullet_iv);
        assertEquals(R.mipmap.dm_close, resId(switchAgain.getDrawable()));
        assertEquals(0, linesOnScreen(again.findViewById(R.id.bullet_fl)));
        switchAgain.performClick();
        idleFor(500);
        assertEquals(R.mipmap.dm, resId(switchAgain.getDrawable()));
        assertTrue(linesOnScreen(again.findViewById(R.id.bullet_fl)) > 1);
    }

    @Test
    public void dailyCounterAndTargetFollowTheirThresholds() {
        MainActivity main = launchToMain();
        // A fresh user shows 0 against the 100 step.
        assertEquals("0/100", text(main, R.id.daily_withdraw_tv));
        // 230 is past 200, so the counter stops at 200/200, and MessageEvent(4) makes the tab
        // redraw from the edited bean.
        NetDataMgr.sUserInfoBean.setToday_right_question(230);
        NetDataMgr.sUserInfoBean.setAmount(2000f);
        EventBus.getDefault().post(new MessageEvent(4));
        shadowOf(getMainLooper()).idle();
        assertEquals("200/200", text(main, R.id.daily_withdraw_tv));
        // A balance of 2000 is past the 500 target and the target row is hidden; at 350 the next
        // target is 500, leaving 150.0.
        assertEquals(View.GONE, main.findViewById(R.id.target_ll).getVisibility());
        NetDataMgr.sUserInfoBean.setAmount(350f);
        EventBus.getDefault().post(new MessageEvent(4));
        shadowOf(getMainLooper()).idle();
        assertEquals("再赚  150.0 元", text(main, R.id.off_num_tv));
        assertEquals("提现  500 元", text(main, R.id.target_num_tv));
    }

    @Test
    public void shortStreakGivesNoBonusLineAndSameLevelNoTip() {
        // A default user answers the first question right: a reward of 0.10 with no streak bonus,
        // so the bonus line is empty and the level tip stays hidden.
        MainActivity main = launchToMain();
        main.findViewById(R.id.answer_a_tv).performClick();
        waitFor(() -> dialog(main, RightDialog.class) != null);
        Dialog right = dialog(main, RightDialog.class).getDialog();
        assertEquals("+0.10元", text(right, R.id.money_num_tv));
        assertEquals("", text(right, R.id.addition_tv));
        assertEquals(View.INVISIBLE, right.findViewById(R.id.level_up_tips).getVisibility());
    }

    @Test
    public void failedAnswerPostShowsNoDialogAndKeepsTheQuestion() {
        MainActivity main = launchToMain();
        // Stopping the server makes the answer post fail.
        server.stop();
        main.findViewById(R.id.answer_b_tv).performClick();
        // waitFor serves here as a 1.5 s wall-clock pause, long enough for the failed request to
        // return.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(dialog(main, WrongDialog.class));
        // Nothing moves on: the option keeps its neutral background, the question number stays 1
        // and the client's last_question_id stays 0.
        assertEquals(R.mipmap.answer_bg, resId(main.findViewById(R.id.answer_b_tv).getBackground()));
        assertEquals("1", text(main, R.id.question_number_tv));
        assertEquals(0, NetDataMgr.sUserInfoBean.getLast_question_id());
        // A new server on port 8765 is assigned to the field, so any later use of server reaches a
        // running one.
        server = standin.GameServer.start(8765);
    }

    /** Bullet lines laid out inside the chat's width. */
    private static int linesOnScreen(ViewGroup bullets) {
        int count = 0;
        for (int i = 0; i < bullets.getChildCount(); i++) {
            View child = bullets.getChildAt(i);
            // A line counts when it has a measured width and its span overlaps 0 to the chat's
            // width: one at left -50 and right 100 counts, and one whose left edge equals the
            // chat's width does not.
            if (child.getWidth() > 0 && child.getRight() > 0 && child.getLeft() < bullets.getWidth()) {
                count++;
            }
        }
        return count;
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        // Robolectric records which resource each drawable was loaded from, and this returns that
        // id.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
