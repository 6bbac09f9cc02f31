/*
 * Runs the app's start the way the launcher would and prints what each screen shows instead of
 * asserting anything. It resolves the launcher activity from the package manager, sets it up as a
 * SplashActivity, taps through the permission dialog and grants the request. It then builds
 * MainActivity from the intent the splash started and prints the Play tab, any open dialog
 * fragment, the tab bar and whether the login layer is shown. The steps must run in this order,
 * since each one waits on the state the step before leaves on the main looper.
 */
package com.rentebex.fktyt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.uis.activitys.MainActivity;
import com.rentebex.fktyt.uis.activitys.SplashActivity;
import com.rentebex.fktyt.uis.dialogs.PermissionDialog;
import com.rentebex.fktyt.uis.fragments.PlayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The start command (README): `mvn test -Dtest=StartApp`. Starts the stand-in server and the app
 * as Android would, plays the host's and a first-time user's part, and prints each screen's texts.
 * Left out of the test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the manifest for the launcher intent; the app must declare one, or the next line
        // has no component to read.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("> " + context.getClass().getSimpleName() + " started; launcher " + launcher.getComponent().getClassName());
        // Builds whatever class the launcher names, so a change of launcher activity shows up as a
        // ClassCastException on the SplashActivity cast.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        show("SplashActivity", splash.getWindow().getDecorView());
        idleFor(1000);
        PermissionDialog permissionDialog = dialog(splash, PermissionDialog.class);
        show("PermissionDialog", permissionDialog.getDialog().getWindow().getDecorView());
        System.out.println("> tap get_permission");
        permissionDialog.getDialog().findViewById(R.id.get_permission).performClick();
        // Drains the main looper so the permission request started by the click is recorded before
        // the shadow is read below.
        shadowOf(getMainLooper()).idle();
        System.out.println("> the system asks for " + Arrays.toString(
                shadowOf(splash).getLastRequestedPermission().requestedPermissions) + ": allow");
        answerPermissionRequest(splash, true);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        System.out.println("> token " + NetDataMgr.Token + ", user " + NetDataMgr.User_Id + "; opening MainActivity");
        // Built from the intent the splash actually started, so any extras the splash put there
        // reach MainActivity as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idleFor(1000);
        // Walks every attached fragment: the Play tab prints its own view, and a dialog fragment
        // prints only while its dialog exists.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayFragment) {
                show("MainActivity, Play tab", fragment.getView());
            } else if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                show(fragment.getClass().getSimpleName(),
                        ((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        show("MainActivity, tab bar", main.findViewById(R.id.tab_ll));
        System.out.println("> login layer " + (main.findViewById(R.id.login_layer).getVisibility() == View.VISIBLE
                ? "shown: the user is not bound to WeChat" : "hidden"));
    }

    private static void show(String screen, View view) {
        System.out.println("== " + screen + ": " + texts(view));
    }
}
