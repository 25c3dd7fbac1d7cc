/*
 * Concrete product policy that keeps every ProductPolicy default.
 */
package com.galsario.remote.policy;

public class DefaultPolicy extends ProductPolicy {
    protected DefaultPolicy() {
    }
}
