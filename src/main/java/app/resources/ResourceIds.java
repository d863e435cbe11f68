/*
 * Holds three fixed integer identifiers as static constants in an abstract class.
 */
package app.resources;

/**
 * Being abstract, it cannot be instantiated directly; read the fields statically.
 */
public abstract class ResourceIds {

	public static final int firstId = 2131297273;
	public static final int secondId = 2131297498;
	public static final int thirdId = 2131297500;
}
