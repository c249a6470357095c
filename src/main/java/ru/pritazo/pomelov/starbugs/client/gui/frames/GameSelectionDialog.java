/*
 * Shows a modal dialog that lists game servers found through an RMI main server and returns the
 * one the user picks. A refresh looks up the main server at the URL typed in the text field, asks
 * it for game names, looks up each name as a GameServer and fills the gameServers list that backs
 * the JList model. Selecting a row stores that server in the static selectedGame and fills the
 * read-only details fields through remote calls. Select or a double click disposes the dialog and
 * keeps the choice, while Cancel, Escape or closing the window clears it first. selectGame builds
 * the dialog, waits for it to close and then takes and resets selectedGame.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.MainServer;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

public class GameSelectionDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * List model that reads straight from gameServers, so its size and elements always match that
	 * list.
	 */
	private class GameListModel extends AbstractListModel {

		private static final long serialVersionUID = 1L;
		
		public Object getElementAt(int index) {
			return gameServers.get(index);
		}

		public int getSize() {
			return gameServers.size();
		}
		
		/**
		 * The list is cleared only after the main server lookup succeeds, so a bad URL or an
		 * unbound name keeps the previous entries on screen.
		 */
		public void refresh() {
			try {
				MainServer server = (MainServer) Naming.lookup(serverURL.getText());
				gameServers.clear();
				for (String gameName : server.viewGames()) {
					GameServer game = (GameServer) Naming.lookup(gameName);
					gameServers.add(game);
				}
				// Without this event the JList would keep painting the old rows, since gameServers
				// is changed directly.
				this.fireContentsChanged(this, 0, getSize());
				
			} catch (MalformedURLException e) {
				JOptionPane.showMessageDialog(GameSelectionDialog.this, 
						"Main server URL is mal formed.");
			} catch (RemoteException e) {
				JOptionPane.showMessageDialog(GameSelectionDialog.this, 
						"Remote exception." );
			} catch (NotBoundException e) {
				JOptionPane.showMessageDialog(GameSelectionDialog.this, 
						"Main server is not bound.");
			}
		}
	}
	
	private class GameListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			// The index is -1 when the selection is cleared, which sets selectedGame to null and
			// blanks the details.
			int index = gameList.getSelectedIndex(); 
			selectedGame = index < 0 ? null : (GameServer) gameListModel.getElementAt(index);
			refreshDetails();
			joinButton.setEnabled(true);
		}
		
	};
	
	// Two left clicks at the same point within 200 ms count as a double click.
	private class GameListDoubleClickListener extends MouseAdapter {
		
		/**
		 * Position and time of the previous left click; d equal to 0 means no click has been
		 * recorded yet.
		 */
		private int x = -1;
		private int y = -1;
		private long d = 0;
		
		public void mouseClicked(MouseEvent e) {
			if(e.getButton() == MouseEvent.BUTTON1) {
				if(d == 0) {
					x = e.getX();
					y = e.getY();
					d = (new Date()).getTime();
				} else {
					long d1 = (new Date()).getTime();
					// For example, clicks at 1000 ms and 1150 ms on the same pixel differ by 150,
					// which is under 200, so Select runs; a second click at 1250 ms would not.
					// Every later click becomes the new reference point.
					if(x == e.getX() && y == e.getY() && (d1 - d) < 200) {
						// The first click has already set selectedGame through the selection
						// listener, so this only closes the dialog and keeps that choice.
						new JoinAction().actionPerformed(null);
					}
					x = e.getX();
					y = e.getY();
					d = d1;
				}
			}
		}
		
	}
	
	private class RefreshAction extends AbstractAction {
	
		private static final long serialVersionUID = 1L;

		public RefreshAction() {
			this.putValue(AbstractAction.NAME, "Refresh");
		}

		public void actionPerformed(ActionEvent e) {
			gameListModel.refresh();
		}
		
	};
	
	private class JoinAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public JoinAction() {
			this.putValue(AbstractAction.NAME, "Select");
		}
		
		public void actionPerformed(ActionEvent e) {
			// Disposing ends the modal wait in selectGame, which then returns the server stored in
			// selectedGame.
			GameSelectionDialog.this.dispose();
		}

	};
	
	private class CancelAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public CancelAction() {
			this.putValue(AbstractAction.NAME, "Cancel");
		}
		
		public void actionPerformed(ActionEvent e) {
			// Clearing the choice before closing makes selectGame return null.
			selectedGame = null;
			GameSelectionDialog.this.dispose();
		}

	};
	
	private JTextField serverURL = new JTextField("rmi://localhost/server");
	
	/**
	 * Shared by the model and the refresh; the model reads this list on every call and keeps no
	 * copy.
	 */
	private List<GameServer> gameServers = new ArrayList<GameServer>();
	private GameListModel gameListModel = new GameListModel();
	
	private JList gameList = new JList(gameListModel);
	
	private void initGameList() {
		// Single selection lets getSelectedIndex name the one chosen server.
		gameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gameList.addListSelectionListener(new GameListSelectionListener());
		gameList.setCellRenderer(new GameListCellRenderer());
	}
	
	private JTextField detailsGameName = new JTextField();
	private JTextField detailsFieldSize = new JTextField();
	private JTextField detailsPlayersNum = new JTextField();
	
	private void initDetailsFields() {
		detailsGameName.setEditable(false);
		detailsFieldSize.setEditable(false);
		detailsPlayersNum.setEditable(false);
	}
	
	private JButton joinButton = new JButton(new JoinAction());
	private JButton cancelButton = new JButton(new CancelAction());

	private void initButtons() {
		// Select stays disabled until the first selection event enables it.
		joinButton.setEnabled(false);
	}
	
	/**
	 * Fills the details from remote calls; for width 20, height 15, 2 registered players and
	 * playerNum 4 it shows "[20 x 15]" and " 2 / 4". Any RemoteException blanks all three fields.
	 */
	private void refreshDetails() {
		if(selectedGame != null) {
			try {
				detailsGameName.setText(selectedGame.getProperties().name);
				GameProperties props = selectedGame.getProperties();
				int cur = selectedGame.getRegistredPlayerNum();
				detailsFieldSize.setText("[" + props.width + " x " + props.height + "]");
				detailsPlayersNum.setText(" " + cur + " / " + props.playerNum);
			} catch (RemoteException e) {
				detailsGameName.setText("");
				detailsFieldSize.setText("");
				detailsPlayersNum.setText("");
			}
		} else {
			detailsGameName.setText("");
			detailsFieldSize.setText("");
			detailsPlayersNum.setText("");
		}
	}
	
	private JPanel createDetailsPanel() {
		JPanel details = new JPanel(new GridLayout(3, 2));
		// No game is selected yet at this point, so this leaves the fields empty.
		refreshDetails();
		
		details.add(new JLabel("Game name: "));
		details.add(detailsGameName);
		
		details.add(new JLabel("Field size: "));
		details.add(detailsFieldSize);
		
		details.add(new JLabel("Players: "));
		details.add(detailsPlayersNum);
		
		JPanel result = new JPanel(new BorderLayout());
		result.add(details, BorderLayout.NORTH);
		TitledBorder border = BorderFactory.createTitledBorder("Details");
		border.setTitleJustification(TitledBorder.CENTER);
		result.setBorder(border);
		
		return result;
	}
	
	private JPanel createServerURLPanel() {
		
		JPanel result = new JPanel(new BorderLayout());
		
		result.add(new JLabel(" Server URL : "), BorderLayout.WEST);
		result.add(serverURL, BorderLayout.CENTER);
		result.add(new JButton(new RefreshAction()), BorderLayout.EAST);
		
		return result;
		
	}
	
	private JPanel createButtonsPanel() {
		JPanel result = new JPanel(new GridLayout(1, 2, 5, 5));
		result.setBorder(new EmptyBorder(5, 5, 5, 5));
		result.add(joinButton);
		result.add(cancelButton);
		return result;
	}
	
	private JPanel createGamesPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		
		result.add(gameList, BorderLayout.CENTER);
		result.add(createButtonsPanel(), BorderLayout.SOUTH);
		
		TitledBorder border = BorderFactory.createTitledBorder("Games");
		border.setTitleJustification(TitledBorder.CENTER);
		gameList.setBorder(border);
		
		return result;
	}
	
	/**
	 * Private so that callers go through selectGame, which reads the result once the dialog has
	 * closed.
	 */
	private GameSelectionDialog(JFrame owner) {
		super(owner, "Select game", true);
		setSize(640, 480);
		setLocation(360, 220);
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing from the title bar goes through Cancel, so it also returns no game.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				new CancelAction().actionPerformed(null);
			}
		});
		
		JPanel panel = new JPanel(new BorderLayout());
		getContentPane().add(panel);
		
		gameList.addMouseListener(new GameListDoubleClickListener());
		initGameList();
		initDetailsFields();
		initButtons();

		panel.add(createServerURLPanel(), BorderLayout.NORTH);
		panel.add(createGamesPanel(), BorderLayout.EAST);
		panel.add(createDetailsPanel(), BorderLayout.CENTER);
		
		// Escape runs Cancel while focus is anywhere inside the panel.
		panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		panel.getActionMap().put("cancel", new CancelAction());
		
		(new RefreshAction()).actionPerformed(null);
		
		// The dialog is modal, so this call does not return until the dialog is disposed, and the
		// constructor finishes only then.
		setVisible(true);
	}
	
	/**
	 * Static so selectGame can read the choice after the dialog instance has been disposed.
	 */
	private static GameServer selectedGame = null;
	
	public static GameServer selectGame(JFrame owner) {
		// The dialog is modal, so this blocks until it is closed.
		new GameSelectionDialog(owner);
		GameServer result = selectedGame;
		// Resetting it stops a later call from returning a stale choice if that dialog ends
		// without setting one.
		selectedGame = null;
		return result;
	}
}
