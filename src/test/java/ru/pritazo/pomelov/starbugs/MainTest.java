/*
 * Runs Main with no arguments and then with -monitor while capturing standard output. Splitting on
 * the usage header must give three parts, meaning usage was printed twice, with -server followed
 * by -client.
 */
package ru.pritazo.pomelov.starbugs;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void printsUsageForMissingOrWrongOption() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(new String[0]);
			Main.main(new String[] {"-monitor"});
		} finally {
			System.setOut(out);
		}
		String[] usages = buffer.toString().split("Usage: StarBugs <option>", -1);
		assertTrue(buffer.toString(), usages.length == 3 && usages[2].contains("-server\n  -client"));
	}
}
