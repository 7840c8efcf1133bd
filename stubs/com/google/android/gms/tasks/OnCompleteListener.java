// Stand-in for Google Play services tasks (needs Google Play services).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
