/*
 * Cart summary: how many dishes are in the cart, their total price and a description, all public
 * and defaulting to zero or null.
 */
package com.telvanex.domain.order;

import java.io.Serializable;

public class CartDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public int book_no; //购物车的菜的数量
    public double totle_price; //购物车的总价
    public String desc; //购物车的描述
    
    @Override
    public String toString() {
        return "CartDomain [book_no=" + book_no + ", totle_price=" + totle_price + ", desc=" + desc + "]";
    }

}
