/*
 * Pairs a state view with its rectangle and an offset dx, dy that callers set. The rectangle is
 * taken from the view once, at construction, and is never re-read; the offsets start at zero.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Класс, представляющий собой прямоугольники, следящие за границами состояний.
 */

public class TrackingRectangle {

    private final StateView<? extends State> view;
    
    private final Rectangle rectangle;

    private int dx;
    private int dy;

    public TrackingRectangle(StateView<? extends State> view) {
        this.view = view;
        this.rectangle = view.getRectangle();
    }

    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public StateView<? extends State> getView() {
        return view;
    }

    /**
     * Plain setter; nothing here applies the offset to the rectangle or to the view.
     */
    public void setDx(int dx) {
        this.dx = dx;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }
}
