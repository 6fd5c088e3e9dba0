// Stand-in for Google Play services Tasks: hears that a task finished, either way.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
