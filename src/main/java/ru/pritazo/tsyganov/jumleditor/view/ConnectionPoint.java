/*
 * Models a small square handle on a state view where edges attach. Its position comes from a
 * PositionKeeper, read afresh on every call. It is drawn in blue, one pixel larger on each side
 * when selected.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

/**
 * Класс, представляющий точки соединения
 */

public class ConnectionPoint {

	public enum ConnectionPointType {
		LEFT,
		RIGHT,
		TOP,
		BOTTOM
	}
	
	private static final int SIZE = 4;
	
	private ConnectionPointType type;
	
	/** Источник координат точки соединения */
	private PositionKeeper positionKeeper;
	/** Состояние - владелец этой точки соединения */
	private final StateView<? extends State> container;
	/** Номер точки */
	private final int number;
	/** Выделена ли точка (рисуется крупнее) */
	private boolean selected;
	
	public ConnectionPoint(ConnectionPointType type, StateView<? extends State> container,
						   PositionKeeper positionKeeper, int number) {
		this(type, container, number);
		this.positionKeeper = positionKeeper;
	}

	/**
	 * Leaves positionKeeper null, so the point reports (0, 0) until setPositionKeeper is called.
	 */
	public ConnectionPoint(ConnectionPointType type, StateView<? extends State> container, int number) {
		this.type = type;
		this.container = container;
		this.number = number;
	}

	public int getCpX() {
		return (positionKeeper != null) ? positionKeeper.getPosX() : 0;
	}
	
	public int getCpY() {
		return (positionKeeper != null) ? positionKeeper.getPosY() : 0;
	}
	
	public void paint(GC gc, Coordinates coordinates) {
		gc.setForeground(Colors.getBlueColor());
		gc.setBackground(Colors.getBlueColor());
		
		Rectangle r = getRectangle();
		// A selected point grows by one pixel on every side: at (10, 20) it fills from model (8,
		// 18) with size 5×5 instead of from (9, 19) with size 3×3; only the corner is converted to
		// screen coordinates.
		int margin = (selected) ? 1 : 0;
		gc.fillRectangle(coordinates.fromModelXToScreenX(r.x - margin),
						 coordinates.fromModelYToScreenY(r.y - margin),
						 r.width + 1 + 2 * margin, r.height + 1 + 2 * margin);
	}
	
	public Rectangle getRectangle() {
		// With SIZE 4 the box is 2×2 and starts one pixel up and left of the point: a point at
		// (10, 20) gives (9, 19, 2, 2).
		return new Rectangle(getCpX() - SIZE / 2 + 1, getCpY() - SIZE / 2 + 1, SIZE / 2, SIZE / 2);
	}
	
	public StateView<? extends State> getContainer() {
		return container;
	}
	
	public ConnectionPointType getType() {
		return type;
	}

	public void setType(ConnectionPointType type) {
		this.type = type;
	}
	
	public void setPositionKeeper(PositionKeeper positionKeeper) {
		this.positionKeeper = positionKeeper;
	}
	
	public Integer getNumber() {
		return number;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
