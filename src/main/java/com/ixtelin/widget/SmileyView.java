/*
 * Builds an emoji panel: a vertical layout holding one grid whose cells are the SmileyParser FACES
 * pictures, followed by a delete cell. A face cell inserts the code at the same index of faceTexts
 * into the bound EditText, replacing any selection. The delete cell removes a whole face code
 * before the cursor, or else sends a backspace key. Until bindEditText is called, clicks change
 * nothing.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 * Emoji panel: a grid of the SmileyParser faces followed by a delete key. A face is typed into
 * the bound EditText as its text code, shown as the picture; delete removes one face or one
 * character before the cursor.
 */
public class SmileyView extends LinearLayout {

	/**
	 * Read once in the constructor; position i here is used as the code for FACES[i].
	 */
	private final String[] faceTexts;
	private EditText editText;

	public SmileyView(Context context) {
		this(context, null);
	}

	public SmileyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		faceTexts = SmileyParser.getInstance(context.getApplicationContext()).getFaceTexts();
		// Inflating with this as parent gives the grid LinearLayout params from its XML, while
		// false leaves the adding to addView.
		GridView grid = (GridView) LayoutInflater.from(context).inflate(LayoutIds.smiley_gridview, this, false);
		addView(grid);
		grid.setAdapter(new FaceAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With N faces, positions 0 to N-1 are faces and position N is the delete cell.
				if (position < SmileyParser.FACES.length) {
					insertFace(faceTexts[position]);
				} else {
					deleteBack();
				}
			}
		});
	}

	public void bindEditText(EditText editText) {
		this.editText = editText;
	}

	private void insertFace(String text) {
		if (editText == null) {
			return;
		}
		Editable editable = editText.getText();
		// Selection ends are -1 when there is no cursor, so they are clamped to 0; min and max put
		// them in order when the selection was made backwards.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		// The code goes in with its picture span, so it shows as the face.
		editable.replace(Math.min(start, end), Math.max(start, end),
				SmileyParser.getInstance(getContext().getApplicationContext()).replaceWithFaces(text));
	}

	private void deleteBack() {
		if (editText == null) {
			return;
		}
		int cursor = editText.getSelectionStart();
		// Nothing lies before the cursor, so there is nothing to delete.
		if (cursor <= 0) {
			return;
		}
		String before = editText.getText().toString().substring(0, cursor);
		// The first code in faceTexts that ends the text wins, so with a 5-character code just
		// before the cursor, those 5 characters go.
		for (String face : faceTexts) {
			if (before.endsWith(face)) {
				editText.getText().delete(cursor - face.length(), cursor);
				return;
			}
		}
		// No code matched, so a delete key down and up lets the EditText do its own backspace.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the delete key.
			return SmileyParser.FACES.length + 1;
		}

		@Override
		public Integer getItem(int position) {
			return position < SmileyParser.FACES.length ? SmileyParser.FACES[position] : DrawableIds.delete_smiley;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.face_pic_item, parent, false);
			}
			((ImageView) convertView.findViewById(ViewIds.imageview)).setImageResource(getItem(position));
			return convertView;
		}
	}
}
