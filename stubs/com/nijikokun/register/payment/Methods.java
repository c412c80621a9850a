/* Stand-in for Register (not served here): it hands payments on to the iConomy stand-in. */
package com.nijikokun.register.payment;

/**
 * Finds the payment method of the economy plug-in.
 */
public class Methods {
	/**
	 * The method of the economy plug-in found: here always iConomy.
	 */
	public static Method getMethod() {
		// Always gives a method, even without iConomy loaded; Register gives null until it has
		// found one.
		return new Method();
	}
}
