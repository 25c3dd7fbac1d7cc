/*
 * Base of per-product settings; each getter returns a fixed default that a subclass can override.
 */
package com.galsario.remote.policy;

import com.galsario.remote.drawable.StringIds;

public abstract class ProductPolicy {
    protected ProductPolicy() {
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isTrialLicense() {
        return false;
    }
    
    public int getAppNameResId() {
    	return StringIds.app_galsario;
    }
    
    public String getProductCode() {
        return "STA";
    }

    public String getSupportEmail() {
        return "applogs@vendor.example";
    }
}
