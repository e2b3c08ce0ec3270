// Stand-in for the private backend client library (com.zsxf.framework): the common reply fields.
package com.zsxf.framework.bean;

/** {"code":"0"|other,"msg":"..."}; code "0" means success. */
public class RespCommon {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
