/*
 * Stand-in for the game framework's task, which cannot be had: it only holds its target and name.
 */
package com.jarbull.jbf;

public class Task {
	private final Object target;
	private final String name;

	public Task(final Object target, final String name) {
		this.target = target; this.name = name;
	}
}
