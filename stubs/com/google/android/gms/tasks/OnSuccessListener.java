// Stand-in for Google Play services tasks (needs Google Play services).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
