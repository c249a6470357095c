/*
 * Decision node of an activity chart, adding nothing to a state.
 */
package ru.pritazo.tsyganov.jumleditor.model.activity;

import ru.pritazo.tsyganov.jumleditor.model.common.State;

public class Decision extends State {
}
