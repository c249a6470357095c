/*
 * Abstract Swing component for the game field held by the ClientDispatcher. It fetches the field
 * once in the constructor and forwards unit placement and removal to it; subclasses override those
 * two methods to redraw.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import java.util.List;

import javax.swing.JComponent;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public abstract class GameFieldView extends JComponent {
    protected int fieldWidth;
    protected int fieldHeight;
    protected GameField myGameField;
    protected final ClientDispatcher myClientDispatcher;

    public GameFieldView(ClientDispatcher clientDispatcher) {
        myClientDispatcher = clientDispatcher;
        myGameField = myClientDispatcher.getGameField();

        // The size is read only once, so subclasses scale with these cached values.
        fieldWidth = myGameField.getWidth();
        fieldHeight = myGameField.getHeight();
    }

    public void putUnits(List<AbstractUnit> unitList) {
        for (AbstractUnit unit : unitList) {
            myGameField.putUnit(unit);
        }
    }

    public void removeUnit(FieldPosition coords) {
        myGameField.removeUnit(coords);
    }
}
