package app.model2;

import observers.UserAttributeSink;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relays the clearing and the setting of user attributes to each subscriber in array order. It keeps the very array passed
 * to the constructor.
 */
public final class UserEventFanout implements UserAttributeSink {

    public final UserAttributeSink[] subscribers;

    @Override
    public final void clearUserAttributes() {
        UserAttributeSink[] userAttributeSinkArr = this.subscribers;
        int length = userAttributeSinkArr.length;
        for (int i = 0; i < length; i++) {
            userAttributeSinkArr[i].clearUserAttributes();
        }
    }

    @Override
    public final void setUserAttributes(UserProfile userObject) {
        // A null user fails here, before any subscriber is called.
        Intrinsics.checkNotNullParameter(userObject, "user");
        UserAttributeSink[] userAttributeSinkArr = this.subscribers;
        int length = userAttributeSinkArr.length;
        for (int i = 0; i < length; i++) {
            userAttributeSinkArr[i].setUserAttributes(userObject);
        }
    }


    public UserEventFanout(UserAttributeSink... subscribers) {
        Intrinsics.checkNotNullParameter(subscribers, "subscribers");
        this.subscribers = subscribers;
    }
}
