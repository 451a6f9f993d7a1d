/*
 * Wraps each executed method annotated with JUnit's Test, logging a start line and then a finish
 * line with elapsed wall-clock milliseconds; a failure's class and message are logged before it is
 * rethrown.
 */
package de.misatix.testtimelogger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class LoggerAspect {
	private static Logger LOGGER = LoggerFactory.getLogger("@TEST");

	@Pointcut("(execution(* *(..)) && @annotation(org.junit.Test))")
	void testMethods() {
		// Pointcut-Definition
	}

	@Around("testMethods()")
	public Object logAround(final ProceedingJoinPoint joinPoint) throws Throwable {
		LOGGER.info(String.format("start    \"%s\"", joinPoint.getSignature()));
		final long start = System.currentTimeMillis();
		Object result = null;
		Throwable throwable = null;
		// Catching every throwable lets the finish line and timing be logged for failed tests too.
		try {
			result = joinPoint.proceed();
		} catch (final Throwable t) {
			throwable = t;
		}
		final long end = System.currentTimeMillis();
		if (throwable != null) {
			LOGGER.info(String.format("finished \"%s\" time: %d ms finished with exception: %s message: %s", joinPoint.getSignature(), end - start, throwable.getClass(), throwable.getMessage()));
			// Rethrowing the same object leaves the test's outcome unchanged.
			throw throwable;
		} else {
			LOGGER.info(String.format("finished \"%s\" time: %d ms", joinPoint.getSignature(), end - start));
		}
		return result;
	}

}
