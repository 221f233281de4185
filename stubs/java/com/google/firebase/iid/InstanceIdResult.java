/*
 * Stand-in for Firebase's instance-id service, which lives on Google's servers. See README, "stubs/".
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
