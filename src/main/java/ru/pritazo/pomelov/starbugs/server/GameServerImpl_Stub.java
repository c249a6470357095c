/*
 * Client-side RMI proxy for the GameServer remote interface. Each interface method packs its
 * arguments into an Object array (null when there are none) and passes them, with a cached
 * reflective Method and a fixed long, to the inherited RemoteRef. It then casts or unboxes the
 * reply. The static initializer has to resolve every Method before the first call, loading each
 * parameter class once through loadClass and keeping it in a static field. Each method rethrows
 * RuntimeException and RemoteException unchanged and wraps any other checked exception in
 * UnexpectedException, so callers see only the exceptions the interface declares.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.rmi.server.RemoteStub;

import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.UserID;

/**
 * Instances are built only from a RemoteRef, and every remote call goes through the ref field
 * inherited from the superclass.
 */
public final
class GameServerImpl_Stub
    extends RemoteStub
    implements GameServer {
    /**
     * Fixed serialization version, so a stub written by one side reads back on the other; changing
     * it breaks the stream against peers that hold the old value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One Method per remote operation, set once by the static initializer and shared by all
     * instances; the suffixes run from 0 to 11 in declaration order.
     */
    private static java.lang.reflect.Method $method_forceKill_0;
    private static java.lang.reflect.Method $method_getAllowedBuildings_1;
    private static java.lang.reflect.Method $method_getAllowedUnits_2;
    private static java.lang.reflect.Method $method_getGameField_3;
    private static java.lang.reflect.Method $method_getProperties_4;
    private static java.lang.reflect.Method $method_getRegistredPlayerNum_5;
    private static java.lang.reflect.Method $method_hasVacancy_6;
    private static java.lang.reflect.Method $method_join_7;
    private static java.lang.reflect.Method $method_makeTurn_8;
    private static java.lang.reflect.Method $method_monitor_9;
    private static java.lang.reflect.Method $method_nextPlayer_10;
    private static java.lang.reflect.Method $method_registerGame_11;
    
    /**
     * Caches filled on first use by loadClass and reused by later initializer lines, so each class
     * name is resolved only once.
     */
    static java.lang.Class gameServerClass;
    static java.lang.Class remoteGameServerListenerClass;
    static java.lang.Class userIdClass;
    static java.lang.Class abstractTurnClass;
    static java.lang.Class gamePropertiesClass;

    static {
        try {
            // getMethod with an empty Class array matches only the no-argument form of the method.
            $method_forceKill_0 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("forceKill", new java.lang.Class[] {});
            $method_getAllowedBuildings_1 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("getAllowedBuildings", new java.lang.Class[] {});
            $method_getAllowedUnits_2 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("getAllowedUnits", new java.lang.Class[] {});
            $method_getGameField_3 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("getGameField", new java.lang.Class[] {});
            $method_getProperties_4 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("getProperties", new java.lang.Class[] {});
            $method_getRegistredPlayerNum_5 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("getRegistredPlayerNum", new java.lang.Class[] {});
            $method_hasVacancy_6 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("hasVacancy", new java.lang.Class[] {});
            // join takes a single RemoteGameServerListener; that class is cached here and reused
            // when monitor is looked up below.
            $method_join_7 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("join", new java.lang.Class[] {remoteGameServerListenerClass != null ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))});
            // The parameter classes must be listed in the declared order, UserID then
            // AbstractTurn, or getMethod throws NoSuchMethodException.
            $method_makeTurn_8 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("makeTurn", new java.lang.Class[] {userIdClass != null ? userIdClass : (userIdClass = loadClass("ru.pritazo.pomelov.starbugs.util.UserID")), abstractTurnClass != null ? abstractTurnClass : (abstractTurnClass = loadClass("ru.pritazo.pomelov.starbugs.turns.AbstractTurn"))});
            $method_monitor_9 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("monitor", new java.lang.Class[] {remoteGameServerListenerClass != null ? remoteGameServerListenerClass : (remoteGameServerListenerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener"))});
            // Primitive int parameters are matched with Integer.TYPE, not Integer.class; the
            // values are boxed only when nextPlayer sends them.
            $method_nextPlayer_10 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("nextPlayer", new java.lang.Class[] {Integer.TYPE, Integer.TYPE});
            $method_registerGame_11 = (gameServerClass != null ? gameServerClass : (gameServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.GameServer"))).getMethod("registerGame", new java.lang.Class[] {gamePropertiesClass != null ? gamePropertiesClass : (gamePropertiesClass = loadClass("ru.pritazo.pomelov.starbugs.util.GameProperties"))});
        } catch (java.lang.NoSuchMethodException e) {
            // One missing method aborts the whole initializer, and the resulting Error fails class
            // initialization, so no stub of this type can be created.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }
    

    /**
     * The superclass stores the reference in the protected ref field that every method below
     * invokes through.
     */
    public GameServerImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the initializer
     * expressions can call this without catching it.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void forceKill()
        throws java.rmi.RemoteException
    {
        try {
            // With no arguments, null is passed in place of the argument array; the long
            // identifies this method to the remote side and stays paired with this Method.
            ref.invoke(this, $method_forceKill_0, null, 7062322990549588254L);
        } catch (java.lang.RuntimeException e) {
            // Unchecked exceptions, including ClassCastException from a reply cast, pass through
            // unchanged.
            throw e;
        } catch (java.rmi.RemoteException e) {
            // Caught before the generic Exception clause so declared remote failures keep their
            // own type.
            throw e;
        } catch (java.lang.Exception e) {
            // Any remaining checked exception is outside the throws clause, so it is wrapped in
            // UnexpectedException, which is itself a RemoteException.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public java.util.EnumSet getAllowedBuildings()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_getAllowedBuildings_1, null, 523295226200601326L);
            // The reply is cast to the raw EnumSet; a reply of any other type throws
            // ClassCastException, which the first catch clause rethrows.
            return ((java.util.EnumSet) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public java.util.EnumSet getAllowedUnits()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_getAllowedUnits_2, null, 2910646880082987610L);
            return ((java.util.EnumSet) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public GameField getGameField()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_getGameField_3, null, 246441044125041805L);
            // GameField resolves from this package, and the reply must deserialize to that type
            // for the cast to succeed.
            return ((GameField) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public GameProperties getProperties()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_getProperties_4, null, 3431307398748755127L);
            return ((GameProperties) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public int getRegistredPlayerNum()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_getRegistredPlayerNum_5, null, -3187300846630118576L);
            // A primitive result arrives boxed, so the Integer is unboxed here; a null reply would
            // throw NullPointerException at this point.
            return ((java.lang.Integer) $result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public boolean hasVacancy()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_hasVacancy_6, null, 252008155592626852L);
            // The result is unboxed from Boolean, the same way as the int result above.
            return ((java.lang.Boolean) $result).booleanValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public UserID join(RemoteGameServerListener listener)
        throws java.rmi.RemoteException
    {
        try {
            // The listener is the only element of the argument array, matching the single
            // parameter type recorded for this Method.
            java.lang.Object $result = ref.invoke(this,
                $method_join_7,
                new java.lang.Object[] {
                    listener
                },
                8616136788936823750L);
            // The UserID comes straight from the server's reply; makeTurn below takes a UserID as
            // its first argument.
            return ((UserID) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public int makeTurn(UserID arg, AbstractTurn turn)
        throws java.rmi.RemoteException
    {
        try {
            // Arguments go in parameter order, UserID first and then the turn, to match the Class
            // array used to find this Method.
            java.lang.Object $result = ref.invoke(this,
                $method_makeTurn_8,
                new java.lang.Object[] {
                    arg,
                    turn
                },
                -5125507245616476334L);
            return ((java.lang.Integer) $result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public void monitor(RemoteGameServerListener listener)
        throws java.rmi.RemoteException
    {
        try {
            // Same call shape as join, but nothing is returned, so whatever the invocation yields
            // is discarded.
            ref.invoke(this, $method_monitor_9,
                new java.lang.Object[] {
                    listener
                },
                1533030351822225973L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public void nextPlayer(int arg, int followOnArg)
        throws java.rmi.RemoteException
    {
        try {
            // Both ints are boxed because the argument array holds only objects; the order is arg,
            // then followOnArg.
            ref.invoke(this, $method_nextPlayer_10,
                new java.lang.Object[] {
                    new java.lang.Integer(arg), new java.lang.Integer(followOnArg)
                },
                -1940790249111657041L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    public boolean registerGame(GameProperties gameInfo)
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_registerGame_11,
                new java.lang.Object[] {
                    gameInfo
                },
                5055802505986721171L);
            // The Boolean reply is unboxed into the primitive result.
            return ((java.lang.Boolean) $result).booleanValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
}
