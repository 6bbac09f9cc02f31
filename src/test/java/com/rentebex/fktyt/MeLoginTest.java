/*
 * Exercises the Me tab's withdraw tiers and the WeChat login flow against the test server. Tests
 * seed server.user and server.tiers before launch, and openMeTab waits until five tiers have
 * loaded. They then tap cells and the withdraw button and read the rule text, progress,
 * backgrounds and toasts. Some steps edit NetDataMgr.sUserInfoBean directly and tap a cell again
 * so the client redraws without another request. The login tests wrap Constants.wx_api in a
 * recording proxy to see outgoing auth requests, and they feed responses in through fromWeChat,
 * which sends an intent the way WeChat does so that WXEntryActivity handles it.
 */
package com.rentebex.fktyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.activitys.WithdrawHistoryActivity;
import com.rentebex.fktyt.uis.activitys.XyActivity;
import com.rentebex.fktyt.uis.dialogs.AskAgreeDialog;
import com.rentebex.fktyt.uis.dialogs.LoginDialog;
import com.rentebex.fktyt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The Me tab's tiers and withdraw rules, WeChat login and binding. */
public class MeLoginTest extends AppTestBase {

    @Test
    public void meTabShowsUserAndServerTiersAndTheTappedTiersRule() {
        // A bound user at level 3 with a balance of 0.15 and 4 answers left before the draw; the
        // tiers come from what the server already holds.
        server.user.wx_bind = true;
        server.user.level = 3;
        server.user.amount = 0.15f;
        server.user.luck_amount_need = 4;
        MainActivity main = openMeTab();
        assertEquals("Lv.3", text(main, R.id.lv_tv));
        // The ID is not set in this test, so the expected value is the one the server's user
        // already carries.
        assertEquals("ID：800123", text(main, R.id.user_id));
        assertEquals("0.15", text(main, R.id.money_tv));
        assertEquals("距离抽奖还差4道题", text(main, R.id.task_tittle_tv));
        RecyclerView rv = main.findViewById(R.id.withdraw_rv);
        // Five tiers sit in three columns: cell 1 is the 300 tier, and cell 0, the 0.3 tier,
        // starts selected.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("300元", ((TextView) cell(rv, 1).findViewById(R.id.num_tv)).getText().toString());
        assertSelected(rv, 0, true);
        assertEquals("0.3元提现说明：", text(main, R.id.rule_tittle));

        // Tapping cell 1 moves the selection. 0.15 of 300 is 0.05%, which the screen shows as 0%,
        // and the balance rule quotes the tier amount as a float, 300.0.
        cell(rv, 1).performClick();
        idleFor(100);
        assertSelected(rv, 0, false);
        assertSelected(rv, 1, true);
        assertEquals("300元提现说明：", text(main, R.id.rule_tittle));
        assertEquals("进度：0%", text(main, R.id.pro_tv));
        assertEquals("余额满足300.0元", text(main, R.id.withdraw_rule_tv));
        assertEquals("当前余额：0.15元", text(main, R.id.login_num));
    }

