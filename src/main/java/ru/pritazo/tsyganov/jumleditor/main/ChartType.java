/*
 * Maps a chart kind to the file patterns, dialog filter labels and window icon used for it.
 * resolveType picks the kind from a path suffix. NONE stands for "no chart kind chosen yet": it
 * offers both patterns and has no icon.
 */
package ru.pritazo.tsyganov.jumleditor.main;

import org.eclipse.swt.graphics.Image;

import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

public enum ChartType {
    ACTIVITY {
        @Override
        public String[] allowedExtensions() {
            return new String[] {"*.actuml"};
        }

        @Override
        public String[] fileExtensionNames() {
            return new String[] {"Activity UML graph (*.actuml)"};
        }

        @Override
        public Image getImage() {
            return Images.getActivityChartImage();
        }
    },
    COLLABORATION {
        @Override
        public String[] allowedExtensions() {
            return new String[] {"*.clbuml"};
        }

        @Override
        public String[] fileExtensionNames() {
            return new String[] {"Collaboration UML chart (*.clbuml)"};
        }

        @Override
        public Image getImage() {
            return Images.getCollaborationChartImage();
        }
    },
    NONE {
        @Override
        public String[] allowedExtensions() {
            return new String[] {"*.actuml", "*.clbuml"};
        }

        @Override
        public String[] fileExtensionNames() {
            return new String[]
                    {
                        "Activity UML graph (*.actuml)",
                        "Collaboration UML chart (*.clbuml)"
                    };
        }

        @Override
        public Image getImage() {
            return null;
        }
    };

    /**
     * Returns patterns for a FileDialog filter. The array lines up index by index with
     * fileExtensionNames, so entry 0 of one pairs with entry 0 of the other.
     */
    abstract public String[] allowedExtensions();
    abstract public String[] fileExtensionNames();
    /**
     * NONE returns null, so a shell given that value shows no icon.
     */
    abstract public Image getImage();


    // Chooses the chart type by the file name's extension
    static public ChartType resolveType(String fileName) {
        // The match is on the bare suffix with no dot. "plan.actuml" gives ACTIVITY and
        // "notes.txt" gives NONE. A null name throws NullPointerException.
        if (fileName.endsWith("actuml")) {
            return ChartType.ACTIVITY;
        } else if (fileName.endsWith("clbuml")) {
            return ChartType.COLLABORATION;
        } else {
            return ChartType.NONE;
        }
    }
}
