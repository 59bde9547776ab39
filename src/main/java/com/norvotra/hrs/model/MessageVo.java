package com.norvotra.hrs.model;

import lombok.Data;

/**
 * 消息推送内容
 */
@Data
public class MessageVo {
    private String identity;        //就诊卡号
    private String type;            //消息类型 yygh 预约 qxyy 取消预约
    private String departmentName;  //科室名称
    private String patientName;     //患者姓名
    private String operateTime;     //预约日期
}
