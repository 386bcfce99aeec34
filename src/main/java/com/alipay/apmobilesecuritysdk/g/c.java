package com.alipay.apmobilesecuritysdk.g;

/**
 * Worker loop that drains the shared queue of b, one task at a time, oldest first.
 */
final class c implements Runnable
{
	final b a;

	c(b queue)
	{
		this.a = queue;
	}

	@Override
	public final void run()
	{
		try
		{
			// Priority 0 is the default foreground level of android.os.Process.
			android.os.Process.setThreadPriority(0);

			// The queue is read here outside b's monitor, so it can race with a(Runnable) adding a
			// task.
			while (!a.c.isEmpty())
			{
				Runnable task = (Runnable)a.c.get(0);
				a.c.remove(0);
				// Null entries are skipped; any exception from a task ends the loop and drops the
				// rest of the queue until the next enqueue.
				if (task != null)
					task.run();
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			// lets the next enqueued task start a new worker thread
			a.b = null;
		}
	}
}
