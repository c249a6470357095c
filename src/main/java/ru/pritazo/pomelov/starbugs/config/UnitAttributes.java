/*
 * Gathers the balance constants for each unit and building type as static fields: a unit's
 * creation cost, the radius it can attack within, the cost of an attack, and the set of target
 * categories it may hit. Units with radius 0 and attack cost 0, such as worker and runner, get an
 * empty target set. Buildings get a dependence set and a build time, plus one shared start cost.
 */
package ru.pritazo.pomelov.starbugs.config;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import ru.pritazo.pomelov.starbugs.units.AbstractUnitTypes;
import ru.pritazo.pomelov.starbugs.units.Buildings;

public class UnitAttributes {
    /**
     * Each unit group follows the same four-field pattern of cost, attack radius, attack cost and
     * attack target types.
     */
    public static final int BLOCK_COST = 2;
    public static final int BLOCK_ATTACK_RADIUS = 1;
    public static final int BLOCK_ATTACK_COST = 2;
    public static final EnumSet<AbstractUnitTypes> BLOCK_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN, AbstractUnitTypes.MACHINE);
    
    
    public static final int WORKER_COST = 2;
    public static final int WORKER_ATTACK_RADIUS = 0;
    public static final int WORKER_ATTACK_COST = 0;
    /**
     * An empty set built with noneOf, so target checks against it find no type.
     */
    public static final EnumSet<AbstractUnitTypes> WORKER_ATTACK_TYPE
        = EnumSet.noneOf(AbstractUnitTypes.class);
    
    
    public static final int SOLDIER_COST = 2;
    public static final int SOLDIER_ATTACK_RADIUS = 1;
    public static final int SOLDIER_ATTACK_COST = 2;
    public static final EnumSet<AbstractUnitTypes> SOLDIER_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN, AbstractUnitTypes.MACHINE);
    
    
    public static final int ARCHER_COST = 4;
    public static final int ARCHER_ATTACK_RADIUS = 3;
    public static final int ARCHER_ATTACK_COST = 1;
    public static final EnumSet<AbstractUnitTypes> ARCHER_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN);
    
    
    public static final int RUNNER_COST = 1;
    public static final int RUNNER_ATTACK_RADIUS = 0;
    public static final int RUNNER_ATTACK_COST = 0;
    public static final EnumSet<AbstractUnitTypes> RUNNER_ATTACK_TYPE
        = EnumSet.noneOf(AbstractUnitTypes.class);
    
    
    public static final int BALLISTA_COST = 6;
    public static final int BALLISTA_ATTACK_RADIUS = 7;
    public static final int BALLISTA_ATTACK_COST = 2;
    public static final EnumSet<AbstractUnitTypes> BALLISTA_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN, AbstractUnitTypes.MACHINE);
    
    
    public static final int CATAPULT_COST = 8;
    public static final int CATAPULT_ATTACK_RADIUS = 6;
    public static final int CATAPULT_ATTACK_COST = 3;
    public static final EnumSet<AbstractUnitTypes> CATAPULT_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN, AbstractUnitTypes.MACHINE, AbstractUnitTypes.BUILDING);
    
    
    public static final int TANK_COST = 10;
    public static final int TANK_ATTACK_RADIUS = 7;
    public static final int TANK_ATTACK_COST = 4;
    public static final EnumSet<AbstractUnitTypes> TANK_ATTACK_TYPE
        = EnumSet.of(AbstractUnitTypes.HUMAN, AbstractUnitTypes.MACHINE, AbstractUnitTypes.BUILDING);
    
    
    /**
     * The base is the only building given a real set, an empty mutable HashSet; shared and
     * writable, so adding to it changes it for every user.
     */
    public static final Set<Buildings> BASE_DEPENDENCE = new HashSet<Buildings>();
    /**
     * The remaining dependence fields are null rather than empty sets, so any code reading them
     * has to check for null before iterating.
     */
    public static final Set<Buildings> LABORATORY_DEPENDENCE = null;
    public static final EnumSet<Buildings> BARRACKS_DEPENDENCE = null;
    public static final Set<Buildings> ARCHERY_DEPENDENCE = null;
    public static final Set<Buildings> SMALL_WORKSHOP_DEPENDENCE = null;
    public static final Set<Buildings> BIG_WORKSHOP_DEPENDENCE = null;
    public static final Set<Buildings> SMALL_FACTORY_DEPENDENCE = null;
    public static final Set<Buildings> BIG_FACTORY_DEPENDENCE = null;
    
    
    /**
     * One start cost for every building type, read by the build tool as its time needed, separate
     * from the per-building build times below.
     */
    public static final int BUILDING_START_COST = 10;
    public static final int BASE_BUILD_TIME = 16;
    public static final int LABORATORY_BUILD_TIME = 9;
    public static final int BARRACKS_BUILD_TIME = 4;
    public static final int ARCHERY_BUILD_TIME = 5;
    public static final int SMALL_WORKSHOP_BUILD_TIME = 6;
    public static final int BIG_WORKSHOP_BUILD_TIME = 7;
    public static final int SMALL_FACTORY_BUILD_TIME = 8;
    public static final int BIG_FACTORY_BUILD_TIME = 9;
}
