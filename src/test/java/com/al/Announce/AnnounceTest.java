package com.al.Announce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Each job of the plug-in, on the stand-in server as its console and players use it. */
class AnnounceTest {
	/**
	 * JavaPlugin.load puts the data folder beside target/classes, under the name from plugin.yml,
	 * so the plug-in reads its config from this path.
	 */
	static final Path CONFIG_FILE = Path.of("target/Announce/config.yml");
	static final String CONFIG = """
			Interval: 2
			Delay: 3
			ScheduledAnnouncements: {1: ['&aone'], 2: ['&btwo', 'two b']}
			OnCallAnnouncements: {restart: ['&4Restart', 'soon'], event: [Event]}
			LocalFirstJoinMessage: ['@eHi {player}']
			LocalJoinMessage: ['&eBack {player}']
			GlobalFirstJoinMessage: ['&d{player}, meet {joined_player}', 'Say hi']
			GlobalJoinMessage: ['{joined_player} is back']
			""";
	static final String USAGE = "/announce [name|reload]";
	static final String REFUSED = "\u00a74You do not have permission to do this.";
	static final String COMPLETE = "[alice] \u00a7e[Announce] Plug-in Reload - COMPLETE.";
	final List<String> out = new ArrayList<>();
	Server server;

	/** Enables the plug-in from the built classes, with this config.yml in a fresh data folder, or with none. */
	void start(String config) throws Exception {
		// Deleting the file first stops one test's config from leaking into the next; with null
		// there is no file, so saveDefaultConfig has to write the jar's copy.
		Files.deleteIfExists(CONFIG_FILE);
		if (config != null) {
			Files.createDirectories(CONFIG_FILE.getParent());
			Files.writeString(CONFIG_FILE, config);
		}
		// A new Server replaces Bukkit.server and the log handlers, but out is kept, so the lines
		// from enabling stay in it until the first run.
		server = new Server(out::add);
		server.load(new File("target/classes"));
	}

	/** What the players, the console and the log get from these lines, then from this many ticks. */
	List<String> run(int ticks, String... lines) {
		// Clearing out first means only this call's lines come back.
		out.clear();
		for (String line : lines) {
			server.run(line);
		}
		// Ticks run only after all lines; a task is due once its next tick is at or below the
		// counter.
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		// A copy is returned, so the next clear cannot empty a list a test still holds.
		return List.copyOf(out);
	}

	@Test
	void enableWritesDefaultConfigAndStopDisables() throws Exception {
		start(null);
		// Files.copy writes the jar's file unchanged, so the two must match exactly.
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(CONFIG_FILE));
		assertEquals(List.of("[log] [Announce] OnScheduledAnnouncements: ON", "[log] [Announce] OnPlayerJoin: ON",
				"[log] [Announce] OnCommand: ON"), out.subList(2, 5));
		assertEquals(List.of("[log] [Announce] DISABLED"), run(0, "stop"));
	}

	@Test
	void switchedOffPartsDoNothing() throws Exception {
		start("OnScheduleOn: false\nOnJoinLocalOn: false\nOnJoinGlobalOn: false\nOnCallOn: false\n");
		assertEquals(List.of("[log] [Announce] OnScheduledAnnouncements: OFF", "[log] [Announce] OnPlayerJoin: OFF",
				"[log] [Announce] OnCommand: OFF"), out);
		assertEquals(List.of("[alice] " + USAGE),
				run(100, "perm alice announce.send", "join bob", "join alice", "as alice announce restart"));
	}

	@Test
	void announceListsNamesInFileOrder() throws Exception {
		start(CONFIG);
		assertEquals(List.of("[alice] \u00a7e[Announce] Here are the current OnCallAnnouncements:",
				"[alice] \u00a7e[Announce] \u00a7drestart, event", "[alice] " + USAGE),
				run(0, "perm alice announce.send", "as alice announce"));
	}

	@Test
	void announceNameReachesEveryPlayerAndOnlyWithPermission() throws Exception {
		start(CONFIG);
		// Each line reaches every online player before the next line goes out, and "Restart" still
		// finds the restart entry.
		assertEquals(List.of("[alice] \u00a74Restart", "[bob] \u00a74Restart", "[alice] soon", "[bob] soon"),
				run(0, "perm alice announce.send", "join alice", "join bob", "as alice announce Restart"));
		assertEquals(List.of("[alice] " + USAGE), run(0, "as alice announce nothing"));
		// Without announce.send, bob is refused and then shown the usage, because the executor
		// returned false.
		assertEquals(List.of("[bob] " + REFUSED, "[bob] " + USAGE), run(0, "as bob announce restart"));
		assertEquals(List.of("[console] " + REFUSED, "[console] " + USAGE), run(0, "announce restart"));
	}

	@Test
	void announceReloadNeedsBothPermissions() throws Exception {
		start(CONFIG);
		assertEquals(List.of("[alice] " + REFUSED, "[alice] " + USAGE), run(0, "perm alice announce.send", "as alice announce reload"));
		assertTrue(run(0, "perm alice announce.reload", "as alice announce reload").contains(COMPLETE));
	}

	@Test
	void announcereloadTakesTheEditedConfigWithNothingDoubled() throws Exception {
		start(CONFIG);
		Files.writeString(CONFIG_FILE, CONFIG.replace("&aone", "&anew"));
		// The console is not a Player, so the request is logged and then refused.
		assertEquals(List.of("[log] [Announce] RELOAD REQUESTED - CONSOLE", "[console] " + REFUSED, "[console] /announcereload"),
				run(0, "announcereload"));
		assertEquals(List.of("[log] [Announce] RELOAD REQUESTED - bob", "[bob] " + REFUSED, "[bob] /announcereload"),
				run(0, "as bob announcereload"));
		List<String> reload = run(0, "perm alice announce.reload", "join alice", "as alice announcereload");
		assertTrue(reload.contains("[log] [Announce] RELOAD REQUESTED - alice") && reload.contains(COMPLETE));
		// bob joins for the first time here, so he gets the first-join local line and alice gets
		// the global one; one copy of each shows that the reload left no old tasks behind.
		assertEquals(List.of("[alice] \u00a7anew", "[bob] \u00a7anew", "[bob] \u00a7eHi bob", "[alice] \u00a7dalice, meet bob", "[alice] Say hi"),
				run(40, "join bob"));
	}

	@Test
	void scheduledLinesGoOutInTurnIntervalApart() throws Exception {
		start(CONFIG);
		// Interval 2 works out to 40 ticks: "one" goes out on tick 1, "two" on tick 41, and "one"
		// again on tick 81.
		assertEquals(List.of("[alice] \u00a7aone"), run(1, "join alice"));
		run(39);
		assertEquals(List.of("[alice] \u00a7btwo", "[alice] two b"), run(1));
		assertEquals(List.of(), run(39));
		assertEquals(List.of("[alice] \u00a7aone"), run(1));
	}

	@Test
	void joinMessagesAfterDelay() throws Exception {
		start(CONFIG);
		run(3, "join bob");
		assertEquals(List.of(), run(2, "join alice"));
		assertEquals(List.of("[alice] \u00a7eHi alice", "[bob] \u00a7dbob, meet alice", "[bob] Say hi"), run(1));
		// Joining a second time makes joins 2, so hasPlayedBefore is true and the returning
		// messages are chosen.
		assertEquals(List.of("[alice] \u00a7eBack alice", "[bob] alice is back"), run(3, "quit alice", "join alice"));
	}
}
