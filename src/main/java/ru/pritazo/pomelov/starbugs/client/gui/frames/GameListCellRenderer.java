/*
 * Renders each list entry, expected to be a remote game server, as a row showing the game's name.
 */
package ru.pritazo.pomelov.starbugs.client.gui.frames;

import java.awt.Color;
import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import ru.pritazo.pomelov.starbugs.remote.GameServer;

class GameListCellRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The name is fetched from the server on every render; if the remote call fails, a plain
		// "Error" label is shown without selection styling.
		GameServer server = (GameServer) value;
		try {
			JPanel p = new JPanel();
			p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
			if (cellHasFocus) {
				p.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			}
			if (isSelected) {
				p.setBackground(Color.LIGHT_GRAY);
			} else {
				p.setBackground(Color.WHITE);
			}
			p.add(new JLabel(server.getProperties().name));
			return p;
		} catch (RemoteException e) {
			return new JLabel("Error");
		}
	}

}
