// Stand-in for Firebase IID's InstanceIdResult (Firebase can't run here): the subscribed token.
package token;

public final class TripPhase {
    public final String token;

    public TripPhase(String token) {
        this.token = token;
    }
}
