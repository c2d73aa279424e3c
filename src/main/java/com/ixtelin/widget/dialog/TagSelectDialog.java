/*
 * Shows a list of character tag options with check boxes and returns the ticked ids to an
 * OnTagsSelectedListener. The arguments from newInstance supply the show type and the initially
 * selected ids. onCreateView copies those ids into selectedIds. The adapter derives each row's
 * check state from that list, and item clicks add or remove ids and flip the row's box in place.
 * showDialog stores the host activity and adds the dialog only if it isn't already added; show and
 * dismiss fall back to state-loss-tolerant calls.
 */
package com.ixtelin.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.ui.BCBaseActivity;

import java.util.ArrayList;

public class TagSelectDialog extends SafeDialogFragment implements View.OnClickListener {

    private TowHeadRefreshListView listView;
    private TagAdapter adapter;

    private BCBaseActivity tagList;

    /**
     * Replaced by the argument in onCreateView; only "1" loads the character options and sets the
     * title.
     */
    private String showType = "1";

    private ProfileOptionCache tagManager;

    private TextView cancelView;
    private TextView okView;

    /**
     * The adapter keeps this same reference, so its rows and their check flags are these objects.
     */
    private ArrayList<IdNamePair> selectedTags;
    /**
     * This dialog's working copy of the selection; it starts from the "selectId" argument and
     * changes with each item click.
     */
    private ArrayList<String> selectedIds;

    private OnTagsSelectedListener listener;

    private TextView titleView;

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
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ViewIds.tv_tag_type_dialog_cancel == id) {
            dismiss();
        } else if (ViewIds.tv_tag_type_dialog_ok == id) {
            // An empty selection keeps the dialog open with a prompt. Otherwise the dialog is
            // dismissed before the listener receives this dialog's own list, not the caller's
            // argument list.
            if (selectedIds == null || selectedIds.size() == 0) {
                AppUtils.showShortToast("" + getString(StringRes.str_please_select_at_least_one_label));
            }else {
                dismiss();
                if(listener!=null){
                    listener.onSelectTypeClick(selectedIds);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        showType = getArguments().getString("showType");

        if (selectedIds != null) {
            selectedIds = null;
        }

        ArrayList<String> argIds = getArguments().getStringArrayList("selectId");
        // Copying means toggles never change the caller's list, and a missing list becomes empty;
        // a re-created view restarts from the arguments.
        selectedIds = argIds != null ? new ArrayList<String>(argIds) : null;
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }

        View view = inflater.inflate(LayoutIds.dialog_tag_type_list_layout, container, false);

        titleView = (TextView) view.findViewById(ViewIds.tv_tag_type_dialog_title);
        cancelView = (TextView) view.findViewById(ViewIds.tv_tag_type_dialog_cancel);
        okView = (TextView) view.findViewById(ViewIds.tv_tag_type_dialog_ok);

        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        listView = (TowHeadRefreshListView) view.findViewById(ViewIds.lv_tag_type_dialog_list);

        if (tagManager == null) {
            tagManager = ProfileOptionCache.getInstance();
        }

        // On a repeated view creation, the list held from the previous one is emptied before the
        // options are fetched again.
        if (selectedTags != null) {
            selectedTags.clear();
        }

        if ("1".equals(showType)) {
            selectedTags = tagManager.getCharacterOptions();
            titleView.setText("" + getString(StringRes.str_my_label));
        }

        // tagList is assigned in showDialog. Rows are inflated with the list view's context.
        adapter = new TagAdapter(selectedTags, tagList);

        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // The pair is read from the row's ViewHolder tag, so position is unused; a row
                    // without that tag throws, and the empty catch drops the click.
                    IdNamePair pair = ((TagAdapter.ViewHolder) view.getTag()).pair;

                    if (pair != null) {
                        AppLog.infoWithTag("Test", pair.getName());
                        // An id is added only when its pair was unchecked and removed only when
                        // checked, so repeated taps alternate rather than duplicating ids; the box
                        // is updated directly without rebinding the list.
                        if (pair.isCheck()) {
                            pair.setCheck(false);
                            selectedIds.remove(pair.getId());
                        } else {
                            pair.setCheck(true);
                            selectedIds.add(pair.getId());
                        }
                        CheckBox cb = view.findViewById(ViewIds.cb_tag_type_list_item_option);
                        cb.setChecked(pair.isCheck());
                    }
                } catch (Exception e) {
                }
            }

        });

        return view;

    }

    /**
     * If the state is already saved, the fragment is added in a transaction committed allowing
     * state loss instead of throwing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private class TagAdapter extends BaseAdapter {

        private ArrayList<IdNamePair> items = new ArrayList<>();
        private BCBaseActivity tagList;

        public TagAdapter(ArrayList<IdNamePair> tags, BCBaseActivity tagList) {
            this.tagList = tagList;
            this.items = tags;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), LayoutIds.dialog_tag_type_list_item, null);

                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.cb_tag_type_list_item_option);
                holder.nameView = (TextView) convertView.findViewById(ViewIds.tv_tag_type_list_item_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IdNamePair pair = items.get(position);

            // Each bind clears the flag and sets it again only if the id is in selectedIds, so
            // flags follow the selection: n rows against m ids cost n × m comparisons per full
            // pass.
            pair.setCheck(false);
            if (selectedIds != null) {
                for (String id : selectedIds) {
                    if (pair.getId().equals(id)) {
                        pair.setCheck(true);
                    }
                }
            }

            holder.checkBox.setChecked(pair.isCheck());

            holder.nameView.setText(pair.getName());

            // Kept on the holder, whose pair field is public, so the item click handler can find
            // the pair from the row view.
            holder.pair = pair;

            return convertView;
        }

        public class ViewHolder {
            public IdNamePair pair;
            CheckBox checkBox;
            TextView nameView;
        }

    }


    public static TagSelectDialog newInstance(String type, ArrayList<String> selectId) {
        TagSelectDialog dialog = new TagSelectDialog();

        Bundle bundle = new Bundle();
        bundle.putString("showType", type);
        // A null list is stored as null and becomes an empty selection in onCreateView.
        bundle.putStringArrayList("selectId", selectId);
        dialog.setArguments(bundle);

        return dialog;
    }


    public void setListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns -1 in place of a back stack id when this form of show throws.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();

            return -1;
        }
    }

    public interface OnTagsSelectedListener {
        void onSelectTypeClick(ArrayList<String> ids);
    }

    public void showDialog(FragmentManager fm, Context context){
        AppLog.infoWithTag("Test", "show--typeDialog");

        // context must be a BCBaseActivity or the cast throws. It is stored and passed to the
        // adapter.
        tagList = (BCBaseActivity) context;
        // A null context casts to null and is rejected here, as is a finishing activity or a null
        // manager; isAdded stops this instance from being added twice under the tag "dialog".
        if (tagList != null && !tagList.isFinishing() && fm != null) {
            try {
                if (!this.isAdded()) {
                    show(fm, "dialog");
                }
            } catch (java.lang.IllegalStateException ex) {
                // Repeats the state-loss fallback, again only when the fragment is not yet added.
                ex.printStackTrace();
                if (!this.isAdded()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(this, "dialog");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

}
