/*
 * Holds the keys "nm", "c", "o", "tr", "hd" in one shared f_2.x constant.
 */
package app.json.parse;

import app.ui.f_2;

public abstract class TextJsonFieldNames {

    public static final f_2 fieldNames = f_2.x("nm", "c", "o", "tr", "hd");

}
