package com.ixtelin.util;

import com.ixtelin.model.Message;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ordering of a chat's message list.
 */
public class MessageListUtil {

	/**
	 * Sorts oldest first by createDate ("yyyy-MM-dd HH:mm:ss", which sorts as text). Entries
	 * without a date (the distance marker) go first; equal dates keep their order.
	 */
	public static void sort(List<Message> messages) {
		if (messages == null || messages.size() < 2) {
			return;
		}
		Collections.sort(messages, new Comparator<Message>() {
			@Override
			public int compare(Message a, Message b) {
				String dateA = a != null ? a.getCreateDate() : null;
				String dateB = b != null ? b.getCreateDate() : null;
				boolean noA = dateA == null || dateA.length() == 0;
				boolean noB = dateB == null || dateB.length() == 0;
				if (noA || noB) {
					return noA == noB ? 0 : (noA ? -1 : 1);
				}
				return dateA.compareTo(dateB);
			}
		});
	}
}
