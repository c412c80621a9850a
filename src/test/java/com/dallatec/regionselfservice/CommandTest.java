/*
 * Drives whole sessions through the /selfservice subcommands and checks both the printed lines and
 * the saved region file. Each test runs its own session in its own temporary folder. SALE adds two
 * sale signs on top of the shared setup: one for 20 on shop and one for free on home. regions()
 * reads back what was saved for the world named world.
 */
package com.dallatec.regionselfservice;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.dallatec.regionselfservice.economy.Economy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The /selfservice command and its subcommands.
 */
public class CommandTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * alice puts shop up for sale for 20 and home for free; bob may buy.
	 */
	private static final String SALE = Session.SETUP + "perm alice selfservice.sell\nperm alice selfservice.sell.forfree\n"
			+ "sign alice 5 64 5 for sale | 20 | shop\nsign alice 25 64 25 for sale | free | home\n"
			+ "perm bob selfservice.buy\n";

	/**
	 * Reads the saved region file for the world named world, where each region's line shows its
	 * minimum corner, its maximum corner, its owners and its members.
	 */
	private String regions() throws Exception {
		File file = new File(folder.getRoot(), "plugins/WorldGuard/worlds/world/regions.txt");
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void mistakesPrintTheLibraryTextAndTheUsage() throws Exception {
		// Three mistakes run in one session: 'x' is not a whole number, the console gives worth no
		// region name, and bob lacks the reload permission.
		String out = Session.run(folder.getRoot(), "join alice op\njoin bob\n"
				+ "cmd alice /selfservice create plot 1 2 x 4\nconsole selfservice worth\ncmd bob /selfservice reload");
		assertThat(out, containsString("[alice] Expected a number, received something else.\n"
				+ "[alice] /selfservice create <region> <x1> <z1> <x2> <z2>\n"));
		assertThat(out, containsString("[CONSOLE] Incorrect number of arguments.\n"
				+ "[CONSOLE] /selfservice worth <region> [world]\n"));
		assertThat(out, containsString("[bob] You don't have permission."));
	}

	@Test
	public void helpListsEverySubcommand() throws Exception {
		String out = Session.run(folder.getRoot(), "console selfservice\nconsole selfservice help");
		// Bare /selfservice runs help as well, so the count line is printed once per run, twice in
		// all. Split with limit -1 keeps trailing pieces, so the number of pieces minus one counts
		// the matches.
		assertEquals(2, out.split("\\[CONSOLE\\] /selfservice count \\[player\\] - Counts the regions a player owns",
				-1).length - 1);
		// Seven subcommand lines per listing, times two listings, gives 14.
		assertEquals(14, out.split("\\[CONSOLE\\] /selfservice ", -1).length - 1);
	}

	@Test
	public void buyPaysEachOwnerAnEqualShareAndTakesTheSignDown() throws Exception {
		// Editing the setup's owners list gives shop a second owner. Bob pays 20 from 50 and keeps
		// 30, and each of the two owners gets 20 / 2 = 10. The second buy fails because the bought
		// sign became air.
		String out = Session.run(folder.getRoot(), SALE.replace("owners=alice members", "owners=alice,dave members")
				+ "perm alice selfservice.inform.owner.sold\nperm dave selfservice.inform.owner.sold\n"
				+ "perm carol selfservice.inform.member.sold\nmoney bob 50\n"
				+ "look bob 5 64 5\ncmd bob /selfservice buy\ncmd bob /selfservice buy\nconsole selfservice count bob");
		assertThat(out, containsString("[bob] Region shop bought for 20.00 Coins.\n"
				+ "[bob] Players alice, dave got an equal share of 10.00 Coins\n"
				+ "[alice] Region shop sold to bob for: 20.00 Coins.\n"));
		assertThat(out, containsString("[dave] Region shop sold to bob for: 20.00 Coins."));
		// The former member is told through the member-sold permission and gets no money.
		assertThat(out, containsString("[carol] You were member of this region. So you did not get a share of the profits."));
		assertThat(out, containsString("[bob] You are not looking at a self-service sign.\n"
				+ "[CONSOLE] Player bob is owner of 1 regions."));
		assertEquals(30, Economy.getAccountBalance("bob"), 0.001);
		assertEquals(10, Economy.getAccountBalance("alice"), 0.001);
		assertEquals(10, Economy.getAccountBalance("dave"), 0.001);
		// After the buy, bob is the sole owner and the member list is empty.
		assertThat(regions(), containsString("shop: (0, 60, 0) (9, 70, 9) owners [bob] members []"));
	}

	@Test
	public void buyRulesGuardTheMoney() throws Exception {
		// Bob's 5 is 15 short of the price of 20, and the owner cannot buy her own region. Money
		// adds up, so bob holds 5 + 100 = 105, but owning one region already hits the default
		// limit of 1. With the bypass permission the limit no longer applies, yet the free home
		// sign is kept for players who own nothing.
		String out = Session.run(folder.getRoot(), SALE + "perm alice selfservice.buy\nmoney bob 5\n"
				+ "cmd bob /selfservice buy\nlook bob 5 64 5\ncmd bob /selfservice buy\n"
				+ "look alice 5 64 5\ncmd alice /selfservice buy\n"
				+ "region world bobs 60 60 60 69 70 69 owners=bob\nmoney bob 100\ncmd bob /selfservice buy\n"
				+ "perm bob selfservice.buy.bypassmax\nlook bob 25 64 25\ncmd bob /selfservice buy");
		assertThat(out, containsString("[bob] You are not looking at a self-service sign.\n"
				+ "[bob] You can't afford this region. Required: 15.00 Coins\n"
				+ "[alice] You already own region 'shop'.\n"
				+ "[bob] You can't own more than 1 regions.\n"
				+ "[bob] Free regions are reserved for players who don't own a region.\n"));
		// No refused buy took any money.
		assertEquals(105, Economy.getAccountBalance("bob"), 0.001);
		assertThat(out, not(containsString("bought")));
	}

	@Test
	public void buyFromNobodyMakesTheMoneyVanish() throws Exception {
		// Region wild has no owners, so the share is 0 and the 10 paid goes to nobody.
		String out = Session.run(folder.getRoot(), "region world wild 0 60 0 9 70 9\njoin bob\nperm bob selfservice.sell\n"
				+ "perm bob selfservice.sell.anyregion\nsign bob 5 64 5 for sale | 10 | wild\n"
				+ "perm bob selfservice.buy\nmoney bob 10\nlook bob 5 64 5\ncmd bob /selfservice buy");
		assertThat(out, containsString("[bob] Region wild bought for 10.00 Coins from nobody\n[bob] Your money vanished.\n"));
		assertEquals(0, Economy.getAccountBalance("bob"), 0.001);
	}

	@Test
	public void createMakesARegionFromTheConfiguredHeights() throws Exception {
		// Corners (104, 100) and (100, 103) are saved as minimum (100, 100) and maximum (104,
		// 103), with y running from the default 0 to 127. PLOT clashes with plot, so region names
		// are matched without regard to case.
		String out = Session.run(folder.getRoot(), "join alice op\ncmd alice /selfservice create plot 104 100 100 103\n"
				+ "cmd alice /selfservice create PLOT 0 0 1 1\ncmd alice /selfservice count");
		assertThat(out, containsString("[alice] Region plot created.\n"
				+ "[alice] Region 'PLOT' already exists in world 'world'.\n[alice] Player alice is owner of 1 regions."));
		assertEquals("plot: (100, 0, 100) (104, 127, 103) owners [alice] members []\n", regions());
	}

	@Test
	public void removeTakesTheRegionFromTheWorld() throws Exception {
		// The console must name the world, so the first remove is a usage error. Removing shop a
		// second time reports it missing, and a player without a world argument removes from her
		// own world.
		String out = Session.run(folder.getRoot(), Session.SETUP + "console selfservice remove shop\n"
				+ "console selfservice remove shop world\nconsole selfservice remove shop world\n"
				+ "perm alice selfservice.remove\ncmd alice /selfservice remove home\nconsole selfservice count alice");
		assertThat(out, containsString("[CONSOLE] Incorrect number of arguments.\n"
				+ "[CONSOLE] /selfservice remove <region> [world]\n[CONSOLE] Region shop removed.\n"
				+ "[CONSOLE] Region 'shop' does not exist in world 'world'.\n[alice] Region home removed.\n"
				+ "[CONSOLE] Player alice is owner of 0 regions."));
	}

	@Test
	public void worthIsFloorAreaTimesBlockWorth() throws Exception {
		// Strip spans x 0..1 and z 0..4, so its floor is 2 x 5 = 10 blocks; at 0.22 each that
		// gives 2.20, whatever its height. No world named nether exists, so the region is reported
		// missing there.
		String out = Session.run(folder.getRoot(), Session.SETUP + "region world strip 0 0 0 1 127 4\n"
				+ "perm bob selfservice.worth\ncmd bob /selfservice worth strip\nconsole selfservice worth shop nether");
		assertThat(out, containsString("[bob] Region strip is worth 2.20 Coins based on it's size\n"
				+ "[CONSOLE] Region 'shop' does not exist in world 'nether'."));
	}

	@Test
	public void countNamesAnOnlinePlayer() throws Exception {
		// With no argument bob counts his own regions. ALICE finds the online alice, who is
		// printed under her own spelling as owner of shop and home. The console has no name of its
		// own to fall back on.
		String out = Session.run(folder.getRoot(), Session.SETUP + "perm bob selfservice.count\n"
				+ "cmd bob /selfservice count\ncmd bob /selfservice count ALICE\ncmd bob /selfservice count zed\n"
				+ "console selfservice count");
		assertThat(out, containsString("[bob] Player bob is owner of 0 regions.\n"
				+ "[bob] Player alice is owner of 2 regions.\n[bob] Player 'zed' is not online.\n"
				+ "[CONSOLE] Incorrect number of arguments.\n[CONSOLE] /selfservice count [player]\n"));
	}

	@Test
	public void consoleIsRefusedPlayerOnlyCommands() throws Exception {
		// The permission check runs before the sender is cast to Player, so the console gets a
		// refusal. Log lines are stripped before the output is compared.
		String out = Session.run(folder.getRoot(), "console selfservice buy\nconsole selfservice create plot 0 0 1 1");
		assertEquals("[CONSOLE] You don't have permission.\n[CONSOLE] You don't have permission.\n",
				out.replaceAll("(?m)^(INFO|SEVERE).*\n", ""));
	}
}
