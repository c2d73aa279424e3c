/*
 * Runs one reusable profile-edit dialog that either takes a nickname as text or picks one value
 * from a scrolling list, chosen by the flag string in its arguments. For list flags,
 * bindPickerView fills displayValues from fixed number ranges or from option lists in
 * ProfileOptionCache. It then sets selectedIndex from the current value passed through
 * newChangeInstance. The picker keeps selectedIndex in step as it scrolls, and the OK button
 * reports either the chosen string or the chosen IdNamePair to OnCompleteListener2.onComplete
 * together with the flag. The nickname path caps input at maxLength characters, shows a colored
 * "n/15" counter and manages the soft keyboard.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.text.InputUtils;
import com.ixtelin.ColorRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.util.AppUtils;
import com.ixtelin.widget.pickerView.PickerView;

import java.util.ArrayList;

/**
 * 自定义弹出框.
 * 
 * @包名: com.ixtelin.widget.dialog <br/>
 */
public class PickerDialog extends DialogFragment {
	private OnCompleteListener2 listener;

	private ProfileOptionCache dataRepo;
	private PickerView picker;
	/**
	 * Read from the arguments in onCreateView; it picks the layout, the option source and the
	 * shape of the value handed to the listener.
	 */
	private String flag;
	/**
	 * Option list behind displayValues for every list flag except height and weight; the OK
	 * handler returns items.get(selectedIndex), so its order must match displayValues.
	 */
	private ArrayList<IdNamePair> items;
	private String[] displayValues;
	/**
	 * Index into displayValues and items; set by the build methods, the height/weight scans and
	 * the picker's change listener. It stays 0 when nothing matches.
	 */
	private int selectedIndex;
	private TextView sizeText;
	private EditText inputEdit;
	private int maxLength = 15;
	/**
	 * Shared with nested watcher calls: setText inside onTextChanged re-enters the watcher, which
	 * overwrites this field before the outer call reads it.
	 */
	private int textLength;

	/**
	 * Last accepted text of at most maxLength characters, restored when a full field receives more
	 * input.
	 */
	private String lastText = "";

	public static PickerDialog newInstance(String flag) {
		PickerDialog d = new PickerDialog();
		Bundle args = new Bundle();
		args.putString("flag", flag);
		d.setArguments(args);
		return d;
	}

	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the nickname input stays
		// visible.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancel by back press or outside tap skips the OK handler, so the keyboard is hidden
		// here.
		if (inputEdit != null) {
			AppUtils.hideKeyboard(inputEdit);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.AgePickerTheme);

		dataRepo = ProfileOptionCache.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		flag = getArguments().getString("flag");

