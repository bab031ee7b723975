package com.mitano.clife.bean.result;

/**  
 * @Title: VerifyPhoneResult.java
 * @Package com.mitano.clife.bean.result
 * @Description: 验证短信验证码
 */
public class VerifyPhoneResult extends DefaultResultBean{
}
