/*
 * Wraps economy access behind static helpers. Each helper first asks the Register payment library
 * for an active method. If that lookup or call fails with a class-loading or class-change error,
 * it repeats the same call on a lazily created iCo6 instance. If the fallback fails the same way,
 * the helper gives a neutral result instead of throwing: false, 0, no change, or the plain number
 * as text. The cached fallback instance is the only shared state, and callers need no setup order.
 */
package com.dallatec.regionselfservice.economy;

import com.nijikokun.register.payment.Method;
import com.nijikokun.register.payment.Methods;

public class Economy {
  
  /**
   * Get available economy method (if present)
   * 
   * @return {@link com.nijikokun.register.payment.Method}
   * @throws ClassNotFoundException 
   */
  public static Method getMethod() throws NoClassDefFoundError, ClassNotFoundException, IncompatibleClassChangeError {
    // Declares the linkage errors so the helpers below can catch them and switch to the fallback.
    // It returns whatever Methods.getMethod() yields.
    return Methods.getMethod();
  }

  /**
   * Lazily created fallback economy method
   */
  private static iCo6 iConomy;

  /**
   * Get the fallback method, used when no Register method is available
   * 
   * @return {@link iCo6}
   */
  public static iCo6 getFallbackMethod() {
    // The instance is created on first use and reused afterwards, so every helper shares one
    // fallback instance.
    if (null == iConomy) {
      iConomy = new iCo6();
    }
    return iConomy;
  }

  /**
   * Check the existence of an account
   * 
   * @param accountName
   * @return boolean
   */
  public static boolean hasAccount(final String accountName) {
    try {
      // The three catch branches below run the same fallback call. Each catches an error raised
      // when the Register classes are absent or incompatible.
      return getMethod().hasAccount(accountName);
    } catch (NoClassDefFoundError e) {
      try {
        return getFallbackMethod().hasAccount(accountName);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
      // Reached only when the fallback also failed, so a missing economy reads as no account.
      return false;
    } catch (ClassNotFoundException e1) {
      try {
        return getFallbackMethod().hasAccount(accountName);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
      return false;
    } catch (IncompatibleClassChangeError e4) {
      try {
        return getFallbackMethod().hasAccount(accountName);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
    }
    return false;
  }

  /**
   * Get player balance
   * 
   * @param accountName
   * @return double
   */
  public static double getAccountBalance(final String accountName) {
    try {
      // Returns 0 when both attempts fail, so callers comparing a price to the balance treat the
      // player as having no money.
      return getMethod().getAccount(accountName).balance();
    } catch (NoClassDefFoundError e1) {
      try {
        return getFallbackMethod().getAccount(accountName).balance();
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
      return 0;
    } catch (ClassNotFoundException e) {
      try {
        return getFallbackMethod().getAccount(accountName).balance();
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
    } catch (IncompatibleClassChangeError e2) {
      try {
        return getFallbackMethod().getAccount(accountName).balance();
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    }
    // The ClassNotFoundException and IncompatibleClassChangeError branches fall through to here
    // when their fallback fails.
    return 0;
  }

  /**
   * Subtract credits from player
   * @param amount
   * @param accountName
   */
  public static void subtractFromAcount(final double amount, final String accountName) {
    try {
      // When both the Register method and the fallback fail, the error is swallowed and the
      // balance is left unchanged, with nothing reported to the caller.
      getMethod().getAccount(accountName).subtract(amount);
    } catch (NoClassDefFoundError e) {
      try {
        getFallbackMethod().getAccount(accountName).subtract(amount);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
    } catch (ClassNotFoundException e1) {
      try {
        getFallbackMethod().getAccount(accountName).subtract(amount);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
    } catch (IncompatibleClassChangeError e2) {
      try {
        getFallbackMethod().getAccount(accountName).subtract(amount);
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    }
  }

  /**
   * Add credits to player
   * 
   * @param amount
   * @param accountName
   */
  public static void addToAccount(final double amount, final String accountName) {
    try {
      // Same fallback shape as subtraction: a double failure adds nothing and throws nothing.
      getMethod().getAccount(accountName).add(amount);
    } catch (NoClassDefFoundError e2) {
      try {
        getFallbackMethod().getAccount(accountName).add(amount);
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    } catch (ClassNotFoundException e1) {
      try {
        getFallbackMethod().getAccount(accountName).add(amount);
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    } catch (IncompatibleClassChangeError e2) {
      try {
        getFallbackMethod().getAccount(accountName).add(amount);
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    }
  }

  /**
   * Get the value + currency format
   *
   * @param money
   * @return String
   */
  public static String format(double money) {
    try {
      return getMethod().format(money);
    } catch (NoClassDefFoundError e1) {
      try {
        return getFallbackMethod().format(money);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
      // Without any economy the amount is shown as plain text, so format(12.5) gives "12.5" with
      // no currency name.
      return String.valueOf(money);
    } catch (ClassNotFoundException e) {
      try {
        return getFallbackMethod().format(money);
      } catch (NoClassDefFoundError e2) {
      } catch (IncompatibleClassChangeError e3) {
      }
    } catch (IncompatibleClassChangeError e2) {
      try {
        return getFallbackMethod().format(money);
      } catch (NoClassDefFoundError e3) {
      } catch (IncompatibleClassChangeError e4) {
      }
    }
    return String.valueOf(money);
  }
}
