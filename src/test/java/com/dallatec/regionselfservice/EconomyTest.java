/*
 * Exercises the iConomy 6 fallback on its own: opening, crediting, debiting and formatting an
 * account.
 */
package com.dallatec.regionselfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallatec.regionselfservice.economy.Economy;
import com.dallatec.regionselfservice.economy.iCo6;

import org.junit.Test;

/**
 * The iConomy 6 fallback that Economy uses when Register is missing.
 */
public class EconomyTest {
	@Test
	public void iCo6PaysAndFormats() {
		iCo6 iConomy = Economy.getFallbackMethod();
		assertFalse(iConomy.hasAccount("erin"));
		iConomy.getAccount("erin").add(12.5);
		// Erin and erin share one account, so 12.5 - 2.25 = 10.25, and asking for the account
		// opened it.
		iConomy.getAccount("Erin").subtract(2.25);
		assertTrue(iConomy.hasAccount("erin"));
		assertEquals(10.25, iConomy.getAccount("erin").balance(), 0.001);
		assertEquals("10.25 Coins", iConomy.format(10.25));
	}
}
