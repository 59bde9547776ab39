/*
 * REST endpoints under /booking that pass the request's selectDate and a second code parameter to
 * HisInterfaceUtils and return its map as the JSON response.
 */
package com.norvotra.hrs.controller;

import com.norvotra.hrs.commons.webservice.HisInterfaceUtils;

import java.util.HashMap;

import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/booking")
public class BookingController {
    private final static Logger logger = LoggerFactory.getLogger(Object.class);

    @GetMapping("/getDoctorList")
    public HashMap<Object, Object> getDoctorList(String selectDate, String selectKsdm) {
        HashMap<Object, Object> resMap = null;
        try {
            resMap = HisInterfaceUtils.getDoctors(selectDate, selectKsdm);
        } catch (DocumentException e) {
            // A DocumentException from HisInterfaceUtils is rethrown unchecked, so the request
            // fails through Spring's error handling rather than returning a null map.
            throw new RuntimeException(e);
        }
        return resMap;
    }

    @GetMapping("/getDoctorScheduling")
    public HashMap<Object, Object> getDoctorScheduling(String selectDate, String selectKmdm) {
        HashMap<Object, Object> resMap = null;
        try {
            resMap = HisInterfaceUtils.getDoctorScheduling(selectDate, selectKmdm);
            return resMap;
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }


    }
}
