/*
 * Builds the game's command panel: a titled grid of toggle buttons for giving birth to units, a
 * second grid for buildings, and attack, surrender and end-of-turn buttons below them. Each button
 * is driven by an action object. The selection actions give a new tool object to the shared
 * ClientDispatcher, and that tool handles the player's next clicks on the field. All selection
 * toggles share one ButtonGroup, so at most one is chosen at a time, and the cancel action clears
 * both the group and the dispatcher's tool. The panel starts with everything disabled; callers
 * open a turn through enableAllowed and close it through disableAllActions.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import exceptions.ClientException;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import ru.pritazo.pomelov.starbugs.client.ClientDispatcher;
import ru.pritazo.pomelov.starbugs.client.gui.tools.AttackTool;
import ru.pritazo.pomelov.starbugs.client.gui.tools.BirthTool;
import ru.pritazo.pomelov.starbugs.client.gui.tools.BuildTool;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.units.Units;

public class ControlPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Each press installs a fresh BirthTool for the unit type fixed at construction. The action
     * carries no name or icon of its own; setButtonIcons gives its button the images.
     */
    private class BirthAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Units myUnitType;

        public BirthAction(Units unitType) {
            super();
            myUnitType = unitType;
        }

        public void actionPerformed(ActionEvent e) {
            myClientDispatcher.setTool(new BirthTool(myUnitType));
        }
    }

    /**
     * Same pattern as BirthAction, but for buildings: each press creates a new BuildTool with the
     * stored Edifices value.
     */
    private class BuildAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Edifices myBuildingType;

        public BuildAction(Edifices buildingType) {
            super();
            myBuildingType = buildingType;
        }

        public void actionPerformed(ActionEvent e) {
            myClientDispatcher.setTool(new BuildTool(myBuildingType));
        }
    }

    /**
     * Selects a fresh AttackTool. Its toggle joins the same group as the birth and build toggles,
     * so choosing attack deselects them.
     */
    private class AttackAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public AttackAction() {
            super();

            putValue(Action.SMALL_ICON, IconFactory.createAttackIcon());
            putValue(Action.NAME, "Attack");
        }

        public void actionPerformed(ActionEvent e) {
            myClientDispatcher.setTool(new AttackTool());
        }
    }

    private class SurrenderAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public SurrenderAction() {
            super();

            putValue(Action.SMALL_ICON, IconFactory.createSurrenderIcon());
            putValue(Action.NAME, "Surrender");
        }

        public void actionPerformed(ActionEvent e) {
            // Nothing happens unless the answer is YES. Actions are disabled and the tool is
            // cleared before the dispatcher is called, so no further move can be picked while the
            // surrender is sent. They also stay disabled if the call throws, and the error is then
            // shown by the exception's own showMessage.
            if (JOptionPane.showConfirmDialog(ControlPanel.this, "Do you really want to surrender?", "Confirm surrender", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                disableAllActions();
                cancel.actionPerformed(null);
                try {
                    myClientDispatcher.surrender();
                } catch (ClientException e1) {
                    e1.showMessage(null);
                }
            }
        }
    }

    private class EndOfTurnAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public EndOfTurnAction() {
            super();

            putValue(Action.SMALL_ICON, IconFactory.createEOTIcon());
            putValue(Action.NAME, "End of turn");
        }

        public void actionPerformed(ActionEvent e) {
            // Same closing sequence as surrender, but with no confirmation: lock the panel, drop
            // the selected tool, then tell the dispatcher the turn is over. The panel stays locked
            // until enableAllowed is called again.
            disableAllActions();
            // cancel ignores its event argument, so null is enough; it deselects the current
            // toggle and sets the dispatcher's tool to null.
            cancel.actionPerformed(null);
            try {
                myClientDispatcher.endOfTurn();
            } catch (ClientException e1) {
                e1.showMessage(null);
            }
        }
    }

    private class CancelUnitSelectionAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public CancelUnitSelectionAction() {
            super();
            putValue(Action.NAME, "Cancel selection");
        }

        /**
         * Clears the shown selection and the active tool together, keeping the buttons and the
         * dispatcher in step. Neither enable method touches this action, so it stays usable.
         */
        public void actionPerformed(ActionEvent e) {
            turnButtonsGroup.clearSelection();
            myClientDispatcher.setTool(null);
        }
    }

    /**
     * Seven birth actions and eight build actions, one per type. Each action is shared with its
     * button, so enabling or disabling the action also switches the button and its disabled icon.
     */
    private final AbstractAction birthWorker = new BirthAction(Units.WORKER);
    private final AbstractAction birthSoldier = new BirthAction(Units.SOLDIER);
    private final AbstractAction birthArcher = new BirthAction(Units.ARCHER);
    private final AbstractAction birthRunner = new BirthAction(Units.RUNNER);
    private final AbstractAction birthBallista = new BirthAction(Units.BALLISTA);
    private final AbstractAction birthCatapult = new BirthAction(Units.CATAPULT);
    private final AbstractAction birthTank = new BirthAction(Units.TANK);

    private final AbstractAction buildBase = new BuildAction(Edifices.BASE_EDIFICE);
    private final AbstractAction buildLaboratory = new BuildAction(Edifices.LABORATORY);
    private final AbstractAction buildBarracks = new BuildAction(Edifices.BARRACK_EDIFICE);
    private final AbstractAction buildArchery = new BuildAction(Edifices.ARCHERY_EDIFICE);
    private final AbstractAction buildSmallWorkshop = new BuildAction(Edifices.SMALL_WORKSHOP);
    private final AbstractAction buildBigWorkshop = new BuildAction(Edifices.BIG_WORKSHOP);
    private final AbstractAction buildSmallFactory = new BuildAction(Edifices.SMALL_FACTORY);
    private final AbstractAction buildBigFactory = new BuildAction(Edifices.BIG_FACTORY);

    private final AbstractAction attack = new AttackAction();
    private final AbstractAction cancel = new CancelUnitSelectionAction();
    private final AbstractAction surrender = new SurrenderAction();
    private final AbstractAction endOfTurn = new EndOfTurnAction();

    /**
     * Also called by the constructor, so a new panel shows every button disabled until
     * enableAllowed runs.
     */
    public void disableAllActions() {
        birthWorker.setEnabled(false);
        birthSoldier.setEnabled(false);
        birthArcher.setEnabled(false);
        birthRunner.setEnabled(false);
        birthBallista.setEnabled(false);
        birthCatapult.setEnabled(false);
        birthTank.setEnabled(false);

        buildBase.setEnabled(false);
        buildLaboratory.setEnabled(false);
        buildBarracks.setEnabled(false);
        buildArchery.setEnabled(false);
        buildSmallWorkshop.setEnabled(false);
        buildBigWorkshop.setEnabled(false);
        buildSmallFactory.setEnabled(false);
        buildBigFactory.setEnabled(false);

        attack.setEnabled(false);
        surrender.setEnabled(false);
        endOfTurn.setEnabled(false);
    }

    /**
     * Each birth and build action is enabled exactly when its type is in the matching set, and
     * attack, surrender and end of turn are always enabled. For example, a unit set holding only
     * WORKER and an empty building set leave four active buttons: worker, attack, surrender and
     * end of turn.
     */
    public void enableAllowed(EnumSet<Units> allowedUnits, EnumSet<Buildings> allowedBuildings) {
        birthWorker.setEnabled(allowedUnits.contains(Units.WORKER));
        birthSoldier.setEnabled(allowedUnits.contains(Units.SOLDIER));
        birthArcher.setEnabled(allowedUnits.contains(Units.ARCHER));
        birthRunner.setEnabled(allowedUnits.contains(Units.RUNNER));
        birthBallista.setEnabled(allowedUnits.contains(Units.BALLISTA));
        birthCatapult.setEnabled(allowedUnits.contains(Units.CATAPULT));
        birthTank.setEnabled(allowedUnits.contains(Units.TANK));

        buildBase.setEnabled(allowedBuildings.contains(Buildings.BASE));
        buildLaboratory.setEnabled(allowedBuildings.contains(Buildings.LABORATORY));
        buildBarracks.setEnabled(allowedBuildings.contains(Buildings.BARRACKS));
        buildArchery.setEnabled(allowedBuildings.contains(Buildings.ARCHERY));
        buildSmallWorkshop.setEnabled(allowedBuildings.contains(Buildings.SMALL_WORKSHOP));
        buildBigWorkshop.setEnabled(allowedBuildings.contains(Buildings.BIG_WORKSHOP));
        buildSmallFactory.setEnabled(allowedBuildings.contains(Buildings.SMALL_FACTORY));
        buildBigFactory.setEnabled(allowedBuildings.contains(Buildings.BIG_FACTORY));

        attack.setEnabled(true);
        surrender.setEnabled(true);
        endOfTurn.setEnabled(true);
    }

    /**
     * The group must exist before the controls are built, because setButtonIcons and
     * createMovesButtons add toggles to it.
     */
    private final ButtonGroup turnButtonsGroup;
    private final ClientDispatcher myClientDispatcher;

    /**
     * The pressed image is used for both the pressed and the selected state, so a chosen toggle
     * still looks pressed after the mouse is released. The disabled image shows while the action
     * is off. Adding the button to the group here makes each birth toggle exclusive with all the
     * others.
     */
    private void setButtonIcons(JToggleButton button, Units unitType) {
        button.setIcon(IconFactory.createUnitButtonIcon(unitType));
        button.setDisabledIcon(IconFactory.createUnitDisableButtonIcon(unitType));
        button.setPressedIcon(IconFactory.createUnitPressedButtonIcon(unitType));
        button.setSelectedIcon(IconFactory.createUnitPressedButtonIcon(unitType));
        turnButtonsGroup.add(button);
    }

    private JPanel createBirthPanel() {
        // A 3 by 3 grid with 3 pixel gaps; the seven birth buttons leave the last two cells empty.
        final JPanel result = new JPanel(new GridLayout(3, 3, 3, 3));
        JToggleButton button;
        button = new JToggleButton(birthWorker);
        setButtonIcons(button, Units.WORKER);
        result.add(button);

        button = new JToggleButton(birthSoldier);
        setButtonIcons(button, Units.SOLDIER);
        result.add(button);

        button = new JToggleButton(birthArcher);
        setButtonIcons(button, Units.ARCHER);
        result.add(button);

        button = new JToggleButton(birthRunner);
        setButtonIcons(button, Units.RUNNER);
        result.add(button);

        button = new JToggleButton(birthBallista);
        setButtonIcons(button, Units.BALLISTA);
        result.add(button);

        button = new JToggleButton(birthCatapult);
        setButtonIcons(button, Units.CATAPULT);
        result.add(button);

        button = new JToggleButton(birthTank);
        setButtonIcons(button, Units.TANK);
        result.add(button);

        TitledBorder border = BorderFactory.createTitledBorder("Birth");
        border.setTitleJustification(TitledBorder.CENTER);
        result.setBorder(border);
        return result;
    }

    /**
     * Building counterpart of the unit overload: the same three image states, taken from the
     * building icon folders, and the same group registration.
     */
    private void setButtonIcons(JToggleButton button, Buildings buildingType) {
        button.setIcon(IconFactory.createBuildingButtonIcon(buildingType));
        button.setDisabledIcon(IconFactory.createBuildingDisableButtonIcon(buildingType));
        button.setPressedIcon(IconFactory.createBuildingPressedButtonIcon(buildingType));
        button.setSelectedIcon(IconFactory.createBuildingPressedButtonIcon(buildingType));
        turnButtonsGroup.add(button);
    }

    private JPanel createBuildPanel() {
        // The eight build buttons fill eight of the nine cells.
        final JPanel result = new JPanel(new GridLayout(3, 3, 3, 3));
        JToggleButton button;
        button = new JToggleButton(buildBase);
        setButtonIcons(button, Buildings.BASE);
        result.add(button);

        button = new JToggleButton(buildLaboratory);
        setButtonIcons(button, Buildings.LABORATORY);
        result.add(button);

        button = new JToggleButton(buildBarracks);
        setButtonIcons(button, Buildings.BARRACKS);
        result.add(button);

        button = new JToggleButton(buildArchery);
        setButtonIcons(button, Buildings.ARCHERY);
        result.add(button);

        button = new JToggleButton(buildSmallWorkshop);
        setButtonIcons(button, Buildings.SMALL_WORKSHOP);
        result.add(button);

        button = new JToggleButton(buildBigWorkshop);
        setButtonIcons(button, Buildings.BIG_WORKSHOP);
        result.add(button);

        button = new JToggleButton(buildSmallFactory);
        setButtonIcons(button, Buildings.SMALL_FACTORY);
        result.add(button);

        button = new JToggleButton(buildBigFactory);
        setButtonIcons(button, Buildings.BIG_FACTORY);
        result.add(button);

        TitledBorder border = BorderFactory.createTitledBorder("Build");
        border.setTitleJustification(TitledBorder.CENTER);
        result.setBorder(border);
        return result;
    }

    private JPanel createMovesPanel() {
        final JPanel result = new JPanel(new GridLayout(2, 1));
        result.add(createBirthPanel());
        result.add(createBuildPanel());
        return result;
    }

    /**
     * Attack is a toggle because it selects a tool that stays chosen; surrender and end of turn
     * are plain buttons because they act as soon as they are pressed.
     */
    private JPanel createMovesButtons() {
        final JPanel result = new JPanel(new GridLayout(4, 1));
        final JToggleButton attackButton = new JToggleButton(attack);
        turnButtonsGroup.add(attackButton);
        result.add(attackButton);
        result.add(new JButton(surrender));
        result.add(new JButton(endOfTurn));
        return result;
    }

    private JPanel createControls() {
        final JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
        result.add(createMovesPanel());
        result.add(createMovesButtons());
        return result;
    }

    /**
     * The group is assigned before createControls because building the controls needs it. Placing
     * the controls at NORTH keeps them at their preferred height.
     */
    public ControlPanel(ClientDispatcher clientDispatcher) {
        turnButtonsGroup = new ButtonGroup();
        myClientDispatcher = clientDispatcher;
        setLayout(new BorderLayout());
        add(createControls(), BorderLayout.NORTH);

        disableAllActions();
        setBorder(BorderFactory.createTitledBorder("Control panel"));
    }
}
