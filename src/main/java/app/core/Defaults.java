/*
 * Holds one shared default BaseValue, an IntValue of zero, built once when the class loads.
 */
package app.core;

public final class Defaults {
	public static  final BaseValue defaultValue;
	static {
	defaultValue = new IntValue(0);
	}
}
