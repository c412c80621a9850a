package com.dallatec.regionselfservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;

/**
 * The stand-in server started the way the start does; console actions go in, what was printed
 * comes out.
 */
class Session {
	/**
	 * Plug-ins loaded when a test names none.
	 */
	static final String[] ALL = { "WorldGuard", "Register", "iConomy" };

	/**
	 * Two regions of alice's, where carol is a member of shop; bob, carol and dave are online too.
	 */
	static final String SETUP = "region world shop 0 60 0 9 70 9 owners=alice members=carol\n"
			+ "region world home 20 60 20 29 70 29 owners=alice\n"
			+ "join alice\njoin bob\njoin carol\njoin dave\n";

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Server server;

	/**
	 * standIns names the plug-ins the server loads; leaving one out tests its absence.
	 */
	Session(File folder, String... standIns) throws Exception {
		server = new Server(folder, new PrintStream(bytes, true, "UTF-8"), standIns);
	}

	/**
	 * Runs the actions, one a line, and returns what was printed since the last call.
	 */
	String run(String actions) throws Exception {
		for (String line : actions.split("\n")) {
			server.run(line);
		}
		String out = bytes.toString("UTF-8");
		// Reset so that the next run returns only its own output.
		bytes.reset();
		return out;
	}

	/**
	 * Starts a server with every stand-in plug-in, runs the actions and stops it.
	 */
	static String run(File folder, String actions) throws Exception {
		return run(folder, ALL, actions);
	}

	static String run(File folder, String[] standIns, String actions) throws Exception {
		Session session = new Session(folder, standIns);
		String out = session.run(actions);
		session.server.stop();
		// Stopping prints lines too, such as the disabled message; run("") collects them.
		return out + session.run("");
	}
}
