/*
 * Serializable data holder for one content entry: image path, title, count, url, item and tag
 * lists, summary and token. The list setters store the given lists directly, with no copy, so
 * later changes to those lists show through getItems and getTags. summary, token and enabled have
 * no setters here and keep their defaults of null, null and false unless restored by
 * deserialization.
 */
package com.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentItem implements Serializable {
	private String imagePath;
	private String title;
	private int count;
	private String url;
	private ArrayList<String> items, tags;
	private String summary;
	private String token;
	private boolean enabled = false;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUrl() {
		return url;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getCount() {
		return count;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getToken() {
		return token;
	}

}
