/* Stand-in for iConomy 6 (not served here): the accounts of the in-memory bank. */
package com.iCo6.system;

import com.iCo6.iConomy;

/**
 * Looks accounts up by name, without regard to case.
 */
public class Accounts {
	public boolean exists(String name) {
		return iConomy.BANK.containsKey(name.toLowerCase());
	}

	/**
	 * The account of that name, opened with nothing in it when it did not exist.
	 */
	public Account get(String name) {
		if (!exists(name)) {
			iConomy.BANK.put(name.toLowerCase(), new Holdings());
		}
		return new Account(iConomy.BANK.get(name.toLowerCase()));
	}
}
