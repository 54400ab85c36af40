/*
 * One order as passed between client and server: prices and balance, coupon, delivery time,
 * address and payment choice, status texts and timing strings, the cooks and foods involved, and
 * the actions offered on it. Every field is public and filled from outside; is_select is the only
 * one with a set default.
 */
package com.telvanex.domain.order;

import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.GetAddressDomain;
import com.telvanex.domain.food.MealTimeDomain;
import com.telvanex.domain.profile.TextDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.io.Serializable;
import java.util.List;

public class OrderDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public String order_no;
    public double order_price;
    public double available_Balance;
    /**
     * Nested records are held by reference, and each one, including coupon, delivery and address,
     * stays null until assigned.
     */
    public CouponDomain coupon;
    public MealTimeDomain delivery;
    public OrderAddressDomain address;
    public int payType; //付款方式
    public String order_status; //下单状态
    public double pay_price;
    public String type;
    
    public ActionDomain action;
    public ActionDomain btn_action;//按钮动作
    /**
     * chef_list holds several cooks while chef_info holds a single one; the class keeps the two
     * independent.
     */
    public List<MotherDomain> chef_list;//厨娘列表
    public List<FoodInfoDomain> food_list;//食物列表
    public TextDomain order_status_text;//状态说明
    public String order_status_info;//订单状态说明
    public double transport_price;//要送货的食物总价,运费
    public String create_order_time;//创建订单时间，后台传
    public String timeLeft;//订单等待时长
    public String transport_info;//运送信息
    public String remark;
    public String hour_info;//倒计时
    public GetAddressDomain foodAddress; //食物设置的地址
    public MotherDomain chef_info;
    public String payName; //付钱的名字
    public ActionDomain cancel_action;//取消订单action
    
    /**
     * Starts false for each new order; like the other fields it is serialized and printed.
     */
    public boolean is_select = false;
    public List<ActionDomain> actions;
    
    @Override
    public String toString() {
        // Prints every field except payName, with nested domains and lists expanded through their
        // own toString.
        return "OrderDomain [order_no=" + order_no + ", order_price=" + order_price + ", available_Balance=" + available_Balance + ", coupon=" + coupon + ", chef_list="+chef_list
                + ", delivery=" + delivery + ", address=" + address+ ", payType=" + payType + ", order_status=" + order_status + ", pay_price=" + pay_price
                + ", type=" + type + ", action=" + action + ", btn_action=" + btn_action + ", food_list=" + food_list + ", order_status_text=" + order_status_text
                + ", order_status_info=" + order_status_info + ", transport_price=" + transport_price+ ", create_order_time=" + create_order_time
                + ", timeLeft=" + timeLeft + ", transport_info=" + transport_info+ ", remark=" + remark+ ", hour_info=" + hour_info+ ", foodAddress=" + foodAddress
                + ", chef_info=" + chef_info+", cancel_action=" + cancel_action+ ", is_select=" + is_select+ ", actions=" + actions + "]";
    }

}
