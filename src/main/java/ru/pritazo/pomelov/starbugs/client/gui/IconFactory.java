/*
 * Builds ImageIcons for units, buildings and command buttons from image files under a relative
 * Icons directory. Every public method first calls init. On its first run init takes the icon set
 * name from Icons/schema and fixes the folder paths, and later calls reuse them. Each icon is then
 * a path made from one of those folders plus a type name or a fixed file name; whether the file
 * exists is not checked here.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import javax.swing.ImageIcon;

import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Buildings;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;

public class IconFactory {
    public static final String DEFAULT_ICON_SCHEMA = "Classic";

    private static String iconSchema = DEFAULT_ICON_SCHEMA;
    private static File allIcons;
    private static File unitIcons;

    private static File buttonUnitIcons;
    private static File buttonBuildingIcons;

    /**
     * Makes sure the schema file is read and the folders are resolved only on the first icon
     * request.
     */
    private static boolean isInit = false;

    private static void init() {
        if (isInit) return;
        // Paths are relative to the working directory. If Icons is absent, the default schema name
        // is still used to build the paths.
        File i = new File("Icons");
        if(i.exists()){
            try {
                // the schema file names the icon set to use; the default is kept if it is missing
                Scanner s = new Scanner(new File("Icons/schema"));
                // Only the first line of the schema file is taken as the icon set name.
                iconSchema = s.nextLine();
                s.close();
            } catch (FileNotFoundException ignored) {
            }
        }
        allIcons = new File("Icons/" + iconSchema);
        unitIcons = new File(allIcons, "Units");
        buttonUnitIcons = new File(allIcons, "Buttons/Units");
        buttonBuildingIcons = new File(allIcons, "Buttons/Buildings");
        isInit = true;
    }

    public static ImageIcon createIcon(Unit b) {
        init();
        // Looks up the image by the unit type's name; with the default schema the path is
        // Icons/Classic/Units/<name>.png.
        return new ImageIcon(unitIcons.getAbsolutePath() + "/" + b.getUnitType().getName() + ".png");
    }

    public static ImageIcon createIcon(Building b) {
        init();
        // Every building gets the same image, whatever the argument.
        return new ImageIcon(allIcons.getAbsolutePath() + "/abstractBuilding.png");
    }

    /**
     * Overloads are chosen by the argument's compile-time type, so a Unit held in an AbstractUnit
     * variable gets unknown.png instead of its own image.
     */
    public static ImageIcon createIcon(AbstractUnit u) {
        init();
        return new ImageIcon(allIcons.getAbsolutePath() + "/unknown.png");
    }

    /**
     * Each unit type has its own button folder holding simple.png, pressed.png and disable.png;
     * this method and the next two each pick one of those files.
     */
    public static ImageIcon createUnitButtonIcon(Units unitType) {
        init();
        return new ImageIcon(buttonUnitIcons.getAbsolutePath() + "/" + unitType.getName() + "/simple.png");
    }

    public static ImageIcon createUnitPressedButtonIcon(Units unitType) {
        init();
        return new ImageIcon(buttonUnitIcons.getAbsolutePath() + "/" + unitType.getName() + "/pressed.png");
    }

    public static ImageIcon createUnitDisableButtonIcon(Units unitType) {
        init();
        return new ImageIcon(buttonUnitIcons.getAbsolutePath() + "/" + unitType.getName() + "/disable.png");
    }


    public static ImageIcon createBuildingButtonIcon(Buildings buildingType) {
        init();
        return new ImageIcon(buttonBuildingIcons.getAbsolutePath() + "/" + buildingType.getName() + "/simple.png");
    }

    public static ImageIcon createBuildingPressedButtonIcon(Buildings buildingType) {
        init();
        return new ImageIcon(buttonBuildingIcons.getAbsolutePath() + "/" + buildingType.getName() + "/pressed.png");
    }

    public static ImageIcon createBuildingDisableButtonIcon(Buildings buildingType) {
        init();
        return new ImageIcon(buttonBuildingIcons.getAbsolutePath() + "/" + buildingType.getName() + "/disable.png");
    }


    public static ImageIcon createEOTIcon() {
        init();
        return new ImageIcon(allIcons.getAbsolutePath() + "/wait.png");
    }

    public static ImageIcon createSurrenderIcon() {
        init();
        return new ImageIcon(allIcons.getAbsolutePath() + "/surrender.png");
    }

    public static ImageIcon createAttackIcon() {
        init();
        return new ImageIcon(allIcons.getAbsolutePath() + "/attack.png");
    }
}
