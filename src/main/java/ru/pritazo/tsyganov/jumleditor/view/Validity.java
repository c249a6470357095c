/*
 * Gives each validity level its drawing color and line width. NORMAL is black with width 0 from
 * the shared default, while ERROR is red and WARNING is orange, both with width 2. Validator sets
 * ERROR on unreachable states.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import org.eclipse.swt.graphics.Color;

import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

public enum Validity {
	
	NORMAL {
		@Override
		public Color getColor() {
			return Colors.getBlackColor();
		}
	},
	
	ERROR {
		@Override
		public Color getColor() {
			return Colors.getRedColor();
		}
		
		@Override
		public int getLineWidth() {
			return 2;
		}
	},
	
	WARNING {
		@Override
		public Color getColor() {
			return Colors.getOrangeColor();
		}
		
		@Override
		public int getLineWidth() {
			return 2;
		}
	};
	
	public abstract Color getColor();
	
	public int getLineWidth() {
		return 0;
	}
}
