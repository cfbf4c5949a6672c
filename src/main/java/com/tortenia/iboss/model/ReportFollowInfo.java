/*
 * Carries one follow-up entry for a registration: descriptive text fields, their numeric IDs,
 * attached sound and image path lists, a removable flag, and extra call, prop and deposit details.
 * The setters store their arguments directly and the getters return them unchanged, so two entries
 * share the same list if a caller passes one list to both. Being Serializable, an instance is
 * written out together with its lists and their elements, so serializing it works only when the
 * SoundPath and ImagePath objects inside are serializable too.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;
import java.util.List;

public class ReportFollowInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String followperson;//跟进人
    private String followprogress;//进度
    private String followtime;//时间
    private String followstate;//状态
    private String followcontent;//跟进内容
    /**
     * The ID fields are primitive ints, so an entry whose IDs were never set reads 0 rather than
     * null, and an unset ID cannot be told apart from a real 0.
     */
    private int FilingID;//登记ID
    private int followpersonid;//跟进人ID
    private int followprogressid;//进度ID
    private int followtimeid;//时间ID
    private int followstateid;//状态ID
    private int followcontentid;//跟进内容ID
    private int FollowID;//跟进ID;
    /**
     * Both lists start as null, not empty, so a caller iterating getSoundList() or getImageList()
     * on a fresh instance has to check for null first.
     */
    private List<SoundPath> soundList;//声音
    private List<ImagePath> imageList;//图片
    /**
     * Reads false on a new entry until setCanRemove(true) is called.
     */
    private boolean canRemove;//是否可以删除

    private String remarks; //备注信息
    private String callTime;//下次来电时间
    private String telephone;//电话号码
    private String propsUse;//道具使用
    private String depositAmount;//定金金额
    private String user;//跟进人

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getPropsUse() {
        return propsUse;
    }

    public void setPropsUse(String propsUse) {
        this.propsUse = propsUse;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<ImagePath> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImagePath> imageList) {
        this.imageList = imageList;
    }

    public List<SoundPath> getSoundList() {
        return soundList;
    }

    public void setSoundList(List<SoundPath> soundList) {
        this.soundList = soundList;
    }

    public int getFilingID() {
        return FilingID;
    }

    /**
     * The field is named FilingID with a capital F, so the parameter filingID does not shadow it
     * and the assignment needs no this prefix; FollowID works the same way.
     */
    public void setFilingID(int filingID) {
        FilingID = filingID;
    }

    public int getFollowID() {
        return FollowID;
    }

    public void setFollowID(int followID) {
        FollowID = followID;
    }

    public String getFollowperson() {
        return followperson;
    }

    public void setFollowperson(String followperson) {
        this.followperson = followperson;
    }

    public String getFollowprogress() {
        return followprogress;
    }

    public void setFollowprogress(String followprogress) {
        this.followprogress = followprogress;
    }

    public String getFollowtime() {
        return followtime;
    }

    public void setFollowtime(String followtime) {
        this.followtime = followtime;
    }

    public String getFollowstate() {
        return followstate;
    }

    public void setFollowstate(String followstate) {
        this.followstate = followstate;
    }

    public String getFollowcontent() {
        return followcontent;
    }

    public void setFollowcontent(String followcontent) {
        this.followcontent = followcontent;
    }

    public int getFollowpersonid() {
        return followpersonid;
    }

    public void setFollowpersonid(int followpersonid) {
        this.followpersonid = followpersonid;
    }

    public int getFollowprogressid() {
        return followprogressid;
    }

    public void setFollowprogressid(int followprogressid) {
        this.followprogressid = followprogressid;
    }

    public int getFollowtimeid() {
        return followtimeid;
    }

    public void setFollowtimeid(int followtimeid) {
        this.followtimeid = followtimeid;
    }

    public int getFollowstateid() {
        return followstateid;
    }

    public void setFollowstateid(int followstateid) {
        this.followstateid = followstateid;
    }

    public int getFollowcontentid() {
        return followcontentid;
    }

    public void setFollowcontentid(int followcontentid) {
        this.followcontentid = followcontentid;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    /**
     * Takes a boxed Boolean while the field is a primitive boolean, so the value is auto-unboxed
     * on assignment and passing null throws NullPointerException.
     */
    public void setCanRemove(Boolean canRemove) {
        this.canRemove = canRemove;
    }


}
