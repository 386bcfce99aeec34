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

			// The queue is read under b's monitor, which a(Runnable) holds while adding a task, and
			// an empty queue ends the worker within it: a task added meanwhile starts a new one.
			while (true)
			{
				Runnable task;
				synchronized (a)
				{
					if (a.c.isEmpty())
					{
						a.b = null;
						return;
					}
					task = (Runnable)a.c.remove(0);
				}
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
			// lets the next enqueued task start a new worker thread (unless one has started)
			synchronized (a)
			{
				if (a.b == Thread.currentThread())
					a.b = null;
			}
		}
	}
}
