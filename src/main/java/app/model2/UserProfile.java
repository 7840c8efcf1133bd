package app.model2;

/**
 * A read-only view of a user's id, email and name.
 */
public interface UserProfile {
    String getUserId();

    String getEmail();

    String getFirstName();

    String getLastName();
}
