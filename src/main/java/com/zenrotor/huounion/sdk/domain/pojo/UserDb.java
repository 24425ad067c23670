/*
 * Locally saved account. Sorting a list of them puts the least recently updated account first.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 本地保存的账号, 按更新时间从旧到新排序
 */
public class UserDb implements Comparable<UserDb> {
    public Integer _id;
    public String sdk_mem_id;
    public String h_username;
    public String h_password;
    public String ch;
    /**
     * Not set by the constructor. A null time sorts as 0, which is the oldest.
     */
    private Long updateTime;

    public UserDb(String sdk_mem_id, String h_username, String h_password, String ch) {
        this.sdk_mem_id = sdk_mem_id;
        this.h_username = h_username;
        this.h_password = h_password;
        this.ch = ch;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int compareTo(UserDb other) {
        long mine = updateTime == null ? 0 : updateTime;
        long theirs = other.updateTime == null ? 0 : other.updateTime;
        // Compares values instead of subtracting them, so large millisecond times cannot overflow
        // an int. For example, times 5 and 9 give -1, and null against 0 gives 0.
        return mine < theirs ? -1 : (mine == theirs ? 0 : 1);
    }
}
