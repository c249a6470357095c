package ru.pritazo.tsyganov.jumleditor.model.common;

/**
 * Base class of every element of a chart model.
 * Elements keep the identity equals and hashCode of Object:
 * they are keys of the model to view maps.
 */
public abstract class ModelElement {
}
