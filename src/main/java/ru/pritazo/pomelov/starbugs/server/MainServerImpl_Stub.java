/*
 * Client-side RMI proxy for the MainServer interface, built the same way as the game server proxy.
 * Two Methods are resolved once in the static initializer, calls go through the inherited
 * RemoteRef, and only RuntimeException and RemoteException escape unwrapped.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.rmi.server.RemoteStub;

import ru.pritazo.pomelov.starbugs.remote.MainServer;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

public final
class MainServerImpl_Stub
    extends RemoteStub
    implements MainServer {
    /**
     * Fixed serialization version, so stub instances read back the same on both ends of the
     * stream.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static java.lang.reflect.Method $method_registerGame_0;
    private static java.lang.reflect.Method $method_viewGames_1;
    
    static java.lang.Class mainServerClass;
    static java.lang.Class gamePropertiesClass;

    static {
        try {
            // registerGame is looked up with GameProperties as its single parameter type; a
            // missing method fails class initialization below.
            $method_registerGame_0 = (mainServerClass != null ? mainServerClass : (mainServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.MainServer"))).getMethod("registerGame", new java.lang.Class[] {gamePropertiesClass != null ? gamePropertiesClass : (gamePropertiesClass = loadClass("ru.pritazo.pomelov.starbugs.util.GameProperties"))});
            $method_viewGames_1 = (mainServerClass != null ? mainServerClass : (mainServerClass = loadClass("ru.pritazo.pomelov.starbugs.remote.MainServer"))).getMethod("viewGames", new java.lang.Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            // An Error here fails class initialization, so this stub type cannot be used at all.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }
    

    public MainServerImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, so the initializer expressions can
     * call this without a try block.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    public java.lang.String registerGame(GameProperties properties)
        throws java.rmi.RemoteException
    {
        try {
            // The properties object is the only argument; the long identifies this method to the
            // remote side.
            java.lang.Object $result = ref.invoke(this,
                $method_registerGame_0,
                new java.lang.Object[] {
                    properties
                },
                8952264159259272614L);
            // In MainServerImpl the reply is the new game's URL, or null when the game was refused
            // or setting it up failed.
            return ((java.lang.String) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    /**
     * The result is the raw Collection the server serialized, which MainServerImpl fills as a
     * LinkedList copy of its active URLs.
     */
    @SuppressWarnings("rawtypes")
	public java.util.Collection viewGames()
        throws java.rmi.RemoteException
    {
        try {
            java.lang.Object $result = ref.invoke(this,
                $method_viewGames_1, null, -8889999743136628794L);
            return ((java.util.Collection) $result);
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
