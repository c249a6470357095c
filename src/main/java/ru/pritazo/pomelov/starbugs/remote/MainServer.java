/*
 * Remote entry point over RMI that registers games from their properties and lists existing games
 * as strings.
 */
package ru.pritazo.pomelov.starbugs.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

import ru.pritazo.pomelov.starbugs.util.GameProperties;

public interface MainServer extends Remote {

    String registerGame(GameProperties props) throws RemoteException;
    
    Collection<String> viewGames() throws RemoteException;
    
}
