// Stand-in for Google Play services' task success callback, used by the Firebase stand-ins:
// Google's services are not available here.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
