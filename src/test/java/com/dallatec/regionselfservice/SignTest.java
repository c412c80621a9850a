/*
 * Places sale signs through a session and checks what the seller, the owners, the members and the
 * players who click are told. A sign that fails any check is dropped as an item at its own
 * position. The drop line in the log therefore shows which signs were refused.
 */
package com.dallatec.regionselfservice;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sale signs: putting a region up for sale and right-clicking for its information.
 */
public class SignTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void saleSignIsAcceptedAndOwnersAndMembersAreTold() throws Exception {
		// The first lines For Sale and selfservice are both accepted, and free becomes a price of
		// 0.00.
		String out = Session.run(folder.getRoot(), Session.SETUP + "perm alice selfservice.sell\n"
				+ "perm alice selfservice.sell.forfree\nperm alice selfservice.inform.owner.upforsale\n"
				+ "perm carol selfservice.inform.member.upforsale\n"
				+ "sign alice 5 64 5 For Sale | 20 | shop\nsign alice 25 64 25 selfservice | free | home");
		assertThat(out, containsString("[alice] Successfully created self service sign.\n"
				+ "[alice] Player alice put region shop up for sale. For the price of 20.00 Coins.\n"
				+ "[alice] You are owner of this region.\n"
				+ "[carol] Player alice put region shop up for sale. For the price of 20.00 Coins.\n"
				+ "[carol] You are member of this region.\n"));
		assertThat(out, containsString("For the price of 0.00 Coins."));
		assertThat(out, not(containsString("dropped")));
	}

	@Test
	public void eachFailedCheckDropsTheSign() throws Exception {
		// Each case holds a player, the sign position followed by its bar-separated lines, and the
		// expected refusal. The price bounds follow the 100-block floor of shop: 0.1 x 100 = 10
		// and 0.45 x 100 = 45, so 46 is out of range. Lone is dave's only region, and 50 64 50
		// lies outside shop.
		String[][] cases = { { "bob", "5 64 5 for sale | 20 | shop", "You don't have permission." },
				{ "alice", "5 64 5 for sale | 20 |  ", "Could not find region name." },
				{ "alice", "5 64 5 for sale | 20 | nowhere", "Region 'nowhere' does not exist in world 'world'." },
				{ "carol", "5 64 5 for sale | 20 | shop", "You can only sell regions you own." },
				{ "alice", "50 64 50 for sale | 20 | shop", "You can only sell in region 'shop' itself" },
				{ "dave", "45 64 45 for sale | 20 | lone", "You can't sell your last region." },
				{ "alice", "5 64 5 for sale | cheap | shop", "Could not find region price." },
				{ "alice", "5 64 5 for sale | free | shop", "You can't sell regions for free." },
				{ "alice", "5 64 5 for sale | 46 | shop", "The price of this region must be between 10.00 Coins and 45.00 Coins" } };
		StringBuilder actions = new StringBuilder(Session.SETUP + "region world lone 40 60 40 49 70 49 owners=dave\n"
				+ "perm alice selfservice.sell\nperm carol selfservice.sell\nperm dave selfservice.sell\n");
		for (String[] c : cases) {
			actions.append("sign ").append(c[0]).append(' ').append(c[1]).append('\n');
		}
		// Every sign placed at 5 64 5 was dropped, so clicking there shows no information.
		String out = Session.run(folder.getRoot(), actions + "perm alice selfservice.info\nclick alice 5 64 5");
		for (String[] c : cases) {
			String[] coordinates = c[1].split(" ");
			assertThat(out, containsString("[" + c[0] + "] " + c[2] + "\n* world: SIGN x1 dropped at (" + coordinates[0]
					+ ", " + coordinates[1] + ", " + coordinates[2] + ")"));
		}
		// Exactly one drop per case.
		assertEquals(cases.length, out.split("dropped", -1).length - 1);
		assertThat(out, not(containsString("Self Service Sign information")));
	}

	@Test
	public void rightClickShowsInformationThenHintOrShortfall() throws Exception {
		// Worth is 100 x 0.22 = 22, and a height of 11 counts y from 60 through 70. Dave's 12.5 is
		// 7.50 short of 20, the owner is told she already owns the region, and carol lacks the
		// info permission.
		String out = Session.run(folder.getRoot(), Session.SETUP + "perm alice selfservice.sell\n"
				+ "sign alice 5 64 5 for sale | 20 | shop\nperm alice selfservice.info\nperm bob selfservice.info\n"
				+ "perm dave selfservice.info\nmoney bob 20\nmoney dave 12.5\n"
				+ "click bob 5 64 5\nclick dave 5 64 5\nclick alice 5 64 5\nclick carol 5 64 5");
		assertThat(out, containsString("[bob] Self Service Sign information:\n[bob] ID: shop\n[bob] Price: 20.00 Coins\n"
				+ "[bob] Worth: 22.00 Coins\n[bob] Size: 10x10 (height: 11)\n[bob] Bounds: (0, 60, 0) (9, 70, 9)\n"
				+ "[bob] Owner(s): alice\n[bob] Priority: 0\n"
				+ "[bob] To buy this region, look at the sign and type: /selfservice buy\n"));
		assertThat(out, containsString("[dave] Priority: 0\n[dave] You can't afford this region. Required: 7.50 Coins\n"));
		assertThat(out, containsString("[alice] Priority: 0\n[alice] You own this region.\n"));
		assertThat(out, containsString("[carol] You don't have permission."));
	}
}
