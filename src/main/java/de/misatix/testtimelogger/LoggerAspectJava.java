/*
 * Holds one method that always returns null and does nothing else.
 */
package de.misatix.testtimelogger;

public class LoggerAspectJava {
	public Object around() {
		return null;
	}
}
