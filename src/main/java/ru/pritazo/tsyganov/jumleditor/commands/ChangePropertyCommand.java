/*
 * Wraps one property change as an undoable step: execute writes the new value and unexecute writes
 * back the value read at construction, both through setPropertyValueAndNotify.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.properties.Property;

/**
 * Command that changes some property of some item
 * and notifies listeners about the change
 *
 */
class ChangePropertyCommand extends Command {

    private final Property property;
    private final Object initialValue;
    private final Object newValue;

    public ChangePropertyCommand(Property property, Object newValue) {
        // The check uses equals, so a value equal to the current one throws, and every command
        // that is built changes something.
        if (property == null || newValue == null || newValue.equals(property.getPropertyValue())) {
            throw new IllegalArgumentException();
        }

        this.property = property;
        this.initialValue = property.getPropertyValue();
        this.newValue = newValue;
    }

    @Override
    public void execute() {
        property.setPropertyValueAndNotify(newValue);
    }

    @Override
    public void unexecute() {
        property.setPropertyValueAndNotify(initialValue);
    }
}
