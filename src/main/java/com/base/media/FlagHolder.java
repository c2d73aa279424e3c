/*
 * Holds one boolean flag, fixed at construction and exposed read-only.
 */
package com.base.media;

public class FlagHolder {
	private boolean enabled;

	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
