/*
 * Remote callback interface over RMI that the game server calls on clients for unit creation and
 * removal, turn start with available time, joins, game start and game end.
 */
package ru.pritazo.pomelov.starbugs.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public interface RemoteGameServerListener extends Remote {
    
    void createUnits(List<AbstractUnit> units) throws RemoteException;
    
    /**
     * Removals come only as field positions, not unit objects.
     */
    void removeUnits(List<FieldPosition> coordsList) throws RemoteException;
    
    void yourTurn(int timeAvailable)  throws RemoteException;
    
    void playerJoined() throws RemoteException;
    
    void gameStarted() throws RemoteException;
    
    void endOfGame(int winner) throws RemoteException;
    
}
