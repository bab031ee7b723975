/*
 * Empty subclass of DefaultResultBean, used as a separate type with no extra fields.
 */
package com.mitano.clife.bean.result;

public class SendTokenResult extends DefaultResultBean{
	

}
