package ru.pritazo.pomelov.starbugs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import ru.pritazo.pomelov.starbugs.config.Options;
import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.RemoteGameServerListener;
import ru.pritazo.pomelov.starbugs.server.positioners.PerimeterBasePositioner;
import ru.pritazo.pomelov.starbugs.server.positioners.Positioner;
import ru.pritazo.pomelov.starbugs.server.testing.Saver;
import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.AbstractUnitTypes;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Edifice;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.GameProperties;
import ru.pritazo.pomelov.starbugs.util.MaskIterator;
import ru.pritazo.pomelov.starbugs.util.SurroundGenerator;

/**
 * 
 * This class dispatches the server logic.
 */
public final class GameDispatcher {
	/** The game field. */
	private final GameField myGameField;
	
	/** The players accounts list. */
	private final List<PlayerAccount> myPlayers = new ArrayList<>();
	
	/** The players that are out of the game. */
	private final Set<Integer> myOutPlayers = new HashSet<>();

	/** The current player. */
	private int myCurrentPlayer = 0;

	/** The number of players. */
	private final int numOfPlayers;
	
	private final GameServer myGameServer;

	/** The field change listeners. */
	private final List<RemoteGameServerListener> myFieldChangeListeners = new LinkedList<>();

	/**
	 * Chebyshev distance, so a diagonal step counts as 1: (2,3) and (5,4) give max(3, 1) = 3.
	 */
	public static int distanse(FieldPosition coords1, FieldPosition coords2) {
		int x1 = coords1.getX();
		int y1 = coords1.getY();
		int x2 = coords2.getX();
		int y2 = coords2.getY();
		return Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * Neighbours are at distance exactly 1, diagonals included; a cell is not its own neighbour.
	 */
	public static boolean areNeighbours(FieldPosition coords1, FieldPosition coords2) {
		if (distanse(coords1, coords2) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Instantiates a new game dispatcher.
	 *
	 * @param props the properties of the game field
	 * @param gameServer the game server
	 * @param l the listener of the game field changes
	 */
	public GameDispatcher(GameProperties props, GameServer gameServer, RemoteGameServerListener l) {
		// Players are numbered from 1 on units and 0 means neutral, while list indices and
		// myCurrentPlayer count from 0.
		myGameField = new GameField(props.width, props.height);
		numOfPlayers = props.playerNum;
		myGameServer = gameServer;
		if (l != null) {
			myFieldChangeListeners.add(l);
		}
		Positioner bp = new PerimeterBasePositioner(numOfPlayers, props.width, props.height);
		for (int i = 0; i < numOfPlayers; ++i) {
			PlayerAccount p = new PlayerAccount(Options.maxTurnTime, i + 1);
			LinkedList<Edifice> baseList = new LinkedList<>();
			FieldPosition basePosition = bp.next();
			Edifice base = new Edifice(basePosition, Edifices.BASE_EDIFICE);
			// Every cell of the base mask gets a BASE building owned by player i + 1.
			for (FieldPosition c : new MaskIterator(Edifices.BASE_EDIFICE.getMask(), basePosition)) {
				myGameField.putUnit(new Building(c, i + 1, Buildings.BASE));
			}
			// The base edifice is advanced until proceed reports true before the game starts.
			while(!base.proceed()) {}
			baseList.add(base);
			// Registering the base here is what lets getAllowedUnits and getAllowedBuildings
			// accept types that depend on BASE.
			p.myEdifices.put(Edifices.BASE_EDIFICE.getBuildingType(), baseList);
			myPlayers.add(p);
		}
	}
	
	/**
	 * For tests.
	 *
	 * @param gf the game field
	 */
	public GameDispatcher(GameField gf) {
		// No player accounts, listeners or server are set up here.
		myGameField = gf;
		numOfPlayers = 1;
		myGameServer = null;
	}
	
	/**
	 * For loading the game.
	 *
	 * @param num the number of players
	 * @param cur the current player
	 * @param players the list of the players
	 * @param gf the loaded game field
	 * @param gs the game server
	 */
	private GameDispatcher(int num, int cur, List<PlayerAccount> players, GameField gf, GameServer gs) {
		// cur is a 0-based index. Out players are added by LoadGame afterwards, and the listener
		// list starts empty.
		numOfPlayers = num;
		myCurrentPlayer = cur;
		for (PlayerAccount p : players) {
			myPlayers.add(p);
		}
		myGameField = gf;
		myGameServer = gs;
	}

	/**
	 * Gets the game field.
	 *
	 * @return the game field
	 */
	public GameField getGameField() {
		return myGameField;
	}

	/**
	 * Builds the building connection mask for the cell
	 * 
	 * @param player - the invoking player
	 * @param coords - the cell coordinates
	 * @return the mask
	 */
	public Set<Buildings> buildingConnectedMask(int player, FieldPosition coords) {
		// Breadth-first flood over cells holding any unit of the player; empty cells and foreign
		// units stop the spread. The start cell's own unit is never checked for its type.
		Queue<FieldPosition> queue = new LinkedList<>();
		Set<FieldPosition> flags = new HashSet<>();
		queue.add(coords);
		// Cells are marked before they are queued, so each cell is examined at most once.
		flags.add(coords);
		Set<Buildings> result = new HashSet<>();
		while (!queue.isEmpty()) {
			SurroundGenerator sg = new SurroundGenerator(queue.poll());
			while (sg.hasNext()) {
				FieldPosition tmp = sg.next();
				// The bounds check must come first, because getUnit throws on cells outside the
				// field.
				if (!flags.contains(tmp) && myGameField.checkCoordinates(tmp)) {
					AbstractUnit u = myGameField.getUnit(tmp);
					flags.add(tmp);
					if ((u != null) && (u.getPlayer() == player)) {
						if (u.getType() == AbstractUnitTypes.BUILDING) {
							result.add(((Building) u).getBuildingType());
						}
						queue.add(tmp);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Gets true, if the cell is connected to the building-set mask
	 * 
	 * @param player - the invoking player
	 * @param buildingMask - mask
	 * @param coords - the cell coordinates
	 * @return true if the cell is connected, false if not
	 */
	public boolean isConnectedToBuildings(int player, Set<Buildings> buildingMask, FieldPosition coords) {
		Set<Buildings> connectedMask = buildingConnectedMask(player, coords);
		// An empty mask is always satisfied.
		return connectedMask.containsAll(buildingMask);
	}

	/**
	 * Adds the building site to the player's sites. No connection check is made here.
	 *
	 * @param coords the site coordinates
	 * @param player the player that invoked
	 * @param e - the project of the edifice
	 */
	public void addBuildingSite(FieldPosition coords, int player, Edifice e) {
		if (coords != null && e != null) {
			// player is 1-based. coords is only checked for null and is not stored.
			PlayerAccount p = myPlayers.get(player - 1);
			p.myBuildingSites.add(e);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Passes the turn to the next player that is still in the game.
	 */
	public void nextPlayer() {
		// The leaving player's turn is closed before the index moves.
		myPlayers.get(myCurrentPlayer).endOfTurn(this);
		do {
			// The index wraps around and skips players who are out. With 3 players, index 2 is
			// followed by 0.
			myCurrentPlayer = (myCurrentPlayer + 1) % numOfPlayers;
		} while (myOutPlayers.contains(myCurrentPlayer));
		myPlayers.get(myCurrentPlayer).updateEdifices(this);
		if (myGameServer != null) {
			try {
				myGameServer.nextPlayer(myCurrentPlayer, myPlayers.get(myCurrentPlayer).getTurnTimeLeft());
			} catch (RemoteException e) {
				// If the server cannot be reached, the player who was just given the turn
				// surrenders. surrender in turn calls nextPlayer.
				surrender();
			}
		}
	}

	/**
	 * Checks whether the cell is connected to the player's base.
	 * @param player the invoking player
	 * @param coords the cell coordinates
	 * @return true if the cell is connected with base, false if not
	 */
	public boolean isActive(int player, FieldPosition coords) {
		return isConnectedToBuildings(player, EnumSet.of(Buildings.BASE), coords);
	}

	/**
	 * Checks if the the cell is empty.
	 *
	 * @param coords the coordinates of the cell
	 * @return true if it is empty, false otherwise
	 */
	public boolean isEmptyCell(FieldPosition coords) {
		if (myGameField.getUnit(coords) == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gets the cell owner.
	 *
	 * @param coords the coords
	 * @return the cell owner
	 */
	public int cellOwner(FieldPosition coords) {
		AbstractUnit u = myGameField.getUnit(coords);
		// An empty cell reports 0, the same owner that surrender gives to neutral units.
		return ((u == null)?0:(u.getPlayer()));
	}

	/**
	 * Put the collection of units at the field. For example, units need to be added after creating, moving, converting, growing, and dying.
	 * @param unitList unit list
	 */
	public void putUnits(List<AbstractUnit> unitList) {
		// Listeners are told before the field changes. A failing listener does not stop the field
		// update.
		for (RemoteGameServerListener l : myFieldChangeListeners) {
			try {
				l.createUnits(unitList);
			} catch (RemoteException e) {
				// an unreachable listener is skipped
			}
		}
		for (AbstractUnit unit : unitList) {
			myGameField.putUnit(unit);
		}
	}
	
	/**
	 * Removes the collection of units in cells with the specific coordinates. For example, units need to be removed after creating, moving, dying.
	 * @param unitList unit's coordinates list
	 */
	public void removeUnits(List<FieldPosition> unitList) {
		for (RemoteGameServerListener l : myFieldChangeListeners) {
			try {
				l.removeUnits(unitList);
			} catch (RemoteException e) {
				// an unreachable listener is skipped
			}
		}
		for (FieldPosition unit : unitList) {
			myGameField.removeUnit(unit);
		}
	}
	
	/**
	 * Notifies the listeners of the ending game.
	 *
	 * @param winner the winner
	 */
	private void notifyAllGameEnd(int winner) {
		for (RemoteGameServerListener l : myFieldChangeListeners) {
			try {
				l.endOfGame(winner);
			} catch (RemoteException e) {
				// an unreachable listener is skipped
			}
		}
	}
	
	/**
	 * Gets the unit at the coordinates.
	 *
	 * @param coords the coordinates of the cell
	 * @return the unit
	 */
	public  AbstractUnit getUnit(FieldPosition coords)
	{
		return myGameField.getUnit(coords);
	}
	
	/**
	 * Proceeds the turn. Turn makes his own work inside.
	 *
	 * @param turn the turn object for making it's own result
	 * @return  -1  if the turn is uncorrect or the time used if it's successful
	 */
	public int proceedTurn(AbstractTurn turn) {
		if (turn == null) {
			return -1;
		}
		// A turn carries a 1-based player, so it must equal the index plus 1.
		if ((turn.getPlayer() == -1) || (myCurrentPlayer + 1 != turn.getPlayer())) {
			return -1;
		}
		// acceptTurn returns the time cost, or -1. Time is only charged and makeTurn only run once
		// the cost fits within the time left; a cost equal to the time left is accepted and leaves
		// 0.
		int d = turn.acceptTurn(this);
		if (d == -1) {
			return -1;
		}
		PlayerAccount player = myPlayers.get(myCurrentPlayer);
		if (d > player.getTurnTimeLeft()) {
			return -1;
		}
		player.decreaseTime(d);
		turn.makeTurn(this);
		return d;
	}

	/**
	 * Saves the current game with writing it at the stream.
	 *
	 * @param out the stream for writing the game after serialization
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void SaveGame(OutputStream out) throws IOException {
		// The order written here must match LoadGame: player count, current index, each account,
		// the out set, then the field.
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeInt(numOfPlayers);
		oos.writeInt(myCurrentPlayer);
		for (PlayerAccount p : myPlayers) {
			oos.writeObject(p);
		}
		oos.writeObject(myOutPlayers);
		// Buffered object data is flushed so it reaches the stream before Saver writes the field
		// directly to out.
		oos.flush();
		myGameField.accept(new Saver(out));
	}

	/**
	 * Loads the game with reading it from the input stream.
	 *
	 * @param in the input stream
	 * @param gameServer the game server
	 * @return the GameDispatcher object
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static GameDispatcher LoadGame(InputStream in, GameServer gameServer) throws IOException {
		// Reads in the same order as SaveGame. GameField.load opens its own ObjectInputStream on
		// the same raw stream.
		ObjectInputStream ois = new ObjectInputStream(in);
		int num = ois.readInt();
		int cur = ois.readInt();
		List<PlayerAccount> players = new ArrayList<>();
		Set<Integer> outPlayers;
		for (int i = 0; i < num; ++i) {
			try {
				PlayerAccount p =  (PlayerAccount) ois.readObject();
				players.add(p);
			} catch (ClassNotFoundException e) {
				throw new IOException("Loading error", e);
			}
		}
		try {
			outPlayers = (Set<Integer>) ois.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException("Loading error", e);
		}
		GameField gf = GameField.load(in);
		// Out players are applied after construction because the private constructor has no
		// parameter for them.
		GameDispatcher result = new GameDispatcher(num, cur, players, gf, gameServer);
		result.myOutPlayers.addAll(outPlayers);
		return result;
	}
	
	/**
	 * Surrenders the current player. After surrender the player is out of the game, his humans and machines are destroyed and other units become neutral.
	 */
	public void surrender() {
		List<FieldPosition> toRemove = new LinkedList<>();
		List<AbstractUnit> toNeutral = new LinkedList<>();
		// Humans and machines of the current player are removed, and the player's other units
		// become neutral (owner 0).
		for (int i = 0; i < myGameField.getWidth(); ++i) {
			for (int j = 0; j < myGameField.getHeight(); ++j) {
				AbstractUnit u = myGameField.getUnit(FieldPosition.createPoint(i, j));
				if (u != null) {
					if(u.getPlayer() == myCurrentPlayer + 1) {
						if ((u.getType() == AbstractUnitTypes.HUMAN) || (u.getType() == AbstractUnitTypes.MACHINE)) {
							toRemove.add(u.getPosition());
						} else {
							u.setPlayer(0);
							toNeutral.add(u);
						}
					}
				}
			}
		}
		removeUnits(toRemove);
		// Neutralised units are put again so listeners learn the owner change.
		putUnits(toNeutral);
		myOutPlayers.add(myCurrentPlayer);
		// When one player remains, the lowest index not out wins, reported 1-based, and the turn
		// is not passed on. With 3 players and out set {0, 2}, the winner is 2.
		if (myOutPlayers.size() + 1 == numOfPlayers) {
			for (int i = 0; i < numOfPlayers; ++i) {
				if (!myOutPlayers.contains(i)) {
					notifyAllGameEnd(i + 1);
					return;
				}
			}
		}
		nextPlayer();
	}
	
	/**
	 * Gets the allowed current units for the current player set.
	 *
	 * @return the allowed current units for the current player set
	 */
	public EnumSet<Units> getAllowedUnits() {
		// A unit type is allowed when the current player has at least one edifice of its own
		// building type. A key with an empty list counts as none.
		EnumSet<Units> result = EnumSet.noneOf(Units.class);
		for (Units u : EnumSet.allOf(Units.class)) {
			Buildings ownBuilding = u.getOwnBuilding();
			List<Edifice> list = myPlayers.get(myCurrentPlayer).myEdifices.get(ownBuilding);
			if (list != null && !list.isEmpty()) {
				result.add(u);
			}
		}
		return result;	
	}

	/**
	 * Gets the allowed current buildings for the current player set.
	 *
	 * @return the allowed current buildings for the current player set
	 */
	public EnumSet<Buildings> getAllowedBuildings() {
		// A building type is allowed when every type it depends on has a non-empty edifice list.
		// An empty dependence set always allows it.
		EnumSet<Buildings> result = EnumSet.noneOf(Buildings.class);
		for (Buildings u : EnumSet.allOf(Buildings.class)) {
			Set<Buildings> dependence = u.getDependence();
			boolean flag = true;
			Map<Buildings, LinkedList<Edifice>> edifices =  myPlayers.get(myCurrentPlayer).myEdifices;
			for (Buildings e : EnumSet.allOf(Buildings.class)) {
				LinkedList<Edifice> list = edifices.get(e);
				if (dependence.contains(e) && ((list == null) || list.isEmpty())) {
					flag = false;
				}
			}
			if (flag) {
				result.add(u);
			}
		}
		return result;
	}
}
