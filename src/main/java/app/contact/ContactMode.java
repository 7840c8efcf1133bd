/*
 * The kinds of contact channel a ContactItem can carry.
 */
package app.contact;

public enum ContactMode {
    EMAIL,
    CONTACT_FORM,
    PHONE
}
