/*
 * Client-side RMI proxy for RemoteGameServerListener: each listener call is forwarded through the
 * inherited RemoteRef to the remote object it refers to. A static initializer resolves the six
 * interface Method objects once, when the class loads. Every call method then passes its Method,
 * boxed arguments and a per-method hash to ref.invoke. Exceptions are narrowed so callers only see
 * runtime exceptions, RemoteException, or UnexpectedException wrapping any other checked failure.
 */
package ru.pritazo.pomelov.starbugs.client;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

import ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener;

public final class ClientDispatcher$RemoteListener_Stub extends RemoteStub implements Remote, RemoteGameServerListener{

	private static Method $method_createUnits_0;
	private static Method $method_endOfGame_1;
	private static Method $method_gameStarted_2;
	private static Method $method_playerJoined_3;
	private static Method $method_removeUnits_4;
	private static Method $method_yourTurn_5;
	
	
	/**
	 * Fixed serial version, so serialized stub instances stay compatible only with classes
	 * declaring the same value.
	 */
	private static final long serialVersionUID = 2L;
	
	/**
	 * Cached Class objects, filled lazily by the static initializer's null checks so each class is
	 * looked up once.
	 */
	static Class remoteGameServerListenerClass;
	
	static Class listClass;
	
	static {
		// Looks up each method by name and exact parameter types; if any is missing, the
		// NoSuchMethodError makes class initialization fail, so the stub cannot be used with a
		// mismatched interface.
		try {
			$method_createUnits_0 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("createUnits", new Class[] {(listClass != null ? listClass : (listClass = loadClass("java.util.List")))});
			$method_endOfGame_1 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("endOfGame", new Class[] {Integer.TYPE});
			$method_gameStarted_2 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("gameStarted", new Class[0]);
			$method_playerJoined_3 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("playerJoined", new Class[0]);
			$method_removeUnits_4 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("removeUnits", new Class[] {(listClass != null ? listClass : (listClass = loadClass("java.util.List")))});
			$method_yourTurn_5 = ((remoteGameServerListenerClass != null) ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))).getMethod("yourTurn", new Class[] {Integer.TYPE});
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so it can be thrown
	 * from the static initializer.
	 */
	static Class loadClass(String s) {
		try {
      	return (Class.forName( s ));
      } catch (ClassNotFoundException ex) {
      	throw new NoClassDefFoundError( ex.getMessage( ));
      }
	}
	
	/**
	 * ref is the remote reference used by every invoke below; RemoteStub keeps it in its protected
	 * ref field.
	 */
	public ClientDispatcher$RemoteListener_Stub(RemoteRef ref) {
		super(ref);
	}
	
	public void createUnits(List list) throws RemoteException {
		try {
			// The long is the method hash the RMI runtime uses to pick the target method on the
			// server; it must stay paired with its Method.
			ref.invoke(this, $method_createUnits_0, new Object[] {list}, 4820092550296026032L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Any other checked exception is wrapped, since the interface method declares only
			// RemoteException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void endOfGame(int winner) throws RemoteException {
		try {
			// invoke takes an Object array, so the int winner is boxed into an Integer.
			ref.invoke(this, $method_endOfGame_1, new Object[] {new Integer(winner)}, 5188815755860718401L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void gameStarted() throws RemoteException {
		try {
			// No parameters, so null is passed instead of an argument array.
			ref.invoke(this, $method_gameStarted_2, null, -4560708617471072284L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void playerJoined() throws RemoteException {
		try {
			ref.invoke(this, $method_playerJoined_3, null, -3621850686842157299L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void removeUnits(List list) throws RemoteException {
		try {
			ref.invoke(this, $method_removeUnits_4, new Object[] {list}, -5151676047946017892L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void yourTurn(int timeAvailable) throws RemoteException {
		try {
			ref.invoke(this, $method_yourTurn_5, new Object[] {new Integer(timeAvailable)}, 69417036655447415L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

}
