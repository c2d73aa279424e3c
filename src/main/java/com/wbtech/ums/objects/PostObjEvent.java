package com.wbtech.ums.objects;

import java.util.List;

/**
 * One statistics event as it goes into the "events" list of the UMS log payload; gson writes its
 * fields as they are named here.
 */
public class PostObjEvent {

	private String tag;
	private String name;
	private List<String> label;
	private int eventSequence;
	private String currentTime;
	private String previousTime;

	public PostObjEvent(String tag, String name, List<String> label, int eventSequence, String currentTime,
			String previousTime) {
		this.tag = tag;
		this.name = name;
		this.label = label;
		this.eventSequence = eventSequence;
		this.currentTime = currentTime;
		this.previousTime = previousTime;
	}
}
