/*
 * Tool that places an edifice of a fixed type, turning source and target into a build turn and
 * drawing the edifice's footprint as the tooltip.
 */
package ru.pritazo.pomelov.starbugs.client.gui.tools;

import java.awt.Graphics;

import ru.pritazo.pomelov.starbugs.config.UnitAttributes;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.BuildTurn;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class BuildTool extends AbstractTool {

    private final Edifices myEdificeType;
    
    public BuildTool(Edifices edificeType) {
        myEdificeType = edificeType;
    }
    
    @Override
    public AbstractTurn generateTurn(FieldPosition from, FieldPosition to) {
        return new BuildTurn(from, to, myEdificeType);
    }

    @Override
    public boolean needsObject() {
        return true;
    }

    @Override
    public void drawToolTip(Graphics g, int x, int y, int cellWidth, int width, int height) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // The mask is read row-first, so mask[1][2] true outlines cell (x + 2, y + 1).
                if (myEdificeType.getMask()[j][i]) {
                    super.drawToolTip(g, x + i, y + j, cellWidth, width, height);
                }
            }
        }
    }
    
    @Override
    public int timeNeeded() {
        return UnitAttributes.BUILDING_START_COST;
    }
    
}
