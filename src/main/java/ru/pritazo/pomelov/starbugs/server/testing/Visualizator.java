/*
 * Draws a GameField as an ASCII grid on a stream, one text row per field row with dashed separator
 * lines, each cell boxed by bars.
 */
package ru.pritazo.pomelov.starbugs.server.testing;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class Visualizator implements Visitor {
	private final OutputStream myFOS;
	public Visualizator(OutputStream fos) {
		myFOS = fos;
	}
	/**
	 * Defaults to standard output.
	 */
	public Visualizator() {
		this(System.out);
	}
	public void visitGameField(GameField gf) {
		try {
			// Text is encoded as Cp866.
			Writer writer = new OutputStreamWriter(myFOS, "Cp866");
			int width = gf.getWidth();
			int height = gf.getHeight();
			for (int i = 0; i < height; ++i) {
				// Each cell takes a bar plus three characters, plus one closing bar: width 10
				// gives 41 dashes.
				for (int j = 0; j < width * 4 + 1; ++j) {
					writer.write('-');
				}
				writer.write('\n');
				for (int j = 0; j < width; ++j) {
					writer.write('|');
					// j is the column (x) and i the row (y).
					AbstractUnit su = gf.getUnit(FieldPosition.createPoint(j,i));
					// Empty cells print three spaces to keep the four-character cell width.
					writer.write((su == null) ? "   " : su.toString());
				}
				writer.write("|\n");
			}
			for (int j = 0; j < width * 4 + 1; ++j) {
				writer.write('-');
			}
			writer.write('\n');
			// Flushes without closing, so System.out stays usable.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
