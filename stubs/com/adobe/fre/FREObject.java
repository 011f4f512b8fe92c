// Stand-in for the AIR runtime's FREObject (the runtime supplies the real one): holds an
// ActionScript string; called members only.
package com.adobe.fre;

public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	/**
	 * This stub never throws, whereas AIR's getAsString throws when the object is not a String.
	 */
	public String getAsString() {
		return value;
	}
}
