/*
 * Main menu window that starts the client. Create game and Join game get a GameServer from the
 * creation or the selection dialog and hand it to a new ClientDispatcher, together with a listener
 * for the end of the game. While a game runs, the menu is hidden and both actions are disabled.
 * The remote endOfGame callback enables them again and shows the menu, and Quit ends the process.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import exceptions.ClientException;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.RemoteAdapter;

public class MenuFrame extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	private class EndOfGameListener extends RemoteAdapter {
		
		/**
		 * Called remotely when a game ends; the winner is ignored and the menu just becomes usable
		 * again.
		 */
		public void endOfGame(int winner) throws RemoteException {
			createAction.setEnabled(true);
			joinAction.setEnabled(true);
			MenuFrame.this.setVisible(true);
		}
		
	}
	
	private GameServer newServer() {
		return GameCreationDialog.createGame(this);
	}

	private GameServer selectServer() {
		return GameSelectionDialog.selectGame(this);
	}
	
	/**
	 * A null server means the user cancelled a dialog, so no dispatcher is made. Only when
	 * monitorOnly is false is the menu hidden and locked, and both actions here pass false.
	 */
	private void createDispatcher(GameServer gameServer, boolean monitorOnly) {
		try {
			if(gameServer == null)
				return;
			new ClientDispatcher(gameServer, monitorOnly, 
					new EndOfGameListener());
			// The menu is hidden only after the dispatcher was built, so a failure leaves it
			// visible and usable.
			if(!monitorOnly) {
				this.createAction.setEnabled(false);
				this.joinAction.setEnabled(false);
				this.setVisible(false);
			}
		} catch (RemoteException e) {
			JOptionPane.showMessageDialog(this, "Failed to create client dispatcher.");
		} catch (ClientException e) {
			e.showMessage(this);
		}
	}
	
	private class CreateAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private CreateAction() {
			this.putValue(AbstractAction.NAME, "Create game");
		}
		
		public void actionPerformed(ActionEvent e) {
			GameServer gameServer = newServer();
			createDispatcher(gameServer, false);
		}
		
	};
	
	private class JoinAction extends AbstractAction {
		
		private static final long serialVersionUID = 1L;

		public JoinAction() {
			this.putValue(AbstractAction.NAME, "Join game");
		}
		
		public void actionPerformed(ActionEvent e) {
			GameServer gameServer = selectServer();
			createDispatcher(gameServer, false);
		}
		
	};
	
	private class ExitAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public ExitAction() {
			this.putValue(AbstractAction.NAME, "Quit");
		}
		
		public void actionPerformed(ActionEvent e) {
			// Ends the whole JVM, including any running dispatcher.
			System.exit(0);
		}
		
	}
	
	private final CreateAction createAction = new CreateAction();
	private final JoinAction joinAction = new JoinAction();
	private final ExitAction exitAction = new ExitAction();
	
	public MenuFrame() {
		super("JSB");
		setSize(240, 200);
		setLocation(200, 200);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		JPanel panel = new JPanel(new GridLayout(3, 1, 5, 5));
		panel.setBorder(new TitledBorder("Main menu"));
		getContentPane().add(panel);
		
		JButton createButton = new JButton(createAction);
		panel.add(createButton);
		
		JButton joinButton = new JButton(joinAction);
		panel.add(joinButton);
		
		panel.add(new JButton(exitAction));
		
		setVisible(true);
	}
	
	public static void main(String[] args){
		new MenuFrame();
	}
	
}
