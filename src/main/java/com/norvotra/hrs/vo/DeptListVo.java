/*
 * Department id and name pair with Lombok-generated accessors, parsed from data manager replies.
 */
package com.norvotra.hrs.vo;

import lombok.Data;

@Data
public class DeptListVo {
    private String ejks_mc; //科室名称
    private String ejks_id; //科室编码
}
