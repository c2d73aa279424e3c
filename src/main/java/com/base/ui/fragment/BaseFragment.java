package com.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import agent.core.SessionAgent;

/**
 * Base of the app's pages. A page is visible while it is resumed, not hidden and its user-visible
 * hint is set (a ViewPager page that is on screen, or a tab that is shown). Each time it becomes
 * visible {@link #onVisible(boolean)} is called, with true only the first time after its view was
 * created, so pages build their content lazily on first display and refresh on later ones.
 */
public abstract class BaseFragment extends Fragment {

    private boolean viewCreated = false;
    private boolean firstVisible = true;
    private boolean visibleNow = false;

    /**
     * Called each time the page becomes visible.
     *
     * @param firstTime true the first time since the view was (re)created
     */
    protected void onVisible(boolean firstTime) {
    }

    /**
     * Whether a container that removes this page keeps its saved state to restore it when the page
     * is added again. Pages that rebuild themselves on display return false.
     */
    public boolean isSaveState() {
        return true;
    }

    /**
     * Whether a page view is recorded for analytics each time the page becomes visible.
     */
    protected boolean isTrace() {
        return true;
    }

    /**
     * Lets the page react to the back key before the activity does; nothing by default.
     */
    public void onBackPressed() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        firstVisible = true;
        visibleNow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleNow = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            visibleNow = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            visibleNow = false;
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        visibleNow = false;
        super.onDestroyView();
    }

    private void dispatchVisible() {
        if (!viewCreated || visibleNow || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        visibleNow = true;
        boolean firstTime = firstVisible;
        firstVisible = false;
        if (isTrace() && getActivity() != null) {
            SessionAgent.trackPage(getActivity(), this);
        }
        onVisible(firstTime);
    }
}
