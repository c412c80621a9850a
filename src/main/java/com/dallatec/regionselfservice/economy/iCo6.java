package com.dallatec.regionselfservice.economy;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;
import com.iCo6.system.Holdings;

/**
 * Talks to iConomy 6 directly; {@link Economy} falls back to it when Register's classes are
 * missing. Creating it fails with NoClassDefFoundError when iConomy 6 is missing too.
 */
public class iCo6 {
  /**
   * Creating this field is where a missing iConomy 6 surfaces.
   */
  private final Accounts accounts = new Accounts();

  /**
   * Check the existence of an account
   * 
   * @param accountName
   * @return boolean
   */
  public boolean hasAccount(String accountName) {
    return accounts.exists(accountName);
  }

  /**
   * Get an account; iConomy opens it when it does not exist yet
   * 
   * @param accountName
   * @return {@link iCoAccount}
   */
  public iCoAccount getAccount(String accountName) {
    // A new wrapper on every call. The test finds "Erin" and "erin" reach the same account.
    return new iCoAccount(accounts.get(accountName).getHoldings());
  }

  /**
   * Get the value + currency format
   * 
   * @param amount
   * @return String
   */
  public String format(double amount) {
    return iConomy.format(amount);
  }

  /**
   * The money of one iConomy account.
   */
  public static class iCoAccount {
    private final Holdings holdings;

    /**
     * Package-private, so accounts are only obtained through getAccount.
     */
    iCoAccount(Holdings holdings) {
      this.holdings = holdings;
    }

    /**
     * Get the balance
     * 
     * @return double
     */
    public double balance() {
      return holdings.getBalance();
    }

    /**
     * Add credits
     * 
     * @param amount
     */
    public void add(double amount) {
      holdings.add(amount);
    }

    /**
     * Subtract credits
     * 
     * @param amount
     */
    public void subtract(double amount) {
      holdings.subtract(amount);
    }
  }
}
