/*
 * Runs one game for remote clients. registerGame must come first and creates the GameDispatcher;
 * join then hands out UserIDs until the configured player count is reached, which starts the game
 * and gives the first listener its turn. makeTurn forwards a turn to the dispatcher only after
 * checking the caller's UserID against those issued here. The dispatcher reports back through the
 * inner RemoteListener, which fans each event out to every player and monitor listener on separate
 * Sayer threads.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pritazo.pomelov.starbugs.config.Options;
import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.RemoteAdapter;
import ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.UserID;

/**
 * Implementation of GameServer class, that dispatches one game instance.
 */
public class GameServerImpl implements GameServer {

    /**
     * Runnable for notifying a listener about created or removed units
     * or the end of the game.
     */
    private class Sayer implements Runnable {

        private final RemoteGameServerListener l;

        /**
         * run picks its call by which of units and positions is non-null, and winner is used only
         * when both are null.
         */
        private final List<AbstractUnit> units;

        private final List<FieldPosition> positions;

        private final int winner;

        public Sayer(RemoteGameServerListener l, int winner) {
            this.l = l;
            this.units = null;
            this.positions = null;
            this.winner = winner;

        }

        public Sayer(RemoteGameServerListener l, List<AbstractUnit> units) {
            this.l = l;
            this.units = units;
            this.positions = null;
            this.winner = 0;
        }

        /**
         * The list comes first here to tell this constructor apart from the one above, because
         * both List types erase to List and would otherwise give the same signature.
         */
        public Sayer(List<FieldPosition> positions, RemoteGameServerListener l) {
            this.l = l;
            this.units = null;
            this.positions = positions;
            this.winner = 0;

        }

        @Override
        public void run() {
            // The RemoteException is swallowed, and since each listener has its own thread, one
            // unreachable client neither blocks nor stops delivery to the others.
            try {
                if (units != null) {
                    l.createUnits(units);
                } else if (positions != null){
                    l.removeUnits(positions);
                } else {

                    mainServerListener.killGame(myGameName);
                    l.endOfGame(winner);
                }

            } catch (RemoteException e) {
            }
        }
    }

    /**
     * RemoteAdapter implementation for receiving GameDispatcher calls.
     */
    private class RemoteListener extends RemoteAdapter implements Remote {

        /**
         * Starts one Sayer thread per player and per monitor listener so the caller does not wait
         * on any client; all threads share the same list.
         */
        @Override
        public void createUnits(List<AbstractUnit> l) throws RemoteException {
            for (RemoteGameServerListener listener : myPlayerListeners) {
                new Thread(new Sayer(listener, l)).start();
            }
            for (RemoteGameServerListener listener : myMonitorListeners) {
                new Thread(new Sayer(listener, l)).start();
            }
        }

        @Override
        public void removeUnits(List<FieldPosition> f) throws RemoteException {
            for (RemoteGameServerListener listener : myPlayerListeners) {
                new Thread(new Sayer(f, listener)).start();
            }
            for (RemoteGameServerListener listener : myMonitorListeners) {
                new Thread(new Sayer(f, listener)).start();
            }
        }

        /**
         * Each thread here also calls the GameKiller in Sayer.run, because the winner constructor
         * leaves both lists null.
         */
        @Override
        public void endOfGame(int winner) throws RemoteException {
            for (RemoteGameServerListener listener : myPlayerListeners) {
                new Thread(new Sayer(listener, winner)).start();
            }
            for (RemoteGameServerListener listener : myMonitorListeners) {
                new Thread(new Sayer(listener, winner)).start();
            }
        }
    }

    /**
     * SecureRandom makes the random part of each UserID hard to predict, and that part is what
     * makeTurn checks a caller against.
     */
    private static final Random rnd = new SecureRandom();
    /**
     * Maps the 1-based player number to that player's random value; it is filled only by join, so
     * its size equals alreadyRegistered.
     */
    private final Map<Integer, Integer> myPlayerIDs = new HashMap<Integer, Integer>();
    private GameDispatcher myGameDispatcher;
    private final int myID;
    private final String myGameName;
    private boolean registred = false;
    private boolean started = false;
    private GameProperties myGameProperties;
    private int alreadyRegistered;
    /**
     * Copy-on-write lets the broadcast loops iterate over a snapshot while join or monitor adds
     * listeners concurrently.
     */
    private final List<RemoteGameServerListener> myPlayerListeners = new CopyOnWriteArrayList<RemoteGameServerListener>();
    private final List<RemoteGameServerListener> myMonitorListeners = new CopyOnWriteArrayList<RemoteGameServerListener>();
    private final GameKiller mainServerListener;

    public GameServerImpl(String name, int ID, GameKiller l) {
        // Shifts the ID into the upper bits, e.g. ID 3 gives 196608; makeTurn rejects a UserID
        // that carries a different value.
        myID = ID << 16;
        myGameName = name;
        mainServerListener = l;
    }

