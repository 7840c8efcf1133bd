package app.styles;

import io.ralbetia.padamvx.R;

/** Attribute id arrays used for styleable lookups. */
public abstract  class StyleableIds {

	/**
	 * Values from a styled-attribute lookup come back in the order of these ids, so keep each
	 * array's entries in their current ascending order. Attribute ids can't keep their numbers
	 * (aapt numbers attributes itself), so the design system's sets are R.styleable arrays whose
	 * names sort in the order the views read them.
	 */
	public static final int[] firstAttrs = R.styleable.PUIDisableable;

	public static final int[] secondAttrs = R.styleable.PUIButtonArrow;

	public static final int[] thirdAttrs = R.styleable.PUITintable;

	public static final int[] fourthAttrs = R.styleable.PUIButtonPrimary;

	public static final int[] fifthAttrs = R.styleable.PUIButtonToggle;

	public static final int[] sixthAttrs = {
		2130903728,
	};

	public static final int[] seventhAttrs = {
		2130903691,
		2130904290,
	};

	public static final int[] eighthAttrs = R.styleable.PUITextviewText;

	public static final int[] ninthAttrs = R.styleable.PUITextviewPopupTitle;

	public static final int[] tenthAttrs = R.styleable.PUITextviewRideParams;

	public static final int[] eleventhAttrs = R.styleable.PUITextviewSearchType;

	public static final int[] twelfthAttrs = R.styleable.PUITextviewTag;

	/** A form field's hint (index 0) and text (index 1). */
	public static final int[] textInputForm = R.styleable.TextInputForm;
}
