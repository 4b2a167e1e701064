/*
 * Generic envelope with two shapes: resp_code/resp_msg/datas, or code/count/data.
 */
package com.sydelio.sydelio.bean;

public class HttpResult<T> {

    public String resp_code;
    public String resp_msg;
    public T datas;

    public int code;
    public int count;
    public T data;

}
