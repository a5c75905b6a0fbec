/*
 * Measures elapsed wall-clock milliseconds since construction or the last reset, and converts
 * millisecond spans to minutes and seconds, hours or days.
 */
package de.drarerio.bandages;

/**
 * Class that simulates a simple stopwatch for measuring execution times.
 */
public class StopWatch {

	long start = System.currentTimeMillis();

	public long getEllapsedTime() {
		return System.currentTimeMillis() - start;
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public String toString(long time) {

		// Integer division drops the fraction before rounding: 125999 ms gives 125 seconds, which
		// becomes 2 minutes, 5 seconds.
		int secs = Math.round(time / 1000);
		int rest = secs % 60;
		int mins = (secs - rest) / 60;

		return mins + " minutes, " + rest + " seconds";
	}
	
	public static int toDays(long ms) {
		
		return toHours(ms) / 24;
	}
	
	public static int toHours(long ms) {
		
		return (int) (ms / 3600000);
	}

	public void reset() {
		start = System.currentTimeMillis();
	}
}
