package app.model2;

/**
 * A read-only view of a user's phone, email and name.
 */
public interface UserProfile {
    String getPhone();

    String getEmail();

    String getFirstName();

    String getLastName();
}
