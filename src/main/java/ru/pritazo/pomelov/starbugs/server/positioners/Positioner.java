/*
 * Combines Iterator and Iterable of FieldPosition, so one object can drive a for-each loop
 * directly.
 */
package ru.pritazo.pomelov.starbugs.server.positioners;

import java.util.Iterator;

import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public interface Positioner extends Iterator<FieldPosition>, Iterable<FieldPosition> {
}
