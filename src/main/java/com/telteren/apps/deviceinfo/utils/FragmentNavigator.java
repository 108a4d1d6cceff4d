/*
 * Wraps one FragmentManager and container id. openFragment replaces whatever the container shows
 * and tags both the fragment and its back-stack entry with the fragment's canonical class name.
 * clearFragments pops the whole back stack, back to the fragment that was committed without one.
 */
package com.telteren.apps.deviceinfo.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows fragments in the activity's container, each tagged with its canonical class name.
 */
public class FragmentNavigator {
    private final FragmentManager manager;
    private final int containerId;

    public FragmentNavigator(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    /**
     * Pops every fragment opened over the home screen.
     */
    public void clearFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE removes every entry. The immediate variant
        // runs the pops synchronously, so it must not be called while the manager is executing
        // transactions.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openFragment(Fragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        // The tag lets findFragmentByTag find a screen by its class; two instances of one class
        // share a tag.
        String tag = fragment.getClass().getCanonicalName();
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Lets a commit made after onSaveInstanceState go through instead of throwing, though the
        // change may be lost on restore.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            // commit is asynchronous: the new fragment appears once the main looper runs the
            // transaction.
            transaction.commit();
        }
    }
}
