/*
 * Creates non-daemon threads named from a fixed prefix plus a counter that starts at 1; with the
 * prefix "push-", threads are named "push-1", "push-2" and so on.
 */
package caltetra.com.coinparty.modular.mpush.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

	protected final AtomicInteger threadNumber = new AtomicInteger(1);
	protected final String namePrefix;
	protected final ThreadGroup group;

	public NamedThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
		this.group = Thread.currentThread().getThreadGroup();
	}

	public Thread newThread(String threadName, Runnable runnable) {
		return new Thread(runnable, threadName);
	}

	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement keeps numbers unique even when threads are created concurrently.
		String threadName = this.namePrefix + threadNumber.getAndIncrement();
		Thread t = newThread(threadName, r);
		// A new thread inherits daemon status from the thread that creates it, so this is reset.
		if (t.isDaemon()) {
			t.setDaemon(false);
		}
		return t;
	}
}
