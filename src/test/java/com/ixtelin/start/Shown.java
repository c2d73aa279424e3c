package com.ixtelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtelin.AppRun;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the start tests look at: the dialogs a screen shows, their texts, the intents sent. */
final class Shown {

    private Shown() {
    }

    /** Waits for the activity to show a dialog of the given type, and returns it. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        if (!AppRun.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError(activity.getClass().getSimpleName() + " showed no " + type.getSimpleName());
        }
        return type.cast(found[0]);
    }

    /** From now on, collects the fragments of the type whose view the activity creates (seen even if gone soon). */
    static <T extends Fragment> List<Seen<T>> watch(FragmentActivity activity, Class<T> type) {
        List<Seen<T>> seen = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v,
                            android.os.Bundle state) {
                        if (type.isInstance(f)) {
                            seen.add(new Seen<>(type.cast(f), v));
                        }
                    }
                }, false);
        return seen;
    }

    /** A fragment and the view it showed. */
    static final class Seen<T> {
        final T fragment;
        final View view;

        Seen(T fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }
    }

    /** Waits for the app to start an activity with the action (the system's installer, say). */
    static Intent started(String action) {
        Intent[] hit = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Waits for the app to start an activity with the extra (the exit request, say). */
    static Intent startedWithExtra(String extra) {
        Intent[] hit = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.hasExtra(extra)) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (hit[0] == null) {
            throw new AssertionError("no activity started with " + extra);
        }
        return hit[0];
    }
}
