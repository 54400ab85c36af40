/*
 * Delivery address for an order: contact name, phone, address text, status and street, with an
 * empty constructor and one that fills the fields needed to create an address.
 */
package com.telvanex.domain.order;

import java.io.Serializable;

public class OrderAddressDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public String address_id;
    public String userName;//上网用的名称
    public String mobile;
    public String address;
    public String status;
    public String street_id;
    public String street_name;
    
    /**
     * street_id comes before status in the arguments, and both are Strings, so swapping them still
     * compiles; address_id and street_name stay null.
     */
    public OrderAddressDomain(String userName,String mobile,String address,String street_id,String status){
        this.userName = userName;
        this.mobile = mobile;
        this.address = address;
        this.street_id = street_id;
        this.status = status;
    }
    
    public OrderAddressDomain(){
        
    }
    
    @Override
    public String toString() {
        return "OrderAddressDomain [address_id=" + address_id + ", userName=" + userName + ", mobile=" + mobile + ", address=" + address + ", status=" + status + ", street_id=" + street_id
                + ", street_name=" + street_name + "]";
    } 
}
