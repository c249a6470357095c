package ru.pritazo.tsyganov.jumleditor.view.activepoints;

/**
 * Abstract class for message transition active point.
 */
public abstract class MessageActivePoint extends EdgeActivePoint {

    /**
     * @param sourceMoving determines the edge side which is moving
     */
    public MessageActivePoint(boolean sourceMoving) {
        super(sourceMoving);
    }

    /**
     * A message may start and end on the same state.
     */
    @Override
    public boolean isClosureAllowed() {
        return true;
    }
}
