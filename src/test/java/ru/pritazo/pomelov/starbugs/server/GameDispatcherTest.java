/*
 * Drives a GameDispatcher for a two-player 16x16 game directly with turns and checks the returned
 * value. A rejected turn gives -1. An accepted turn gives the time it took: 2 for a birth or an
 * attack, 10 for building barracks, and 0 for an end of turn or a surrender. The RemoteAdapter
 * passed in records the winners. Saving and loading are checked as a round trip with turn order
 * kept, and a stream cut short must fail with an IOException.
 */
package ru.pritazo.pomelov.starbugs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import ru.pritazo.pomelov.starbugs.remote.RemoteAdapter;
import ru.pritazo.pomelov.starbugs.server.testing.Visualizator;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.AttackTurn;
import ru.pritazo.pomelov.starbugs.turns.BirthTurn;
import ru.pritazo.pomelov.starbugs.turns.BuildTurn;
import ru.pritazo.pomelov.starbugs.turns.EndOfTurn;
import ru.pritazo.pomelov.starbugs.turns.SurrenderTurn;
import ru.pritazo.pomelov.starbugs.units.AbstractUnitTypes;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

/**
 * The rules of a two player game on a 16x16 field:
 * the base of player 1 takes (1,1)-(4,4), the base of player 2 (11,11)-(14,14).
 */
public class GameDispatcherTest {

	/**
	 * Winners in the order endOfGame reports them; JUnit makes a new instance for each test, so
	 * the list starts empty.
	 */
	private final List<Integer> myWinners = new LinkedList<Integer>();

	private final GameDispatcher myDispatcher = new GameDispatcher(
			new GameProperties(16, 16, 2, "rules"), null, new RemoteAdapter() {
				public void endOfGame(int winner) {
					myWinners.add(winner);
				}
			});

	private static FieldPosition at(int x, int y) {
		return FieldPosition.createPoint(x, y);
	}

	/**
	 * The player is set on the turn before it is handed over, since the dispatcher checks whose
	 * turn it is.
	 */
	private int turn(int player, AbstractTurn turn) {
		turn.setPlayer(player);
		return myDispatcher.proceedTurn(turn);
	}

	/**
	 * One full round: player 1 ends, then player 2.
	 */
	private void endOfRound() {
		turn(1, new EndOfTurn());
		turn(2, new EndOfTurn());
	}

	@Test
	public void birthNeedsTurnConnectionOwnBuildingFreeCellAndTime() {
		// The game opens on player 1's turn, so player 2 is rejected even next to its own base.
		assertEquals(-1, turn(2, new BirthTurn(at(10, 12), Units.WORKER)));
		// (8,8) touches neither the base nor any unit of player 1.
		assertEquals(-1, turn(1, new BirthTurn(at(8, 8), Units.WORKER)));
		// A soldier is rejected here, though a worker is born at this same cell further on.
		assertEquals(-1, turn(1, new BirthTurn(at(5, 1), Units.SOLDIER)));
		// (4,4) lies inside the base.
		assertEquals(-1, turn(1, new BirthTurn(at(4, 4), Units.WORKER)));
		for (int y = 1; y <= 5; ++y) {
			// (6,y) does not touch the base but does touch the worker just born at (5,y).
			assertEquals(2, turn(1, new BirthTurn(at(5, y), Units.WORKER)));
			assertEquals(2, turn(1, new BirthTurn(at(6, y), Units.WORKER)));
		}
		// Ten births at 2 each spend 20, so the eleventh is rejected and its cell stays empty.
		assertEquals("the time of the turn is spent", -1, turn(1, new BirthTurn(at(7, 1), Units.WORKER)));
		assertNull(myDispatcher.getUnit(at(7, 1)));
		assertEquals(new Unit(at(6, 5), 1, Units.WORKER), myDispatcher.getUnit(at(6, 5)));
	}

	@Test
	public void edificeIsBuiltByWorkerAndCompletesAfterItsBuildTime() {
		assertEquals(2, turn(1, new BirthTurn(at(5, 1), Units.WORKER)));
		assertEquals(-1, turn(1, new BuildTurn(at(5, 1), at(8, 1), Edifices.BARRACK_EDIFICE)));
		assertEquals(-1, turn(1, new BuildTurn(at(5, 1), at(6, 1), Edifices.ARCHERY_EDIFICE)));
		// Barracks at (6,1) with a 2x2 mask take (6,1) to (7,2), and cost 10. The same spot took
		// no archery, and a builder at (8,1) was rejected.
		assertEquals(10, turn(1, new BuildTurn(at(5, 1), at(6, 1), Edifices.BARRACK_EDIFICE)));
		// Until the build time passes, the building belongs to player -1.
		assertEquals(new Building(at(7, 2), -1, Buildings.BARRACKS), myDispatcher.getUnit(at(7, 2)));
		// For a build time of n, the loop runs n - 1 rounds with soldiers not yet allowed; the
		// round after it completes the barracks.
		for (int round = 1; round < Edifices.BARRACK_EDIFICE.getBuildTime(); ++round) {
			endOfRound();
			assertFalse(myDispatcher.getAllowedUnits().contains(Units.SOLDIER));
		}
		endOfRound();
		assertEquals(new Building(at(7, 2), 1, Buildings.BARRACKS), myDispatcher.getUnit(at(7, 2)));
		assertTrue(myDispatcher.getAllowedUnits().contains(Units.SOLDIER));
		assertTrue(myDispatcher.getAllowedBuildings().contains(Buildings.ARCHERY));
		// (8,2) touches the finished barracks, so a soldier can be born there.
		assertEquals(2, turn(1, new BirthTurn(at(8, 2), Units.SOLDIER)));
	}

