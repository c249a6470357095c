/*
 * Unit kinds kept as a table. Each constant fixes its cost, attack cost, attack radius and attack
 * targets from UnitAttributes, along with whether it can build, its broad category, an associated
 * building and a display name. Unit objects read all their stats from here.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.util.EnumSet;

import ru.pritazo.pomelov.starbugs.config.UnitAttributes;

public enum Units {
	/**
	 * Arguments follow the constructor order. WORKER is the only kind that can build. WORKER,
	 * SOLDIER, ARCHER and RUNNER are HUMAN; BALLISTA, CATAPULT and TANK are MACHINE; BLOCK has its
	 * own BLOCK category.
	 */
	WORKER(UnitAttributes.WORKER_COST, UnitAttributes.WORKER_ATTACK_COST, UnitAttributes.WORKER_ATTACK_RADIUS, UnitAttributes.WORKER_ATTACK_TYPE, true, AbstractUnitTypes.HUMAN, Buildings.BASE, "Worker")
	, SOLDIER(UnitAttributes.SOLDIER_COST, UnitAttributes.SOLDIER_ATTACK_COST, UnitAttributes.SOLDIER_ATTACK_RADIUS, UnitAttributes.SOLDIER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.BARRACKS, "Soldier")
	, ARCHER(UnitAttributes.ARCHER_COST, UnitAttributes.ARCHER_ATTACK_COST, UnitAttributes.ARCHER_ATTACK_RADIUS, UnitAttributes.ARCHER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.ARCHERY, "Archer")
	, RUNNER(UnitAttributes.RUNNER_COST, UnitAttributes.RUNNER_ATTACK_COST, UnitAttributes.RUNNER_ATTACK_RADIUS, UnitAttributes.RUNNER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.SMALL_WORKSHOP, "Runner")
	, BALLISTA(UnitAttributes.BALLISTA_COST, UnitAttributes.BALLISTA_ATTACK_COST, UnitAttributes.BALLISTA_ATTACK_RADIUS, UnitAttributes.BALLISTA_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.BIG_WORKSHOP, "Ballista")
	, CATAPULT(UnitAttributes.CATAPULT_COST, UnitAttributes.CATAPULT_ATTACK_COST, UnitAttributes.CATAPULT_ATTACK_RADIUS, UnitAttributes.CATAPULT_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.SMALL_FACTORY, "Catapult")
	, TANK(UnitAttributes.TANK_COST, UnitAttributes.TANK_ATTACK_COST, UnitAttributes.TANK_ATTACK_RADIUS, UnitAttributes.TANK_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.BIG_FACTORY, "Tank")
	, BLOCK(UnitAttributes.BLOCK_COST, UnitAttributes.BLOCK_ATTACK_COST, UnitAttributes.BLOCK_ATTACK_RADIUS, UnitAttributes.BLOCK_ATTACK_TYPE, false, AbstractUnitTypes.BLOCK, Buildings.BASE, "Block")
	;
	
	Units(int cost, int attackCost, int attackRadiuses, EnumSet<AbstractUnitTypes> attackTypes, boolean buildAbility, AbstractUnitTypes abstractType, Buildings ownBuilding, String name) {
		myCost = cost;
		myAttackCost = attackCost;
		myAttackRadiuses = attackRadiuses;
		myAttackTypes = attackTypes;
		myBuildAbility = buildAbility;
		myAbstractType = abstractType;
		myOwnBuilding = ownBuilding;
		myName = name;
	}
	
	private final int myCost;
	
	private final int myAttackCost;
	
	private final int myAttackRadiuses;
	
	/**
	 * The set is returned as is, not copied, so every Unit of this kind shares it, and any change
	 * to it affects all of them.
	 */
	private final EnumSet<AbstractUnitTypes> myAttackTypes;
	
	private final boolean myBuildAbility;
	
	private final AbstractUnitTypes myAbstractType;
	
	/**
	 * The building passed in as ownBuilding; WORKER and BLOCK both use BASE.
	 */
	private final Buildings myOwnBuilding;
	
	private final String myName;

	public int getCost() {
		return myCost;
	}
	
	public int getAttackCost() {
		return myAttackCost;
	}
	
	public int getAttackRadiuses() {
		return myAttackRadiuses;
	}
	
	public boolean isAbleToBuild() {
		return myBuildAbility;
	}
	
	/**
	 * Returns the broad category, which Unit.getType forwards unchanged.
	 */
	public AbstractUnitTypes getUnitType() {
		return myAbstractType;
	}
	
	public EnumSet<AbstractUnitTypes> getAttackTypes() {
		return myAttackTypes;
	}
	
	public Buildings getOwnBuilding() {
		return myOwnBuilding;
	}
	
	public String getName() {
		return myName;
	}
}
