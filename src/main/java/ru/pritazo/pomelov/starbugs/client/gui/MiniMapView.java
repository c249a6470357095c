/*
 * Draws a scaled picture of the game field, with each pixel white or in the colour of the player
 * owning the unit there, and outlines the part of the field visible in the given viewport. The
 * field picture is drawn into an off-screen buffer once at construction and again whenever units
 * are put or removed. paint only copies that buffer and adds the outline. Pressing or dragging on
 * the map scrolls the viewport.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.config.Options;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class MiniMapView extends GameFieldView {
    private static final long serialVersionUID = 1L;

    private int myWidth;
    private int myHeight;

    private final JViewport myViewport;
    private BufferedImage myBuffer;

    private class MiniMapNavigationListener extends MouseAdapter {
        // centres the visible area of the viewport on the clicked mini map point
        private void moveView(MouseEvent e) {
            Dimension viewSize = myViewport.getViewSize();
            Dimension extSize = myViewport.getExtentSize();
            // The outline size is the same as in paint, so the pressed point becomes the outline's
            // centre.
            int w = Math.min(myWidth - 3, extSize.width * (myWidth - 2) / viewSize.width);
            int h = Math.min(myHeight - 3, extSize.height * (myHeight - 2) / viewSize.height);
            // For a 182 pixel map over a 1800 pixel view with a 900 pixel extent, w is 90, and a
            // press at 100 gives (100 - 45 - 1) * 1800 / 180 = 540.
            int x = (e.getX() - w / 2 - 1) * viewSize.width / (myWidth - 2);
            int y = (e.getY() - h / 2 - 1) * viewSize.height / (myHeight - 2);
            // Clamping keeps the viewport from scrolling before the start or past the end of the
            // view.
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
            x = x + extSize.width > viewSize.width ? viewSize.width - extSize.width : x;
            y = y + extSize.height > viewSize.height ? viewSize.height - extSize.height : y;
            myViewport.setViewPosition(new Point(x, y));
        }

        @Override
        public void mousePressed(MouseEvent e) {
            moveView(e);
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            moveView(e);
        }
    }

    public MiniMapView(ClientDispatcher clientDispatcher, JViewport viewport) {
        super(clientDispatcher);
        myViewport = viewport;

        // map size is a multiple of the field size, plus a one pixel frame on each side
        int w = 200 / myGameField.getWidth() * myGameField.getWidth();
        int h = 200 / myGameField.getHeight() * myGameField.getHeight();

        // A field 30 wide gives 200 / 30 * 30 = 180 and myWidth 182, six pixels per cell. A field
        // wider than 200 gives 0, so 200 is used and each pixel samples one of several cells.
        myWidth = 2 + (w == 0 ? 200 : w);
        myHeight = 2 + (h == 0 ? 200 : h);

        myBuffer = new BufferedImage(myWidth, myHeight, BufferedImage.TYPE_4BYTE_ABGR);
        paintToBuffer();

        // Scrolling changes only the outline, so a repaint is enough and the buffer is left as it
        // is.
        myViewport.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                repaint();
            }
        });

        addMouseListener(new MiniMapNavigationListener());
        addMouseMotionListener(new MiniMapNavigationListener());


        setPreferredSize(new Dimension(202, 202));
        setMinimumSize(new Dimension(myWidth, myHeight));
        setMaximumSize(new Dimension(myWidth, myHeight));

    }

    public void paintToBuffer() {
        Graphics g = myBuffer.getGraphics();

        g.setColor(Options.BACKGROUND_COLOR);
        g.fillRect(0, 0, myWidth - 1, myHeight - 1);

        g.setColor(Color.BLACK);
        g.drawRect(0, 0, myWidth - 1, myHeight - 1);

        // Each pixel inside the frame is mapped back to a field cell by integer scaling.
        for (int i = 1; i < myWidth - 1; ++i) {
            for (int j = 1; j < myHeight - 1; ++j) {
                int x = (i - 1) * fieldWidth / (myWidth - 2);
                int y = (j - 1) * fieldHeight / (myHeight - 2);
                AbstractUnit u = myGameField.getUnit(FieldPosition.createPoint(x, y));
                if (u == null) {
                    g.setColor(Color.WHITE);
                } else {
                    g.setColor(Options.getColor(u.getPlayer()));
                }
                g.drawLine(i, j, i, j);
            }
        }
        g.dispose();
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(myBuffer, 0, 0, this);

        Point viewPos = myViewport.getViewPosition();
        Dimension viewSize = myViewport.getViewSize();


        // A view position of 600 in an 1800 wide view on a 182 pixel map gives 600 * 180 / 1800 +
        // 1 = 61.
        int x = viewPos.x * (myWidth - 2) / viewSize.width + 1;
        int y = viewPos.y * (myHeight - 2) / viewSize.height + 1;

        Dimension extSize = myViewport.getExtentSize();
        // Capping at the map size minus three keeps the outline inside the frame when the whole
        // field is visible.
        int w = Math.min(myWidth - 3, extSize.width * (myWidth - 2) / viewSize.width);
        int h = Math.min(myHeight - 3, extSize.height * (myHeight - 2) / viewSize.height);

        g.setColor(Color.BLACK);
        g.drawRect(x, y, w, h);
    }

    @Override
    public void putUnits(List<AbstractUnit> unitList) {
        // The field is updated first and then the buffer is rebuilt, so the buffer shows the new
        // units.
        super.putUnits(unitList);
        paintToBuffer();
    }

    @Override
    public void removeUnit(FieldPosition coords) {
        super.removeUnit(coords);
        paintToBuffer();
    }


}
