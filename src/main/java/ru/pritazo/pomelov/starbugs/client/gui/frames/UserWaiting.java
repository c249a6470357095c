/*
 * Window that shows how many players have joined a game that is waiting to start, as a "current /
 * max" label and a progress bar. The bar's model returns maxP and current directly, so
 * playerJoined only has to raise the count, update the label and repaint.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

public class UserWaiting extends JFrame {

	/**
	 * The getters ignore the stored range of the superclass and read the frame's fields. No change
	 * event is fired, so the bar shows a new count only when it is repainted.
	 */
	private class PlayersNumber extends DefaultBoundedRangeModel {
		private static final long serialVersionUID = 1L;

		public int getMinimum() {
			return 0;
		}
		
		public int getMaximum() {
			return maxP;
		}
		
		public int getValue () {
			return current;
		}
	}
	
	private static final long serialVersionUID = 1L;

	private int maxP;
	private int current = 0;
	
	private final PlayersNumber playersNumber = new PlayersNumber();
	
	//text panel
	private final JLabel num = new JLabel();
	private JPanel createTextPanel() {
		
		JPanel result = new JPanel(new GridLayout(1, 2, 5, 5));
		
		result.add(new JLabel("Players: ", JLabel.RIGHT));
		num.setText(current + " / " + maxP);
		result.add(num);
		
		result.setBorder(new EmptyBorder(5, 5, 5, 5));
		return result;
	}
	
	private JPanel createProgressPanel() {
		//progress
		JPanel result = new JPanel();
		result.add(new JProgressBar(playersNumber));
		result.setBorder(new EmptyBorder(5, 5, 5, 5));
		return result;
	}
	
	/**
	 * For max 4 and cur 1, one call shows "2 / 4"; the count is not capped at maxP.
	 */
	public void playerJoined() {
		current++;
		num.setText(current + " / " + maxP);
		repaint();
	}
	
	public UserWaiting(int max, int cur) {
		super("Waiting for players...");
		maxP = max;
		current = cur;
		setSize(250, 100);
		setResizable(false);
		// The user cannot close the window; the code that created it has to dispose of it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(true);
		setLocation(640, 480);
		
		setLayout(new BorderLayout());
		
		add(createTextPanel(), BorderLayout.NORTH);
		add(createProgressPanel(), BorderLayout.SOUTH);
		
		// Components are added after the frame is already visible, so validate is needed to lay
		// them out.
		validate();
		repaint();
	}
}
