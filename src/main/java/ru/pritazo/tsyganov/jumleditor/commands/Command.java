package ru.pritazo.tsyganov.jumleditor.commands;

/**
 * Each subclass pairs execute with unexecute, so that one reverses the other.
 */
public abstract class Command {

    /**
     * The main execution procedure that executes every command
     */
    public abstract void execute();

    /**
     * The procedure that undoes the execution of a command
     */
    public abstract void unexecute();
}
