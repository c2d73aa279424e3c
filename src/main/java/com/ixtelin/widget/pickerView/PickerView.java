package com.ixtelin.widget.pickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Wheel picker over Android's NumberPicker, with its own value listener, a step by one that the
 * up and down arrows call, and a switch for typing a value.
 */
public class PickerView extends NumberPicker {

    private OnValueChangeListener valueChangeListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChange(oldVal, newVal);
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    /**
     * Sets the value and tells the listener, as a change by the user does.
     */
    @Override
    public void setValue(int value) {
        int old = getValue();
        super.setValue(value);
        if (getValue() != old) {
            notifyChange(old, getValue());
        }
    }

    /**
     * One step up (increment true) or down, wrapping at the ends when the wheel wraps.
     */
    public void changeValueByOne(boolean increment) {
        int next = getValue() + (increment ? 1 : -1);
        if (next > getMaxValue()) {
            next = getWrapSelectorWheel() ? getMinValue() : getMaxValue();
        } else if (next < getMinValue()) {
            next = getWrapSelectorWheel() ? getMaxValue() : getMinValue();
        }
        setValue(next);
    }

    /**
     * false keeps the text field from taking focus, so values can only be picked, not typed.
     */
    public void setEditTextInput(boolean editable) {
        setDescendantFocusability(editable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private void notifyChange(int oldVal, int newVal) {
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(this, oldVal, newVal);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(PickerView picker, int oldVal, int newVal);
    }
}
