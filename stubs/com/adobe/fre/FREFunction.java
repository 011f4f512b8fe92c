// Stand-in for the AIR runtime's FREFunction (the runtime supplies the real one); called members only.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
