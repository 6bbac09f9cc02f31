/*
 * Checks the start from two sides. A granted launch reaches MainActivity with a non-empty server
 * token, the first local question and the balance set on the server. A refused permission request
 * brings the dialog back and starts no activity.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.activitys.SplashActivity;
import com.rentebex.fktyt.uis.dialogs.PermissionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: splash, permissions, token and user from the server, then the Play tab. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksPermissionsThenShowsTheFirstQuestionAndTheServersBalance() {
        server.user.amount = 0.25f;
        MainActivity main = launchToMain();
        assertNotNull(NetDataMgr.Token);
        assertTrue(NetDataMgr.Token.length() > 0);
        // The question is filled in after launch, so the test waits for text before comparing it
        // with the first entry of LocalDataMgr.sQuestionsBeans.
        waitFor(() -> ((TextView) main.findViewById(R.id.question_tv)).getText().length() > 0);
        assertEquals(LocalDataMgr.sQuestionsBeans.get(0).getQuestion(),
                ((TextView) main.findViewById(R.id.question_tv)).getText().toString());
        // The 0.25 set on the server before launch has to appear in the Play tab's balance text.
        assertTrue(((TextView) main.findViewById(R.id.user_money_tv)).getText().toString().contains("0.25"));
    }

    @Test
    public void refusedPermissionsBringThePermissionDialogBack() {
        // Builds SplashActivity directly rather than through the launcher intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        PermissionDialog first = dialog(splash, PermissionDialog.class);
        first.getDialog().findViewById(R.id.get_permission).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the button dismisses the dialog before the system request is answered.
        assertNull(dialog(splash, PermissionDialog.class));
        answerPermissionRequest(splash, false);
        // A refused request shows the dialog again.
        assertNotNull(dialog(splash, PermissionDialog.class));
        // No activity is started while permissions stay refused.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
