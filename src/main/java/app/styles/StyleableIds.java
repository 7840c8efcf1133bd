package app.styles;

/** Attribute id arrays used for styleable lookups. */
public abstract  class StyleableIds {

	/**
	 * Values from a styled-attribute lookup come back in the order of these ids, so keep each
	 * array's entries in their current ascending order.
	 */
	public static final int[] firstAttrs = {
		2130903730,
	};

	public static final int[] secondAttrs = {
		2130903100,
		2130904177,
	};

	public static final int[] thirdAttrs = {
		2130903549,
		2130903704,
	};

	public static final int[] fourthAttrs = {
		2130903116,
	};

	public static final int[] fifthAttrs = {
		2130903284,
		2130903294,
		2130904442,
		2130904443,
	};

	public static final int[] sixthAttrs = {
		2130903728,
	};

	public static final int[] seventhAttrs = {
		2130903691,
		2130904290,
	};

	public static final int[] eighthAttrs = {
		2130903736,
	};

	public static final int[] ninthAttrs = {
		2130903731,
	};

	public static final int[] tenthAttrs = {
		2130904139,
	};

	public static final int[] eleventhAttrs = {
		2130903558,
		2130904223,
	};

	public static final int[] twelfthAttrs = {
		2130903522,
		2130903524,
		2130904433,
	};
}
