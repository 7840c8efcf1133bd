// Stand-in for a lifecycle-internal holder (obfuscated androidx.lifecycle.k_2) whose reference b MultiLambda kind 20
// clears; nothing in the app builds one.
package androidx.lifecycle;

public class k_2 {
    public Object b;
}
