/*
 * Adds no fields or methods; it only gives DefaultResultBean a distinct result type.
 */
package com.mitano.clife.bean.result;

public class ForgetPasswordResult extends DefaultResultBean{
	
}
