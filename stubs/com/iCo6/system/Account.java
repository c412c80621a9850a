/* Stand-in for iConomy 6 (not served here): one account of the in-memory bank. */
package com.iCo6.system;

/**
 * An account and its money.
 */
public class Account {
	private final Holdings holdings;

	Account(Holdings holdings) {
		this.holdings = holdings;
	}

	public Holdings getHoldings() {
		return holdings;
	}
}
