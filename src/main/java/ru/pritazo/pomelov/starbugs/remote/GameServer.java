/*
 * Remote game interface over Java RMI: clients join or watch through a listener, submit turns as
 * the user they were given, and query the allowed units and buildings, the field and the
 * properties. Every call can fail with a RemoteException.
 */
package ru.pritazo.pomelov.starbugs.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.EnumSet;

import ru.pritazo.pomelov.starbugs.server.GameField;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.UserID;

/**
 * This interface defines remote game representation
 */ 
public interface GameServer extends Remote {
    
    /**
     * Registers the listener for callbacks and returns the user identity that makeTurn expects.
     */
    UserID join(RemoteGameServerListener listener) throws RemoteException;
    
    int getRegistredPlayerNum() throws RemoteException;
    
    boolean registerGame(GameProperties props) throws RemoteException;
    
    /**
     * Turns are tied to the caller through the UserID returned by join.
     */
    int makeTurn(UserID id, AbstractTurn turn) throws RemoteException;
    
    EnumSet<Units> getAllowedUnits() throws RemoteException;
    
    EnumSet<Buildings> getAllowedBuildings() throws RemoteException;
    
    GameField getGameField() throws RemoteException;
    
    /**
     * Takes a listener like join but returns no user identity.
     */
    void monitor(RemoteGameServerListener listener) throws RemoteException;
    
    void nextPlayer(int playerNum, int timeAvailable) throws RemoteException;
    
    boolean hasVacancy() throws RemoteException;
    
    GameProperties getProperties() throws RemoteException;
    
    void forceKill() throws RemoteException;

}
