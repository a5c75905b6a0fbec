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

		String ret = new String();

		// Integer division truncates first: 125999 ms gives "2 minutes, 5 seconds".
		int secs = Math.round(time / 1000);
		int rest = secs % 60;
		int mins = (secs - rest) / 60;

		ret = mins + " minutes, " + rest + " seconds";
		return ret;
	}
	
	public static int toDays(long ms) {
		
		int d = toHours(ms) / 24;
		return d;
	}
	
	public static int toHours(long ms) {
		
		// Truncates; toDays builds on whole hours, e.g. 90000000 ms is 25 h, which is 1 day.
		int h = (int) (ms / 3600000);
		return h;
	}

	public void reset() {
		start = System.currentTimeMillis();
	}
}
