/*
 * Base type for listed resources. Every accessor returns null unless a subclass overrides it.
 */
package com.quavenor.lockscreen.data;

public class ResourceTO {
	public String getName() {
		return null;
	}

	public String getId() {
		return null;
	}

	public String getText3() {
		return null;
	}

	public String getIcon() {
		return null;
	}

}
