/*
 * Process-wide serial task queue: a(Runnable) appends tasks and starts one worker thread, which
 * runs them in order and clears b once empty.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {
	private static b a = new b();

	public static b a()
	{
		return a;
	}

	Thread b = null;
	LinkedList<Runnable> c = new LinkedList<Runnable>();

	public final synchronized void a(Runnable task)
	{
		c.add(task);
		if (this.b == null) {
			this.b = new Thread(new c(this));
			this.b.start();
		}
	}
}
