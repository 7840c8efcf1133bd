package app.model2;

import app.events.UserAttributeSink;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relays start and user events to each subscriber in array order. It keeps the very array passed
 * to the constructor.
 */
public final class UserEventFanout implements UserAttributeSink {

    public final UserAttributeSink[] subscribers;

    @Override
    public final void onStart() {
        UserAttributeSink[] userAttributeSinkArr = this.subscribers;
        int length = userAttributeSinkArr.length;
        for (int i = 0; i < length; i++) {
            userAttributeSinkArr[i].onStart();
        }
    }

    @Override
    public final void onUserEvent(UserProfile userObject) {
        // A null user fails here, before any subscriber is called.
        Intrinsics.checkNotNullParameter(userObject, "user");
        UserAttributeSink[] userAttributeSinkArr = this.subscribers;
        int length = userAttributeSinkArr.length;
        for (int i = 0; i < length; i++) {
            userAttributeSinkArr[i].onUserEvent(userObject);
        }
    }


    public UserEventFanout(UserAttributeSink... subscribers) {
        Intrinsics.checkNotNullParameter(subscribers, "subscribers");
        this.subscribers = subscribers;
    }
}
