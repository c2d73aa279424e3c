/*
 * A base dialog fragment whose show and dismiss avoid throwing on fragment-state problems. show
 * does nothing while the fragment is added, being removed or visible. Otherwise it removes any
 * fragment already under the same tag and then shows this one. If that throws, it falls back to
 * adding this fragment with commitAllowingStateLoss, handling IllegalStateException first and then
 * any other exception.
 */
package com.ixtelin.widget.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SafeDialogFragment extends DialogFragment {
	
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
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			try {
				if(!isAdded() && !isRemoving() && !isVisible()) {
					Fragment prevFragment = manager.findFragmentByTag(tag);
					if (prevFragment != null) {
						// Removing the earlier fragment under this tag keeps two dialogs from
						// stacking under one tag.
						manager.beginTransaction().remove(prevFragment).commitAllowingStateLoss();
					}
					super.show(manager, tag);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if(!isAdded() && !isRemoving() && !isVisible()) {
					FragmentTransaction fragmentTransaction = manager.beginTransaction();
					fragmentTransaction.add(this, tag);
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			if(!isAdded() && !isRemoving() && !isVisible()) {
				FragmentTransaction fragmentTransaction = manager.beginTransaction();
				fragmentTransaction.add(this, tag);
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}
	
}
