package ru.pritazo.tsyganov.jumleditor.storing;

/**
 * A chart file that can not be read or written.
 */
public class StoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public StoreException(String message) {
        super(message);
    }
}
