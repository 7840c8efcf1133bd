// Adapter: androidx.lifecycle.P_2 is an obfuscated name of lifecycle's LiveData (served); a MutableLiveData here.
package androidx.lifecycle;

public class P_2 extends MutableLiveData<Object> {
}
