/*
 * Status fields that every response bean inherits: error code, error message and the request
 * parameters.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 网络访问基类
 */
public class BaseBean implements Serializable {
    public int errcode;
    public String errmsg;
    public String requestParameters;
}
