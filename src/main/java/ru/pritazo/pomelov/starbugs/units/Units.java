package ru.pritazo.pomelov.starbugs.units;

import java.util.EnumSet;

import ru.pritazo.pomelov.starbugs.config.UnitAttributes;

public enum Units {
	WORKER(2, 0, 0, UnitAttributes.WORKER_ATTACK_TYPE, true, AbstractUnitTypes.HUMAN, Buildings.BASE, "Worker")
	, SOLDIER(2, 2, 1, UnitAttributes.SOLDIER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.BARRACKS, "Soldier")
	, ARCHER(4, 1, 3, UnitAttributes.ARCHER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.ARCHERY, "Archer")
	, RUNNER(1, 0, 0, UnitAttributes.RUNNER_ATTACK_TYPE, false, AbstractUnitTypes.HUMAN, Buildings.SMALL_WORKSHOP, "Runner")
	, BALLISTA(6, 2, 7, UnitAttributes.BALLISTA_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.BIG_WORKSHOP, "Ballista")
	, CATAPULT(8, 3, 6, UnitAttributes.CATAPULT_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.SMALL_FACTORY, "Catapult")
	, TANK(10, 4, 7, UnitAttributes.TANK_ATTACK_TYPE, false, AbstractUnitTypes.MACHINE, Buildings.BIG_FACTORY, "Tank")
	, BLOCK(2, 2, 1, UnitAttributes.SOLDIER_ATTACK_TYPE, false, AbstractUnitTypes.BLOCK, Buildings.BASE, "Block")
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
	
	private final EnumSet<AbstractUnitTypes> myAttackTypes;
	
	private final boolean myBuildAbility;
	
	private final AbstractUnitTypes myAbstractType;
	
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
