/*
 * Records a test case on disk as a directory under "tests" holding an empty config file, the
 * dispatcher's saved start state, the serialized turn list and the expected final field. main
 * builds one such case by hand: a base, four birth turns and the field expected after them.
 */
package ru.pritazo.pomelov.starbugs.server.testing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.BirthTurn;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.MaskIterator;

public class TestCreator {
	/**
	 * Relative path, resolved against the working directory.
	 */
	private static final File tests = new File("tests");
	private TestCreator() { }
	
	public static boolean addTest(String name, GameDispatcher start, List<AbstractTurn> turns, GameField finish) {
		File test = new File(tests, name);
		// An existing test is never overwritten; a failed mkdir also yields false.
		if (test.exists()) {
			return false;
		}
		if (!test.mkdir()) {
			return false;
		}
		File startFile = new File(test, "start.dat");
		File turnsFile = new File(test, "turns.dat");
		File finishFile = new File(test, "finish.dat");
		try {
			File configFile = new File(test, "config.cfg");
			configFile.createNewFile();					//creates dummy "config-file"
			OutputStream os = new FileOutputStream(startFile);
			// The start state comes from the dispatcher's own saver, while the finish field below
			// goes through the Saver visitor.
			start.SaveGame(os);
			os.close();
			os = new FileOutputStream(finishFile);
			finish.accept(new Saver(os));
			os.close();
			os = new FileOutputStream(turnsFile);
			// Layout is the turn count followed by each turn as an object, so a reader knows how
			// many objects to read.
			ObjectOutputStream out = new ObjectOutputStream(os);
			int turnsNum = turns.size();
			out.writeInt(turnsNum);
			for (AbstractTurn t : turns) {
				out.writeObject(t);
			}
			out.flush();
			os.close();
		} catch (IOException | UncheckedIOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static void main(String[] args) {
		FieldPosition p11 = FieldPosition.createPoint(1, 1);
		FieldPosition p51 = FieldPosition.createPoint(5, 1);
		FieldPosition p52 = FieldPosition.createPoint(5, 2);
		FieldPosition p53 = FieldPosition.createPoint(5, 3);
		FieldPosition p15 = FieldPosition.createPoint(1, 5);
		FieldPosition p55 = FieldPosition.createPoint(5, 5);
		GameField start = new GameField(10,10);
		GameDispatcher gd = new GameDispatcher(new GameProperties(10, 10, 2, ""), null, null);
		// Player 1's base at (1,1) in this field.
		start.putUnit(new Building(p11, 1, Buildings.BASE));
		List<AbstractTurn> turns = new LinkedList<>();
		turns.add(new BirthTurn(p51, Units.WORKER));
		turns.add(new BirthTurn(p52, Units.WORKER));
		turns.add(new BirthTurn(p53, Units.WORKER));
		turns.add(new BirthTurn(p15, Units.SOLDIER));
		GameField finish = new GameField(10,10);
		// Bases at (5,5) for player 2 and (1,1) for player 1 match what PerimeterBasePositioner
		// gives the first two players on a 10x10 field: (1,1) and (10-5,10-5).
		for (FieldPosition c : new MaskIterator(Edifices.BASE_EDIFICE.getMask(), p55)) {
			finish.putUnit(new Building(c, 2, Buildings.BASE));
		}
		for (FieldPosition c : new MaskIterator(Edifices.BASE_EDIFICE.getMask(), p11)) {
			finish.putUnit(new Building(c, 1, Buildings.BASE));
		}
		// The expected field holds the three workers but no soldier at (1,5), so this case expects
		// the fourth birth turn to be rejected.
		finish.putUnit(new Unit(p51, 1, Units.WORKER));
		finish.putUnit(new Unit(p52, 1, Units.WORKER));
		finish.putUnit(new Unit(p53, 1, Units.WORKER));
		TestCreator.addTest("ImpossibleBirth", gd, turns, finish);
	}
}
