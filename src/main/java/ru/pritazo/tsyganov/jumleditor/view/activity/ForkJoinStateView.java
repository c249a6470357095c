/*
 * Draws a fork/join bar as a rectangle filled in the validity color, 42x10 by default, with six
 * connection points. Orientation is derived from shape: wider than tall means horizontal. The
 * setWidth and setHeight overrides re-evaluate it on every resize. setHorizontal moves the six
 * connection points between the top/bottom keepers and the left/right keepers, and re-initialises
 * the broken line of every incident transition. Each keeper computes its coordinates from the
 * current bounds when asked, so moving the bar needs no update of the points. The Orientation
 * property switches orientation by swapping width and height.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.activity.ForkJoinState;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.EnumProperty;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.PositionKeeper;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class ForkJoinStateView<T extends ForkJoinState> extends StateView<T> {
    /**
     * Initial width and height; 42 > 10 makes the bar start horizontal.
     */
    private static final int FORK_JOIN_WIDTH = 42;
    private static final int FORK_JOIN_HEIGHT = 10;
    /**
     * Built once in the constructor and returned whenever this view is selected.
     */
    private final List<ActivePoint> points;
    /**
     * Starts true to match the TOP/BOTTOM points the constructor installs. setHorizontal acts only
     * on a change, so this flag must always describe the keepers currently attached.
     */
    private boolean isHorizontal = true;

    /**
     * Index i of each array feeds connection point i. Horizontal indices 0-2 lie on the top edge
     * and 3-5 on the bottom edge. Vertical indices 0-2 lie on the left edge and 3-5 on the right
     * edge.
     */
    private final PositionKeeper[] horizontalPos = new PositionKeeper[6];
    private final PositionKeeper[] verticalPos = new PositionKeeper[6];

    public ForkJoinStateView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);
        points = createNominalActivePoints();
        initProperties();

        // Both setters are overridden to call setHorizontal, so they already run here, before the
        // keepers below exist. With 42x10 the final result is horizontal, which matches the
        // initial flag.
        setWidth(FORK_JOIN_WIDTH);
        setHeight(FORK_JOIN_HEIGHT);

        // Horizontal keepers sit at the centre x offset by -12, 0 and +12; with x=100 and width 42
        // the centre is 121, giving 109, 121 and 133 on top and the same on the bottom.
        horizontalPos[0] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2 - 12;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY();
            }
        };
        horizontalPos[1] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY();
            }
        };
        horizontalPos[2] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2 + 12;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY();
            }
        };
        horizontalPos[3] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2 - 12;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight();
            }
        };
        horizontalPos[4] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight();
            }
        };
        horizontalPos[5] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth() / 2 + 12;
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight();
            }
        };

        // Vertical keepers on the left edge, ordered 12 below the middle, at the middle, then 12
        // above. This order is the reverse of the left-to-right order used for the horizontal
        // ones.
        verticalPos[0] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2 + 12;
            }
        };
        verticalPos[1] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2;
            }
        };
        verticalPos[2] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2 - 12;
            }
        };
        // The right-edge keepers use the same top-to-bottom offsets as the left edge: +12, 0, -12
        // from the middle.
        verticalPos[3] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2 + 12;
            }
        };
        verticalPos[4] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2;
            }
        };
        verticalPos[5] = new PositionKeeper() {
            public int getPosX() {
                return ForkJoinStateView.this.getX() + ForkJoinStateView.this.getWidth();
            }

            public int getPosY() {
                return ForkJoinStateView.this.getY() + ForkJoinStateView.this.getHeight() / 2 - 12;
            }
        };

        // Replaces the base class's connection points with exactly six. Each index argument equals
        // the array slot that setHorizontal later assigns to that point.
        getConnectionPoints().clear();
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.TOP, this, horizontalPos[0], 0));
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.TOP, this, horizontalPos[1], 1));
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.TOP, this, horizontalPos[2], 2));
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.BOTTOM, this, horizontalPos[3], 3));
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.BOTTOM, this, horizontalPos[4], 4));
        getConnectionPoints().add(new ConnectionPoint(ConnectionPoint.ConnectionPointType.BOTTOM, this, horizontalPos[5], 5));
    }

    @Override
    public void accept(ViewVisitor v) {
        v.visitForkJoinStateView(this);
        visitTransitions(v);
    }

    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert (gc != null);
        gc.setBackground(getValidity().getColor());
        Rectangle r = getRectangle();
        // The position is converted to screen coordinates, while the width and height are passed
        // in model units.
        gc.fillRectangle(coordinates.fromModelXToScreenX(r.x), coordinates.fromModelYToScreenY(r.y), r.width, r.height);
    }

    @Override
    public List<ActivePoint> getActivePoints() {
        // Unselected views get an immutable empty list.
        if (getSelectedItems().selectedStatesContains(this)) {
            return points;
        }
        return Collections.emptyList();
    }

    private void initProperties() {
        // "Vertical" is index 0 and "Horizontal" index 1, matching the 1 that getPropertyValue
        // returns for a wider-than-tall bar. A square bar reads as 0.
        String[] elements = { "Vertical", "Horizontal" };
        super.getProperties().addProperty(new EnumProperty("Orientation", elements) {
            @Override
            public Integer getPropertyValue() {
                return ForkJoinStateView.this.getWidth() > ForkJoinStateView.this.getHeight() ? 1 : 0;
            }

            @Override
            public void setPropertyValue(Integer newValue) {
                // Swapping goes through the overridden setters, which switch orientation along the
                // way. From 42x10 to vertical, setWidth(10) gives 10x10, which already computes
                // false; setHeight(42) then changes nothing. From 10x42 to horizontal, the switch
                // happens at setHeight(10). The explicit setHorizontal call decides only for a
                // square bar, where the size-driven calls compute false.
                int maxDim = Math.max(ForkJoinStateView.this.getWidth(), ForkJoinStateView.this.getHeight());
                int minDim = Math.min(ForkJoinStateView.this.getWidth(), ForkJoinStateView.this.getHeight());
                if (newValue == 0) {
                    ForkJoinStateView.this.setWidth(minDim);
                    ForkJoinStateView.this.setHeight(maxDim);
                    ForkJoinStateView.this.setHorizontal(false);
                } else {
                    ForkJoinStateView.this.setWidth(maxDim);
                    ForkJoinStateView.this.setHeight(minDim);
                    ForkJoinStateView.this.setHorizontal(true);
                }
            }
        });
    }

    /**
     * Returns at once when the orientation is unchanged, so edges are re-initialised only on a
     * real switch. Point i in list order takes keeper i, so the list must hold at most six points
     * in the order the constructor added them.
     */
    public void setHorizontal(boolean isHorizontal) {
        if (this.isHorizontal != isHorizontal) {
            this.isHorizontal = isHorizontal;
            if (isHorizontal) {
                int i = 0;
                for (ConnectionPoint p : getConnectionPoints()) {
                    p.setPositionKeeper(horizontalPos[i]);
                    // The first three points face TOP and the rest BOTTOM, as in the constructor.
                    p.setType(i < 3 ? ConnectionPoint.ConnectionPointType.TOP : ConnectionPoint.ConnectionPointType.BOTTOM);
                    i++;
                }
            } else {
                int i = 0;
                for (ConnectionPoint p : getConnectionPoints()) {
                    p.setPositionKeeper(verticalPos[i]);
                    // In vertical mode the first three points face LEFT and the rest RIGHT.
                    p.setType(i < 3 ? ConnectionPoint.ConnectionPointType.LEFT : ConnectionPoint.ConnectionPointType.RIGHT);
                    i++;
                }
            }
        } else {
            return;
        }
        // After re-anchoring, each outgoing and then each incoming edge's view is looked up in the
        // graph view's edge map and initBrokenLine is called on it. Every incident edge needs an
        // entry there, or get returns null and this throws.
        for (Edge t : this.getModel().getStateVertex().getOutgoing()) {
            this.getActivityGraphView().getModelViewMap().getEdgesMap().get(t).initBrokenLine();
        }
        for (Edge t : this.getModel().getStateVertex().getIncoming()) {
            this.getActivityGraphView().getModelViewMap().getEdgesMap().get(t).initBrokenLine();
        }
    }

    /* Do not add any model property for fork/join view */
    @Override
    public StringProperty getMainProperty() {
        return null;
    }

    public String getClassName() {
        return "ForkJoinStateView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        return Collections.emptyList();
    }

    @Override
    public void setHeight(int newHeight) {
        super.setHeight(newHeight);
        // Any resize re-derives orientation: dragging the bar taller than wide turns it vertical
        // and moves its connection points.
        setHorizontal(this.getWidth() > this.getHeight());
    }

    @Override
    public void setWidth(int newWidth) {
        super.setWidth(newWidth);
        // Same rule as setHeight: width greater than height means horizontal, and equal sides
        // count as vertical.
        setHorizontal(this.getWidth() > this.getHeight());
    }
}
