package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.XmlUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that each send the same three fields (ksrq, jsrq, lb) to count_soapUrl and
 * reshape the reply for display. Every method returns a map with errCode and errMsg. On errCode
 * "0" the map also holds data. Any exception thrown while building or parsing becomes errCode
 * "999" with the exception message.
 */
public class WSUtil {

    private static final Logger logger = LoggerFactory.getLogger(WSUtil.class);

    /**
     * Shared by every method here and never assigned in this class, so it must be set before the
     * first call.
     */
    public static String count_soapUrl;

    /**
     * Escapes XML special characters so a parameter cannot break the request fragment. A null
     * stays null, and the string concatenation at the call sites then writes the text "null"
     * inside the tag.
     */
    private static String xmlText(String value) {
        return value == null ? null : XmlUtil.escape(value);
    }

    /**
     * 近12月各科室月门诊预算完成额对比
     */
    public static HashMap<Object, Object> getSingleDeptCount(String dept, String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            // Only the three inner elements are built here. Their order is ksrq, jsrq, lb.
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            // A missing errCode makes this equals call throw, and the catch block turns that into
            // "999". Any other code and its errMsg are passed through unchanged, with no data
            // entry.
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                // Items are bound from the Body element under the reply's root element.
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Sorts by the ny string, so the axis is in chronological order only if ny values
                // share one fixed-width format, e.g. "202301" before "202312". A null ny makes the
                // comparator throw.
                CollUtil.sort(item,Comparator.comparing(Item::getNy));
                ArrayList<String> xAxis = new ArrayList<>();
                ArrayList<String> seriesDAta = new ArrayList<>();
                item.forEach(i -> {
                    xAxis.add(i.getNy());
                    // The item is turned into a JSON object so that dept can pick a field by its
                    // property name. If that key is absent, get returns null, toString throws, and
                    // the whole call ends as "999".
                    JSONObject entries = cn.hutool.json.JSONUtil.parseObj(i);
                    seriesDAta.add(entries.get(dept).toString());
                });
                map.put("xAxis",xAxis);
                map.put("seriesData",seriesDAta);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 近3年各科室每月门诊预算总完成额对比
     */
    public static HashMap<Object, Object> getTeEachMonthBudget(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Item> items = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // The TreeMap keeps groups in ascending xh order. Inside each group, years run
                // newest first, e.g. xh 1: 2023, 2022, 2021, then xh 2. Collectors.groupingBy
                // throws on a null key, so an item without xh fails the call.
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getXh, TreeMap::new,
                        Collectors.toList()));
                aaa.forEach((k,v) -> {
                    CollUtil.sort(v,Comparator.comparing(Item::getNf).reversed());
                    items.addAll(v);
                });
                map.put("items",items);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近三年各科室每月门诊预算总完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按类别、类型汇总各科室数据，返回表头与表格数据
     */
    public static HashMap<Object, Object> getChildrenHealthWorkDetails(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        ArrayList<HashMap<String, Object>> tableData = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Mutates the parsed items so that orders differing by a multiple of 10 share one
                // column, e.g. 3, 13 and 23 all become 3.
                item.forEach(i -> i.setDept_order( i.getDept_order() % 10));
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                // One header per reduced order, in ascending order, named after the dept of the
                // first item in that group.
                aaa.forEach((k,v) -> tableHeader.add(v.get(0).getDept()));
                // Plain groupingBy yields hash maps, so rows come out in hash order of lb and then
                // type, not sorted.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getLb));
                collect.forEach((k,v) -> {
                    Map<String, List<Item>> collect1 = v.stream().collect(Collectors.groupingBy(Item::getType));
                    collect1.forEach((k1,v1) -> {
                        HashMap<String, Object> tempMap = new HashMap<>();
                        tempMap.put("lb",k);
                        tempMap.put("type",k1);
                        for (Item item1 : v1) {
                            // Each row has one column per dept. A second item with the same dept
                            // in the same lb and type overwrites the first.
                            tempMap.put(item1.getDept(),item1.getData());
                        }
                        tableData.add(tempMap);
                    });
                });
                map.put("tableHeader",tableHeader);
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 月份格式化为 yyyy.MM 后按月份倒序返回
     */
    public static HashMap<Object, Object> getTeMonthChildrenHealthWorkDetails(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Expects yf to be "yyyyMM", e.g. "202403" becomes "2024.03". A value shorter than
                // 4 characters throws and ends as "999".
                item.forEach(i -> i.setYf(i.getYf().substring(0,4) + "." + i.getYf().substring(4)));
                // A string sort on the reformatted month matches newest-first only while every
                // month has two digits.
                CollUtil.sort(item, Comparator.comparing(Item::getYf).reversed());
                resMap.put("data",item);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12月各科室门诊预算完成额对比：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按月份统计指定科室的数据
     */
    public static HashMap<Object, Object> getChildSpecialSingleCount(String dept, String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                item.forEach(i -> i.setYf(i.getYf().substring(0,4) + "." + i.getYf().substring(4)));
                ArrayList<String> xAxis = new ArrayList<>();
                ArrayList<String> seriesDAta = new ArrayList<>();
                // The TreeMap orders months ascending, and xAxis gets one entry per month.
                // seriesData gets one entry per item, so the two lists line up only when each
                // month has exactly one item.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getYf, TreeMap::new, Collectors.toList()));
                collect.forEach((k,v) -> {
                    xAxis.add(k);
                    for (Item item1 : v) {
                        JSONObject entries = cn.hutool.json.JSONUtil.parseObj(item1);
                        seriesDAta.add(entries.get(dept).toString());
                    }
                });
                map.put("xAxis",xAxis);
                map.put("seriesData",seriesDAta);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("VVVVVVVV：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按科室顺序分组，组内按年份倒序
     */
    public static HashMap<Object, Object> getCwsyl(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                // Groups ascend by ks_order. sorted creates a new list for each group, newest year
                // first, and appends it.
                Map<Integer,List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getKs_order,TreeMap::new,Collectors.toList()));
                aaa.forEach((k,v) -> {
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("FFFFFFFF：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 指定科室各年份 1-12 月的数据
     */
    public static HashMap<Object, Object> getChildSingleBudget(String dept, String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getKs));
                HashMap<String, Object> serisData = new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();
                collect.forEach((k,v) -> {
                    // Only the group whose ks equals dept is used. When dept matches no ks, legend
                    // and serisData come back empty while errCode is still "0".
                    if (k.equals(dept)){
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i -> {
                            ArrayList<String> tempList = new ArrayList<>();
                            // Index 0 is month 1 and index 11 is month 12. This order must match
                            // the chart's month axis.
                            tempList.add(i.getOne());
                            tempList.add(i.getTwo());
                            tempList.add(i.getThree());
                            tempList.add(i.getFour());
                            tempList.add(i.getFive());
                            tempList.add(i.getSix());
                            tempList.add(i.getSeven());
                            tempList.add(i.getEight());
                            tempList.add(i.getNine());
                            tempList.add(i.getTen());
                            tempList.add(i.getEleven());
                            tempList.add(i.getTwelve());
                            // Keyed by nf, so two items for the same year keep only the later one.
                            // With the ascending sort above, that is the last one with that year.
                            serisData.put(i.getNf(),tempList);
                        });
                    }
                });
                // serisData is a HashMap, so legend follows hash order, not the year order sorted
                // above.
                serisData.forEach((k,v) -> legend.add(k));
                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("gggggg：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 各月各科室费用合计表格数据，按日期倒序
     */
    public static HashMap<Object, Object> getChildDeptBudegt(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<HashMap<String,Object>> tableData = new ArrayList<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Turns "202401" into "2024.01". A month shorter than 4 characters throws.
                item.forEach(i -> i.setMonth(i.getMonth().substring(0,4) + "." + i.getMonth().substring(4)));
                // One row per month. The "日期" key holds the month, and each dept column holds
                // fee_sumamt. A dept repeated within a month keeps its last value.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getMonth));
                collect.forEach((k,v) -> {
                    HashMap<String,Object> tempMap = new HashMap<>();
                    tempMap.put("日期",k);
                    v.forEach(i -> tempMap.put(i.getDept(),i.getFee_sumamt()));
                    tableData.add(tempMap);
                });
                // Unlike getChildrenHealthWorkDetails, dept_order is not reduced here. The header
                // lists one dept per distinct order, ascending, taken from the first item in each
                // group.
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getDept_order, TreeMap::new, Collectors.toList()));
                aaa.forEach((k,v) -> {
                    if (!k.equals("合计")) {
                        tableHeader.add(v.get(0).getDept());
                    }
                });
                // The month strings have a fixed "yyyy.MM" width, so sorting them in reverse
                // string order puts the newest month first.
                tableData.sort(Comparator.comparing((HashMap<String,Object> m) -> (String) m.get("日期")).reversed());
                map.put("tableHeader",tableHeader);
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("gggggg：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

    /**
     * 按科室顺序分组，组内按年份倒序
     */
    public static HashMap<Object, Object> getDaysAvg(String startTime, String endTime, String lb) {
        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> tableHeader = new ArrayList<>();
        ArrayList<Item> tableData = new ArrayList<>();
        try {
            String inputXml = "<tem:ksrq>"+xmlText(startTime)+"</tem:ksrq>" +
                    "<tem:jsrq>"+xmlText(endTime)+"</tem:jsrq>" +
                    "<tem:lb>"+xmlText(lb)+"</tem:lb>";
            HashMap<String, String> resultMap = WSUtil.webserviceRequest(count_soapUrl, inputXml);
            if (resultMap.get("errCode").equals("0")) {
                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // Groups ascend by ks_order. Each group's list is sorted in place, newest year
                // first, before it is appended.
                Map<Integer,List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getKs_order,TreeMap::new,Collectors.toList()));
                aaa.forEach((k,v) -> {
                    v.sort(Comparator.comparing(Item::getNf).reversed());
                    tableData.addAll(v);
                });
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode","0");
                resMap.put("errMsg","");
            } else {
                resMap.put("errCode",resultMap.get("errCode"));
                resMap.put("errMsg",resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("ttttt：" + e.getMessage());
            resMap.put("errCode","999");
            resMap.put("errMsg",e.getMessage());
        }
        return resMap;
    }

}
