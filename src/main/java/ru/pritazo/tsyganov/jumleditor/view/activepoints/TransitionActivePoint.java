package ru.pritazo.tsyganov.jumleditor.view.activepoints;

/**
 * Class for regular transition active point.
 */
public abstract class TransitionActivePoint extends EdgeActivePoint {

    /**
     * @param sourceMoving determines the edge side which is moving
     */
    public TransitionActivePoint(boolean sourceMoving) {
        super(sourceMoving);
    }

    /**
     * A transition must join two different states, so dropping both ends on one state yields no
     * command.
     */
    @Override
    public boolean isClosureAllowed() {
        return false;
    }
}
