/* Stand-in for iConomy 6 (not served here): the money in one account. */
package com.iCo6.system;

/**
 * A balance that money is added to and taken from.
 */
public class Holdings {
	private double balance;

	public double getBalance() {
		return balance;
	}

	public void add(double amount) {
		balance += amount;
	}

	public void subtract(double amount) {
		balance -= amount;
	}
}