    private void notifyAllGameStarted() {
        // Runs on its own thread, so the synchronized join does not wait on gameStarted; its
        // delivery is not ordered with the yourTurn call that follows in join.
        new Thread(new Runnable() {

            @Override
            public void run() {

                for (RemoteGameServerListener l : myPlayerListeners) {
                    try {
                        l.gameStarted();
                    } catch (RemoteException e) {
                    }
                }
                for (RemoteGameServerListener l : myMonitorListeners) {
                    try {
                        l.gameStarted();
                    } catch (RemoteException e) {
                    }
                }
            }
        }, "Game start notificator").start();

    }

    private void notifyAllPlayerJoined() {
        for (RemoteGameServerListener l : myPlayerListeners) {
            try {
                l.playerJoined();
            } catch (RemoteException e) {
            }
        }
        for (RemoteGameServerListener l : myMonitorListeners) {
            try {
                l.playerJoined();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Registers player. Doesn't check any permissions. 
     * If everybody were registred, start the game.
     * @param listener RemoteListener for notifying that
     * somebody make turn. May be null.
     * @return UserID for given registration
     * @throws RemoteException
     */
    @Override
    public synchronized UserID join(RemoteGameServerListener listener) throws RemoteException {
        // Players are accepted only after registerGame and before the start, and null signals
        // refusal.
        if (!registred) {
            return null;
        }

        if (started) {
            return null;
        }

        UserID newID;
        // Redraws the random value until no issued player holds it; the last argument is the
        // 1-based player number, e.g. 2 for the second join.
        do {
            newID = new UserID(myID, rnd.nextInt(), alreadyRegistered + 1);
        } while (myPlayerIDs.containsValue(newID.userID));
        // size()+1 equals the player number just put into the UserID, which is the key makeTurn
        // looks up.
        myPlayerIDs.put(myPlayerIDs.size() + 1, newID.userID);
        if (listener != null) {
            myPlayerListeners.add(listener);
        }

        alreadyRegistered++;
        notifyAllPlayerJoined();
        //start the game
        if (alreadyRegistered == myGameProperties.playerNum) {
            started = true;
            notifyAllGameStarted();
            RemoteGameServerListener l = myPlayerListeners.get(0);
            if (l != null) {
                l.yourTurn(Options.maxTurnTime);
            }
        }
        return newID;
    }

    @Override
    public void monitor(RemoteGameServerListener listener) throws RemoteException {
        myMonitorListeners.add(listener);
    }

    @Override
    public boolean registerGame(GameProperties props) throws RemoteException {
        if (registred) {
            return false;
        }
        registred = true;
        alreadyRegistered = 0;
        // The fresh RemoteListener is the path the dispatcher's created, removed and end-of-game
        // events take back to the clients.
        myGameDispatcher = new GameDispatcher(props, this, new RemoteListener());
        myGameProperties = props;
        return true;
    }

    @Override
    public int makeTurn(UserID playerID, AbstractTurn turn) throws RemoteException {
        // Any failed check returns -1 without touching the dispatcher.
        if (!started) {
            return -1;
        }
        if (playerID == null) {
            return -1;
        }
        if (playerID.gameServerID != myID) {
            return -1;
        }
        if (playerID.userID != myPlayerIDs.get(playerID.playerNum)) {
            return -1;
        }
        // The turn is stamped with the verified player number before the dispatcher handles it.
        turn.setPlayer(playerID.playerNum);
        return myGameDispatcher.proceedTurn(turn);

    }

    /**
     * Notify player number player that it'll be it's to make a turn
     * @param player
     * @param timeAvailable
     * @throws java.rmi.RemoteException
     */
    @Override
    public void nextPlayer(int player, int timeAvailable) throws RemoteException{
            // player indexes the listener list, whose order is the order in which non-null
            // listeners joined.
            RemoteGameServerListener listener = myPlayerListeners.get(player);
            if (listener != null){
                listener.yourTurn(timeAvailable);
            }
        }
    

    @Override
    public GameProperties getProperties() throws RemoteException {
        return myGameProperties;
    }

    @Override
    public int getRegistredPlayerNum() throws RemoteException {
        return alreadyRegistered;
    }

    @Override
    public boolean hasVacancy() throws RemoteException {
        // For example, playerNum 4 with 3 registered gives true.
        if (myGameProperties.playerNum > alreadyRegistered) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public GameField getGameField() throws RemoteException {
        return myGameDispatcher.getGameField();
    }

    @Override
    public EnumSet<Buildings> getAllowedBuildings() throws RemoteException {
        return myGameDispatcher.getAllowedBuildings();
    }

    @Override
    public EnumSet<Units> getAllowedUnits() throws RemoteException {
        return myGameDispatcher.getAllowedUnits();
    }

    @Override
    public void forceKill() throws RemoteException {
        // Unlike the dispatcher's endOfGame path, these are synchronous calls with winner -1, and
        // no Sayer or GameKiller is involved.
        for (RemoteGameServerListener l : myPlayerListeners) {
            try {
                l.endOfGame(-1);
            } catch (RemoteException e) {
            }
        }
        for (RemoteGameServerListener l : myMonitorListeners) {
            try {
                l.endOfGame(-1);
            } catch (RemoteException e) {
            }
        }

    }
}
