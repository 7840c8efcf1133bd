// Stand-in for Firebase IID's store options (Firebase can't run here).
package iid;

public class StoreOptions {
    public final int kind;

    public StoreOptions(int kind, int unused) {
        this.kind = kind;
    }
}
