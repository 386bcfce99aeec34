/*
 * Lets one thread wait a bounded number of seconds until another calls a(), using one lock and
 * condition shared by both methods.
 */
package com.alibaba.sdk.android.push.b;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class b {
	
	Lock        a = new ReentrantLock();
	Condition   b = a.newCondition();
	 
	public final void a() {
		a.lock();
		try {
			b.signal();
		} finally {
			a.unlock();
		}
	}
	
	public final void a(int seconds) {
		a.lock();
		try {
			// Returns on signal, timeout or interrupt alike, and the caller is not told which.
			b.await(seconds, TimeUnit.SECONDS);
		} catch (InterruptedException ie) {
			Log.e("MPS:SyncTool",  "await error:", ie);
		} finally {
			a.unlock();
		}
	}
	

	
}
