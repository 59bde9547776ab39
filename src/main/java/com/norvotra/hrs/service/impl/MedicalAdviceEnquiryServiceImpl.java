/*
 * Spring service bean implementing MedicalAdviceEnquiryService; it declares no fields or methods.
 */
package com.norvotra.hrs.service.impl;

import com.norvotra.hrs.service.MedicalAdviceEnquiryService;

import org.springframework.stereotype.Service;

@Service
public class MedicalAdviceEnquiryServiceImpl implements MedicalAdviceEnquiryService {
}
