// Stand-in for Google Play services OnFailureListener: receives a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
