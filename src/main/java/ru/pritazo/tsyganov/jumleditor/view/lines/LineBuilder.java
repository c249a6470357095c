/*
 * Turns a pair of connection points into an array of axis-aligned segments that form a connector
 * between them. The result is one straight segment, or two to four segments that alternate between
 * horizontal and vertical, or a three-segment loop when both ends are the same point. The two
 * getBrokenLine overloads choose the shape from the sides the points face and from their relative
 * position. One overload takes the bend coordinates v and h from the caller, and the other derives
 * them using a 20-unit margin. The get*Lines helpers then build the segments and link each
 * MiddleLine to the segments on either side of it.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import java.util.ArrayList;
import java.util.List;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint.ConnectionPointType;

/**
 *
 *         Builder-class for building Line's in Connection
 */
public class LineBuilder {

    /**
     * Uses bends chosen by the caller: v is the x of a vertical bend and h the y of a horizontal
     * bend. The points are compared by identity, so a connection from a point to itself becomes a
     * loop that reaches out to v or h. A single segment is returned only when the two points face
     * each other from opposite sides and share a row or column.
     */
    public static Line[] getBrokenLine(ConnectionPoint cp1, ConnectionPoint cp2, int v, int h) {
        // closure
        if (cp1 == cp2) { return getClosureLine(cp1, v, h); }
        if (cp1.getType() == ConnectionPointType.RIGHT
             && cp2.getType() == ConnectionPointType.LEFT
             && cp1.getCpY() == cp2.getCpY()) { return getOneLine(cp1, cp2); }
        if (cp1.getType() == ConnectionPointType.LEFT
                 && cp2.getType() == ConnectionPointType.RIGHT
                 && cp1.getCpY() == cp2.getCpY()) { return getOneLine(cp1, cp2); }
        if (cp1.getType() == ConnectionPointType.BOTTOM
                && cp2.getType() == ConnectionPointType.TOP
                && cp1.getCpX() == cp2.getCpX()) { return getOneLine(cp1, cp2); }
        if (cp1.getType() == ConnectionPointType.TOP
                && cp2.getType() == ConnectionPointType.BOTTOM
                && cp1.getCpX() == cp2.getCpX()) { return getOneLine(cp1, cp2); }
        // A LEFT or RIGHT first point starts with a horizontal segment ending at x = v, and a TOP
        // or BOTTOM first point starts with a vertical one ending at y = h, which is why the
        // argument order to getFourLines swaps between the branches.
        switch (cp1.getType()) {
            case LEFT: 
            case RIGHT: {
                switch (cp2.getType()) {
                    case LEFT: 
                    case RIGHT: {
                        return getThreeLines(cp1, cp2, true, v);
                    }
                    case TOP:
                    case BOTTOM: {
                        return getFourLines(cp1, cp2, true, v, h);
                    }
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                switch (cp2.getType()) {
                    case LEFT: 
                    case RIGHT: {
                        return getFourLines(cp1, cp2, false, h, v);
                    }
                    case TOP:
                    case BOTTOM: {
                        return getThreeLines(cp1, cp2, false, h);
                    }
                }
                break;
            }
        }
        // Reached only if a type falls outside the four handled constants; with assertions off,
        // the caller receives null.
        assert(false);
        return null;
    }

    /**
     * Derives the bends from the points. Where a segment must go around a side, it first steps d
     * units outward from that side; where a bend has room, it sits midway between the points.
     * Unlike the overload above, a mixed pairing becomes a two-segment L whenever the corner at
     * cp2's column and cp1's row (or the reverse) lies on the side each point faces.
     */
    public static Line[] getBrokenLine(ConnectionPoint cp1, ConnectionPoint cp2) {
        // closure
        if (cp1 == cp2) { return getClosureLine(cp1); }
        int d = 20;
        switch (cp1.getType()) {
            case LEFT: {
                switch (cp2.getType()) {
                    case LEFT: {
                        // Both stubs face left, so the vertical bend goes 20 left of the point
                        // that is further left; for example, x1 = 100 and x2 = 60 give v = 40.
                        int v = cp1.getCpX() < cp2.getCpX()? cp1.getCpX() - d : cp2.getCpX() - d;
                        return getThreeLines(cp1, cp2, true, v);
                    }
                    case RIGHT: {
                        if (cp1.getCpY() == cp2.getCpY()) {
                            return getOneLine(cp1, cp2);
                        } else  {
                            // When cp1 lies left of cp2, the path must double back, so the bend
                            // sits 20 left of cp1 (x1 = 100, x2 = 300 gives v = 80); otherwise it
                            // takes the midpoint (x1 = 300, x2 = 100 gives v = 200).
                            int v = cp1.getCpX() < cp2.getCpX()? cp1.getCpX() - d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getThreeLines(cp1, cp2, true, v);
                        }
                    }
                    case TOP: {
                        // Two segments suffice when cp2 lies left of and below cp1; for example,
                        // cp1 = (200, 50) and cp2 = (100, 150) bend once, at (100, 50).
                        if (cp1.getCpX() > cp2.getCpX() && cp1.getCpY() < cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, true);
                        } else {
                            // h is midway between the rows when cp2 is lower; otherwise it is 20
                            // above cp2, so the last segment enters cp2's top from above. v is 20
                            // left of cp1 when cp2 lies to its right, and midway otherwise.
                            int h = cp1.getCpY() < cp2.getCpY()? (cp1.getCpY() + cp2.getCpY()) / 2 : cp2.getCpY() - d;
                            int v = cp1.getCpX() < cp2.getCpX()? cp1.getCpX() - d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getFourLines(cp1, cp2, true, v, h);
                        }
                    }
                    case BOTTOM: {
                        if (cp1.getCpX() > cp2.getCpX() && cp1.getCpY() > cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, true);
                        } else {
                            // Mirrors the TOP case: h is midway when cp2 is higher than cp1, and
                            // otherwise 20 below cp2, so the last segment enters cp2's bottom from
                            // below.
                            int h = cp1.getCpY() > cp2.getCpY()? (cp1.getCpY() + cp2.getCpY()) / 2 : cp2.getCpY() + d;
                            int v = cp1.getCpX() < cp2.getCpX()? cp1.getCpX() - d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getFourLines(cp1, cp2, true, v, h);
                        }
                    }
                }
                break;
            }
            case RIGHT: {
                switch (cp2.getType()) {
                    case LEFT: {
                        if (cp1.getCpY() == cp2.getCpY()) {
                            return getOneLine(cp1, cp2);
                        } else {
                            // Mirrors LEFT to RIGHT: the bend goes 20 right of cp1 when cp1 is
                            // already right of cp2, and midway otherwise.
                            int v = cp1.getCpX() > cp2.getCpX()? cp1.getCpX() + d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getThreeLines(cp1, cp2, true, v);
                        }
                    }
                    case RIGHT: {
                        // 20 right of the point that is further right.
                        int v = cp1.getCpX() > cp2.getCpX()? cp1.getCpX() + d : cp2.getCpX() + d;
                        return getThreeLines(cp1, cp2, true, v);
                    }
                    case TOP: {
                        if (cp1.getCpX() < cp2.getCpX() && cp1.getCpY() < cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, true);
                        } else {
                            int h = cp1.getCpY() < cp2.getCpY()? (cp1.getCpY() + cp2.getCpY()) / 2 : cp2.getCpY() - d;
                            int v = cp1.getCpX() > cp2.getCpX()? cp1.getCpX() + d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getFourLines(cp1, cp2, true, v, h);
                        }
                    }
                    case BOTTOM: {
                        if (cp1.getCpX() < cp2.getCpX() && cp1.getCpY() > cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, true);
                        } else {
                            int h = cp1.getCpY() > cp2.getCpY()? (cp1.getCpY() + cp2.getCpY()) / 2 : cp2.getCpY() + d;
                            int v = cp1.getCpX() > cp2.getCpX()? cp1.getCpX() + d : (cp1.getCpX() + cp2.getCpX()) / 2;
                            return getFourLines(cp1, cp2, true, v, h);
                        }
                    }
                }
                break;
            }
            case TOP: {
                switch (cp2.getType()) {
                    case LEFT: {
                        if (cp1.getCpX() < cp2.getCpX() && cp1.getCpY() > cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, false);
                        } else {
                            // For a vertical first side, getFourLines takes h before v. Here h
                            // stays 20 above cp1 unless cp2 is higher, and v goes 20 left of cp2
                            // when cp2 lies left of cp1, so the last stub enters cp2's left side
                            // from outside.
                            int h = cp2.getCpY() < cp1.getCpY()? (cp2.getCpY() + cp1.getCpY()) / 2 : cp1.getCpY() - d;
                            int v = cp2.getCpX() < cp1.getCpX()? cp2.getCpX() - d : (cp2.getCpX() + cp1.getCpX()) / 2;
                            return getFourLines(cp1, cp2, false, h, v);
                        }
                    }
                    case RIGHT: {
                        if (cp1.getCpX() > cp2.getCpX() && cp1.getCpY() > cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, false);
                        } else {
                            int h = cp2.getCpY() < cp1.getCpY()? (cp2.getCpY() + cp1.getCpY()) / 2 : cp1.getCpY() - d;
                            int v = cp2.getCpX() > cp1.getCpX()? cp2.getCpX() + d : (cp2.getCpX() + cp1.getCpX()) / 2;
                            return getFourLines(cp1, cp2, false, h, v);
                        }
                    }
                    case TOP: {
                        // 20 above the higher of the two points.
                        int h = cp1.getCpY() < cp2.getCpY()? cp1.getCpY() - d : cp2.getCpY() - d;
                        return getThreeLines(cp1, cp2, false, h);
                    }
                    case BOTTOM: {
                        if (cp1.getCpX() == cp2.getCpX()) {
                            return getOneLine(cp1, cp2);
                        } else {
                            // When cp2 is below cp1, the path must first rise 20 above cp1;
                            // otherwise it bends midway, so y1 = 200 and y2 = 100 give h = 150.
                            int h = cp2.getCpY() > cp1.getCpY()? cp1.getCpY() - d : (cp2.getCpY() + cp1.getCpY()) / 2;
                            return getThreeLines(cp1, cp2, false, h);
                        }
                    }
                }
                break;
            }
            case BOTTOM: {
                switch (cp2.getType()) {
                    case LEFT: {
                        if (cp1.getCpX() < cp2.getCpX() && cp1.getCpY() < cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, false);
                        } else {
                            int h = cp2.getCpY() > cp1.getCpY()? (cp2.getCpY() + cp1.getCpY()) / 2 : cp1.getCpY() + d;
                            int v = cp2.getCpX() < cp1.getCpX()? cp2.getCpX() - d : (cp2.getCpX() + cp1.getCpX()) / 2;
                            return getFourLines(cp1, cp2, false, h, v);
                        }
                    }
                    case RIGHT: {
                        if (cp1.getCpX() > cp2.getCpX() && cp1.getCpY() < cp2.getCpY()) {
                            return getTwoLines(cp1, cp2, false);
                        } else {
                            int h = cp2.getCpY() > cp1.getCpY()? (cp2.getCpY() + cp1.getCpY()) / 2 : cp1.getCpY() + d;
                            int v = cp2.getCpX() > cp1.getCpX()? cp2.getCpX() + d : (cp2.getCpX() + cp1.getCpX()) / 2;
                            return getFourLines(cp1, cp2, false, h, v);
                        }
                    }
                    case TOP: {
                        if (cp1.getCpX() == cp2.getCpX()) {
                            return getOneLine(cp1, cp2);
                        } else {
                            // When cp1 is below cp2, the path first drops 20 below cp1; otherwise
                            // it bends midway between the rows.
                            int h = cp1.getCpY() > cp2.getCpY()? cp1.getCpY() + d : (cp1.getCpY() + cp2.getCpY()) / 2;
                            return getThreeLines(cp1, cp2, false, h);
                        }
                    }
                    case BOTTOM: {
                        // 20 below the lower of the two points.
                        int h = cp1.getCpY() > cp2.getCpY()? cp1.getCpY() + d : cp2.getCpY() + d;
                        return getThreeLines(cp1, cp2, false, h);
                    }
                }
                break;
            }
        }
        assert(false);
        return null;
    }

    //horizontal: 0 2
    public static Line[] getFourLines(ConnectionPoint cp1, ConnectionPoint cp2, boolean horizontal, int c1, int c2) {
        // The first stub takes the given orientation and c1, and the last takes the other
        // orientation and c2. The two middle lines are linked so that l2 sits between l1 and l3,
        // and l3 sits between l2 and l4.
        List<Line> list = new ArrayList<Line>();
        Line l1 = FromConnectionPointLine.createNewFromConnectionPointLine(cp1, horizontal, c1);
        Line l4 = ToConnectionPointLine.createNewToConnectionPointLine(cp2, !horizontal, c2);
        MiddleLine l2 = MiddleLine.createNewMiddleLine(!horizontal),
                    l3 = MiddleLine.createNewMiddleLine(horizontal);
        l2.setFromLine(l1);
        l2.setToLine(l3);
        l3.setFromLine(l2);
        l3.setToLine(l4);
        list.add(l1);
        list.add(l2); 
        list.add(l3); 
        list.add(l4); 
        return list.toArray(new Line[list.size()]);
    }

    //horizontal: 0 2 
    public static Line[] getThreeLines(ConnectionPoint cp1, ConnectionPoint cp2, boolean horizontal, int coordinate) {
        List<Line> list = new ArrayList<Line>();
        // Both end stubs share one coordinate, so with horizontal true they run to the same x, and
        // the vertical middle line spans between them at that x.
        Line l1 = FromConnectionPointLine.createNewFromConnectionPointLine(cp1, horizontal, coordinate);
        Line l3 = ToConnectionPointLine.createNewToConnectionPointLine(cp2, horizontal, coordinate);
        MiddleLine l2 = MiddleLine.createNewMiddleLine(!horizontal);
        l2.setFromLine(l1);
        l2.setToLine(l3);
        list.add(l1); 
        list.add(l2); 
        list.add(l3); 
        return list.toArray(new Line[list.size()]);
    }

    //horizontal: 0
    public static Line[] getTwoLines(ConnectionPoint cp1, ConnectionPoint cp2, boolean horizontal) {
        List<Line> list = new ArrayList<Line>();
        // With horizontal true, the single corner is at cp2's column and cp1's row; otherwise it
        // is at cp1's column and cp2's row. Each stub stops at the other point's coordinate.
        Line l1 = FromConnectionPointLine.createNewFromConnectionPointLine(cp1, horizontal, horizontal? cp2.getCpX() : cp2.getCpY());
        Line l2 = ToConnectionPointLine.createNewToConnectionPointLine(cp2, !horizontal, horizontal? cp1.getCpY() : cp1.getCpX());
        list.add(l1); 
        list.add(l2); 
        return list.toArray(new Line[list.size()]);
    }

    public static Line[] getOneLine(ConnectionPoint cp1, ConnectionPoint cp2) {
        // Built from int coordinates copied at call time, so unlike a ToConnectionPointLine, which
        // reads its point on every call, this segment does not follow later moves of the points.
        return new Line[]{new SimpleLine(cp1.getCpX(), cp1.getCpY(), cp2.getCpX(), cp2.getCpY())};
    }

    /** closure line **/
    private static Line[] getClosureLine(ConnectionPoint cp) {
        // d is how far the loop reaches out from the point, and r is the offset of the returning
        // segment. For a LEFT point at (100, 100), the segments are (100,100)→(20,100), a vertical
        // middle line, and (20,125)→(100,125).
        int d = 80;
        int r = 25;
        Line l1 = null,
             l3 = null;
        MiddleLine l2 = null;
        switch (cp.getType()) {
            case LEFT: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX() - d, cp.getCpY());
                l3 = new SimpleLine(cp.getCpX() - d, cp.getCpY() + r, cp.getCpX(), cp.getCpY() + r);
                l2 = new VerticalMiddleLine();
                break;
            }
            case RIGHT: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX() + d, cp.getCpY());
                // The return offset changes sign by side: +r for LEFT and BOTTOM, −r for RIGHT and
                // TOP.
                l3 = new SimpleLine(cp.getCpX() + d, cp.getCpY() - r, cp.getCpX(), cp.getCpY() - r);
                l2 = new VerticalMiddleLine();
                break;
            }
            case TOP: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX(), cp.getCpY() - d);
                l3 = new SimpleLine(cp.getCpX() - r, cp.getCpY() - d, cp.getCpX() - r, cp.getCpY());
                l2 = new HorizontalMiddleLine();
                break;
            }
            case BOTTOM: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX(), cp.getCpY() + d);
                l3 = new SimpleLine(cp.getCpX() + r, cp.getCpY() + d, cp.getCpX() + r, cp.getCpY());
                l2 = new HorizontalMiddleLine();
                break;
            }
        }
        l2.setFromLine(l1);
        l2.setToLine(l3);
        return new Line[]{l1, l2, l3};
    }

    private static Line[] getClosureLine(ConnectionPoint cp, int v, int h) {
        // Same loop shape, but the outward extent is the caller's v for LEFT and RIGHT points and
        // h for TOP and BOTTOM points; the other value is ignored.
        int r = 25;
        Line l1 = null,
             l3 = null;
        MiddleLine l2 = null;
        switch (cp.getType()) {
            case LEFT: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), v, cp.getCpY());
                l3 = new SimpleLine(v, cp.getCpY() + r, cp.getCpX(), cp.getCpY() + r);
                l2 = new VerticalMiddleLine();
                break;
            }
            case RIGHT: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), v, cp.getCpY());
                l3 = new SimpleLine(v, cp.getCpY() - r, cp.getCpX(), cp.getCpY() - r);
                l2 = new VerticalMiddleLine();
                break;
            }
            case TOP: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX(), h);
                l3 = new SimpleLine(cp.getCpX() - r, h, cp.getCpX() - r, cp.getCpY());
                l2 = new HorizontalMiddleLine();
                break;
            }
            case BOTTOM: {
                l1 = new SimpleLine(cp.getCpX(), cp.getCpY(), cp.getCpX(), h);
                l3 = new SimpleLine(cp.getCpX() + r, h, cp.getCpX() + r, cp.getCpY());
                l2 = new HorizontalMiddleLine();
                break;
            }
        }
        l2.setFromLine(l1);
        l2.setToLine(l3);
        return new Line[]{l1, l2, l3};
    }

}
