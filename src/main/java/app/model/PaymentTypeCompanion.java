/*
 * An empty holder with no members, exposed as PaymentType.Companion.
 */
package app.model;

public final class PaymentTypeCompanion {
}
