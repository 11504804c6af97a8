/*
 * Callbacks FragmentBase sends to each listener when it starts or stops.
 */
package com.torneza.apps.baselibrary.framework;

public interface OnFragmentLifeCycleListener {
    void onFragmentStarted(FragmentBase frag);
    void onFragmentStopped(FragmentBase frag);
}
