package com.norvotra.hrs.service;

/**
 * Looks up a patient's call number by identity together with sfzh.
 */
public interface CallNumbersService {
    /**
     * 通过身份证查询信息
     * @param sfzh
     * @return
     */
    String getCallNumberByIdentity(String identity,String sfzh);
}
