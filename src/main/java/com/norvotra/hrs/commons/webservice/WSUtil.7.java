package com.norvotra.hrs.commons.webservice;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.XmlUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.util.stream.Collectors.toList;

/**
 * Static methods that call the statistics web service with a date range and a category,
 * then reshape the returned items into report data for charts and tables.
 */
public class WSUtil {

    private static final Logger logger = LoggerFactory.getLogger(WSUtil.class);

    /**
     * Must be assigned before any method here is called. Every method reads it at call time.
     */
    public static String count_soapUrl;


    /**
     * 当日住院部工作量
     */
    public static  HashMap<Object, Object> getInHospital(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Item> tableData = new ArrayList<>();
        try {
            // Each value is escaped, so a < or & in it cannot change the element structure of the
            // request.
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            // A response without errCode throws here and is reported as 999 through the catch. Any
            // code other than "0" is passed through unchanged with its errMsg, and no data key is
            // set.
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                // If getItem() yields null, the stream call below throws and the caller gets 999
                // rather than an empty table.
                List<Item> item = itemsData.getItem();

                // The TreeMap makes groups come out in ascending Fl_order, and within a group
                // items keep their response order. A null Fl_order throws, and the caller gets
                // errCode 999.
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{

                    // "today" rows first, then "month to date" rows
                    ArrayList<Item> tempItems = new ArrayList<>();
                    ArrayList<Item> temp2Items = new ArrayList<>();
                    v.forEach(i -> {
                        // Only datetype "jrjzrc" counts as 今日, and every other value goes to 月初至今.
                        // The label is written back into the item itself, which is what the caller
                        // receives. A null datetype throws.
                        if(i.getDatetype().equals("jrjzrc")){
                            i.setDatetype("今日");
                            tempItems.add(i);
                        }else {
                            i.setDatetype("月初至今");
                            temp2Items.add(i);
                        }

                    });
                    // Within each Fl_order group, 今日 rows come before 月初至今 rows, and each part
                    // keeps response order.
                    tempItems.addAll(temp2Items);
                    tableData.addAll(tempItems);
                });
                map.put("tableData",tableData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
            logger.error("当日住院部工作量：" + e.getMessage());
            // Any exception, including parse and null failures, maps to errCode 999. errMsg is the
            // exception message, which can be null.
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近12个月住院部工作量
     */
    public static  HashMap<Object, Object> getBadpatients(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        Set<String> tableHeader = new TreeSet<>();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<HashMap<String, Object>> tableData = new ArrayList<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();

                List<Item> ccc = item.stream().sorted(Comparator.comparing(Item::getDate)).collect(Collectors.toList());
                Set<String> dateList = new HashSet<String>();
                ArrayList<Double> tempList = new ArrayList<>();

                // tableHeader is a TreeSet, so it holds every distinct date across all items
                // exactly once, in string order.
                ccc.forEach(i->tableHeader.add(i.getDate()));

                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));

                aaa.forEach((k,v)->{
                                // Rows come out by ascending Fl_order, then ascending
                                // DeptName_order, giving one table row per pair of the two.
                                TreeMap<Integer, List<Item>> bbb = v.stream()
                                        .collect(Collectors.groupingBy(Item::getDeptName_order,TreeMap::new, toList()));

                                bbb.forEach((k1,v1)->{
                                    HashMap<String, Object> tempTableData = new HashMap<>();
                                    // fl and deptName are read from the group's first item, so all
                                    // items with the same DeptName_order are expected to share
                                    // them.
                                    tempTableData.put("fl",v1.get(0).getFl());
                                    tempTableData.put("deptName",v1.get(0).getDeptName());
                                    v1.sort(Comparator.comparing(Item::getDate));
                                    // Each date becomes a column key beside "fl" and "deptName".
                                    // When a group has two items for the same date, the one later
                                    // in sorted order wins. A row gets no key for dates it lacks,
                                    // even though tableHeader lists them.
                                    v1.forEach(i->{tempTableData.put(i.getDate(),i.getGzl());});
                                    tableData.add(tempTableData);
                                });

                });

                map.put("tableData",tableData);
                map.put("tableHeader",tableHeader);

                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近12个月住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年每月全院住院工作量
     */
    public static  HashMap<Object, Object> getLast3All(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{
                    // Groups come out in ascending Fl_order, and items within each group by Nf
                    // descending. Nf is compared as text, which matches numeric order only while
                    // all values have the same width, e.g. "2024", "2023", "2022".
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                // Here data is the flat item list itself, not a map holding tableData.
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年每月全院住院工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年产科住院部工作量
     */
    public static  HashMap<Object, Object> getLast3fck(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{
                    // Same ordering as getLast3All: ascending Fl_order, then Nf descending.
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年产科住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年儿科住院部工作量
     */
    public static  HashMap<Object, Object> getLast3ek(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{
                    // Same ordering as getLast3All: ascending Fl_order, then Nf descending.
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年儿科住院部工作量表格："+ e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly values per year for the given department, as chart series keyed by year.
     */
    public static  HashMap<Object, Object> getTMB(String ysfs,String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // groupingBy throws on a null dept, and the caller gets errCode 999.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getDept));
                HashMap<String, Object> serisData= new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                collect.forEach((k,v)->{

                    // Only the group whose key equals ysfs is used. A null or unmatched ysfs still
                    // returns errCode "0", with an empty legend and serisData.
                    if(k.equals(ysfs)){
                        // Each series holds the twelve values getOne() through getTwelve() in that
                        // index order, keyed by Nf. If two items in the matching group share an
                        // Nf, the later one in sorted order replaces the earlier.
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i->{
                            ArrayList<String> tempList = new ArrayList<>();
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

                            serisData.put(i.getNf(),tempList);
                        });
                    }

                });

                // Legend order follows HashMap iteration over serisData, not the Nf sort above.
                // Callers that need year order must sort legend themselves.
                serisData.forEach((k,v)->{legend.add(k);});

                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("ttttyyy："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly fee totals per department, with legend and month axis for a chart.
     */
    public static  HashMap<Object, Object> getCDB(String ysfs,String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> serisData = new HashMap<>();
        ArrayList<String> legend = new ArrayList<>();
        ArrayList<String> xAxis = new ArrayList<>();

        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                // yyyyMM -> yyyy.MM
                item.forEach(i->{i.setMonth(i.getMonth().substring(0,4)+"."+i.getMonth().substring(4));});
                // The legend lists departments by ascending Dept_order, taking one name per group
                // from its first item and skipping 合计.
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getDept_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{
                    if(!"合计".equals(v.get(0).getDept())){
                        legend.add(v.get(0).getDept());
                    }
                });

                // This grouping includes the 合计 rows, so serisData carries a 合计 series even though
                // the legend leaves it out.
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getDept));

                collect.forEach((k,v)->{

                    // Series values are matched to xAxis by position only, so each department
                    // needs one row for every month on the axis. If a month is missing, that
                    // department's later values move one slot left. Sorting the "yyyy.MM" text is
                    // chronological only while every month string has the same six-digit shape.
                    CollUtil.sort(v, Comparator.comparing(Item::getMonth));
                    ArrayList<String> tempSerisData = new ArrayList<>();
                    v.forEach(i->{tempSerisData.add(i.getFee_sumamt());});
                    serisData.put(k,tempSerisData);

                });

                Map<String, List<Item>> collect1 = item.stream().collect(Collectors.groupingBy(Item::getMonth));
                collect1.forEach((k,v)->xAxis.add(k));
                // xAxis holds each distinct month once, in ascending string order.
                CollUtil.sort(xAxis, Comparator.comparing(String::toString));

                map.put("legend",legend);
                map.put("serisData",serisData);
                map.put("xAxis",xAxis);

                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("kkkkkk："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * Monthly values per year for the given ks, as chart series keyed by year.
     */
    public static  HashMap<Object, Object> getEMDB(String ysfs,String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                Map<String, List<Item>> collect = item.stream().collect(Collectors.groupingBy(Item::getKs));
                HashMap<String, Object> serisData= new HashMap<>();
                ArrayList<String> legend = new ArrayList<>();

                collect.forEach((k,v)->{

                    // Only the group whose ks equals ysfs is used. A null or unmatched ysfs still
                    // returns errCode "0", with an empty legend and serisData.
                    if(k.equals(ysfs)){
                        List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf)).collect(Collectors.toList());
                        collect1.forEach(i->{
                            ArrayList<String> tempList = new ArrayList<>();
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

                            serisData.put(i.getNf(),tempList);
                        });
                    }

                });

                serisData.forEach((k,v)->{legend.add(k);});

                map.put("legend",legend);
                map.put("serisData",serisData);
                resMap.put("data",map);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");

            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("mmmmm："+  e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }

    /**
     * 近3年妇科住院部工作量
     */
    public static  HashMap<Object, Object> getLB23Data(String startTime,String endTime,String ysParam) {

        HashMap<Object, Object> resMap = new HashMap<>();
        try {
            String inputXml ="<tem:ksrq>"+XmlUtil.escape(startTime)+"</tem:ksrq><tem:jsrq>"+XmlUtil.escape(endTime)+"</tem:jsrq><tem:lb>"+XmlUtil.escape(ysParam)+"</tem:lb>";
            HashMap<String, String> resultMap = webserviceRequest(count_soapUrl, inputXml);

            String errCode = resultMap.get("errCode");
            if (errCode.equals("0")) {

                String outXml = resultMap.get("outXml");
                org.w3c.dom.Document document = XmlUtil.parseXml(outXml);
                org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
                org.w3c.dom.Element body = XmlUtil.getElement(rootElement, "Body");
                ItemsData itemsData = XmlUtil.xmlToBean(body, ItemsData.class);
                List<Item> item = itemsData.getItem();
                ArrayList<Item> items = new ArrayList<>();
                Map<Integer, List<Item>> aaa = item.stream().collect(Collectors.groupingBy(Item::getFl_order,TreeMap::new,toList()));
                aaa.forEach((k,v)->{
                    // Same ordering as getLast3All: ascending Fl_order, then Nf descending.
                    List<Item> collect1 = v.stream().sorted(Comparator.comparing(Item::getNf).reversed()).collect(Collectors.toList());
                    items.addAll(collect1);
                });
                resMap.put("data",items);
                resMap.put("errCode", "0");
                resMap.put("errMsg", "");
            } else {
                resMap.put("errCode", resultMap.get("errCode"));
                resMap.put("errMsg", resultMap.get("errMsg"));
            }
        } catch (Exception e) {
            logger.error("近3年妇科住院部工作量：" + e.getMessage());
            resMap.put("errCode", "999");
            resMap.put("errMsg", e.getMessage());
        }
        return resMap;

    }
}
