package com.telderix.fieldnotes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in on a new folder, as a server start in a new JVM
 * does, and plays lines in it.
 */
abstract class ServerTestBase {

	@TempDir
	File folder;
	StandInServer server;
	final List<String> out = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		// A new JVM starts without the plug-in cached by FieldNotes.get().
		java.lang.reflect.Field instance = FieldNotes.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		server = new StandInServer(folder, out::add);
	}

	/** Plays the lines and gives what they printed, a line each. */
	String play(String... lines) {
		out.clear();
		for (String line : lines) {
			server.run(line);
		}
		return String.join("\n", out);
	}

	void restart() throws Exception {
		server.run("stop");
		server = new StandInServer(folder, out::add);
	}
}
