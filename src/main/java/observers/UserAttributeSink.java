package observers;

import app.model2.UserProfile;

/**
 * Receives the signed-in user's attributes, and their clearing on sign-out.
 */
public interface UserAttributeSink {
    void clearUserAttributes();

    void setUserAttributes(UserProfile userProfile);
}
