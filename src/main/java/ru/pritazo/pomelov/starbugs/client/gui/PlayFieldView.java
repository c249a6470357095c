/*
 * Draws the game field as a grid of square cells and turns left clicks into cell selections
 * through the client dispatcher. Mouse positions become cells by dividing pixels by the current
 * cell size. Clicks go to the dispatcher, and the selection it reports is cached here; the
 * dispatcher can also push selection changes back through the registered listener. Painting goes
 * in layers so later ones sit on top: background, grid lines, the units near the viewport's
 * visible area, the selection frame, and then the tooltip under the cursor.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JViewport;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.config.Options;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

/**
 * 
 * PlayField component.<br>
 * Implemented as a GameFieldView.
 *
 */
public class PlayFieldView extends GameFieldView {
	
	private static final long serialVersionUID = 1L;
	
	/** Size of a single cell(in pixels) initially. */
	public static final int DEFAULT_CELL_SIZE = 33;

	/** Is called on mouse buttons or moves. */
	private class GameFieldMouseListener extends MouseAdapter {
		
		public void mousePressed(MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1)
				return;
			
			int mx = e.getX();
			int my = e.getY();
			
			// Integer division maps a pixel to a cell; for example, x = 70 with 33-pixel cells
			// gives column 2.
			FieldPosition object = FieldPosition.createPoint(mx / myCellSize, my / myCellSize);
			
			myClientDispatcher.clicked(object);
			// After the click, the selection is read back from the dispatcher rather than taken to
			// be the clicked cell.
			mySelectedCell = myClientDispatcher.getSelected();
			
			PlayFieldView.this.repaint();
		}
		
		public void mouseMoved(MouseEvent e) {
			cursorX = e.getX() / myCellSize;
			cursorY = e.getY() / myCellSize;
			
			PlayFieldView.this.repaint();
		}
		
		public void mouseExited(MouseEvent e) {
			// -1 marks the cursor as outside the component, which stops paintComponent from
			// drawing the tooltip.
			cursorX = -1;
			cursorY = -1;
			PlayFieldView.this.repaint();
		}
	}
	
	/** Size of a single cell(in pixels) currently. */
	private int myCellSize = DEFAULT_CELL_SIZE;
	private FieldPosition mySelectedCell = null;
	
	private final JViewport myViewport;
	
	/** Cell under the mouse cursor, -1 when the cursor is outside. */
	private int cursorX = -1;
	private int cursorY = -1;
	
	public PlayFieldView(ClientDispatcher clientDispatcher, JViewport viewport) {
		super(clientDispatcher);

		myViewport = viewport;
		addMouseListener(new GameFieldMouseListener());
		addMouseMotionListener(new GameFieldMouseListener());

		myClientDispatcher.setSelectionListener(new SelectionListener() {
			public void selectionGained(FieldPosition object) {
				mySelectedCell = object;
				PlayFieldView.this.repaint();
			}

			public void selectionLost() {
				mySelectedCell = null;
				PlayFieldView.this.repaint();
			}
		});

		// The extra pixel keeps the last grid line, drawn at fieldWidth * cellSize, inside the
		// component.
		setPreferredSize(new Dimension(fieldWidth * myCellSize + 1, fieldHeight * myCellSize + 1));
	}
	
	@Override
	public void paintComponent(Graphics g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());		
		
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i <= fieldWidth; i++) {
			g.drawLine(i * myCellSize, 0, i * myCellSize, fieldHeight * myCellSize);
		}
		for (int i = 0; i <= fieldHeight; i++) {
			g.drawLine(0, i * myCellSize, fieldWidth * myCellSize, i * myCellSize);
		}
		
		// The visible pixel rectangle becomes a cell range, widened by one cell on each side and
		// clamped to the field. For example, view x 100, width 727 and 33-pixel cells give cells 3
		// to 25, widened to 2 to 26.
		Point viewPosition = myViewport.getViewPosition();
		Dimension extentSize = myViewport.getExtentSize();
		
		int x1 = viewPosition.x;
		int y1 = viewPosition.y;
		int x2 = x1 + extentSize.width;
		int y2 = y1 + extentSize.height;
		
		x1 /= myCellSize;
		y1 /= myCellSize;
		x2 /= myCellSize;
		y2 /= myCellSize;

		x1--;
		y1--;
		x2++;
		y2++;
		
		x1 = x1 < 0 ? 0 : x1;
		y1 = y1 < 0 ? 0 : y1;
		x2 = x2 > fieldWidth ? fieldWidth : x2;
		y2 = y2 > fieldHeight ? fieldHeight : y2;
		
		
		// x2 and y2 are exclusive bounds, so a value clamped to fieldWidth or fieldHeight still
		// only reaches the last real cell.
		for (int i = x1; i < x2; i++) {
			for (int j = y1; j < y2; j++) {
				AbstractUnit u = myGameField.getUnit(FieldPosition.createPoint(i, j));				
				if (u != null) {
					ImageIcon unitIcon = u.acceptIconFacory();
					
					ImageObserver obs = unitIcon.getImageObserver();
					Image image = unitIcon.getImage();
					int dx1 = i * myCellSize + 1;
					int dy1 = j * myCellSize + 1;
					int dx2 = (i + 1) * myCellSize;
					int dy2 = (j + 1) * myCellSize;
					int imW = image.getWidth(obs);
					int imH = image.getHeight(obs);
					// The cell interior, inset one pixel past the grid line, is filled with the
					// owner's colour, and the unit image is scaled onto it.
					g.setColor(Options.getColor(u.getPlayer()));
					g.fillRect(dx1, dy1, myCellSize - 1, myCellSize - 1);
					g.drawImage(image, dx1, dy1, dx2, dy2, 0, 0, imW, imH, obs);
				}
			}
		}
				
		if (mySelectedCell != null) {
			int x = mySelectedCell.getX();
			int y = mySelectedCell.getY();
			
			drawFrame(g, x, y, Color.CYAN);
		}
				
		// The tooltip is drawn only while the cursor is over the component.
		if (myClientDispatcher != null && cursorX != -1 && cursorY != -1) {
			myClientDispatcher.drawToolTip(g, cursorX, cursorY, myCellSize);
		}
	}
	
	/**
	 * Draws three nested rectangles around a cell to form a three-pixel frame; positions outside
	 * the field are ignored.
	 */
	private void drawFrame(Graphics g, int x, int y, Color color) {
		if (x < 0 || y < 0 || x >= myGameField.getWidth() || y >= myGameField.getHeight())
			return;
		
		g.setColor(color);
		g.drawRect(x * myCellSize, y * myCellSize, myCellSize, myCellSize);
		g.drawRect(x * myCellSize - 1, y * myCellSize - 1, myCellSize + 2, myCellSize + 2);
		g.drawRect(x * myCellSize + 1, y * myCellSize + 1, myCellSize - 2, myCellSize - 2);
	}
	
	public int getCellSize() {
		return myCellSize;
	}

	/**
	 * Only stores the size; the component is not resized until updatePreferredSize is called.
	 */
	public void setCellSize(int cellSize) {
		myCellSize = cellSize;
	}
	
	/**
	 * Sets both the preferred and the actual size, so an enclosing scroll pane sees the new extent
	 * at once.
	 */
	public void updatePreferredSize() {
		setPreferredSize(new Dimension(fieldWidth * myCellSize + 1, fieldHeight * myCellSize + 1));
		setSize(fieldWidth * myCellSize + 1, fieldHeight * myCellSize + 1);
	}
}
