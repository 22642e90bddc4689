package com.welrenor.model;

/**
 * 传递过程中实体类数据BEAN
 */
public class DataBean {
}
