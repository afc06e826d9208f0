// Stand-in for the HuoUnion channel SDK: the member id and token a login issues.
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
