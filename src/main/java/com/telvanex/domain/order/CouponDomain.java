/*
 * Coupon record with an id, the money it is worth, an int valid flag and an info text; fields left
 * unset stay 0 or null.
 */
package com.telvanex.domain.order;

import java.io.Serializable;

public class CouponDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public String coupon_id;
    public double coupon_money;
    public int valid;
    public String info;
    
    @Override
    public String toString() {
        return "CouponDomain [coupon_id=" + coupon_id + ", coupon_money=" + coupon_money + ", valid=" + valid + ", info=" + info + "]";
    }
}
