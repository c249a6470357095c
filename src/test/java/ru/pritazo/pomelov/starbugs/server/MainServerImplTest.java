/*
 * Runs MainServerImpl in a local RMI registry on a free port and uses it through its remote stub.
 * The tests register and list games, join players, and pass turns to GameServer with UserIDs.
 * Player records each callback as a string under its own monitor, and got waits for a given event,
 * since callbacks arrive on other threads. The server is shared by all tests, so each test
 * registers a game under its own name.
 */
package ru.pritazo.pomelov.starbugs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.MainServer;
import ru.pritazo.pomelov.starbugs.remote.RemoteAdapter;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.BirthTurn;
import ru.pritazo.pomelov.starbugs.turns.EndOfTurn;
import ru.pritazo.pomelov.starbugs.turns.SurrenderTurn;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.UserID;

/**
 * The main server and its games over RMI, exported as ServerStart's CREATE does.
 */
public class MainServerImplTest {

	/** Records what the game server tells a player. */
	private static class Player extends RemoteAdapter {
		private final List<String> myEvents = new ArrayList<String>();

		private synchronized void add(String event) {
			myEvents.add(event);
			// notifyAll wakes a got call waiting on the same Player.
			notifyAll();
		}

		public void createUnits(List<AbstractUnit> units) {
			add("created " + units);
		}

		public void yourTurn(int timeAvailable) {
			add("turn " + timeAvailable);
		}

		public void gameStarted() {
			add("started");
		}

		public void endOfGame(int winner) {
			add("end " + winner);
		}

		Player exported() throws Exception {
			// Port 0 exports the player on any free port, so the server can call it back.
			UnicastRemoteObject.exportObject(this, 0);
			return this;
		}

		/** Waits up to ten seconds for the event. */
		synchronized boolean got(String event) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (!myEvents.contains(event) && System.currentTimeMillis() < end) {
				// wait releases the monitor so add can run; the loop re-checks the deadline, so
				// got returns false after ten seconds.
				wait(100);
			}
			return myEvents.contains(event);
		}
	}

	private static MainServerImpl myServer;
	private static MainServer myRemote;

	@BeforeClass
	public static void createServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		LocateRegistry.createRegistry(port);
		String bind = "rmi://localhost:" + port + "/server";
		myServer = new MainServerImpl(bind);
		UnicastRemoteObject.exportObject(myServer);
		Naming.rebind(bind, myServer);
		// The tests call the looked-up stub, not the local object.
		myRemote = (MainServer) Naming.lookup(bind);
	}

	@AfterClass
	public static void killServer() throws Exception {
		UnicastRemoteObject.unexportObject(myServer, true);
	}

	private static GameServer create(String name) throws Exception {
		// Width 16, height 20, two players, the given name; a null URL means registration was
		// refused.
		String url = myRemote.registerGame(new GameProperties(16, 20, 2, name));
		assertNotNull(url);
		return (GameServer) Naming.lookup(url);
	}

	@Test
	public void gameNameIsRegisteredOnce() throws Exception {
		create("once");
		// A name already in use is refused even with other sizes and player counts.
		assertNull(myRemote.registerGame(new GameProperties(30, 30, 3, "once")));
	}

	@Test
	public void listedGameShowsItsPropertiesAndTakesPlayersUntilFull() throws Exception {
		GameServer game = create("listed");
		// The listed URL ends with "/server" followed by the name's hashCode.
		assertTrue(myRemote.viewGames().stream().anyMatch(url -> url.endsWith("/server" + "listed".hashCode())));
		assertEquals("listed", game.getProperties().name);
		assertEquals(16, game.getProperties().width);
		assertEquals(20, game.getGameField().getHeight());
		assertNotNull(game.join(new Player().exported()));
		assertEquals(1, game.getRegistredPlayerNum());
		assertTrue(game.hasVacancy());
		assertNotNull(game.join(new Player().exported()));
		assertFalse(game.hasVacancy());
		// A third join in a two-player game returns null.
		assertNull(game.join(new Player().exported()));
	}

	@Test
	public void gameStartsWhenLastPlayerJoinsAndTurnsGoThroughTheServer() throws Exception {
		GameServer game = create("played");
		Player first = new Player().exported();
		Player second = new Player().exported();
		UserID firstID = game.join(first);
		// A turn made before the game is full is rejected.
		assertEquals(-1, game.makeTurn(firstID, new EndOfTurn()));
		UserID secondID = game.join(second);
		assertTrue(first.got("started"));
		assertTrue(second.got("started"));
		// The first player is told 20 is available for the turn.
		assertTrue(first.got("turn 20"));

		FieldPosition cell = FieldPosition.createPoint(5, 1);
		AbstractTurn birth = new BirthTurn(cell, Units.WORKER);
		// Rejected: the second player is not on turn.
		assertEquals(-1, game.makeTurn(secondID, birth));
		// Rejected: an ID whose userID does not match any joined player.
		assertEquals(-1, game.makeTurn(new UserID(firstID.gameServerID, firstID.userID + 1, 1), birth));
		assertEquals(2, game.makeTurn(firstID, birth));
		// The other player is told about the unit that was created.
		assertTrue(second.got("created " + List.of(new Unit(cell, 1, Units.WORKER))));
		assertEquals(new Unit(cell, 1, Units.WORKER), game.getGameField().getUnit(cell));

		// Ending the turn returns 0 and passes the turn to the second player.
		assertEquals(0, game.makeTurn(firstID, new EndOfTurn()));
		assertTrue(second.got("turn 20"));
		// The second player surrenders, so both players are told that player 1 won.
		assertEquals(0, game.makeTurn(secondID, new SurrenderTurn()));
		assertTrue(first.got("end 1"));
		assertTrue(second.got("end 1"));
	}

	@Test
	public void killEndsRunningGames() throws Exception {
		GameServer game = create("killed");
		Player player = new Player().exported();
		game.join(player);
		myServer.forceKill();
		// forceKill tells each player in a running game that the game ended with winner -1.
		assertTrue(player.got("end -1"));
	}
}
