// Stand-in for the AIR runtime's FREWrongThreadException (the runtime supplies the real one).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