		// Only "change_nick_flag" gets the text layout; every other flag, including unknown ones,
		// gets the picker layout.
		if ("change_nick_flag".equals(flag)) {
			view = inflater.inflate(LayoutIds.change_nick_dialog, container, false);
			bindTextInput(view);
		} else {
			view = inflater.inflate(LayoutIds.new_age_picker_dialog_layout, container, false);
			bindPickerView(view);
		}
		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v instanceof ViewGroup)
				{
					ViewGroup group = ((ViewGroup)v);
					View child = group.getChildAt(0);
					if (child != null) {
						float y = event.getY();
						float x = event.getX();
						Rect boxRect = new Rect(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
						// A touch outside the first child hides the keyboard before dismissing, as
						// on cancel; returning false keeps inner touches working.
						if (!boxRect.contains((int)x,(int)y)) {
							if (inputEdit!=null) {
								AppUtils.hideKeyboard(inputEdit);
							}
							PickerDialog.this.dismiss();
						}
						boxRect.setEmpty();
					}
				}
				
				return false;
			}
		});
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (displayValues != null) {
			displayValues = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// Skips a second add when this instance is already attached; the catch path repeats
			// the check before a state-loss commit.
			if (!isAdded()) {
				super.show(manager, tag);
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (!isAdded()) {
				FragmentTransaction ftx = manager.beginTransaction();
				ftx.add(this, tag);
				ftx.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return super.show(transaction, tag);
	}

	/**
	 * 
	 * setListener:设置listener
	 * 
	 * @param listener
	 *            OnCompleteListener2 <br/>
	 */
	public void setListener(OnCompleteListener2 listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * OnCompleteListener2:修改用户信息回调.
	 */
	public interface OnCompleteListener2 {
		public void onComplete(String flag, Object obj);
	}

	/**
	 * 
	 * newChangeInstance:带值进去的修改用户信息dialog.
	 * 
	 * @param flag
	 * @return PickerDialog <br/>
	 */
	public static PickerDialog newChangeInstance(String flag, IdNamePair idValues,
			String values) {
		// The current value travels two ways: as an IdNamePair under "change_data_flag" or as a
		// plain string under "change_value_flag", and the build methods prefer the pair.
		PickerDialog d = new PickerDialog();
		Bundle args = new Bundle();
		args.putSerializable("change_data_flag", idValues);
		args.putString("change_value_flag", values);
		args.putString("flag", flag);
		d.setArguments(args);
		return d;
	}

	/**
	 * 
	 * buildIdOptions:构建 id值 对应 的 名称.
	 * 
	 * @param idValues
	 * @return String[] <br/>
	 */
	private String[] buildIdOptions(IdNamePair idValues) {
		String[] options = null;
		// Returns null when items is null, which leaves the picker unbound. With a pair, the entry
		// whose id equals the pair's id becomes selected; if several match, the last one wins.
		if (items != null) {
			options = new String[items.size()];
			if (idValues != null) {
				for (int i = 0; i < options.length; i++) {
					if (idValues.getId().equals(items.get(i).getId())) {
						selectedIndex = i;
					}
					options[i] = items.get(i).getName();
				}
			} else {
				String[] nameValues = new String[items.size()];
				// Without a pair, the string argument is compared with ids, not names; with no
				// string at all the selection resets to 0.
				if (getArguments().getString("change_value_flag") != null) {
					String changeValue = getArguments().getString(
							"change_value_flag");
					for (int i = 0; i < nameValues.length; i++) {
						if (changeValue.equals(items.get(i).getId())) {
							selectedIndex = i;
						}
						nameValues[i] = items.get(i).getName();
					}
					options = nameValues;
				} else {
					for (int i = 0; i < nameValues.length; i++) {
						nameValues[i] = items.get(i).getName();
					}
					selectedIndex = 0;
					options = nameValues;
				}
			}

		}

		return options;
	}

	/**
	 * 
	 * buildNameOptions:构建名称.
	 * 
	 * @param nameValue
	 * @return String[] <br/>
	 */
	private String[] buildNameOptions(IdNamePair nameValue) {
		String[] options = null;
		if (items != null) {
			options = new String[items.size()];
			if (nameValue != null) {
				for (int i = 0; i < options.length; i++) {
					// A blank id matches nothing; the name is still filled in.
					if (InputUtils.isBlankText(nameValue.getId())) {
						options[i] = items.get(i).getName();
						continue;
					}
					// A null entry is compared as an empty id, so it cannot match a non-blank id.
					if (nameValue.getId().equals(items.get(i) == null ? "" : items.get(i).getId())) {
						selectedIndex = i;
					}
					options[i] = items.get(i).getName();

				}
			} else {
				String[] nameValues = new String[items.size()];
				// Here the string argument is matched against names, and an empty string selects
				// nothing, leaving selectedIndex unchanged.
				if (getArguments().getString("change_value_flag") != null) {
					String changeValue = getArguments().getString(
							"change_value_flag");
					for (int i = 0; i < nameValues.length; i++) {
						if (!TextUtils.isEmpty(changeValue)
								&& changeValue.equals(items.get(i).getName())) {
							selectedIndex = i;
						}
						nameValues[i] = items.get(i).getName();
					}
					options = nameValues;
				} else {
					for (int i = 0; i < nameValues.length; i++) {
						nameValues[i] = items.get(i).getName();
					}
					selectedIndex = 0;
					options = nameValues;
				}
			}

		}

		return options;
	}

	/**
	 * 
	 * buildWeightOptions:构造体重数字.
	 * 
	 * @return String[] <br/>
	 */
	private String[] buildWeightOptions() {
		// Fifty entries from "40" to "89"; index i holds 40 + i.
		String[] options = new String[50];
		for (int i = 0; i < options.length; i++) {
			options[i] = String.valueOf(40 + i);
		}

		return options;
	}

	/**
	 * 
	 * buildHeightOptions:构造身高数字.
	 * 
	 * @return String[] <br/>
	 */
	private String[] buildHeightOptions() {
		// Fifty entries from "150" to "199"; for example "165" sits at index 15.
		String[] options = new String[50];
		for (int i = 0; i < options.length; i++) {
			options[i] = String.valueOf(150 + i);
		}
		
		return options;
	}

	private void bindPickerView(View view) {
		TextView titleTv = (TextView) view.findViewById(ViewIds.age_dialog_title);
		TextView rightTitleText = (TextView) view.findViewById(ViewIds.right_title);
		IdNamePair nameValues = null;
		// The instanceof check also filters out a missing key, leaving nameValues null.
		if (getArguments().getSerializable("change_data_flag") instanceof IdNamePair) {
			nameValues = (IdNamePair) getArguments().getSerializable(
					"change_data_flag");
		}
		rightTitleText.setText("");
		if ("change_height_flag".equals(flag)) {
			titleTv.setText("");
			displayValues = buildHeightOptions();
			// The current height must equal an entry exactly: "165" selects index 15, while "200"
			// or "165.0" leaves selectedIndex at 0.
			String changeValue = getArguments().getString("change_value_flag");
			if (!TextUtils.isEmpty(changeValue)) {
				for (int i = 0; i < displayValues.length; i++) {
					if (changeValue.equals(displayValues[i])) {
						selectedIndex = i;
						break;
					}
				}
			}

			rightTitleText.setText("cm");
		} else if ("change_weight_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_weight));
			displayValues = buildWeightOptions();
			String changeValue = getArguments().getString("change_value_flag");
			if (!TextUtils.isEmpty(changeValue)) {
				for (int i = 0; i < displayValues.length; i++) {
					if (changeValue.equals(displayValues[i])) {
						selectedIndex = i;
						break;
					}
				}
			}

			rightTitleText.setText("" + getString(StringRes.str_jin));
		} else if ("change_blood_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_blood));
			items = dataRepo.getBloodTypeOptions();
			displayValues = buildIdOptions(nameValues);

			rightTitleText.setText("" + getString(StringRes.str_type_ing));
		} else if ("change_xl_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_education));
			items = dataRepo.getEducationOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_matcher_xl_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.str_the_minimum_degree_ing));
			items = dataRepo.getEducationOptions();
			// Minimum-value flags need an "unlimited" entry with id "0" in front; it is inserted
			// only when the first entry's id is not already "0", so repeated opens do not stack
			// copies on the same list.
			String zeroDegree = items.get(0).getId();
			if (!"0".equals(zeroDegree)) {
				IdNamePair any = new IdNamePair();
				any.setId("0");
				any.setName("" + getResources().getString(StringRes.un_limited));
				items.add(0, any);
			}
			displayValues = buildNameOptions(nameValues);
		} else if ("change_work_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_work));
			items = dataRepo.getWorkOptions();
			displayValues = buildNameOptions(nameValues);
		}else if ("change_role_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_role));
			items = dataRepo.getRoleOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_income_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_income));
			items = dataRepo.getIncomeOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_matcher_income_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.str_a_minimum_income_ing));
			items = dataRepo.getIncomeOptions();
			String zeroDegree = items.get(0).getId();
			if (!"0".equals(zeroDegree)) {
				IdNamePair any = new IdNamePair();
				any.setId("0");
				any.setName("" + getResources().getString(StringRes.un_limited));
				items.add(0, any);
			}
			displayValues = buildNameOptions(nameValues);
		} else if ("change_charm_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_charm));
			items = dataRepo.getFigureOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_housing_situation_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.str_the_housing_situation));
			items = dataRepo.getHouseOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_other_love_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_other_space_love));
			items = dataRepo.getDesiredRelationOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_love_opposite_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_like_oppisition));
			items = dataRepo.getLikeSexOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_sex_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_sex));
			items = dataRepo.getPremaritalSexOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_liverel_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_partent));
			items = dataRepo.getParentsLiveWithOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_ch_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_child));
			items = dataRepo.getChildStatusOptions();
			displayValues = buildNameOptions(nameValues);
		} else if ("change_marr_flag".equals(flag)) {
			titleTv.setText("" + getString(StringRes.key_marriage));
			items = dataRepo.getMarriageOptions();
			displayValues = buildNameOptions(nameValues);
		}else if ("like_type_flag".equals(flag)) {
		} else if ("like_option_flag".equals(flag)) {
		}

		if (displayValues != null) {
			picker = (PickerView) view.findViewById(ViewIds.number_picker_1);
			// The picker spans 0 to length - 1, so each picker value is a direct index into
			// displayValues.
			picker.setMaxValue(displayValues.length - 1);
			picker.setMinValue(0);
			picker.setDisplayedValues(displayValues);
			picker.setFocusable(true);
			picker.setFocusableInTouchMode(true);
			picker.setEditTextInput(false);

			ImageView numUp = (ImageView) view.findViewById(ViewIds.num_up_1);
			ImageView numDown = (ImageView) view.findViewById(ViewIds.num_down_1);

			Button ok = (Button) view.findViewById(ViewIds.btn_ok);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Height and weight return the displayed string, such as "165"; every
						// other flag returns the IdNamePair at the same index.
						if ("change_height_flag".equals(flag)
								|| "change_weight_flag".equals(flag)) {
							listener.onComplete(flag, displayValues[selectedIndex]);
						} else {
							// Guards the index against items.
							if (selectedIndex < items.size()) {
								listener.onComplete(flag, items.get(selectedIndex));
							}
						}
					}
					PickerDialog.this.dismiss();
				}
			});
			
			numUp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picker.changeValueByOne(false);
				}
			});
			
			numDown.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picker.changeValueByOne(true);
				}
			});
			picker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
				
				@Override
				public void onValueChange(PickerView picker, int oldVal, int newVal) {
					selectedIndex = newVal;
				}
			});
			
			// The picker starts on the index worked out above, which is 0 when no current value
			// matched.
			picker.setValue(selectedIndex);
		}
	}

	private void bindTextInput(View view) {
		// Reset on each bind because updateCountText and the watcher both read it.
		maxLength = 15;
		sizeText = (TextView) view.findViewById(ViewIds.size);
		inputEdit = (EditText) view.findViewById(ViewIds.et_input_dialog_content);
		AppUtils.showKeyboard(inputEdit);
		updateCountText("0");
		view.findViewById(ViewIds.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputEdit != null) {
					AppUtils.hideKeyboard(inputEdit);
					if (listener != null  && !TextUtils.isEmpty(inputEdit.getText().toString())) {

						listener.onComplete(flag, inputEdit.getText().toString());
					}
				}
				PickerDialog.this.dismiss();
			}
		});
		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is read back from the widget, not from s. At 16 characters it is cut to
				// the first 15, or replaced by lastText when that already holds 15 characters. At
				// exactly 15 the cursor moves to the end, and below 15 the text is remembered.
				Editable content = inputEdit.getText();
				String str = content.toString();
				textLength = str.length();
				if (textLength > maxLength) {
					str = str.substring(0, maxLength);
					if (lastText.length() == maxLength) {
						str = lastText;
					} else {
						lastText = str;
					}
					// This setText re-enters the watcher with 15 characters, which takes the equal
					// branch and sets textLength to 15, so the counter below shows 15 rather than
					// 16.
					inputEdit.setText(str);
					inputEdit.setSelection(maxLength);

					AppUtils.showShortToast(""+getString(StringRes.str_entered_is_too_long));
				} else if (textLength < maxLength) {
					lastText = str;
				} else {
					inputEdit.setSelection(maxLength);
				}

				updateCountText(String.valueOf(textLength));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void updateCountText(String textLength) {
		// With input "7" and maxLength 15 this builds "7/15" and colors only "7", the span
		// covering the length of the passed string.
		String sizeStr = String.format("%s/" + maxLength, textLength);
		SpannableStringBuilder builder = new SpannableStringBuilder(sizeStr);
		ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(
				ColorRes.color_f25e3d));
		builder.setSpan(color, 0, textLength.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

		sizeText.setText(builder);
	}
}