    @Test
    public void ruleShowsFirstUnmetConditionAndUsedUpTierShowsHadWithdraw() {
        // A balance of 400 but only 2 right answers meets tier 0's balance, so its progress reads
        // 100% while its rule shows the answer count still unmet; tier 2 is marked on the server
        // as used once.
        server.user.wx_bind = true;
        server.user.amount = 400f;
        server.user.total_right_question = 2;
        server.tiers.get(2).withdraw_count = 1;
        MainActivity main = openMeTab();
        RecyclerView rv = main.findViewById(R.id.withdraw_rv);
        assertEquals("新手专享，累计答对5道题即可领取", text(main, R.id.withdraw_rule_tv));
        assertEquals("进度：100%", text(main, R.id.pro_tv));
        tap(rv, 1);
        assertEquals("累计登录5天且每天答对80道", text(main, R.id.withdraw_rule_tv));
        // Editing the client-side user bean and tapping the same cell again redraws the rule
        // without a server call. With 5 login days only the level is missing, and with level 30
        // every condition is met and the full combined requirement is shown.
        NetDataMgr.sUserInfoBean.setLogin_days(5);
        tap(rv, 1);
        assertEquals("等级达到30级", text(main, R.id.withdraw_rule_tv));
        NetDataMgr.sUserInfoBean.setLevel(30);
        tap(rv, 1);
        assertEquals("累计登录5天且每天答对80道题,等级达到30级", text(main, R.id.withdraw_rule_tv));
        // Tier 2 has been used, so its rule block is replaced by the had_withdraw view.
        tap(rv, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.had_withdraw).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.withdraw_rule).getVisibility());
    }

    @Test
    public void withdrawWhenNotBoundOpensLogin() {
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_me_rl).performClick();
        // The tab is opened by hand because the user stays unbound here, so pressing withdraw must
        // lead to login.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.withdraw_rv)).getAdapter().getItemCount() == 5);
        main.findViewById(R.id.withdraw_btn).performClick(); // no login dialog made yet
        waitFor(() -> dialog(main, LoginDialog.class) != null);
        dialog(main, LoginDialog.class).dismiss();
        // Waiting until the dismissal has taken effect makes the next press find no dialog, so it
        // has to create one.
        waitFor(() -> dialog(main, LoginDialog.class) == null);
        main.findViewById(R.id.withdraw_btn).performClick();
        waitFor(() -> dialog(main, LoginDialog.class) != null);
        main.findViewById(R.id.withdraw_btn).performClick(); // one is open: no second
        idleFor(100);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(LoginDialog.class::isInstance).count());
    }

    @Test
    public void withdrawSucceedsThenTierIsUsedUpAndHistoryListsIt() {
        server.user.wx_bind = true;
        // A balance of 0.5 and 5 right answers meet tier 0, the 0.3 tier, so the withdraw leaves
        // 0.5 - 0.3 = 0.2.
        server.user.amount = 0.5f;
        server.user.total_right_question = 5;
        MainActivity main = openMeTab();
        main.findViewById(R.id.withdraw_btn).performClick();
        // Polling on the balance text waits until the withdraw has gone through and the refreshed
        // user has arrived.
        waitFor(() -> "0.2".equals(text(main, R.id.money_tv)));
        RecyclerView rv = main.findViewById(R.id.withdraw_rv);
        idleFor(100);
        // The server counts the use, and cell 0 switches to the used background with the
        // had_withdraw view shown; a second press is refused with a toast.
        assertEquals(1, server.tiers.get(0).withdraw_count);
        assertEquals(R.mipmap.withdrawed_bg, bg(rv, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.had_withdraw).getVisibility());
        main.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("不能重复提现", toast());

        main.findViewById(R.id.withdraw_history).performClick();
        WithdrawHistoryActivity history = open(main, WithdrawHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_rv);
        waitFor(() -> list.getAdapter() != null);
        idleFor(100);
        // The history now holds exactly the one withdraw just made.
        assertEquals(1, list.getAdapter().getItemCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.contains("新手提现") && row.contains("0.3元") && row.contains("提现成功"));
    }

    @Test
    public void withdrawChecksStopAtTheFirstUnmetRule() {
        // Each press stops at the first unmet check and toasts it. Tier 0 needs 5 right answers
        // and has 4. Tier 1 then fails on balance (1 < 300), then on login days once the balance
        // is 300, then on level once the days are 5.
        server.user.wx_bind = true;
        server.user.total_right_question = 4;
        server.user.amount = 1f;
        MainActivity main = openMeTab();
        RecyclerView rv = main.findViewById(R.id.withdraw_rv);
        View button = main.findViewById(R.id.withdraw_btn);
        button.performClick();
        assertEquals("题数不足，快去答题吧~", toast());
        tap(rv, 1);
        button.performClick();
        assertEquals("余额不足，快去答题赚取吧~", toast());
        NetDataMgr.sUserInfoBean.setAmount(300f);
        button.performClick();
        assertEquals("登陆天数不足，继续加油哦~", toast());
        NetDataMgr.sUserInfoBean.setLogin_days(5);
        button.performClick();
        assertEquals("等级不足，继续加油哦~", toast());
        // Idling 500 ms leaves time for any request to land, and the server history staying empty
        // shows that no press produced a withdraw.
        idleFor(500);
        assertTrue(server.history.isEmpty());
    }

    @Test
    public void loginDialogNeedsAgreementThenSendsWeChatAuthRequest() {
        // Recording starts before launch, so every sendReq made during the test is captured.
        List<BaseReq> sent = recordWxRequests();
        MainActivity main = launchToMain();
        main.findViewById(R.id.login_layer).performClick();
        waitFor(() -> dialog(main, LoginDialog.class) != null);
        LoginDialog login = dialog(main, LoginDialog.class);
        // The controls are found from the root view of the dialog's window, reached through one
        // child known to be there.
        View root = login.getDialog().findViewById(R.id.agree_xy).getRootView();
        ImageView agree = root.findViewById(R.id.agree_xy);
        // Two taps show that the box toggles: first checked, then unchecked again.
        agree.performClick();
        assertEquals(R.mipmap.check, shadowOf(agree.getDrawable()).getCreatedFromResId());
        agree.performClick();
        assertEquals(R.mipmap.check_un, shadowOf(agree.getDrawable()).getCreatedFromResId());

        // Login with the box unchecked opens AskAgreeDialog instead of sending anything; declining
        // closes it and leaves the box unchecked.
        root.findViewById(R.id.login).performClick();
        askAgree(login).getDialog().findViewById(R.id.dont_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(askAgree(login));
        assertEquals(R.mipmap.check_un, shadowOf(agree.getDrawable()).getCreatedFromResId());
        assertTrue(sent.isEmpty());
        root.findViewById(R.id.login).performClick();
        // Agreeing only checks the box, and no request goes out until login is tapped again.
        askAgree(login).getDialog().findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.check, shadowOf(agree.getDrawable()).getCreatedFromResId());
        assertTrue(sent.isEmpty());

        // The privacy and user agreement links each open XyActivity with the matching title.
        root.findViewById(R.id.yszc).performClick();
        assertEquals("隐私条款", xyTitle(main));
        root.findViewById(R.id.yhxy).performClick();
        assertEquals("用户协议", xyTitle(main));

        // With the box checked, login sends one SendAuth request with scope snsapi_userinfo and
        // closes the dialog.
        root.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        assertNull(dialog(main, LoginDialog.class));
    }

    @Test
    public void weChatAuthResponseBindsUserAndClosesLogin() {
        MainActivity main = launchToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layer).getVisibility());
        main.findViewById(R.id.login_layer).performClick();
        waitFor(() -> dialog(main, LoginDialog.class) != null);
        // An OK response carries the code and state. WXEntryActivity finishes at once, and the
        // binding completes afterwards, so the test polls isWx_bind.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "CODE_1";
        resp.state = "wx_login";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
        assertTrue(entry.isFinishing());
        waitFor(() -> NetDataMgr.sUserInfoBean.isWx_bind());
        // The name and avatar must come from the server's WeChat profile fields.
        assertEquals(server.wxNickname, NetDataMgr.sUserInfoBean.getUsername());
        assertEquals(server.wxHeadimgurl, NetDataMgr.sUserInfoBean.getHead_img_url());
        assertEquals(View.GONE, main.findViewById(R.id.login_layer).getVisibility());
        assertNull(dialog(main, LoginDialog.class));
    }

    @Test
    public void deniedOrCancelledResponseOnlyClosesTheEntry() {
        MainActivity main = launchToMain();
        // Both error codes take the same path: the entry screen finishes and nothing is bound.
        for (int code : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = code;
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
            assertTrue(entry.isFinishing());
        }
        idleFor(500);
        // After idling, the server user is still unbound and the login layer still covers the
        // screen.
        assertTrue(!server.user.wx_bind);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layer).getVisibility());
    }

    private static MainActivity openMeTab() {
        MainActivity main = launchToMain();
        main.findViewById(R.id.tab_me_rl).performClick();
        RecyclerView rv = main.findViewById(R.id.withdraw_rv);
        // Waits for the adapter to hold all five tiers, then idles 100 ms so the cells are laid
        // out before cell and bg read them.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        idleFor(100);
        return main;
    }

    private static View cell(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this call would then throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView rv, int position) {
        cell(rv, position).performClick();
        // Idling 100 ms lets the click's redraw finish before the caller reads the rule views.
        idleFor(100);
    }

    private static int bg(RecyclerView rv, int position) {
        // Reads the resource id the cell's background image was created from.
        return shadowOf(((ImageView) cell(rv, position).findViewById(R.id.bg_iv)).getDrawable()).getCreatedFromResId();
    }

    private static void assertSelected(RecyclerView rv, int position, boolean selected) {
        // A selected cell shows withdraw_select_bg with theme_red amount text, and an unselected
        // one shows withdraw_bg with text_color.
        assertEquals(selected ? R.mipmap.withdraw_select_bg : R.mipmap.withdraw_bg, bg(rv, position));
        int color = ContextCompat.getColor(rv.getContext(), selected ? R.color.theme_red : R.color.text_color);
        assertEquals(color, ((TextView) cell(rv, position).findViewById(R.id.num_tv)).getCurrentTextColor());
    }

    /** ToastUtils shows its text in a custom view, which ShadowToast.getTextOfLatestToast() does not read. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static AskAgreeDialog askAgree(LoginDialog login) {
        // Idling first commits pending fragment transactions, and only a dialog that is actually
        // showing is returned, so one whose dialog is gone or hidden is ignored.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getChildFragmentManager().getFragments()) {
            if (f instanceof AskAgreeDialog && ((AskAgreeDialog) f).getDialog() != null
                    && ((AskAgreeDialog) f).getDialog().isShowing()) {
                return (AskAgreeDialog) f;
            }
        }
        return null;
    }

    private static String xyTitle(MainActivity main) {
        // Opens the agreement screen started by the last link tap and returns its title text.
        return text(open(main, XyActivity.class), R.id.tittle_tv);
    }

    /** Wraps the app's WeChat API to record the requests the app sends through it. */
    private static List<BaseReq> recordWxRequests() {
        List<BaseReq> sent = new ArrayList<>();
        // The real API must exist, because every call on the proxy is forwarded to it.
        IWXAPI real = Constants.wx_api;
        assertNotNull(real);
        // The proxy replaces the static field, so app code that reads Constants.wx_api from now on
        // goes through it. Each call is passed to the real API with the same arguments, and
        // sendReq is also recorded.
        Constants.wx_api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(real, args);
                });
        return sent;
    }

    /** The intent WeChat starts this app's WXEntryActivity with, sent through the SDK's own channel as WeChat does. */
    private static Intent fromWeChat(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written into the bundle, and the token key is added alongside it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Target and content name this app's entry activity and app id, as WeChat addresses a
        // response.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the send appears to come from WeChat.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must report success, and the intent it started is then read back from the
        // application's shadow.
        assertTrue(MMessageActV2.send(weChat, args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
