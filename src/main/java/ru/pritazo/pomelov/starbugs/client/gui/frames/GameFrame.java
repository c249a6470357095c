/*
 * Main game window that holds the scrolling play field, the mini map, an optional control panel
 * and a turn status line, and reacts to turn and unit events from the client dispatcher. The field
 * views are built only in gameStarted, so unit updates rely on that having run. Until then, a
 * waiting window shows how many players have joined. Dragging with the right button pans the
 * viewport, and the mouse wheel zooms by changing the cell size. The inGame and myTurn flags, set
 * by the turn and surrender methods, decide how closing the window becomes a surrender.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import exceptions.ClientException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.EnumSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.client.gui.ControlPanel;
import ru.pritazo.pomelov.starbugs.client.gui.MiniMapView;
import ru.pritazo.pomelov.starbugs.client.gui.PlayFieldView;
import ru.pritazo.pomelov.starbugs.config.Options;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class GameFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	
	private PlayFieldView myGameFieldView;
	private MiniMapView myMiniMapView;
	private final ClientDispatcher myClientDispatcher;
	
	/**
	 * Visible area is moved by dragging with the right mouse button.
	 */
	private class MouseScrollListener implements MouseInputListener {
		
		private final JViewport myViewport;
		/** Temporary storage for initial pressed button coordinates. */
		private Integer x = null, y = null;
		
		public MouseScrollListener(JViewport viewport) {
			myViewport = viewport;
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void mousePressed(MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON3)
				return;
			// Only a right-button press records an anchor, so drags with other buttons do nothing.
			x = e.getX();
			y = e.getY();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Cleared on any button release, which ends panning.
			x = null;
			y = null;
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (x != null && y != null) {
				Point p = myViewport.getViewPosition();
				// The anchor is in field coordinates, so moving the view by the press point minus
				// the current point keeps the grabbed spot under the cursor. For example, view x
				// 200, pressed at 500 and dragged to 460 gives 240.
				int newX = p.x + x - e.getX();
				int newY = p.y + y - e.getY();
				
				Dimension d = myViewport.getSize();
				int w = d.width;
				int h = d.height;
				
				Dimension compSize = myViewport.getView().getPreferredSize();
				// Clamps to the right and bottom edges first and then to zero, so a viewport
				// larger than the field ends up at 0 rather than negative.
				newX = (newX + w) <= compSize.width ? newX : (compSize.width - w);
				newY = (newY + h) <= compSize.height ? newY : (compSize.height - h);

				newX = newX >= 0 ? newX : 0;
				newY = newY >= 0 ? newY : 0;
				
				myViewport.setViewPosition(new Point(newX, newY));
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {}
	}
	
	/** Zoom on mouse wheel moves. */
	private class MouseZoomListener implements MouseWheelListener {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {			
			if (GameFrame.this.myGameFieldView == null)
				return;
			int cellSize = GameFrame.this.myGameFieldView.getCellSize();
			// Each wheel notch changes the cell size by 4 pixels, and rolling away from the user
			// enlarges it; for example, 33 with rotation -1 becomes 37, and with rotation 1
			// becomes 29.
			cellSize -= 4 * e.getWheelRotation();
			// minimal cell size is 5 pixels
			cellSize = cellSize < 5 ? 5 : cellSize;
			GameFrame.this.myGameFieldView.setCellSize(cellSize);
			// Resizing the view lets the scroll pane update its bars; the mini map, built on the
			// same viewport, is repainted as well.
			GameFrame.this.myGameFieldView.updatePreferredSize();
			GameFrame.this.myMiniMapView.repaint();
		}
	}
	
	private boolean inGame = true;
	private boolean myTurn = false;
	
	private JScrollPane scrollPane = new JScrollPane();
	
	private void createFieldViews() {
		// Scroll bars always show, and wheel scrolling is turned off so the wheel is left to the
		// zoom listener.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		myGameFieldView = new PlayFieldView(myClientDispatcher, scrollPane.getViewport());
		scrollPane.setViewportView(myGameFieldView);
		scrollPane.setWheelScrollingEnabled(false);
		scrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		scrollPane.setPreferredSize(new Dimension(727, 727));

		// One instance serves as both listeners, so press, drag and release share the same anchor.
		MouseInputListener listener = new MouseScrollListener(scrollPane.getViewport());
		myGameFieldView.addMouseListener(listener);
		myGameFieldView.addMouseMotionListener(listener);
		myGameFieldView.addMouseWheelListener(new MouseZoomListener());
		
		// Existing content is removed, so a repeated call replaces the views instead of stacking
		// them.
		gamePanel.removeAll();
		gamePanel.add(scrollPane, BorderLayout.CENTER);
		
		myMiniMapView = new MiniMapView(myClientDispatcher, scrollPane.getViewport());
		myMiniMapView.repaint();
		miniMapPanel.removeAll();
		miniMapPanel.add(myMiniMapView, BorderLayout.CENTER);
		
		// pack sizes the window from the preferred sizes, including the 727 by 727 scroll pane.
		pack();
	}
	
	private final JPanel gamePanel;
	private final JPanel miniMapPanel;
	private final ControlPanel myControlPanel;
	private UserWaiting myUserWaitingFrame;
	
	/**
	 * Attempts to close the window in either game or waiting mode should be represented as surrender.
	 */
	private class MyWindowListener extends WindowAdapter {
		
		@Override
		public void windowClosing(WindowEvent e) {
			// A player who is already out is surrendered without being asked.
			if (!inGame) {
				myClientDispatcher.forceSurrender();

			} else {
				int option = JOptionPane.showConfirmDialog(GameFrame.this,
						"Closing the game will be represented as surrender.\nAre you sure?",
						"Confirm", JOptionPane.YES_NO_OPTION);
				
				if (option == JOptionPane.YES_OPTION) {
					
					// During the player's own turn the regular surrender is used and any error it
					// raises is shown in this window; otherwise the forced surrender is used.
					if (myTurn) {
						try {
							myClientDispatcher.surrender();
						} catch (ClientException e1) {
							e1.showMessage(GameFrame.this);
						}
					} else {
						myClientDispatcher.forceSurrender();
					}
				}
			}
		}
	}
	
	private final JTextField myTimeLeft = new JTextField();
	private int timeLeft;
	
	public GameFrame(ClientDispatcher clientDispatcher, boolean monitorOnly) {
		super("StarBugs -- " + (monitorOnly ? "monitor" : "game"));
		setLocation(320, 200);
		
		// Closing never hides the window by itself; the window listener decides what happens.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new MyWindowListener());
		
		myClientDispatcher = clientDispatcher;
		
		int max = 0, cur = 0;
		try {
			// If the server calls fail, both counts stay 0, so a monitor starts at once below.
			max = myClientDispatcher.getGameServer().getProperties().playerNum;
			cur = myClientDispatcher.getGameServer().getRegistredPlayerNum();
		} catch (RemoteException e) {
		}
		
		gamePanel = new JPanel(new BorderLayout());
		miniMapPanel = new JPanel(new BorderLayout());
		miniMapPanel.setBorder(BorderFactory.createTitledBorder("Mini map"));
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		JPanel mainPanel = new JPanel(new BorderLayout());		
		mainPanel.add(gamePanel, BorderLayout.CENTER);
			
		JPanel leftPanel = new JPanel(new BorderLayout());
		
		if (monitorOnly) {
			myControlPanel = null;
		} else {
			myControlPanel = new ControlPanel(myClientDispatcher);	
			leftPanel.add(myControlPanel, BorderLayout.CENTER);
		}
		leftPanel.add(miniMapPanel, BorderLayout.SOUTH);
		
		JPanel leftPanel2 = new JPanel(new BorderLayout());	
		leftPanel2.add(leftPanel, BorderLayout.CENTER);
		
		if (!monitorOnly) {
			myTimeLeft.setEditable(false);
			myTimeLeft.setBorder(new EmptyBorder(3,10,3,10));
			myTimeLeft.setHorizontalAlignment(JTextField.CENTER);
			myTimeLeft.setText("waiting for opponents");
			myTimeLeft.setBackground(new Color(238, 238, 238));
			myTimeLeft.setForeground(Color.BLACK);
			mainPanel.add(myTimeLeft, BorderLayout.NORTH);
		}
		
		mainPanel.add(leftPanel2, BorderLayout.EAST);
		
		contentPane.add(mainPanel, BorderLayout.CENTER);

		setSize(959, 803);
		
		myUserWaitingFrame = new UserWaiting(max, cur);
		
		// A monitor joining a full game starts at once; otherwise the waiting window stays open
		// until gameStarted is called.
		if (max == cur && monitorOnly) {
			gameStarted();
		}
		
	}
	
	public void decreaseTime(int d) {
		// Counts down the turn timer; the red warning replaces the countdown only when the value
		// lands exactly on zero.
		timeLeft -= d;
		myTimeLeft.setText("Your turn! Time left: " + timeLeft);
		if (timeLeft == 0) {
			myTimeLeft.setBackground(Color.RED);
			myTimeLeft.setText("Time is up! Press 'End of turn'");
		}
	}
	
	public int getTimeLeft() {
		return timeLeft;
	}
	
	public void prepareForTurn(EnumSet<Units> allowedUnits, EnumSet<Buildings> allowedBuildings, int timeAvailable) {
		myTimeLeft.setBackground(Color.GREEN);
		myTimeLeft.setForeground(Color.WHITE);
		// Resets the timer and enables only the permitted units and buildings; myTurn then sends a
		// window close to the regular surrender.
		timeLeft = timeAvailable;
		myTimeLeft.setText("Your turn! Time left: " + timeAvailable);
		myControlPanel.enableAllowed(allowedUnits, allowedBuildings);
		myTurn = true;
	}
	
	public void endOfTurn() {
		myTurn = false;
		myTimeLeft.setBackground(new Color(238, 238, 238));
		myTimeLeft.setForeground(Color.BLACK);
		myTimeLeft.setText("Waiting for opponents");
	}
	
	public void surrender() {
		myTimeLeft.setBackground(new Color(238, 238, 238));
		myTimeLeft.setForeground(Color.BLACK);
		myTimeLeft.setText("you are out");
		
		// Marks the player as out, so a later window close surrenders without confirmation.
		inGame = false;
	}
	
	public void createdUnits(List<AbstractUnit> unitList) {
		myGameFieldView.putUnits(unitList);
		myGameFieldView.repaint();
		myMiniMapView.putUnits(unitList);
		myMiniMapView.repaint();
	}
	
	/**
	 * Both views are updated for every position before each view is repainted once.
	 */
	public void removeUnits(List<FieldPosition> coordsList) {
		for (FieldPosition coords : coordsList) {
			myGameFieldView.removeUnit(coords);
			myMiniMapView.removeUnit(coords);
		}
		myGameFieldView.repaint();
		myMiniMapView.repaint();
	}
	
	public void gameStarted() {
		createFieldViews();
		
		// The scroll pane border is 7 pixels wide in this player's colour.
		scrollPane.setBorder(
				BorderFactory.createLineBorder(Options.getColor(myClientDispatcher.getMyNum()), 7));
		
		setVisible(true);

		// The waiting window is closed only after the game window is visible.
		myUserWaitingFrame.dispose();
	}
	
	public void playerJioned() {
		myUserWaitingFrame.playerJoined();
	}
	
	public void disposeUserWaiting() {
		myUserWaitingFrame.dispose();
	}

}
