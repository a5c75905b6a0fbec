package de.drarerio.bandages;

import java.util.ArrayList;

/*
 * Class for a little api to retrieve properties, read by configHandler
 */
public class PropertyHelper {

	private ArrayList<PhantomProperty> list;

	public PropertyHelper(ArrayList<PhantomProperty> list) {
		this.list = list;
	}

	/**
	 * Linear scan with case-sensitive match; the first match wins, and null is returned when the
	 * key is absent.
	 */
	public String get(String key) {
		for (PhantomProperty p : list) {
			if (p.key.equals(key)) {
				return p.value;
			}
		}
		return null;
	}
}
