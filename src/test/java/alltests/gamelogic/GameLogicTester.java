/*
 * Parameterized JUnit test that replays recorded games: each subdirectory of tests/ holding
 * config.cfg, start.dat, turns.dat and finish.dat becomes one run. A run applies every stored turn
 * to the loaded starting GameDispatcher and checks that its game field equals the stored final
 * field.
 */
package alltests.gamelogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;

@RunWith(Parameterized.class)
public class GameLogicTester {
	
	private final GameDispatcher start;
	private final List<AbstractTurn> turns;
	private final GameField finish;
	
	public GameLogicTester(GameDispatcher start, 
			List<AbstractTurn> turns, 
			GameField finish)
	{
		this.start = start;
		this.turns = turns;
		this.finish = finish;
	}
	
	@Parameters
	public static Collection parametrs() {
		List<Object[]> result = new LinkedList<Object[]>();
		try {
			FileInputStream fis;
			ObjectInputStream ois;
			GameDispatcher strt;
			GameField fin;
			List<AbstractTurn> turnsList;
			AbstractTurn turn;
			
			File testsPath = new File("tests/");
			for(File test : testsPath.listFiles()){
				// Directories without config.cfg, or missing any of the three data files, are
				// skipped silently.
				if (test.isDirectory() && new File(test, "config.cfg").exists()){
					File start = new File(test, "start.dat");
					File turns = new File(test, "turns.dat");
					File finish = new File(test, "finish.dat");
					if (start.exists() && turns.exists() && finish.exists())	{
						fis = new FileInputStream(start);
						strt = GameDispatcher.LoadGame(fis, null);
						fis.close();
						fis = new FileInputStream(finish);
						fin = GameField.load(fis);
						fis.close();
						fis = new FileInputStream(turns);
						ois = new ObjectInputStream(fis);
						turnsList = new LinkedList<AbstractTurn>();
						// turns.dat holds an int count followed by that many serialized
						// AbstractTurn objects.
						int turnsNumber = ois.readInt();
						for (int j = 0; j < turnsNumber; j++) {
							turn = (AbstractTurn) ois.readObject();
							turnsList.add(turn);
						}											
						ois.close();
						// Element order must match the constructor's parameters: start, turns,
						// finish.
						Object[] param = {strt, turnsList, fin}; 	
						result.add(param);
					}
				}
			}	
		} catch (IOException e) {
			// fail throws AssertionError, so one unreadable file ends the building of parameters.
			fail("IOException");
		} catch (ClassNotFoundException e) {
			fail("ClassNotFoundException");
		}
		return result;
	}
	
	@Test
	public void testTurns(){
		for (AbstractTurn turn : turns) {
			// Every turn is replayed as player 1; a negative acceptTurn result means the turn is
			// rejected, so it is skipped without being made.
			turn.setPlayer(1);
			if (turn.acceptTurn(this.start) < 0)
				continue;
			turn.makeTurn(this.start);
		}		
		assertEquals(this.finish, this.start.getGameField());
	}
}
