/*
 * Starts sessions with chosen plug-ins and chosen config text, then checks the log and the config
 * file the plugin writes back. The helpers find, read and write config.yml inside the temporary
 * folder.
 */
package com.dallatec.regionselfservice;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Enabling, disabling and the config file.
 */
public class PluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File configFile() {
		return new File(folder.getRoot(), "plugins/RegionSelfService/config.yml");
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	private void writeConfig(String text) throws Exception {
		// The plugin's folder does not exist before the first session, so it is made first.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void enableWritesEveryDefault() throws Exception {
		// With no actions, the session only enables and disables the plugin, which writes every
		// default setting to the file.
		String out = Session.run(folder.getRoot(), "");
		assertThat(out, containsString("INFO: [RegionSelfService] 1.0 enabled"));
		assertThat(out, containsString("INFO: [RegionSelfService] disabled"));
		String config = config();
		for (String line : new String[] { "- for sale", "maxRegionsPerPlayer: 1", "reserveFreeRegions: true",
				"blockWorth: 0.22", "minBlockPrice: 0.1", "maxBlockPrice: 0.45", "defaultOwners: []",
				"defaultMinY: 0", "defaultMaxY: 127" }) {
			assertThat(config, containsString(line));
		}
	}

	@Test
	public void missingDependencyLeavesItDisabled() throws Exception {
		// Each run leaves out some plug-ins. Without WorldGuard the plugin stays off, and help
		// answers only with the top-level usage line. With WorldGuard and iConomy but no Register,
		// the plugin hooks into iConomy.
		String out = Session.run(folder.getRoot(), new String[] { "Register", "iConomy" }, "console selfservice help");
		assertThat(out, containsString("SEVERE: [RegionSelfService] Requires WorldGuard plugin"));
		assertThat(out, containsString("SEVERE: [RegionSelfService] Plugin was not enabled"));
		assertThat(out, containsString("[CONSOLE] /selfservice [help|buy|create|remove|worth|count|reload]"));

		out = Session.run(folder.getRoot(), new String[] { "WorldGuard" }, "");
		assertThat(out, containsString("SEVERE: [RegionSelfService] Requires Register plugin, or iConomy6 plugin"));
		assertThat(out, containsString("Plugin was not enabled"));

		out = Session.run(folder.getRoot(), new String[] { "WorldGuard", "iConomy" }, "");
		assertThat(out, containsString("INFO: [RegionSelfService] hooked into iConomy v1.0-stand-in"));
	}

	@Test
	public void oldKeyMovesAndBadValuesFallBack() throws Exception {
		// firstLineAliasses is the old key name, and the file also carries a value that is not a
		// number and a height above the allowed range.
		writeConfig("settings:\n  firstLineAliasses: [' shop ']\n  maxRegionsPerPlayer: 3\n  blockWorth: abc\n"
				+ "  defaultMaxY: 500\n");
		String out = Session.run(folder.getRoot(), Session.SETUP + "perm alice selfservice.sell\n"
				+ "sign alice 5 64 5 SHOP | 20 | shop\nsign alice 5 64 6 for sale | 20 | shop");
		// The option ' shop ' matches SHOP, so first-line options are compared trimmed and without
		// regard to case. The listed options replace the default, so the for sale sign is refused.
		// indexOf equal to lastIndexOf means exactly one success.
		assertThat(out, containsString("[alice] Successfully created self service sign."));
		assertEquals(out.indexOf("Successfully"), out.lastIndexOf("Successfully"));
		String config = config();
		// The old key is renamed, valid values are kept, and invalid ones fall back to their
		// defaults of 0.22 and 127.
		assertThat(config, containsString("firstLineOptions:\n  - ' shop '\n"));
		assertThat(config, not(containsString("firstLineAliasses")));
		assertThat(config, containsString("maxRegionsPerPlayer: 3"));
		assertThat(config, containsString("blockWorth: 0.22"));
		assertThat(config, containsString("defaultMaxY: 127"));
	}

	@Test
	public void reloadReadsTheFileAgain() throws Exception {
		// One session lasts across both reloads, so the setting loaded by the first reload is
		// still visible after the second.
		Session session = new Session(folder.getRoot(), Session.ALL);
		session.run(Session.SETUP);
		writeConfig(config().replace("blockWorth: 0.22", "blockWorth: 2"));
		String out = session.run("console selfservice reload\nconsole selfservice worth shop world");
		assertThat(out, containsString("[CONSOLE] RegionSelfService v1.0 configuration reloaded."));
		// The floor of shop is 10 x 10 = 100 blocks, and at 2 each that makes 200.
		assertThat(out, containsString("[CONSOLE] Region shop is worth 200.00 Coins based on it's size"));

		writeConfig("settings: [unclosed");
		out = session.run("console selfservice reload\nconsole selfservice worth shop world");
		assertThat(out, containsString("[CONSOLE] Configuration was not reloaded."));
		// Unparsable YAML leaves the earlier block worth of 2 in place.
		assertThat(out, containsString("worth 200.00 Coins"));
	}
}
