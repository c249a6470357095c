package ru.pritazo.pomelov.starbugs.remote;

import java.rmi.RemoteException;
import java.util.List;

import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

/**
 * Implements every listener callback with an empty body, so a subclass overrides only the events
 * it needs; it stays abstract and cannot be created directly.
 */
public abstract class RemoteAdapter implements RemoteGameServerListener {

    public void createUnits(List<AbstractUnit> units) throws RemoteException {
    }

    public void removeUnits(List<FieldPosition> units) throws RemoteException {
    }

    public void yourTurn(int timeAvailable) throws RemoteException {
    }

    public void playerJoined() throws RemoteException {
    }
    
    public void gameStarted() throws RemoteException {
    }
    
    /**
     * Names its parameter player where the interface calls it winner; both take the same int.
     */
    public void endOfGame(int player) throws RemoteException {
    }
}
