package com.ixtelin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.ConfigFlags;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        // Robolectric's package manager reports every manifest permission as granted, while the
        // context reports the runtime ones as denied, as a device does for one never asked for; the
        // statistics agent asks both about the phone state, so the package manager says denied too.
        android.content.pm.PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (pkg.requestedPermissions != null) { // (it grants what the manifest requests)
            pkg.requestedPermissions = java.util.Arrays.stream(pkg.requestedPermissions)
                    .filter(p -> !android.Manifest.permission.READ_PHONE_STATE.equals(p)).toArray(String[]::new);
        }
        // The message database manager is a process-wide singleton that would keep the previous
        // test's database (and its message cursors) open.
        com.ixtelin.account.MessageDbManager.release();
        // So is the app's event bus: the previous tests' screens, never destroyed, would still
        // answer its events (a recorded voice would be sent by every chat screen left over).
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        ConfigFlags.logEnabled = true;
        BCApplication.getInstance().setSessionId(server.baseUrl());
        return server;
    }

    /**
     * Makes Robolectric's device answer as a phone does where the app asks: its package manager
     * counts every permission the manifest names as granted, while a phone grants a dangerous one
     * only once the user allows it (nothing asks for READ_PHONE_STATE; the app checks it through
     * both the package manager and the context); and its networks have no type name ("WIFI",
     * "MOBILE"). Both break the statistics payload (PayloadBuilder).
     */
    public static void likeADevice() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> names = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        int phoneState = names.indexOf(Manifest.permission.READ_PHONE_STATE);
        if (phoneState >= 0) {
            names.remove(phoneState);
            info.requestedPermissions = names.toArray(new String[0]);
            int[] flags = new int[names.size()];
            for (int i = 0, k = 0; i < info.requestedPermissionsFlags.length; i++) {
                if (i != phoneState) {
                    flags[k++] = info.requestedPermissionsFlags[i];
                }
            }
            info.requestedPermissionsFlags = flags;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<NetworkInfo> networks = new ArrayList<>(Arrays.asList(cm.getAllNetworkInfo()));
        networks.add(cm.getActiveNetworkInfo());
        for (NetworkInfo network : networks) {
            if (network != null) {
                ReflectionHelpers.setField(network, "mTypeName",
                        network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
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

    /**
     * The user leaves the app (the Home button): every activity of it still started pauses and
     * stops, as Android does, so the app counts as in the background (BaseActivity's start count).
     */
    public static void leaveApp() {
        androidx.test.runner.lifecycle.ActivityLifecycleMonitor monitor =
                androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance();
        List<Activity> resumed = new ArrayList<>(monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED));
        List<Activity> started = new ArrayList<>(resumed);
        started.addAll(monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.PAUSED));
        started.addAll(monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.STARTED));
        started.removeIf(activity -> activity.getApplication() != RuntimeEnvironment.getApplication()); // (an earlier test's)
        resumed.retainAll(started);
        for (Activity activity : resumed) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        for (Activity activity : started) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true),
                    ReflectionHelpers.ClassParameter.from(String.class, "leaveApp"));
        }
        idle();
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (network answers arrive on it) until the condition holds or 500 rounds
     * (30 s of real time: a loaded machine answers slowly) pass.
     * The app's clock moves on 100 ms a round, so delayed work (the splash's minimum time) runs too.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(500, condition);
    }

    /** waitFor with the given number of rounds (60 ms of real time each). */
    public static boolean waitFor(int rounds, BooleanSupplier condition) {
        for (int round = 0; round < rounds; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the activity to start another one, and starts that one as Android would. */
    public static Activity follow(Activity from) {
        Activity next = next(from, 500);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return next;
    }

    /**
     * The activity of the app that from starts within the given rounds, started as Android would;
     * null if none. Outside activities (the system's permission dialog) are passed over.
     */
    public static Activity next(Activity from, int rounds) {
        Intent[] next = new Intent[1];
        if (!waitFor(rounds, () -> {
            while ((next[0] = shadowOf(from).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null) {
                    return true;
                }
            }
            return false;
        })) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start a screen of the type (passing over others), and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, nextIntent(from, type));
    }

    /** The intent with which the activity starts a screen of the type (others passed over). */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        if (!waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
        }
        return next[0];
    }

    /** Uploads a one-pixel photo as the app's user (isMain 1: as the profile photo, 2: to the album). */
    public static void uploadPhoto(int isMain, String name) {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        String failed = call(cb -> ApiClient.getInstance().uploadImg(new UploadImgRequest(isMain, new ByteArrayInputStream(png), name),
                UploadImgResponse.class, cb));
        if (failed != null) {
            throw new AssertionError(failed);
        }
    }

    /** Sends a request through the app's ApiClient (as the screens do) and waits for its answer: null, or the failure's message. */
    public static String call(Consumer<HttpCallback> request) {
        String[] answer = new String[1];
        boolean[] done = new boolean[1];
        request.accept(new HttpCallback() {
            public void onResponeStart(String api) { }
            public void onLoading(String api, long count, long current) { }
            public void onSuccess(String api, Object o) { done[0] = true; }
            public void onFailure(String api, Throwable t, int no, String msg) { answer[0] = String.valueOf(msg); done[0] = true; }
        });
        if (!waitFor(() -> done[0])) {
            throw new AssertionError("no answer came");
        }
        return answer[0];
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
     * AccountDb. Home has also asked for the PK screen (4+ users online): its intent is the
     * next started activity (follow(home) opens it). The splash's 2 s run on the app's clock; this
     * takes a few seconds of real time.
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
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a view and the views it holds. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the clickable view that holds the visible text, within root. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The first view of the type within view (itself included); null if none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text view showing the text, within view; null if none. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the windows added from now on, such as the app's own toasts. A window counts even
     * when it has closed again before the check, as when one idle moves the clock past a toast's
     * two seconds.
     */
    public static List<String> windowTextsFromNow() {
        List<String> texts = new ArrayList<>();
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ReflectionHelpers.setField(WindowManagerGlobal.getInstance(), "mViews", new ArrayList<View>(views) {
            @Override
            public boolean add(View view) {
                texts.addAll(texts(view));
                return super.add(view);
            }
        });
        return texts;
    }

    /** Whether a toast with the text shows (the app's own toast is a window view; else a Toast). */
    public static boolean toastShows(String text) {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View view : views) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the dialog shown last, if it is still showing (else none). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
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
