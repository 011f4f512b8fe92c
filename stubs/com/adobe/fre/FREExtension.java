// Stand-in for the AIR runtime's FREExtension (the runtime supplies the real one); called members only.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
