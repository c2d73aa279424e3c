/*
 * Describes one page entry: an id, a type, a title, an index, its BaseFragment and a visibility
 * flag. The constructor sets all of these once, and no setters follow.
 */
package com.base.model;

import com.base.ui.fragment.BaseFragment;

public class PageConfig {
	private int id;
	private int type = -1;
	private String title = null;
	private int index = -1;
	/**
	 * count, limit and loaded are never assigned in this class, so their getters return -1, -1 and
	 * false.
	 */
	private int count = -1;
	private int limit = -1;
	private BaseFragment fragment = null;
	private boolean visible = false;
	private boolean loaded = false;

	public PageConfig(int idOfType, int type, String title, int index,
			BaseFragment fragment, boolean visible) {
		this.id = idOfType;
		this.type = type;
		this.title = title;
		this.index = index;
		this.fragment = fragment;
		this.visible = visible;
	}

	public int getType() {
		return type;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public int getId() {
		return id;
	}

	public int getLimit() {
		return limit;
	}

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}

	public int getCount() {
		return count;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isLoaded() {
		return loaded;
	}

}
