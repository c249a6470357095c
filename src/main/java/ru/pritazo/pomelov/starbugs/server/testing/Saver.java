/*
 * Serializes a GameField: its width, its height, then the unit of every cell through one
 * ObjectOutputStream. A reader must read the values back in this same order.
 */
package ru.pritazo.pomelov.starbugs.server.testing;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class Saver implements Visitor {
	private OutputStream myOut;
	public Saver(OutputStream out) {
		myOut = out;
	}
	@Override
	public void visitGameField(GameField gf) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(myOut);
			out.writeInt(gf.getWidth());
			out.writeInt(gf.getHeight());
			// Outer loop is x and inner loop is y, so cells go out column by column.
			for (int i = 0; i < gf.getWidth(); ++i) {
				for (int j = 0; j < gf.getHeight(); ++j) {
						// Empty cells are written as null references, keeping one object per cell.
						out.writeObject(gf.getUnit(FieldPosition.createPoint(i,j)));
				}
			}
			// Flushes but does not close, leaving the stream to the caller.
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
