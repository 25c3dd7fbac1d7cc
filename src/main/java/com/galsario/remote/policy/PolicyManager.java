/*
 * Holds the single product policy and the product line type, which is read from Common on first
 * use unless setProductType set it earlier. getPolicy hands out the DefaultPolicy only for the STA
 * line and throws IllegalStateException otherwise.
 */
package com.galsario.remote.policy;

import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.Common.ProductType;

public class PolicyManager {
    static ProductPolicy policy = new DefaultPolicy();
    private static ProductType productType = null;

    public static ProductPolicy getPolicy() {
        if (!isStaProduct()) {
            throw new IllegalStateException("No policy defined for current product line.");
        } 
        return policy;
    }
    
    /**
     * Set the product line type. 
     * 
     * @param type product type
     */
    public static final void setProductType(ProductType type) {
        // Passing null makes the next read fall back to Common.getProductType().
        productType = type;
    }

    public static final boolean isStaProduct() {
        return getProductType() == ProductType.STA;
    }
    
    public static final ProductType getProductType() {
        if (productType == null) {
            productType = Common.getProductType();
        }
        return productType;
    }
}
