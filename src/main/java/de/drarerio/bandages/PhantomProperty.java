package de.drarerio.bandages;

/*
 * Class that is used for private configHandler use only.
 */
public class PhantomProperty {
	
	public String key;
	public String value;
	
	/**
	 * Plain key/value pair; neither field is checked for null.
	 */
	public PhantomProperty(String key, String value) {
		
		this.key = key; this.value = value;
	}
}
