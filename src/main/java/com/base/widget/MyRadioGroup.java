/*
 * LinearLayout that unchecks the previously checked RadioButton whenever another one becomes
 * checked, covering direct RadioButton children and the first RadioButton found inside each child
 * ViewGroup. An internal hierarchy listener attaches a shared checked-change listener as children
 * are added and detaches it as they are removed. That listener unchecks the old button, records
 * the new id and reports each change to an OnRadioCheckedListener. The suppressCallbacks flag is
 * raised while the group unchecks a button itself, so that change is not handled as a fresh user
 * action.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class MyRadioGroup extends LinearLayout {
    /**
     * -1 means no button is checked; every check and uncheck path compares against this sentinel.
     */
    private int checkedId = -1;

    private OnRadioCheckedListener checkedChangeCallback;
    private CompoundButton.OnCheckedChangeListener checkListener;
    private HierarchyListener hierarchyListener;
    /**
     * While true, CheckedChangeListener ignores events, so the group's own checkButton calls
     * neither reset checkedId nor notify the callback.
     */
    private boolean suppressCallbacks = false;

    public MyRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the attribute constructor keeps whatever
        // orientation the layout attributes give.
        setOrientation(VERTICAL);
        setup();
    }


    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        checkListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyListener();

        // The internal listener is installed once here; the overridden
        // setOnHierarchyChangeListener only replaces its delegate, so callers cannot remove it.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    private void setCheckedId(int id) {
        checkedId = id;

        if (null != checkedChangeCallback) {
            checkedChangeCallback.onRadioChecked(this, checkedId);
        }
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams layoutParams) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;

            // A button that arrives already checked takes over: the previous one is unchecked
            // quietly, then its id is recorded. This runs before super.addView, so checkListener
            // is not yet attached to it.
            if (button.isChecked()) {
                // A real id is needed so checkButton can find the button again through
                // findViewById.
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                suppressCallbacks = true;
                if (checkedId != -1) {
                    checkButton(checkedId, false);
                }
                suppressCallbacks = false;

                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            RadioButton button = findFirstRadioButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                suppressCallbacks = true;
                if (checkedId != -1) {
                    checkButton(checkedId, false);
                }
                suppressCallbacks = false;

                setCheckedId(button.getId());
            }
        }

        // This fires onChildViewAdded on the hierarchy listener, which attaches checkListener to
        // the new button.
        super.addView(child, index, layoutParams);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RadioLayoutParams are accepted, so any other params given to addView are replaced
        // through generateLayoutParams.
        return p instanceof RadioLayoutParams;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A button checked in XML has already set checkedId through addView during inflation; it
        // is checked again quietly and the callback is told the id once.
        if (checkedId != -1) {
            suppressCallbacks = true;
            checkButton(checkedId, true);
            suppressCallbacks = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        checkedChangeCallback = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(final ViewGroup.OnHierarchyChangeListener listener) {
        // Keeps the internal listener registered and hands it the caller's listener, which it
        // calls after its own work.
        hierarchyListener.delegate = listener;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Depth-first search in child order; returns null when the subtree holds no RadioButton.
     */
    public RadioButton findFirstRadioButton(ViewGroup parent) {
        final int N = parent.getChildCount();
        for (int i = 0; i < N; i++) {
            if (parent.getChildAt(i) instanceof RadioButton) {
                return (RadioButton) parent.getChildAt(i);
            } else if (parent.getChildAt(i) instanceof ViewGroup) {
                // Returns the result of a nested ViewGroup when it holds a RadioButton; otherwise
                // later siblings are searched.
                RadioButton found = findFirstRadioButton((ViewGroup) parent.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height becomes MATCH_PARENT, so children declared
            // without them fill the group.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = MATCH_PARENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = MATCH_PARENT;
            }
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Set while the group itself toggles a button, so this event is not treated as a user
            // action.
            if (suppressCallbacks) {
                return;
            }

            // Only unchecking the recorded button clears checkedId; unchecking any other button
            // changes nothing.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }

            // Example: with button 5 checked and button 7 now checked, button 5 is unchecked while
            // suppressed so its own event returns early, then checkedId becomes 7 and the callback
            // fires once with 7.
            suppressCallbacks = true;
            // The previous button is unchecked and then buttonView's id is recorded.
            if (checkedId != -1) {
                checkButton(checkedId, false);
            }
            // 設置允許回調函數運行
            suppressCallbacks = false;

            // 取得被選的按鈕id
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    private class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        public void onChildViewAdded(View parent, View child) {
            // Only direct children are handled; for a child ViewGroup just its first RadioButton
            // gets the listener.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }

                ((RadioButton) child).setOnCheckedChangeListener(checkListener);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
                RadioButton button = findFirstRadioButton((ViewGroup) child);
                if (button != null) {
                    if (button.getId() == View.NO_ID) {
                        button.setId(button.hashCode());
                    }
                    button.setOnCheckedChangeListener(checkListener);
                }
            }


            if (this.delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child) {
            // Detaches the shared listener so a removed button no longer changes this group's
            // state.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
                RadioButton button = findFirstRadioButton((ViewGroup) child);
                if (button != null) {
                    button.setOnCheckedChangeListener(null);
                }
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public interface OnRadioCheckedListener {
        void onRadioChecked(MyRadioGroup group, int checkedId);
    }


    private void checkButton(int checkedId, boolean checked) {
        // findViewById searches the whole subtree, so this reaches buttons nested inside child
        // ViewGroups; an id that matches no RadioButton is ignored.
        View v = findViewById(checkedId);
        if (v != null && v instanceof RadioButton) {
            ((RadioButton) v).setChecked(checked);
        }
    }
}
