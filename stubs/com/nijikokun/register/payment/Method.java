/* Stand-in for Register (not served here): a payment method handing on to the iConomy stand-in. */
package com.nijikokun.register.payment;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;
import com.iCo6.system.Holdings;

/**
 * Accounts and formatting of the economy plug-in that Register found.
 */
public class Method {
	private final Accounts accounts = new Accounts();

	public boolean hasAccount(String name) {
		return accounts.exists(name);
	}

	public MethodAccount getAccount(String name) {
		return new MethodAccount(accounts.get(name).getHoldings());
	}

	public String format(double amount) {
		return iConomy.format(amount);
	}

	/**
	 * One account, as Register presents it.
	 */
	public static class MethodAccount {
		private final Holdings holdings;

		MethodAccount(Holdings holdings) {
			this.holdings = holdings;
		}

		public double balance() {
			return holdings.getBalance();
		}

		public boolean add(double amount) {
			holdings.add(amount);
			return true;
		}

		public boolean subtract(double amount) {
			holdings.subtract(amount);
			return true;
		}
	}
}
