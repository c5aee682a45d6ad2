package com.talratec.friedrecipes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** AsyncTasks and the splash thread run on real threads: idle the main looper until done. */
final class Waits {
	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
