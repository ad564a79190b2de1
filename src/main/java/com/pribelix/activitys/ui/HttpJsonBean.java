package com.pribelix.activitys.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * Parses a JSON text into a bean of the given class with fastjson. getBean() is null when the
 * text is "null".
 */
public class HttpJsonBean<T> {

    private T bean;

    public HttpJsonBean(String json, Class<T> clazz) {
        // fastjson writes an AVObject's serverData with an "@type" of its map class, which would
        // not match the bean's field type, so "@type" is not followed.
        bean = JSON.parseObject(json, clazz, Feature.IgnoreAutoType);
    }

    public T getBean() {
        return bean;
    }
}
