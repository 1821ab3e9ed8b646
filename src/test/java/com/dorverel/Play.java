package com.dorverel;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game in Robolectric and plays the script named by -Dplay.script.
 * mvn -q test -Dtest=Play -Dplay.script=src/test/play/start.txt
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		new GameDriver().start().run(new String(Files.readAllBytes(Paths.get(System.getProperty("play.script"))), "UTF-8"));
	}
}
