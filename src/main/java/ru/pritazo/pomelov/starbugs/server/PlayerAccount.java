/*
 * Tracks one player's turn-time budget and edifices: sites still under construction, and finished
 * edifices grouped by building type. endOfTurn advances every site. Each site whose proceed()
 * returns true is filed under its type, turned into one Building unit per mask position placed
 * through the GameDispatcher, and removed from the sites, and the time budget is then refilled.
 * updateEdifices drops every finished edifice whose mask positions no longer hold any unit of this
 * player.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Edifice;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.MaskIterator;

public class PlayerAccount implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Starts with a full budget, time left equal to maxTurnTime; number is the player index
	 * stamped on the Building units this account creates.
	 */
	public PlayerAccount(int maxTurnTime, int number) {
		myMaxTurnTime = maxTurnTime;
		myTurnTimeLeft = myMaxTurnTime;
		myNumber = number;
	}

	public int getTurnTimeLeft() {
		return myTurnTimeLeft;
	}

	/**
	 * Compared with each unit's getPlayer() to decide which cells this player still holds.
	 */
	private final int myNumber;
	private int myMaxTurnTime;
	/**
	 * Reduced by decreaseTime and reset to myMaxTurnTime in endOfTurn; nothing in this class keeps
	 * it from going below zero.
	 */
	private int myTurnTimeLeft;

	public final Map<Buildings, LinkedList<Edifice>>  myEdifices = new HashMap<Buildings, LinkedList<Edifice>>();
	public final Set<Edifice> myBuildingSites = new HashSet<Edifice>();

	public void endOfTurn(GameDispatcher gd) {
		Iterator<Edifice> iter = myBuildingSites.iterator();
		while (iter.hasNext()) {
			Edifice e = iter.next();
			// A true result from proceed() is taken as the site being finished.
			if (e.proceed()) {
				LinkedList<Edifice> list = myEdifices.get(
						e.getEdificeType().getBuildingType());
				// The list for a building type is created when the first edifice of that type
				// finishes.
				if (list == null) {
					list = new LinkedList<Edifice>();
					myEdifices.put(e.getEdificeType().getBuildingType(), list);
				}
				list.add(e);
				List<AbstractUnit> unitList = new LinkedList<AbstractUnit>();
				for (FieldPosition p : new MaskIterator(
						e.getEdificeType().getMask(), e.getPosition())){
					AbstractUnit u = new Building(p, myNumber, e.getEdificeType().getBuildingType());
					unitList.add(u);
				}
				gd.putUnits(unitList);
				// Removal goes through the iterator, because removing from the set directly inside
				// this loop would throw ConcurrentModificationException.
				iter.remove();
			}
		}
		myTurnTimeLeft = myMaxTurnTime;
	}

	public void updateEdifices(GameDispatcher gd) {
		for (LinkedList<Edifice> list : myEdifices.values()) {
			Iterator<Edifice> iter = list.iterator();
			while (iter.hasNext()) {
				Edifice edifice = iter.next();
				boolean buildingIsAlive = false;
				boolean[][] mask = edifice.getEdificeType().getMask();
				FieldPosition strt = edifice.getPosition();
				for (FieldPosition p : new MaskIterator(mask, strt)) {
					AbstractUnit u = gd.getUnit(p);
					if (u == null) {
						// Every position covered by a finished edifice must hold some unit; an
						// empty one throws IllegalStateException.
						throw new IllegalStateException();
					}
					if (u.getPlayer() == myNumber) {
						buildingIsAlive = true;
					}
				}
				// The edifice is kept while at least one position is still this player's; for
				// example, four positions with three held by another player and one held by us
				// keep it.
				if (!buildingIsAlive) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Subtracts delta from the time left without any lower bound.
	 */
	public void decreaseTime(int delta) {
		myTurnTimeLeft-=delta;		
	}

}
