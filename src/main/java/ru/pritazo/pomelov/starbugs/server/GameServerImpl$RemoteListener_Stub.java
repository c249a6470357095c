/*
 * Client-side proxy for the game server's RemoteListener. Each RemoteGameServerListener method
 * packs its arguments into an Object array and passes them to the inherited RemoteRef, together
 * with a reflected Method and a constant operation number, and the RemoteRef carries the call to
 * the remote object. The Method objects are looked up once in the static initializer and shared by
 * all instances. Each method passes RuntimeException and RemoteException through unchanged and
 * wraps any other exception.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

import ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener;

public final class GameServerImpl$RemoteListener_Stub
        extends RemoteStub
        implements Remote, RemoteGameServerListener {
    /**
     * The RemoteRef given here becomes the inherited ref field that every method below invokes
     * through.
     */
    public GameServerImpl$RemoteListener_Stub(RemoteRef initRef) {
        super(initRef);
    }

    /* from RemoteGameServerListener */
    public void createUnits(List liststarbugs)
            throws RemoteException {
        try {
            // The list goes in a one-element array, and the long constant is the operation number
            // that RemoteRef.invoke takes next to the Method; each method uses its own.
            ref.invoke(this, $method_createUnits_0, new Object[]{liststarbugs},
                    4820092550296026032L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // invoke declares Exception, but the interface method allows only RemoteException, so
            // any other checked exception is wrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* from RemoteGameServerListener */
    public void endOfGame(int winnerID) throws RemoteException {
        try {
            // invoke takes Object arguments, so the int is boxed, while the matching Method below
            // was looked up with Integer.TYPE rather than Integer.class.
            ref.invoke(this, $method_endOfGame_1, new Object[]{new Integer(winnerID)},
                    5188815755860718401L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* from RemoteGameServerListener */
    public void gameStarted() throws RemoteException {
        try {
            // With no parameters, null is passed instead of an argument array.
            ref.invoke(this, $method_gameStarted_2, null, -4560708617471072284L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* from RemoteGameServerListener */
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

    /* from RemoteGameServerListener */
    public void removeUnits(List fieldposition)
            throws RemoteException {
        try {
            ref.invoke(this, $method_removeUnits_4, new Object[]{fieldposition},
                    -5151676047946017892L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* from RemoteGameServerListener */
    public void yourTurn(int timeAvailable) throws RemoteException {
        try {
            ref.invoke(this, $method_yourTurn_5, new Object[]{new Integer(timeAvailable)},
                    69417036655447415L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * RemoteStub is Serializable, so this fixes the stream version under which stub instances are
     * written and read.
     */
    private static final long serialVersionUID = 2;

    private static java.lang.reflect.Method $method_createUnits_0;
    private static java.lang.reflect.Method $method_endOfGame_1;
    private static java.lang.reflect.Method $method_gameStarted_2;
    private static java.lang.reflect.Method $method_playerJoined_3;
    private static java.lang.reflect.Method $method_removeUnits_4;
    private static java.lang.reflect.Method $method_yourTurn_5;

    static {
        try {
            // The lookups use the exact interface parameter types, java.util.List or the primitive
            // int type, so that getMethod finds each declaration.
            $method_createUnits_0 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("createUnits", new Class[]{java.util.List.class});
            $method_endOfGame_1 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("endOfGame", new Class[]{Integer.TYPE});
            $method_gameStarted_2 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("gameStarted", new Class[]{});
            $method_playerJoined_3 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("playerJoined", new Class[]{});
            $method_removeUnits_4 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("removeUnits", new Class[]{java.util.List.class});
            $method_yourTurn_5 = ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener.class.getMethod("yourTurn", new Class[]{Integer.TYPE});
        } catch (NoSuchMethodException e) {
            // The checked exception becomes an Error, which propagates out of static
            // initialization, so this class fails to load instead of running with a null Method.
            throw new NoSuchMethodError(
                    "stub class initialization failed");
        }
    }
}
