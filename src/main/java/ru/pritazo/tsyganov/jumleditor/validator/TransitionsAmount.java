/*
 * Names rules for how many transitions an element may have; each constant tests a count through
 * check and prints as a short lowercase label.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

public enum TransitionsAmount {
	NULL {
		public boolean check(int amount) {
			if (amount == 0) {
				return true;
			}
			return false;
		}
		@Override
		public String toString() {
			return "null";
		}
	},
	
	ONE {
		public boolean check(int amount) {
			if (amount == 1) {
				return true;
			}
			return false;
		}
		@Override
		public String toString() {
			return "one";
		}
	},
	
	TWO {
		public boolean check(int amount) {
			if (amount == 2) {
				return true;
			}
			return false;
		}
		@Override
		public String toString() {
			return "two";
		}
	},
	
	MORE_THAN_NULL {
		public boolean check(int amount) {
			if (amount > 0) {
				return true;
			}
			return false;
		}
		@Override
		public String toString() {
			return "more then null";
		}
	},
	
	MORE_THAN_TWO {
		public boolean check(int amount) {
			if (amount > 2) {
				return true;
			}
			return false;
		}
		@Override
		public String toString() {
			return "more then two";
		}
	};
	
	/**
	 * Negative counts pass no constant, and the ranges overlap: a count of 1 passes ONE and
	 * MORE_THAN_NULL, and a count of 3 passes MORE_THAN_NULL and MORE_THAN_TWO.
	 */
	public abstract boolean check(int amount);
}
