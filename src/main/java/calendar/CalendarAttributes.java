/*
 * Holds a fixed, shared array of ten integer ids.
 */
package calendar;

public abstract class CalendarAttributes {
    public static final int[] attributeIds = {2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489};
}
