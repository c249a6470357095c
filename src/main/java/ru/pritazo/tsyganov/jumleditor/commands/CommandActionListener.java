package ru.pritazo.tsyganov.jumleditor.commands;

/**
 * The callback takes no arguments; a listener reads any state it needs itself.
 */
public interface CommandActionListener {

    /**
     * The main procedure that notifies listener about command's action
     */
    void action();

}
