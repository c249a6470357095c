package ru.pritazo.pomelov.starbugs.client.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

/**
 * A client started away from the repository root has no Icons folder: its pictures are empty, not an error.
 */
public class IconFactoryTest {

	/** Asks for a worker's icon in the working directory that the test chooses. */
	public static void main(String[] args) {
		new Unit(FieldPosition.createPoint(0, 0), 1, Units.WORKER).acceptIconFacory();
	}

	@Test
	public void iconsWithoutIconFolder() throws Exception {
		File dir = Files.createTempDirectory("starbugs").toFile();
		// A separate JVM lets the test choose the working directory: a fresh empty folder with no
		// Icons in it.
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), IconFactoryTest.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		// The output is read before waitFor so that a full pipe cannot block the child; it becomes
		// the failure message.
		String output = new String(run.getInputStream().readAllBytes());
		// Exit code 0 means the icon request threw nothing.
		assertEquals(output, 0, run.waitFor());
		dir.delete();
	}
}
