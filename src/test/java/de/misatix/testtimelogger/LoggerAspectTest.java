/*
 * Runs the nested sample tests, one passing and one failing, with System.err redirected into a
 * buffer, then checks that the buffer holds start and finish lines with elapsed time and, for the
 * failure, the exception. Timings vary, so they are normalized before matching.
 */
package de.misatix.testtimelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;

public class LoggerAspectTest {
	public static class Sample {
		@Test
		public void passes() {
		}

		@Test
		public void failsAssertion() {
			// 2 + 2 gives 4, producing the "expected:<5> but was:<4>" message checked below.
			assertEquals(5, 2 + 2);
		}
	}

	@Test
	public void logsStartAndFinishedWithTimeAndException() {
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		final int failures;
		try {
			failures = JUnitCore.runClasses(Sample.class).getFailureCount();
		} finally {
			// Restoring in finally keeps later tests on the real stderr even if the run throws.
			System.setErr(err);
		}
		final String log = out.toString().replaceAll("time: \\d+ ms", "time: N ms");
		// Only failsAssertion fails, so exactly one failure is expected.
		assertEquals(1, failures);
		final String name = "\"void de.misatix.testtimelogger.LoggerAspectTest.Sample.";
		assertTrue(log, log.contains("start    " + name + "passes()\"\n"));
		assertTrue(log, log.contains("finished " + name + "passes()\" time: N ms\n"));
		assertTrue(log, log.contains("finished " + name + "failsAssertion()\" time: N ms finished with exception: class java.lang.AssertionError message: expected:<5> but was:<4>\n"));
	}
}
