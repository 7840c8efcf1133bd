/*
 * Lists the discount kinds, which DiscountCreator restores through valueOf on the exact constant
 * name.
 */
package app.model;

public enum DiscountType {
   PERCENTAGE,
   SUBSTRACTION;
}
