/*
 * Keeps the set of game URLs in use and, for each new game name, creates, exports and binds one
 * GameServerImpl at bind plus the name's hash code. registerGame reserves the URL before exporting
 * and releases it if export or binding throws. Each game gets a GameKiller through which it can
 * remove its own URL. forceKill looks up every listed game, kills it and unbinds it.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;
import java.util.Set;

import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.MainServer;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

public class MainServerImpl implements MainServer {

	public static final int MAX_GAMES = 100;
	/**
	 * Shared by all instances; it supplies the random int in [0, 65536) passed to each new
	 * GameServerImpl.
	 */
	private static final Random rnd = new Random();
	
	/**
	 * Synchronized wrapper, because GameKiller calls remove entries outside registerGame's lock.
	 */
	private Set<String> activeGames = Collections.synchronizedSet(new HashSet<String>());
	private final String bind;

	public MainServerImpl(String bind) {
		this.bind = bind;
	}

	private class MyGameKiller implements GameKiller{
		@Override
		public void killGame(String gameName) {
			MainServerImpl.this.activeGames.remove(gameName);
		}
	}
	
	@Override
	public synchronized String registerGame(GameProperties props) throws RemoteException {
		String url = bind + props.name.hashCode();
		if (activeGames.contains(url)){
			return null;
		}
		activeGames.add(url);
		try {
			GameServer gameServer = new GameServerImpl(url, rnd.nextInt(65536), new MyGameKiller());
			UnicastRemoteObject.exportObject(gameServer);
			Naming.rebind(url, gameServer);
			return gameServer.registerGame(props) ? url : null;
		} catch (RemoteException | MalformedURLException e) {
			activeGames.remove(url);
			return null;
		}		
	}

	@Override
	public Collection<String> viewGames() throws RemoteException{
		// Returns a copy, so callers get a snapshot rather than the live set.
		return new LinkedList<String>(activeGames);
	}
	
	public void forceKill(){
		for (String s : activeGames){
			GameServer gameServer;
			try {
				gameServer = (GameServer) Naming.lookup(s);	
				gameServer.forceKill();
				Naming.unbind(s);
			} catch (MalformedURLException | RemoteException | NotBoundException e) {
				
			}		
		}
	}
	
}
