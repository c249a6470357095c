/*
 * Drives the StarBugs server console end to end. It starts an RMI registry on a free port, feeds a
 * scripted list of commands through a replaced System.in, and captures System.out. It then
 * compares the whole transcript with one expected string. Finally it looks the bound name up again
 * to check that KILL left no exported object behind.
 */
package ru.pritazo.pomelov.starbugs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.util.NoSuchElementException;

import org.junit.Test;

import ru.pritazo.pomelov.starbugs.remote.MainServer;

public class ServerStartTest {

	@Test
	public void consoleCommands() throws Exception {
		int port;
		// Opening and closing a ServerSocket on port 0 yields a port that was free a moment ago,
		// which the registry then takes.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		LocateRegistry.createRegistry(port);
		String bind = "rmi://localhost:" + port + "/server";
		String commands = "HELP\nGETBIND\nSETBIND\nhttp://localhost/server\nCREATE\n"
				+ "SETBIND\n" + bind + "\nCREATE\nCREATE\nSETBIND\nLOOKUP\nKILL\nKILL\n";
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(commands.getBytes()));
		System.setOut(new PrintStream(buffer, true));
		// The console reads until the scripted input runs out, and the exhausted read throws
		// NoSuchElementException, which counts as the normal end.
		try {
			ServerStart.main(new String[0]);
		} catch (NoSuchElementException endOfCommands) {
			// the console has read every command
		} finally {
			// Restoring the streams in finally keeps the real console for later tests even if main
			// fails another way.
			System.setIn(in);
			System.setOut(out);
		}
		// The first KILL prints nothing but its prompt, so ">> >> " shows it followed directly by
		// the second KILL's refusal.
		String expected = "StarBugs server v1.0\nType HELP to get brief info\n"
				+ ">> Available commands:\n -- GETBIND\n -- SETBIND\n -- CREATE\n -- KILL\n -- \n -- EXIT/QUIT\n"
				+ ">> Current bind name is: 'rmi://localhost/server'\n"
				+ ">> Input new server location:\nCurrent bind name is: 'http://localhost/server'\n"
				+ ">> The bind URL is Malformed. Use SETBIND to change it.\n"
				+ ">> Input new server location:\nCurrent bind name is: '" + bind + "'\n"
				+ ">> Created server on '" + bind + "'\n"
				+ ">> Server is already created.\n"
				+ ">> You couldn't change server location when it's alive.\n"
				+ ">> Bad command name.\n"
				+ ">> >> The server isn't alive.\n>> ";
		assertEquals(expected, buffer.toString());
		// The lookup expects the name to stay bound; only the call must then fail with
		// NoSuchObjectException.
		try {
			((MainServer) Naming.lookup(bind)).viewGames();
			fail("KILL leaves the server exported");
		} catch (NoSuchObjectException killed) {
			// KILL has unexported the server
		}
	}
}
