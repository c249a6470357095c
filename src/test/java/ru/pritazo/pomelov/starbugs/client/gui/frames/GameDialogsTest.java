/*
 * Starts a MainServerImpl in a local RMI registry on a free port, then drives the game creation
 * and selection dialogs from a background thread. The tests check that closing a dialog with the
 * window's close event returns null. whenShown polls the open windows, closes any "Message"
 * dialogs, and hands the wanted dialog to an action on the Swing event thread. The test thread
 * calls the static dialog method and checks what it returns.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.pritazo.pomelov.starbugs.server.MainServerImpl;
import ru.pritazo.pomelov.starbugs.util.GameProperties;

/**
 * The game creation and selection dialogs closed with the window's close button choose no game.
 * Needs a display (Xvfb in CI).
 */
public class GameDialogsTest {

	private static MainServerImpl myServer;
	private static String myBind;

	@BeforeClass
	public static void createServer() throws Exception {
		int port;
		// Binding port 0 picks a free port; the socket is closed so the registry can take that
		// port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		LocateRegistry.createRegistry(port);
		myBind = "rmi://localhost:" + port + "/server";
		myServer = new MainServerImpl(myBind);
		UnicastRemoteObject.exportObject(myServer);
		Naming.rebind(myBind, myServer);
	}

	@AfterClass
	public static void killServer() throws Exception {
		// Passing true unexports the server even while remote calls are still in progress.
		UnicastRemoteObject.unexportObject(myServer, true);
	}

	/**
	 * Collects, depth first, every descendant of the given type, including nested ones, into found
	 * and returns it.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				find((Container) child, type, found);
			}
		}
		return found;
	}

	private static void press(JDialog dialog, String button) {
		for (AbstractButton b : find(dialog, AbstractButton.class, new ArrayList<AbstractButton>())) {
			// Every button with exactly this text is clicked, not only the first one.
			if (button.equals(b.getText())) {
				b.doClick();
			}
		}
	}

	private static void close(JDialog dialog) {
		// A WINDOW_CLOSING event acts like the title-bar close button, which is the path under
		// test.
		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
	}

	/** Acts on the dialog with the title once it shows; closes error messages on the way. */
	private static void whenShown(String title, Consumer<JDialog> action) {
		new Thread(() -> {
			// Polls up to 200 times at 100 ms, about 20 seconds; if the dialog never shows, the
			// thread gives up and the test's 60-second timeout ends the test.
			for (int i = 0; i < 200; ++i) {
				for (Window w : Window.getWindows()) {
					// Dialogs titled "Message" are closed on the way and polling goes on.
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals("Message")) {
						SwingUtilities.invokeLater(() -> close((JDialog) w));
					} else if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals(title)) {
						// Swing components are touched only on the event dispatch thread, hence
						// invokeLater.
						SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	@Test(timeout = 60000)
	public void closedCreationDialogAfterACreatedGameGivesNoGame() throws Exception {
		whenShown("Create new game", dialog -> {
			// The four text fields are filled in order with the server address, the name
			// "created", and 16 and 16.
			List<JTextField> fields = find(dialog, JTextField.class, new ArrayList<JTextField>());
			fields.get(0).setText(myBind);
			fields.get(1).setText("created");
			fields.get(2).setText("16");
			fields.get(3).setText("16");
			press(dialog, "Finish");
		});
		assertNotNull(GameCreationDialog.createGame(null));
		// The second dialog is closed without Finish, so it must return null even though the
		// previous call returned a game.
		whenShown("Create new game", GameDialogsTest::close);
		assertNull(GameCreationDialog.createGame(null));
	}

	@Test(timeout = 60000)
	public void closedSelectionDialogWithAHighlightedGameGivesNoGame() throws Exception {
		// The game is registered directly on the server so that Refresh lists it at index 0, which
		// is highlighted before the dialog is closed.
		assertNotNull(myServer.registerGame(new GameProperties(16, 16, 2, "listed")));
		whenShown("Select game", dialog -> {
			find(dialog, JTextField.class, new ArrayList<JTextField>()).get(0).setText(myBind);
			press(dialog, "Refresh");
			find(dialog, JList.class, new ArrayList<JList>()).get(0).setSelectedIndex(0);
			close(dialog);
		});
		assertNull(GameSelectionDialog.selectGame(null));
	}
}
