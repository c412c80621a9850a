/* Stand-in for the iConomy 6 plug-in (not served here): an in-memory bank. */
package com.iCo6;

import com.iCo6.system.Holdings;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The iConomy plug-in. Its bank starts empty each time it is enabled.
 */
public class iConomy extends JavaPlugin {
	/**
	 * Holdings by lower-case account name.
	 */
	public static final Map<String, Holdings> BANK = new HashMap<String, Holdings>();

	@Override
	public void onEnable() {
		// Unlike iConomy, which keeps its accounts stored, this bank empties on every enable.
		BANK.clear();
	}

	/**
	 * An amount with two decimals and the currency.
	 */
	public static String format(double amount) {
		return String.format(java.util.Locale.ROOT, "%.2f %s", amount, amount == 1 ? "Coin" : "Coins");
	}
}
