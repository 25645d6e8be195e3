// Stand-in for Google Play services OnCompleteListener: receives a finished task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
