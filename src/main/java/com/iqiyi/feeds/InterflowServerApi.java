/*
 * Declares four passport endpoints as annotated methods, each returning a request for a JSON
 * reply; the annotations give the HTTP method code, the URL under BASE and each parameter's name.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

/**
 * The passport's cross-app login endpoints (interflow), registered with the others at start and
 * built by ApiProxy; InterflowApi sends them.
 */
public interface InterflowServerApi {
    /**
     * Every endpoint URL is this prefix followed by its action path.
     */
    String BASE = "https://passport.example/apis/interflow/";

    @HttpMethod(1)
    @Url(BASE + "auth_list.action")
    PassportHttpRequest<JSONObject> authList(
            @Param("agenttype") String agentType
    );

    @HttpMethod(1)
    @Url(BASE + "generate_opt.action")
    PassportHttpRequest<JSONObject> generateOpt(
            @Param("authcookie") String authCookie,
            @Param("type") int type
    );

    @HttpMethod(1)
    @Url(BASE + "opt_login.action")
    PassportHttpRequest<JSONObject> optLogin(
            @Param("opt") String opt,
            @Param("fields") String fields
    );

    @HttpMethod(1)
    @Url(BASE + "verify_sign.action")
    PassportHttpRequest<JSONObject> verifySign(
            @Param("package") String packageName,
            @Param("sign") String sign
    );
}
