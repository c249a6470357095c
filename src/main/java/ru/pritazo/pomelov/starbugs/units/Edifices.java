package ru.pritazo.pomelov.starbugs.units;

import ru.pritazo.pomelov.starbugs.config.UnitAttributes;

/**
 * Types of edifices: the building each one gives, its build time
 * and the 4x4 mask of cells it takes, read as mask[y][x].
 */
public enum Edifices {
	BASE_EDIFICE(Buildings.BASE, UnitAttributes.BASE_BUILD_TIME, 4)
	, LABORATORY(Buildings.LABORATORY, UnitAttributes.LABORATORY_BUILD_TIME, 3)
	, BARRACK_EDIFICE(Buildings.BARRACKS, UnitAttributes.BARRACKS_BUILD_TIME, 2)
	, ARCHERY_EDIFICE(Buildings.ARCHERY, UnitAttributes.ARCHERY_BUILD_TIME, 2)
	, SMALL_WORKSHOP(Buildings.SMALL_WORKSHOP, UnitAttributes.SMALL_WORKSHOP_BUILD_TIME, 2)
	, BIG_WORKSHOP(Buildings.BIG_WORKSHOP, UnitAttributes.BIG_WORKSHOP_BUILD_TIME, 3)
	, SMALL_FACTORY(Buildings.SMALL_FACTORY, UnitAttributes.SMALL_FACTORY_BUILD_TIME, 3)
	, BIG_FACTORY(Buildings.BIG_FACTORY, UnitAttributes.BIG_FACTORY_BUILD_TIME, 4)
	;
	
	/**
	 * @param buildingType the building the edifice gives
	 * @param buildTime the number of turns to build it
	 * @param side the side of the square it takes in the top left corner of the mask
	 */
	Edifices(Buildings buildingType, int buildTime, int side) {
		myBuildingType = buildingType;
		myBuildTime = buildTime;
		for (int y = 0; y < side; ++y) {
			for (int x = 0; x < side; ++x) {
				myMask[y][x] = true;
			}
		}
	}
	
	private final Buildings myBuildingType;
	
	private final int myBuildTime;
	
	private final boolean[][] myMask = new boolean[4][4];
	
	public Buildings getBuildingType() {
		return myBuildingType;
	}
	
	public int getBuildTime() {
		return myBuildTime;
	}
	
	public boolean[][] getMask() {
		return myMask;
	}
}
