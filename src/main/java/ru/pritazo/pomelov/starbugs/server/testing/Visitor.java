/*
 * Operation run over a whole GameField, passed to its accept method as TestCreator does; Saver and
 * Visualizator implement it.
 */
package ru.pritazo.pomelov.starbugs.server.testing;

import ru.pritazo.pomelov.starbugs.server.GameField;

public interface Visitor {
	public void visitGameField(GameField gf);
}
