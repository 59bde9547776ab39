package com.norvotra.hrs.vo;

import lombok.Data;

@Data
public class FeeInfoDetailVO {
    private String ypmc;//项目名称
    private String xmsl;//项目数量
    private String xmdj;//项目单价(无单价,项目金额)
    private String ypgg;//扩展项目规格//不一定有
    private String xmje;//扩展项目金额
    private String cfxh;//扩展处方序号
}
