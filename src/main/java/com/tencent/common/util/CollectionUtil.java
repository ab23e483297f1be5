/*
 * Null-safe emptiness test: true only for a non-null collection holding at least one element.
 */
package com.tencent.common.util;

import java.util.Collection;

public class CollectionUtil {

	public static boolean isNotEmpty(Collection collection){
		if((collection != null) && (collection.size() > 0)){
			return true;
		}
		return false;

	}
	
}
