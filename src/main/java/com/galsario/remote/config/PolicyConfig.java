package com.galsario.remote.config;

import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.Common.ProductType;

/**
 * The policy the native client applies: this product line's type, whose ordinal is handed to
 * JNILib.nativeSetPolicy.
 */
public class PolicyConfig {
	public static ProductType getPolicy() {
		return Common.getProductType();
	}
}
