package com.ixtelin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelin.config.ConfigFlags;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Shared set-up for the tests: the replacement server in-process on a free port, the app pointed
 * at it through its debug host override (what TestEnvDialog sets), and the app's screens started
 * the way Android starts them, following the intents they send.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the server and points the app at it. */
    public static ReplacementServer server() throws Exception {
        likeADevice();
        ReplacementServer server = ReplacementServer.start(0);
        // Robolectric's networks have no type name, which a device's always have ("WIFI", "MOBILE");
        // the statistics agent's sender thread reads it.
        for (android.net.NetworkInfo info : RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class).getAllNetworkInfo()) {
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Robolectric's package manager reports manifest permissions as granted while the context
        // reports runtime ones as denied; the statistics agent asks both about the phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ConfigFlags.logEnabled = true;
        BCApplication.getInstance().setSessionId(server.baseUrl());
        return server;
    }

    /**
     * Robolectric's package manager counts every permission the manifest asks for as granted; a
     * device grants a dangerous one only once the user allows it, and nothing asks for
     * READ_PHONE_STATE (the app only checks it, through both the package manager and the context).
     */
    public static void likeADevice() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(info.requestedPermissions[i])) {
                info.requestedPermissionsFlags[i] &= ~PackageInfo.REQUESTED_PERMISSION_GRANTED;
            }
        }
    }

    /** Creates, starts and resumes an activity with the given intent (null: its plain intent). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (network answers arrive on it) until the condition holds or 500 rounds
     * (10 s of real time) pass.
     * The app's clock moves on 100 ms a round, so delayed work (the splash's minimum time) runs too.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the activity to start another one, and starts that one as Android would. */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent the launcher sends to the app's launcher activity. */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
    }

    /**
     * Brings a fresh user to Home through the app's own start path, against the server from
     * server(): launcher WelcomeActivity (no saved account) -> RegisterLeadActivity, "Sign up" ->
     * RegisterActivity, "Start" (age 25, man) -> /user/register -> HomeActivity. The server-issued
     * account is then the app's user (BCApplication.getInstance().getCurrentUser()) and is saved in
     * AccountDb. Takes well under a second: the splash's 2 s run on the app's clock.
     */
    public static HomeActivity home(ReplacementServer server) {
        Activity lead = follow(start(WelcomeActivity.class, launcherIntent()));
        lead.findViewById(ViewIds.tv_reg_lead_register).performClick();
        Activity register = follow(lead);
        register.findViewById(ViewIds.btn_register).performClick();
        return (HomeActivity) follow(register);
    }

    /** The texts the user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
