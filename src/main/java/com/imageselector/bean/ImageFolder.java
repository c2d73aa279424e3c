package com.imageselector.bean;

/**
 * A folder of pictures in the gallery picker: its name, how many pictures it holds, the first
 * picture (its cover), and whether it is the folder on show.
 */
public class ImageFolder {

	private String name;
	private int count;
	private String firstImagePath;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
