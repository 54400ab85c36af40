/*
 * Member record used both for the logged-in user and for other members being viewed; each
 * constructor fills only the subset of fields its caller has, leaving the rest at null, 0 or 0.0
 * until they are set directly.
 */
package com.telvanex.domain.logo;

import com.telvanex.domain.profile.OpinionDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/** 会员信息 **/
public class UserDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public double totalBalance;// 他人时返回我的连线剩余(正常)
    public double ableBalance;// 他人时返回我的在线剩余(正常)
    public double unableBalance;// 他人时返回我的连线剩余(不可用)
    public String unableInfo;// 不可用提示

    public String loginType;// 帐号类型(以此类型去寻找登录的用户,自己登录,他人可以没有此类型)
    public String balance_status;// 钱包开启状态(开通/关闭)
    public String follow_status;// 会员/follow 关注状态(关注/关注互/粉丝互)
    public int otherLogin;// 第三方登录开启(0:关闭1:开启)
    public int fans;// 粉丝数量
    public int follow;// 关注数量

    public ImageDomain head_img;// 头像(不为null -> 替换当前头像,文字)
    public List<ActionDomain> actions;// 动作，如编辑资料,收藏
    public List<OpinionDomain> opinion_list;// 评论列表

    public String id;// 会员id
    public String name;// 会员姓名(最大8个字)
    public String mobile;// 电话(共享兼容原登录手机号:他人不能看到)
    public int sex;// 性别(0:男1:女/3未填写)

    public String tokenkey;// 本地生成(其实就是loginType+id)
    public String head_url;// 头像链接(与loginType一起去判断是否是自己动弹)





    /**
     * Takes tokenkey as given rather than building it from loginType and id; the balances, counts,
     * image and lists stay at their defaults.
     */
    public UserDomain(String id,String name,int sex,String mobile,String loginType,String tokenkey,int otherLogin){
        this.id= id;
        this.name = name;
        this.sex = sex;
        this.mobile = mobile;
        this.loginType = loginType;
        this.tokenkey = tokenkey;
        this.otherLogin = otherLogin;
    }

    /**
     * Mirrors head_url into head_img.src, so code reading either one sees the same link; with a
     * null head_url the image object still exists but its src is null.
     */
    public UserDomain(String id,String loginType,String name,String head_url) {
        this.id = id;
        this.loginType = loginType;
        this.name = name;
        this.head_url = head_url;
        if(head_img == null){
            head_img = new ImageDomain();
        }
        head_img.src = head_url;
    }

    /**
     * Sets only the id; all other fields keep their defaults, so the lists and head_img are null.
     */
    public UserDomain(String id){
        this.id = id;
    }

    public UserDomain(){
    }

    /**
     * Prints the nested image, actions and opinions through their own toString, so the output
     * grows with the length of opinion_list.
     */
    @Override
    public String toString() {
        return "UserDomain [name=" + name + ", mobile=" + mobile + ", totalBalance=" + totalBalance + ", ableBalance=" + ableBalance + ", unableBalance="
                + unableBalance + ", unableInfo=" + unableInfo + ", loginType=" + loginType + ", balance_status=" + balance_status + ", otherLogin=" + otherLogin
                + ", fans=" + fans + ", follow=" + follow + ", head_img=" + head_img + ", actions=" + actions + ", follow_status=" + follow_status
                + ", opinion_list=" + opinion_list + ", sex=" + sex + ", id=" + id + ", head_url=" + head_url + ", tokenkey=" + tokenkey + "]";
    }

}
