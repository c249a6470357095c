/*
 * Modal dialog that collects a server URL and new-game settings, registers the game with the main
 * server over RMI and looks up the game server that results. createGame clears a static result and
 * builds the dialog. The dialog's constructor blocks in setVisible until the dialog is disposed,
 * and createGame then returns whatever FinishAction stored. Finish keeps the dialog open on any
 * validation or lookup failure. Cancel, Escape or closing the window leave the result null.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import ru.pritazo.pomelov.starbugs.remote.GameServer;
import ru.pritazo.pomelov.starbugs.remote.MainServer;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

public class GameCreationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private class FinishAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		public FinishAction() {
			putValue(Action.NAME, "Finish");
			putValue(Action.DEFAULT, true);
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Checks run in order and stop at the first failure: both sides must be at least 16,
			// then players must be 2 to 8. Text that is not an integer in any field that gets
			// parsed reports a format error instead.
			int width = 0, height = 0, num = 0;
			try {
				width = Integer.parseInt(detailsFieldWidth.getText());
				height = Integer.parseInt(detailsFieldHeight.getText());
				if (width < 16 || height < 16) {
					JOptionPane.showMessageDialog(GameCreationDialog.this, "Field side should be at least 16");
					return;
				}
				num = Integer.parseInt(detailsPlayersNum.getText());
				if (num < 2 || num > 8) {
					JOptionPane.showMessageDialog(GameCreationDialog.this, "Number of players should be over the range 2..8");
					return;
				}
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(GameCreationDialog.this, "Incorrect number format!");
				return;
			}
			String gameName = detailsGameName.getText();
			GameProperties props = new GameProperties(width, height, num, gameName);
			try {
				// The URL names the main server in the RMI registry. registerGame returns the
				// registry name of the new game server, or null when registration is refused,
				// which the message links to the game name.
				MainServer server = (MainServer) Naming.lookup(serverURL.getText());
				String s = server.registerGame(props);
				if (s != null) {
					createdGameServer = (GameServer) Naming.lookup(s);
					// Disposing ends the modal wait in the constructor, so createGame can return
					// the stored server.
					GameCreationDialog.this.dispose();
				} else {
					JOptionPane.showMessageDialog(GameCreationDialog.this, "Creation failed.\nTry to change game name.");
				}
			} catch (MalformedURLException e1) {
				JOptionPane.showMessageDialog(GameCreationDialog.this, "MalformedURLException");
			} catch (RemoteException e1) {
				JOptionPane.showMessageDialog(GameCreationDialog.this, "RemoteException");
			} catch (NotBoundException e1) {
				JOptionPane.showMessageDialog(GameCreationDialog.this, "NotBoundException");
			}
		}
	}
	
	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		public CancelAction() {
			putValue(Action.NAME, "Cancel");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// Clearing the field here makes createGame report a cancellation as null.
			createdGameServer = null;
			GameCreationDialog.this.dispose();
		}
	}
	
	private JTextField detailsGameName = new JTextField("Game Name");
	private JTextField detailsFieldWidth = new JTextField("100");
	private JTextField detailsFieldHeight = new JTextField("100");
	private JTextField detailsPlayersNum = new JTextField("2");
	private JPanel createDetailsPanel() {
		// Three rows of label and input pairs.
		JPanel details = new JPanel(new GridLayout(3, 2, 5, 5));
		details.add(new JLabel("Game name: ", SwingConstants.RIGHT));
		details.add(detailsGameName);
		details.add(new JLabel("Field size: ", SwingConstants.RIGHT));
		{
			JPanel sizeFields = new JPanel();
			sizeFields.setLayout(new BoxLayout(sizeFields, BoxLayout.LINE_AXIS));
			sizeFields.add(detailsFieldWidth);
			sizeFields.add(new JLabel(" x "));
			sizeFields.add(detailsFieldHeight);
			details.add(sizeFields);
		}
		details.add(new JLabel("Players: ", SwingConstants.RIGHT));
		details.add(detailsPlayersNum);

		JPanel result = new JPanel(new BorderLayout());
		result.add(details, BorderLayout.NORTH);
		result.add(createButtonsPanel(), BorderLayout.SOUTH);
		
		TitledBorder border = BorderFactory.createTitledBorder("New game");
		border.setTitleJustification(TitledBorder.CENTER);
		result.setBorder(border);
		return result;
	}
	
	private JPanel createButtonsPanel() {
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
		buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
		buttons.add(new JButton(new FinishAction()));
		buttons.add(new JButton(new CancelAction()));
		
		JPanel result = new JPanel(new BorderLayout());
		result.add(buttons, BorderLayout.EAST);
		
		return result;
	}
	
	private JTextField serverURL = new JTextField("rmi://localhost/server");
	private JPanel createServerURLPanel() {
		JPanel result = new JPanel(new BorderLayout());
		result.add(new JLabel(" Server URL : "), BorderLayout.WEST);
		result.add(serverURL, BorderLayout.CENTER);
		return result;
	}
	
	public GameCreationDialog(JFrame owner) {
		super(owner, "Create new game", true);
		setSize(320, 240);
		setLocation(360, 220);
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JPanel panel = new JPanel(new BorderLayout());
		getContentPane().add(panel);
		
		panel.add(createServerURLPanel(), BorderLayout.NORTH);
		panel.add(createDetailsPanel(), BorderLayout.CENTER);
		
		// Escape triggers the same cancel action whenever focus is anywhere inside the panel.
		panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		panel.getActionMap().put("cancel", new CancelAction());

		// The dialog is modal, so this call blocks until Finish or Cancel disposes it.
		setVisible(true);
	}
	
	/**
	 * Static, so it is shared across instances and can still be read after the dialog is disposed.
	 */
	private static GameServer createdGameServer = null;
	
	public static GameServer createGame(JFrame owner) {
		// Reset first, so a cancel never returns the server from an earlier call.
		createdGameServer = null;
		new GameCreationDialog(owner);
		
		return createdGameServer;
	}
}
