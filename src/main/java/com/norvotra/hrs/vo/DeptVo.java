/*
 * Department row holding a first-level name and id and a second-level id.
 */
package com.norvotra.hrs.vo;

import lombok.Data;

@Data
public class DeptVo {
    private String sjks_mc; //科室名称
    private String sjks_id; //科室编码
    private String ejks_id; //二级科室编码
}
