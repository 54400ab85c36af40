/*
 * Profile of one cook as shown to users: personal details, ratings and counts, a photo wall, two
 * food lists with their titles, delivery options, actions and share data. Fields are public and
 * filled from outside; is_select is the only one with an explicit default. toString dumps nearly
 * all of them, nested domains included.
 */
package com.telvanex.domain.order;

import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.TransportDomain;
import com.telvanex.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 母体
 * 
 * 
 */
public class MotherDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id; // 厨娘id（P用）
    public String name;// 姓名
    public ImageDomain head_img;// 头像
    public String intro; // 简介H
    public String editorIntro; // 编辑简介H
    public String status_info; // 自定义的状态感言H
    public String inform; // 通告H
    public String address; // 地址
    public String hometown; // 家乡
    public String chefAge; // 从几几年,谁的厨娘
    public String transport_info; // 运费说明H
    public String scope; // 服务范围
    public String praise_status; // 赞状态H
    public String tag; // 厨娘标签
    public String collect_status;// 收藏状态H
    public String birthplace; // 籍贯H
    public String good_info;// 分享好友的内容(请大家吃吃吃)H

    public int age; // 年龄H
    public int star_level; // 星星级数H
    public int praise_num;// 点赞数量H
    public int opinion_num;// 意见数量H
    public int cart_num;// 购物车里的食物数量H
    public String distance;// 离自己距离H
    /**
     * Kept as an array, so toString goes through Arrays.toString to print the labels instead of
     * the array identity.
     */
    public String[] label_list;// 标签列表H (用名称拼接)

    /**
     * A list of delivery method strings; toString does not print it, only transport_list.
     */
    public List<String> transport; // 提货方式 多个（逗号分隔）

    public List<FoodInfoDomain> first_food_list; // 列表,显示用
    public List<FoodInfoDomain> food_list; // 菜单列表H
    public List<ImageDomain> img_list; // 个人照片墙
    public List<FoodInfoDomain> second_food_list; // 列表,不显示用

    public String first_title; // 第一个标题
    public String second_title; // 第二个标题

    public ActionDomain action;// 过渡当前页的动作
    public List<ActionDomain> actions;// 动作，如编辑资料,收藏
    public List<TransportDomain> transport_list;
    /**
     * Holds one TransportDomain for location-based ordering; this class sets it separately and
     * does not derive it from transport_list.
     */
    public TransportDomain transportDomain;// 坐标下单：取厨娘其中的一个送货方式
    public ShareDomain share;// 分享实体
    /**
     * Only field with an explicit default; new instances start unselected.
     */
    public boolean is_select = false;

    @Override
    public String toString() {
        // Omits status_info and transport; every nested list and domain prints through its own
        // toString, so one call can produce very long output.
        return "MotherDomain [id=" + id + ", name=" + name + ", head_img=" + head_img + ", food_list=" + food_list + ", action=" + action + ", intro=" + intro
                + ", tag=" + tag + ", age=" + age + ", star_level=" + star_level + ", label_list=" + Arrays.toString(label_list) + ", distance=" + distance
                + ", inform=" + inform + ", img_list=" + img_list + ", address=" + address + ", hometown=" + hometown + ", chefAge=" + chefAge
                + ", editorIntro=" + editorIntro + ", birthplace=" + birthplace + ", collect_status=" + collect_status + ", praise_status=" + praise_status
                + ", praise_num=" + praise_num + ", opinion_num=" + opinion_num + ", cart_num=" + cart_num + ", scope=" + scope + ", actions=" + actions
                + ", transport_list=" + transport_list + ", first_food_list=" + first_food_list + ", second_food_list=" + second_food_list + ", first_title="
                + first_title + ", second_title=" + second_title + ", share=" + share+", is_select=" + is_select+ ", transportDomain=" + transportDomain+ ", transport_info=" + transport_info +", good_info=" + good_info+ "]";
    }

}
