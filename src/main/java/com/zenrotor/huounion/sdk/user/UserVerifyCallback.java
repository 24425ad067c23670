/*
 * Handles the server reply to a user verify request for the member id given at construction. On
 * success it stores the session token, saves the account locally and passes the user and its cp
 * token to HuoUnionUserFetcher. On failure it runs the base error handling first and then reports
 * the error there.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.domain.pojo.UserDb;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.user.db.UserDbStore;

@NotProguard
public class UserVerifyCallback extends BaseServerCallback<User> {

    private String sdk_mem_id;

    public UserVerifyCallback(String sdk_mem_id){
        this.sdk_mem_id = sdk_mem_id;
    }

    @Override
    public void onSuccess(User response, String message) {
        UserToken userToken = new UserToken();
        userToken.cp_mem_id = response.cp_mem_id;
        userToken.cp_user_token = response.cp_user_token;
        HuoUnionSDK.getInstance().setToken(response.token);

        // The platform value becomes the ch column through +"". The account is saved before the
        // fetcher is notified, so the row is already in the table when that call runs.
        UserDb user = new UserDb(sdk_mem_id,response.h_username,response.h_password,HuoUnionSDK.getInstance().getCurrentPlatform()+"");
        UserDbStore.getInstance().saveUser(user);
        HuoUnionUserFetcher.onUserVerifySuccess(response, userToken);
    }

    @Override
    public void onError(Result<User> httpResult, String message) {
        super.onError(httpResult, message);
        HuoUnionUserFetcher.onUserVerifyError(httpResult);
    }
}