	@Test
	public void attackHitsEnemyWithinRadiusesAndTypes() {
		GameField field = myDispatcher.getGameField();
		field.putUnit(new Unit(at(5, 1), 1, Units.SOLDIER));
		field.putUnit(new Unit(at(5, 2), 1, Units.WORKER));
		field.putUnit(new Unit(at(6, 1), 2, Units.WORKER));
		field.putUnit(new Unit(at(7, 2), 2, Units.WORKER));
		field.putUnit(new Building(at(6, 0), 2, Buildings.BARRACKS));
		// Rejected: the soldier's own player's worker.
		assertEquals(-1, turn(1, new AttackTurn(at(5, 1), at(5, 2))));
		// Rejected: an enemy two cells away.
		assertEquals(-1, turn(1, new AttackTurn(at(5, 1), at(7, 2))));
		// Rejected: an enemy building.
		assertEquals(-1, turn(1, new AttackTurn(at(5, 1), at(6, 0))));
		// Rejected: a worker as the attacker.
		assertEquals(-1, turn(1, new AttackTurn(at(5, 2), at(6, 1))));
		assertEquals(2, turn(1, new AttackTurn(at(5, 1), at(6, 1))));
		// The hit cell then holds a BLOCK unit of player 1.
		assertEquals(new Unit(at(6, 1), 1, Units.BLOCK), myDispatcher.getUnit(at(6, 1)));
	}

	@Test
	public void surrenderRemovesUnitsNeutralisesBuildingsAndEndsTheGame() {
		assertEquals(2, turn(1, new BirthTurn(at(5, 1), Units.WORKER)));
		// A surrender costs 0; the worker is removed, the base becomes player 0's, and player 2
		// wins.
		assertEquals(0, turn(1, new SurrenderTurn()));
		assertNull(myDispatcher.getUnit(at(5, 1)));
		assertEquals(AbstractUnitTypes.BUILDING, myDispatcher.getUnit(at(1, 1)).getType());
		assertEquals(0, myDispatcher.getUnit(at(1, 1)).getPlayer());
		assertEquals(2, myDispatcher.getUnit(at(11, 11)).getPlayer());
		assertEquals(List.of(2), myWinners);
	}

	@Test
	public void savedGameLoadsWithPlayersAndField() throws Exception {
		assertEquals(2, turn(1, new BirthTurn(at(5, 1), Units.WORKER)));
		assertEquals(10, turn(1, new BuildTurn(at(5, 1), at(6, 1), Edifices.BARRACK_EDIFICE)));
		turn(1, new EndOfTurn());
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// The saved state holds the build under way and the end of player 1's turn.
		myDispatcher.SaveGame(saved);
		GameDispatcher loaded = GameDispatcher.LoadGame(new ByteArrayInputStream(saved.toByteArray()), null);
		assertEquals(myDispatcher.getGameField(), loaded.getGameField());
		assertEquals(myDispatcher.getAllowedBuildings(), loaded.getAllowedBuildings());
		AbstractTurn birth = new BirthTurn(at(10, 12), Units.WORKER);
		birth.setPlayer(2);
		// The loaded game accepts a birth by player 2, so it is player 2's turn after loading.
		assertEquals(2, loaded.proceedTurn(birth));
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		loaded.getGameField().accept(new Visualizator(text));
		// Row y=1 after loading: base at 1-4, worker at 5, barracks at 6-7.
		assertTrue(text.toString().contains("|   |BAS|BAS|BAS|BAS| W |BRK|BRK|   |"));
		// Player 2's worker at (10,12) beside its base.
		assertTrue(text.toString().contains("| W |BAS|"));
	}

	@Test
	public void savedGameKeepsSurrenderedPlayerOut() throws Exception {
		GameDispatcher threePlayers = new GameDispatcher(new GameProperties(16, 16, 3, "three"), null, null);
		AbstractTurn surrender = new SurrenderTurn();
		surrender.setPlayer(1);
		// Player 1 of three surrenders.
		assertEquals(0, threePlayers.proceedTurn(surrender));
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		threePlayers.SaveGame(saved);
		GameDispatcher loaded = GameDispatcher.LoadGame(new ByteArrayInputStream(saved.toByteArray()), null);
		for (int player = 2; player <= 3; ++player) {
			AbstractTurn end = new EndOfTurn();
			end.setPlayer(player);
			assertEquals(0, loaded.proceedTurn(end));
		}
		AbstractTurn end = new EndOfTurn();
		end.setPlayer(2);
		// Player 2 is accepted again right after player 3, so the loaded game skips player 1.
		assertEquals(0, loaded.proceedTurn(end));
	}

	@Test(expected = IOException.class)
	public void savedGameCutShortFailsToLoad() throws Exception {
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		myDispatcher.SaveGame(saved);
		// Dropping the last 100 bytes of the save must make LoadGame throw an IOException.
		byte[] cut = Arrays.copyOf(saved.toByteArray(), saved.size() - 100);
		GameDispatcher.LoadGame(new ByteArrayInputStream(cut), null);
	}
}
